/*
 * Binds the four view fields of HouseAllocationActivity (the title and three grids) to the views
 * with matching ids, casting each view to its field's type. Because findRequiredView is used, a
 * layout that lacks one of these ids fails during bind instead of leaving a null field. unbind
 * sets all four fields back to null.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class HouseAllocationActivity$$ViewBinder<T extends HouseAllocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.gv_furniture, "field 'gvFurniture'");
    target.gvFurniture = finder.castView(view, R.id.gv_furniture, "field 'gvFurniture'");
    view = finder.findRequiredView(source, R.id.gv_appliance, "field 'gvAppliance'");
    target.gvAppliance = finder.castView(view, R.id.gv_appliance, "field 'gvAppliance'");
    view = finder.findRequiredView(source, R.id.gv_other, "field 'gvOther'");
    target.gvOther = finder.castView(view, R.id.gv_other, "field 'gvOther'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.gvFurniture = null;
    target.gvAppliance = null;
    target.gvOther = null;
  }
}
