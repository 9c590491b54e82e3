/*
 * Fills the seven view fields of a timeline row holder from its row view, and clears them again on
 * unbind. bind looks up each id with findRequiredView; its description string names the field in
 * the error raised when the id is missing. castView then converts the found view to the field's
 * declared type. unbind nulls the same fields, so the holder no longer references the row's views.
 */
package com.sydenex.client.deal.ac;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;

/**
 * ButterKnife 绑定类，在 ViewHolder 绑定或解绑时调用，为各字段查找并赋值对应的 View。
 *
 * @param <T> 要绑定的 ViewHolder 类型
 */
public class TerminationDynamicActivity$BreakOffTrackAdapter$ViewHolder$$ViewBinder<T extends TerminationDynamicActivity.BreakOffTrackAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A single reused local carries each looked-up view into the cast for the assignment that
        // follows.
        view = (View) finder.findRequiredView(source, R.id.iv_time, "field 'ivTime'");
        target.ivTime = finder.castView(view, R.id.iv_time, "field 'ivTime'");
        view = (View) finder.findRequiredView(source, R.id.ll_time, "field 'llTime'");
        target.llTime = finder.castView(view, R.id.ll_time, "field 'llTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = (View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
        view = (View) finder.findRequiredView(source, R.id.tv_button, "field 'tvButton'");
        target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    }

    @Override
    public void unbind(T target) {
        // This list must cover exactly the fields assigned in bind; a field added there but not
        // here keeps its view after unbinding.
        target.ivTime = null;
        target.llTime = null;
        target.tvTime = null;
        target.tvType = null;
        target.tvContent = null;
        target.llContent = null;
        target.tvButton = null;
    }
}
