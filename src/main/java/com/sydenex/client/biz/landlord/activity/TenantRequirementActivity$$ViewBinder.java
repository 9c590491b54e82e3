/*
 * Connects TenantRequirementActivity's eight view fields to its layout. bind finds each id in the
 * source, casts the view to the field's declared type (such as MyGridView for the two grids) and
 * assigns it. unbind nulls the same eight fields. A missing id or wrong view type is reported with
 * the quoted field name.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.MyGridView;
import com.sydenex.client.oldbiz.widget.TitleWidget;

public class TenantRequirementActivity$$ViewBinder<T extends TenantRequirementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout must contain every one of these ids, since all are required: the title, both
    // stepper icons with their clickable wrappers, the count text and both grids.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce'");
    target.ivReduce = finder.castView(view, R.id.iv_reduce, "field 'ivReduce'");
    view = finder.findRequiredView(source, R.id.rl_num_reduce, "field 'rlNumReduce'");
    target.rlNumReduce = finder.castView(view, R.id.rl_num_reduce, "field 'rlNumReduce'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.rl_num_add, "field 'rlNumAdd'");
    target.rlNumAdd = finder.castView(view, R.id.rl_num_add, "field 'rlNumAdd'");
    view = finder.findRequiredView(source, R.id.gv_terms_of_payment, "field 'gvTermsOfPayment'");
    target.gvTermsOfPayment = finder.castView(view, R.id.gv_terms_of_payment, "field 'gvTermsOfPayment'");
    view = finder.findRequiredView(source, R.id.gv_expect, "field 'gvExpect'");
    target.gvExpect = finder.castView(view, R.id.gv_expect, "field 'gvExpect'");
  }

  /**
   * Clearing every field lets the activity drop its view references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.ivReduce = null;
    target.rlNumReduce = null;
    target.tvNum = null;
    target.ivAdd = null;
    target.rlNumAdd = null;
    target.gvTermsOfPayment = null;
    target.gvExpect = null;
  }
}
