/*
 * Binds each view field of AboutHouseActivity to its layout view and clears those fields again.
 * bind looks up every id through the finder with findRequiredView, which fails with the given
 * field description if the id is absent. It then assigns the result to the matching
 * package-visible field of the target, casting it to that field's type. unbind sets the same
 * fifteen fields back to null so the activity no longer holds its views.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class AboutHouseActivity$$ViewBinder<T extends com.sydenex.client.biz.landlord.activity.AboutHouseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rg_landlord, "field 'rgLandlord'");
    target.rgLandlord = finder.castView(view, R.id.rg_landlord, "field 'rgLandlord'");
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.ll_contact, "field 'llContact'");
    target.llContact = finder.castView(view, R.id.ll_contact, "field 'llContact'");
    view = finder.findRequiredView(source, R.id.et_landlord_name, "field 'etLandlordName'");
    target.etLandlordName = finder.castView(view, R.id.et_landlord_name, "field 'etLandlordName'");
    view = finder.findRequiredView(source, R.id.et_landLord_phone, "field 'etLandLordPhone'");
    target.etLandLordPhone = finder.castView(view, R.id.et_landLord_phone, "field 'etLandLordPhone'");
    view = finder.findRequiredView(source, R.id.cb_sex, "field 'cbSex'");
    target.cbSex = finder.castView(view, R.id.cb_sex, "field 'cbSex'");
    view = finder.findRequiredView(source, R.id.gv_housing_situation, "field 'gvHousingSituation'");
    target.gvHousingSituation = finder.castView(view, R.id.gv_housing_situation, "field 'gvHousingSituation'");
    view = finder.findRequiredView(source, R.id.gv_house_decoration, "field 'gvHouseDecoration'");
    target.gvHouseDecoration = finder.castView(view, R.id.gv_house_decoration, "field 'gvHouseDecoration'");
    view = finder.findRequiredView(source, R.id.gv_features, "field 'gvFeatures'");
    target.gvFeatures = finder.castView(view, R.id.gv_features, "field 'gvFeatures'");
    view = finder.findRequiredView(source, R.id.gv_impression, "field 'gvImpression'");
    target.gvImpression = finder.castView(view, R.id.gv_impression, "field 'gvImpression'");
    view = finder.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");
    // viewBlank is declared as a plain View, so it is assigned directly with no cast.
    target.viewBlank = view;
    view = finder.findRequiredView(source, R.id.ll_releaser, "field 'llReleaser'");
    target.llReleaser = finder.castView(view, R.id.ll_releaser, "field 'llReleaser'");
    view = finder.findRequiredView(source, R.id.sv_more_info, "field 'svMoreInfo'");
    target.svMoreInfo = finder.castView(view, R.id.sv_more_info, "field 'svMoreInfo'");
  }

  @Override
  public void unbind(T target) {target.title = null;
    target.rgLandlord = null;
    target.rb1 = null;
    target.rb2 = null;
    target.llContact = null;
    target.etLandlordName = null;
    target.etLandLordPhone = null;
    target.cbSex = null;
    target.gvHousingSituation = null;
    target.gvHouseDecoration = null;
    target.gvFeatures = null;
    target.gvImpression = null;
    target.viewBlank = null;
    target.llReleaser = null;
    target.svMoreInfo = null;}
}
