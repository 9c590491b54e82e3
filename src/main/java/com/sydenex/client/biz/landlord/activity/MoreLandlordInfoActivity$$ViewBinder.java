/*
 * Connects MoreLandlordInfoActivity's view fields to the widgets in its layout, and later releases
 * them. bind looks up each of nineteen ids in the source, casts the view to the field's declared
 * type and stores it on the target. unbind clears the same nineteen fields. bind must run after
 * the layout has been set on the activity, because every lookup is required and fails when an id
 * is absent.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class MoreLandlordInfoActivity$$ViewBinder<T extends com.sydenex.client.biz.landlord.activity.MoreLandlordInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind. For each field, findRequiredView finds the id within source
   * and throws with the quoted description if it is missing. castView then converts the View to
   * the field's type and throws when the widget class does not match the declaration. A layout
   * change that drops or retypes any of these ids therefore breaks the activity as soon as it
   * binds.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each looked-up view until it is cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cb_house_photo, "field 'cbHousePhoto'");
    target.cbHousePhoto = finder.castView(view, R.id.cb_house_photo, "field 'cbHousePhoto'");
    view = finder.findRequiredView(source, R.id.rl_house_photo, "field 'rlHousePhoto'");
    target.rlHousePhoto = finder.castView(view, R.id.rl_house_photo, "field 'rlHousePhoto'");
    view = finder.findRequiredView(source, R.id.cb_house_conf, "field 'cbHouseConf'");
    target.cbHouseConf = finder.castView(view, R.id.cb_house_conf, "field 'cbHouseConf'");
    view = finder.findRequiredView(source, R.id.rl_house_conf, "field 'rlHouseConf'");
    target.rlHouseConf = finder.castView(view, R.id.rl_house_conf, "field 'rlHouseConf'");
    view = finder.findRequiredView(source, R.id.pb_about_house, "field 'pbAboutHouse'");
    target.pbAboutHouse = finder.castView(view, R.id.pb_about_house, "field 'pbAboutHouse'");
    view = finder.findRequiredView(source, R.id.cb_about_house, "field 'cbAboutHouse'");
    target.cbAboutHouse = finder.castView(view, R.id.cb_about_house, "field 'cbAboutHouse'");
    view = finder.findRequiredView(source, R.id.rl_about_house, "field 'rlAboutHouse'");
    target.rlAboutHouse = finder.castView(view, R.id.rl_about_house, "field 'rlAboutHouse'");
    view = finder.findRequiredView(source, R.id.pb_requirement, "field 'pbRequirement'");
    target.pbRequirement = finder.castView(view, R.id.pb_requirement, "field 'pbRequirement'");
    view = finder.findRequiredView(source, R.id.cb_requirement, "field 'cbRequirement'");
    target.cbRequirement = finder.castView(view, R.id.cb_requirement, "field 'cbRequirement'");
    view = finder.findRequiredView(source, R.id.rl_requirement, "field 'rlRequirement'");
    target.rlRequirement = finder.castView(view, R.id.rl_requirement, "field 'rlRequirement'");
    view = finder.findRequiredView(source, R.id.cb_landlord_say, "field 'cbLandlordSay'");
    target.cbLandlordSay = finder.castView(view, R.id.cb_landlord_say, "field 'cbLandlordSay'");
    view = finder.findRequiredView(source, R.id.rl_landlord_say, "field 'rlLandlordSay'");
    target.rlLandlordSay = finder.castView(view, R.id.rl_landlord_say, "field 'rlLandlordSay'");
    view = finder.findRequiredView(source, R.id.cb_house_card, "field 'cbHouseCard'");
    target.cbHouseCard = finder.castView(view, R.id.cb_house_card, "field 'cbHouseCard'");
    view = finder.findRequiredView(source, R.id.rl_house_card, "field 'rlHouseCard'");
    target.rlHouseCard = finder.castView(view, R.id.rl_house_card, "field 'rlHouseCard'");
    view = finder.findRequiredView(source, R.id.rl_house_info, "field 'rlHouseInfo'");
    target.rlHouseInfo = finder.castView(view, R.id.rl_house_info, "field 'rlHouseInfo'");
    view = finder.findRequiredView(source, R.id.tv_information_integrity, "field 'tvInformationIntegrity'");
    target.tvInformationIntegrity = finder.castView(view, R.id.tv_information_integrity, "field 'tvInformationIntegrity'");
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Nulls every field that bind set, so these fields no longer point into the view tree. Keep it
   * in step with bind when fields are added or removed.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.cbHousePhoto = null;
    target.rlHousePhoto = null;
    target.cbHouseConf = null;
    target.rlHouseConf = null;
    target.pbAboutHouse = null;
    target.cbAboutHouse = null;
    target.rlAboutHouse = null;
    target.pbRequirement = null;
    target.cbRequirement = null;
    target.rlRequirement = null;
    target.cbLandlordSay = null;
    target.rlLandlordSay = null;
    target.cbHouseCard = null;
    target.rlHouseCard = null;
    target.rlHouseInfo = null;
    target.tvInformationIntegrity = null;
    target.tvSure = null;
    target.scrollview = null;
  }
}
