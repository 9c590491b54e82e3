/*
 * Copies views from an inflated row into the nine fields of a CusHotAdapter.ViewHolder, and clears
 * them again. bind looks up each view by its resource id in the source and casts it to the field's
 * declared type. unbind sets the same fields back to null. Any id added to the holder needs a
 * matching lookup here and a matching null in unbind.
 */
package com.sydenex.client.biz.renter.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class CusHotAdapter$ViewHolder$$ViewBinder<T extends CusHotAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each lookup is required. The quoted field name is the text the finder reports when the
        // id isn't in the row, so a layout missing any of these ids fails at bind time instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.iv_main, "field 'ivMain'");
        target.ivMain = finder.castView(view, R.id.iv_main, "field 'ivMain'");
        view = finder.findRequiredView(source, R.id.tv_new, "field 'tvNew'");
        target.tvNew = finder.castView(view, R.id.tv_new, "field 'tvNew'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_district, "field 'tvDistrict'");
        target.tvDistrict = finder.castView(view, R.id.tv_district, "field 'tvDistrict'");
        view = finder.findRequiredView(source, R.id.tv_resblockName, "field 'tvResblockName'");
        target.tvResblockName = finder.castView(view, R.id.tv_resblockName, "field 'tvResblockName'");
        view = finder.findRequiredView(source, R.id.tv_huxing, "field 'tvHuxing'");
        target.tvHuxing = finder.castView(view, R.id.tv_huxing, "field 'tvHuxing'");
        view = finder.findRequiredView(source, R.id.tv_room_type, "field 'tvRoomType'");
        target.tvRoomType = finder.castView(view, R.id.tv_room_type, "field 'tvRoomType'");
        view = finder.findRequiredView(source, R.id.ll_1, "field 'll1'");
        target.ll1 = finder.castView(view, R.id.ll_1, "field 'll1'");
        view = finder.findRequiredView(source, R.id.fl_flags, "field 'fl_flags'");
        target.fl_flags = finder.castView(view, R.id.fl_flags, "field 'fl_flags'");
    }

    @Override
    public void unbind(T target) {
        // Dropping every reference lets the holder outlive its row without keeping those views
        // reachable.
        target.ivMain = null;
        target.tvNew = null;
        target.tvPrice = null;
        target.tvDistrict = null;
        target.tvResblockName = null;
        target.tvHuxing = null;
        target.tvRoomType = null;
        target.ll1 = null;
        target.fl_flags = null;
    }
}
