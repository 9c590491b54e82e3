/*
 * Connects ReleaseHouseActivity's view fields to the views in its layout through ButterKnife. bind
 * looks up each view by resource id with findRequiredView, checks its type with castView and
 * stores it on the target. unbind sets the same fields back to null. The string passed with each
 * lookup names the field, so a view that is missing or has the wrong type is reported against that
 * field. bind needs the content view to exist already, which is why onCreate calls
 * ButterKnife.bind directly after setContentView.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.MyEmojiEditText;
import com.sydenex.client.oldbiz.widget.MyProgress;
import com.sydenex.client.oldbiz.widget.TitleWidget;

/**
 * The type bound lets one binder serve the activity or any subclass of it. Every field it writes
 * is package-private on ReleaseHouseActivity, so the binder has to stay in the same package to
 * reach them.
 */
public class ReleaseHouseActivity$$ViewBinder<T extends com.sydenex.client.biz.landlord.activity.ReleaseHouseActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");

        // The same find-then-cast pair repeats for each field below. view is only a scratch
        // variable that is reused from one lookup to the next.
        target.title = (TitleWidget) finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tv_building_num, "field 'tvBuildingNum'");

        target.tvBuildingNum = (TextView) finder.castView(view, R.id.tv_building_num, "field 'tvBuildingNum'");
        view = finder.findRequiredView(source, R.id.tv_unit_num, "field 'tvUnitNum'");

        target.tvUnitNum = (TextView) finder.castView(view, R.id.tv_unit_num, "field 'tvUnitNum'");
        view = finder.findRequiredView(source, R.id.tv_floor, "field 'tvFloor'");

        target.tvFloor = (TextView) finder.castView(view, R.id.tv_floor, "field 'tvFloor'");
        view = finder.findRequiredView(source, R.id.tv_room_num, "field 'tvRoomNum'");

        target.tvRoomNum = (TextView) finder.castView(view, R.id.tv_room_num, "field 'tvRoomNum'");
        view = finder.findRequiredView(source, R.id.et_buildsize, "field 'etBuildsize'");

        // The view found at et_buildsize must be a MyEmojiEditText, because the activity adds its
        // text watcher to this field through that type.
        target.etBuildsize = (MyEmojiEditText) finder.castView(view, R.id.et_buildsize, "field 'etBuildsize'");
        view = finder.findRequiredView(source, R.id.tv_orientation, "field 'tvOrientation'");

        target.tvOrientation = (TextView) finder.castView(view, R.id.tv_orientation, "field 'tvOrientation'");
        view = finder.findRequiredView(source, R.id.tv_canInDate, "field 'tvCanInDate'");

        target.tvCanInDate = (TextView) finder.castView(view, R.id.tv_canInDate, "field 'tvCanInDate'");
        view = finder.findRequiredView(source, R.id.tv_cansee, "field 'tvCansee'");

        target.tvCansee = (TextView) finder.castView(view, R.id.tv_cansee, "field 'tvCansee'");
        view = finder.findRequiredView(source, R.id.tv_canSeeDate, "field 'tvCanSeeDate'");

        target.tvCanSeeDate = (TextView) finder.castView(view, R.id.tv_canSeeDate, "field 'tvCanSeeDate'");
        view = finder.findRequiredView(source, R.id.tv_title_rentBeginTime, "field 'tvTitleRentBeginTime'");

        target.tvTitleRentBeginTime = (TextView) finder.castView(view, R.id.tv_title_rentBeginTime, "field 'tvTitleRentBeginTime'");
        view = finder.findRequiredView(source, R.id.rl_more_info, "field 'rlMoreInfo'");

        target.rlMoreInfo = (RelativeLayout) finder.castView(view, R.id.rl_more_info, "field 'rlMoreInfo'");
        view = finder.findRequiredView(source, R.id.tv_information_integrity, "field 'tvInformationIntegrity'");

        target.tvInformationIntegrity = (TextView) finder.castView(view, R.id.tv_information_integrity, "field 'tvInformationIntegrity'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");

        target.tvNext = (TextView) finder.castView(view, R.id.tv_next, "field 'tvNext'");
        view = finder.findRequiredView(source, R.id.tv_release, "field 'tvRelease'");

        target.tvRelease = (TextView) finder.castView(view, R.id.tv_release, "field 'tvRelease'");
        view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");

        target.tvSave = (TextView) finder.castView(view, R.id.tv_save, "field 'tvSave'");
        view = finder.findRequiredView(source, R.id.activityRootView, "field 'activityRootView'");

        // The root layout is bound as well, because the activity compares its height with the
        // window root's height on each layout pass.
        target.activityRootView = (RelativeLayout) finder.castView(view, R.id.activityRootView, "field 'activityRootView'");
        view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");

        target.llTitle = (LinearLayout) finder.castView(view, R.id.ll_title, "field 'llTitle'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");

        target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.ll_save, "field 'llSave'");

        target.llSave = (LinearLayout) finder.castView(view, R.id.ll_save, "field 'llSave'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");

        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_release_title, "field 'tvReleaseTitle'");

        target.tvReleaseTitle = (TextView) finder.castView(view, R.id.tv_release_title, "field 'tvReleaseTitle'");
        view = finder.findRequiredView(source, R.id.pb_moreInfo, "field 'pbMoreInfo'");

        // pb_moreInfo must be a MyProgress, because the activity calls setProgress on it with the
        // more-info count.
        target.pbMoreInfo = (MyProgress) finder.castView(view, R.id.pb_moreInfo, "field 'pbMoreInfo'");
        view = finder.findRequiredView(source, R.id.ll_title_rentBeginTime, "field 'llTitleRentBeginTime'");

        target.llTitleRentBeginTime = (LinearLayout) finder.castView(view, R.id.ll_title_rentBeginTime, "field 'llTitleRentBeginTime'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.tvBuildingNum = null;
        target.tvUnitNum = null;
        target.tvFloor = null;
        target.tvRoomNum = null;
        target.etBuildsize = null;
        target.tvOrientation = null;
        target.tvCanInDate = null;
        target.tvCansee = null;
        target.tvCanSeeDate = null;
        target.tvTitleRentBeginTime = null;
        target.rlMoreInfo = null;
        target.tvInformationIntegrity = null;
        target.tvNext = null;
        target.tvRelease = null;
        target.tvSave = null;
        target.activityRootView = null;
        target.llTitle = null;
        target.tvCancel = null;
        target.llSave = null;
        target.tvTitle = null;
        target.tvReleaseTitle = null;
        target.pbMoreInfo = null;
        target.llTitleRentBeginTime = null;
    }
}
