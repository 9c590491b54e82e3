/*
 * Copies view references from an inflated layout into the fields of a HomeFragment and later
 * clears them. bind runs the same two steps for each of the twenty fields: look the view up by its
 * resource id, then cast it to the field's declared type, with the quoted text naming the field in
 * any failure message. unbind sets the same twenty fields back to null. HomeFragment binds in
 * onCreateView and unbinds in onDestroyView, so the fields are only usable between those two
 * calls.
 */
package com.sydenex.client.biz.landlord.fragments;

import android.view.View;

import com.sydenex.client.R;

/**
 * The type parameter lets one binder fill any HomeFragment subclass, since it only touches fields
 * declared on HomeFragment.
 */
public class HomeFragment$$ViewBinder<T extends com.sydenex.client.biz.landlord.fragments.HomeFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // The same local is reused for every lookup; only the cast result is stored on the target.
        View view;
        // findRequiredView fails instead of returning null, so a layout without this id stops the
        // bind at this field rather than leaving a null field for later code.
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        // castView converts to the field's type inferred from the assignment, so a layout element
        // of a different view class fails here with this field's name in the message.
        target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
        view = finder.findRequiredView(source, R.id.rl_header_top, "field 'rlHeaderTop'");
        target.rlHeaderTop = finder.castView(view, R.id.rl_header_top, "field 'rlHeaderTop'");
        view = finder.findRequiredView(source, R.id.tv_city_name, "field 'tvCityName'");
        target.tvCityName = finder.castView(view, R.id.tv_city_name, "field 'tvCityName'");
        view = finder.findRequiredView(source, R.id.tv_switch_role, "field 'tvSwitchRole'");
        target.tvSwitchRole = finder.castView(view, R.id.tv_switch_role, "field 'tvSwitchRole'");
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        view = finder.findRequiredView(source, R.id.ll_camera_bg, "field 'llCameraBg'");
        target.llCameraBg = finder.castView(view, R.id.ll_camera_bg, "field 'llCameraBg'");
        view = finder.findRequiredView(source, R.id.sdv_cover, "field 'sdvCover'");
        target.sdvCover = finder.castView(view, R.id.sdv_cover, "field 'sdvCover'");
        view = finder.findRequiredView(source, R.id.tv_release, "field 'tvRelease'");
        target.tvRelease = finder.castView(view, R.id.tv_release, "field 'tvRelease'");
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.fl_un_have_house, "field 'flUnHaveHouse'");
        target.flUnHaveHouse = finder.castView(view, R.id.fl_un_have_house, "field 'flUnHaveHouse'");
        view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
        target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
        view = finder.findRequiredView(source, R.id.ll_have_house, "field 'llHaveHouse'");
        target.llHaveHouse = finder.castView(view, R.id.ll_have_house, "field 'llHaveHouse'");
        view = finder.findRequiredView(source, R.id.swipe_view, "field 'swipeView'");
        target.swipeView = finder.castView(view, R.id.swipe_view, "field 'swipeView'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.iv_release, "field 'ivRelease'");
        target.ivRelease = finder.castView(view, R.id.iv_release, "field 'ivRelease'");
        view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall'");
        target.tvCall = finder.castView(view, R.id.tv_call, "field 'tvCall'");
        view = finder.findRequiredView(source, R.id.vp_header, "field 'vpHeader'");
        target.vpHeader = finder.castView(view, R.id.vp_header, "field 'vpHeader'");
        view = finder.findRequiredView(source, R.id.tv_pack_up, "field 'tvPackUp'");
        target.tvPackUp = finder.castView(view, R.id.tv_pack_up, "field 'tvPackUp'");
        // The field is named ivHeader but is bound to the iv_header_default id; the message text
        // uses the field name, not the id.
        view = finder.findRequiredView(source, R.id.iv_header_default, "field 'ivHeader'");
        target.ivHeader = finder.castView(view, R.id.iv_header_default, "field 'ivHeader'");
        view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
        target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    }

    @Override
    public void unbind(T target) {
        target.rlTop = null;
        target.rlHeaderTop = null;
        target.tvCityName = null;
        target.tvSwitchRole = null;
        target.tvSearch = null;
        target.llCameraBg = null;
        target.sdvCover = null;
        target.tvRelease = null;
        target.listView = null;
        target.flUnHaveHouse = null;
        target.tvMore = null;
        target.llHaveHouse = null;
        target.swipeView = null;
        target.scrollView = null;
        target.ivRelease = null;
        target.tvCall = null;
        target.vpHeader = null;
        target.tvPackUp = null;
        target.ivHeader = null;
        target.indicator = null;
    }
}
