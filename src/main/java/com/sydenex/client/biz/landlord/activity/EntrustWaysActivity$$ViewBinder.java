/*
 * Binds the views of EntrustWaysActivity's layout to its annotated fields and clears them again.
 * bind looks up each view by resource id in source through the ButterKnife Finder, casts it to the
 * field's declared type and assigns it on the target; unbind sets the same eighteen fields back to
 * null. Every lookup is required, so a layout missing any of these ids makes binding fail, and the
 * quoted field name in each call is what identifies the offending field in that failure.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class EntrustWaysActivity$$ViewBinder<T extends com.sydenex.client.biz.landlord.activity.EntrustWaysActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Runs the eighteen lookups in a fixed order, each as a find-then-cast pair through the shared
   * local view; source is whatever ButterKnife passes for the target, here the activity itself,
   * and the ids must exist in the layout set before ButterKnife.bind is called.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the Java field rather than the id, which is why it reads
    // 'title' here but differs from the id name for fields such as mIndicator below.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_landlord, "field 'ivLandlord'");
    target.ivLandlord = finder.castView(view, R.id.iv_landlord, "field 'ivLandlord'");
    view = finder.findRequiredView(source, R.id.iv_entrust_myself, "field 'ivEntrustMyself'");
    target.ivEntrustMyself = finder.castView(view, R.id.iv_entrust_myself, "field 'ivEntrustMyself'");
    view = finder.findRequiredView(source, R.id.entrust_myself, "field 'entrustMyself'");
    target.entrustMyself = finder.castView(view, R.id.entrust_myself, "field 'entrustMyself'");
    view = finder.findRequiredView(source, R.id.ll_entrust_myself, "field 'llEntrustMyself'");
    target.llEntrustMyself = finder.castView(view, R.id.ll_entrust_myself, "field 'llEntrustMyself'");
    view = finder.findRequiredView(source, R.id.iv_entrust_butler, "field 'ivEntrustButler'");
    target.ivEntrustButler = finder.castView(view, R.id.iv_entrust_butler, "field 'ivEntrustButler'");
    view = finder.findRequiredView(source, R.id.entrust_butler, "field 'entrustButler'");
    target.entrustButler = finder.castView(view, R.id.entrust_butler, "field 'entrustButler'");
    view = finder.findRequiredView(source, R.id.ll_entrust_butler, "field 'llEntrustButler'");
    target.llEntrustButler = finder.castView(view, R.id.ll_entrust_butler, "field 'llEntrustButler'");
    view = finder.findRequiredView(source, R.id.ll_entrust_type, "field 'llEntrustType'");
    target.llEntrustType = finder.castView(view, R.id.ll_entrust_type, "field 'llEntrustType'");
    view = finder.findRequiredView(source, R.id.tv_entrut_type, "field 'tvEntrutType'");
    target.tvEntrutType = finder.castView(view, R.id.tv_entrut_type, "field 'tvEntrutType'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.tv_release, "field 'tvRelease'");
    target.tvRelease = finder.castView(view, R.id.tv_release, "field 'tvRelease'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.ll_save, "field 'llSave'");
    target.llSave = finder.castView(view, R.id.ll_save, "field 'llSave'");
    view = finder.findRequiredView(source, R.id.activityRootView, "field 'activityRootView'");
    target.activityRootView = finder.castView(view, R.id.activityRootView, "field 'activityRootView'");
    // The field is mIndicator while the id is pagerindicator, so renaming either side needs the
    // matching change in both the activity's annotation and this pair of calls.
    view = finder.findRequiredView(source, R.id.pagerindicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.pagerindicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  /**
   * Nulls exactly the fields bind assigned, leaving the activity holding no view references; any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.ivLandlord = null;
    target.ivEntrustMyself = null;
    target.entrustMyself = null;
    target.llEntrustMyself = null;
    target.ivEntrustButler = null;
    target.entrustButler = null;
    target.llEntrustButler = null;
    target.llEntrustType = null;
    target.tvEntrutType = null;
    target.progress = null;
    target.tvRelease = null;
    target.tvCancel = null;
    target.tvSave = null;
    target.llSave = null;
    target.activityRootView = null;
    target.mIndicator = null;
    target.pager = null;
  }
}
