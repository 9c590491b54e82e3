/*
 * Connects a track row's ViewHolder to its inflated row view: bind looks up seven required views
 * by ID, casts each to the type of its holder field and stores it, and unbind nulls the same seven
 * fields. The string passed with each lookup names the target field, for the error raised when a
 * required view is missing from the row layout.
 */
package com.sydenex.client.biz.landlord.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class MyHouseTrackFragment$HouseTrackAdapter$ViewHolder$$ViewBinder<T extends MyHouseTrackFragment.HouseTrackAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup and its cast use the same ID. No field depends on another, so the order of
        // the pairs does not matter.
        View view = (View) finder.findRequiredView(source, R.id.iv_time, "field 'ivTime'");
        target.ivTime = finder.castView(view, R.id.iv_time, "field 'ivTime'");
        View view1 = (View) finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
        target.llTime = finder.castView(view1, R.id.ll_time, "field 'llTime'");
        View view2 = (View)finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view2, R.id.tv_time, "field 'tvTime'");
        View view3 = (View)finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view3, R.id.tv_type, "field 'tvType'");
        View view4 = (View)finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view4, R.id.tv_content, "field 'tvContent'");
        View view5 = (View)finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = finder.castView(view5, R.id.ll_content, "field 'llContent'");
        View view6 = (View)finder.findRequiredView(source, R.id.tv_button, "field 'tvButton'");
        target.tvButton = finder.castView(view6, R.id.tv_button, "field 'tvButton'");
    }

    /**
     * Nulling every field lets the holder drop its references to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.ivTime = null;
        target.llTime = null;
        target.tvTime = null;
        target.tvType = null;
        target.tvContent = null;
        target.llContent = null;
        target.tvButton = null;
    }
}
