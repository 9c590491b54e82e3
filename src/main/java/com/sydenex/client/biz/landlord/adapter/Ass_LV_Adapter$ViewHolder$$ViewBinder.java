/*
 * Connects the views of an evaluation row to the holder's fields. bind finds each required id in
 * the source and casts it to the field's type, and unbind clears all five fields. Ass_LV_Adapter
 * reads these fields once bind has run for each new row.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class Ass_LV_Adapter$ViewHolder$$ViewBinder<T extends Ass_LV_Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with a message that names the field.
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_pic, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_data, "field 'mTvData'");
    target.mTvData = finder.castView(view, R.id.tv_data, "field 'mTvData'");
    view = finder.findRequiredView(source, R.id.ll_1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll_1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'mTvText'");
    target.mTvText = finder.castView(view, R.id.tv_text, "field 'mTvText'");
  }

  @Override
  public void unbind(T target) {
    target.mIvImage = null;
    target.mTvName = null;
    target.mTvData = null;
    target.ll1 = null;
    target.mTvText = null;
  }
}
