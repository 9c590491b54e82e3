/*
 * Fills the six view fields of one comparison row's holder from an inflated row layout, and clears
 * them on unbind. The holder's constructor runs this once for each newly inflated row. The adapter
 * then finds the filled holder in the tag of a recycled row instead of binding again.
 */
package com.sydenex.client.biz.landlord.activity.helper;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SimilarContrastHelper$MyAdapter$ViewHolder$$ViewBinder<T extends com.sydenex.client.biz.landlord.activity.helper.SimilarContrastHelper.MyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A row layout that lacks one of these ids, or holds a view of another
   * type, throws an exception that names the field rather than leaving it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = (SimpleDraweeView) finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.house_state, "field 'houseState'");
    target.houseState = (TextView) finder.castView(view, R.id.house_state, "field 'houseState'");
    view = finder.findRequiredView(source, R.id.tv_resblock, "field 'tvResblock'");
    target.tvResblock = (TextView) finder.castView(view, R.id.tv_resblock, "field 'tvResblock'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  /**
   * Resets all six fields to null, releasing the row's views from the holder.
   */
  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.houseState = null;
    target.tvResblock = null;
    target.tvAddress = null;
    target.tvType = null;
    target.tvCount = null;
  }
}
