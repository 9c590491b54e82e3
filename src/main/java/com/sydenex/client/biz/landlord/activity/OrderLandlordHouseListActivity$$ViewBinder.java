/*
 * Binds and releases the activity's title-bar views. bind looks up each required view by id in
 * source and casts it into the matching field of target. unbind sets the same six fields back to
 * null so the activity no longer holds them.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class OrderLandlordHouseListActivity$$ViewBinder<T extends OrderLandlordHouseListActivity>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {

		View view = null;

		view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
		target.ivBack = (TextView) finder.castView(view, R.id.iv_back, "field 'ivBack'");

		view = (View) finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
		target.ivMore = (TextView) finder.castView(view, R.id.iv_more, "field 'ivMore'");

		view = (View) finder.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch'");
		target.tvSwitch = (TextView) finder.castView(view, R.id.tv_switch, "field 'tvSwitch'");

		view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");

		view = (View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
		target.rlTitle = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rlTitle'");
		
		// viewBg is declared as a plain View, so it is stored straight from the lookup without a
		// castView type check.
		view = (View) finder.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
		target.viewBg = (View) view;
	}

	@Override
	public void unbind(T target) {

		target.ivBack = null;
		target.ivMore = null;
		target.tvSwitch = null;
		target.tvTitle = null;
		target.rlTitle = null;
		target.viewBg = null;
	}

}
