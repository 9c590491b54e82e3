/*
 * Fills the filter helper's view fields from an inflated root and clears them again, so the helper
 * can use its dropdown widgets without looking each one up by hand. The bind method walks through
 * 22 view ids in turn. For each id it asks the ButterKnife finder for the view in the source,
 * casts it to the field's widget type where needed, and stores it on the target. The unbind method
 * sets the same 22 fields back to null. Bind must therefore run before the helper touches any of
 * these fields.
 */
package com.sydenex.client.biz.renter.ac.helper;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;

/**
 * Generic over the helper type, so subclasses of the helper can be bound with this same binder.
 */
public class NewMapMainActivityLimitSearchHelper$$ViewBinder<T extends NewMapMainActivityLimitSearchHelper>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup is required: a missing id makes findRequiredView fail at once. The quoted text
	 * names the target field, so that failure points straight at it.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// A single local is reused for every lookup, because each found view is stored on the
		// target before the next lookup replaces it.
		View view;
		view = (View) finder
				.findRequiredView(source, R.id.rg_filter_condition_area,
						"field 'mRgFilterArea'");
		// castView checks that the found view fits the field's widget type before it is assigned.
		// A layout that puts a different widget under this id fails here, not later.
		target.mRgFilterArea = (RadioGroup) finder.castView(view,
				R.id.rg_filter_condition_area, "field 'mRgFilterArea'");
		view = (View) finder.findRequiredView(source,
				R.id.view_limit_background, "field 'mViewBackground'");
		// The panel layouts and the dimming background are kept as plain View fields, so they are
		// assigned without a cast.
		target.mViewBackground = view;
		view = (View) finder.findRequiredView(source, R.id.rb_area,
				"field 'mRbArea'");
		target.mRbArea = (RadioButton) finder.castView(view, R.id.rb_area, "field 'mRbArea'");
		view = (View) finder.findRequiredView(source, R.id.layout_limit_area,
				"field 'mLayoutLimitArea'");
		target.mLayoutLimitArea = view;
		view = (View) finder.findRequiredView(source, R.id.lv_first_area,
				"field 'mLvFirstArea'");
		target.mLvFirstArea = (ListView) finder.castView(view, R.id.lv_first_area,
				"field 'mLvFirstArea'");
		view = (View) finder.findRequiredView(source, R.id.lv_second_area,
				"field 'mLvSecondArea'");
		target.mLvSecondArea = (ListView) finder.castView(view, R.id.lv_second_area,
				"field 'mLvSecondArea'");
		view = (View) finder.findRequiredView(source, R.id.lv_third_area,
				"field 'mLvThirdArea'");
		target.mLvThirdArea = (ListView) finder.castView(view, R.id.lv_third_area,
				"field 'mLvThirdArea'");
		view = (View) finder.findRequiredView(source, R.id.rb_way, "field 'mRbWay'");
		target.mRbWay = (RadioButton) finder.castView(view, R.id.rb_way, "field 'mRbWay'");
		view = (View) finder.findRequiredView(source, R.id.layout_limit_way,
				"field 'mLayoutLimitWay'");
		target.mLayoutLimitWay = view;
		view = (View) finder.findRequiredView(source, R.id.tv_anyway, "field 'mTvAnyway'");
		target.mTvAnyway = (TextView) finder.castView(view, R.id.tv_anyway, "field 'mTvAnyway'");
		view = (View) finder.findRequiredView(source, R.id.tv_way_entire, "field 'mTvEntire'");
		target.mTvEntire = (TextView) finder.castView(view, R.id.tv_way_entire, "field 'mTvEntire'");
		view = (View) finder.findRequiredView(source, R.id.tv_way_shared, "field 'mTvShared'");
		target.mTvShared = (TextView) finder.castView(view, R.id.tv_way_shared, "field 'mTvShared'");
		view = (View) finder.findRequiredView(source, R.id.rb_rent, "field 'mRbRent'");
		target.mRbRent = (RadioButton) finder.castView(view, R.id.rb_rent, "field 'mRbRent'");
		view = (View) finder.findRequiredView(source, R.id.layout_limit_rent,
				"field 'mLayoutLimitRent'");
		target.mLayoutLimitRent = view;
		view = (View) finder.findRequiredView(source, R.id.lv_rent, "field 'mLvRent'");
		target.mLvRent = (ListView) finder.castView(view, R.id.lv_rent, "field 'mLvRent'");
		view = (View) finder.findRequiredView(source, R.id.et_rent_min, "field 'mEtRentMin'");
		target.mEtRentMin = (EditText) finder
				.castView(view, R.id.et_rent_min, "field 'mEtRentMin'");
		view = (View) finder.findRequiredView(source, R.id.et_rent_max, "field 'mEtRentMax'");
		target.mEtRentMax = (EditText) finder
				.castView(view, R.id.et_rent_max, "field 'mEtRentMax'");
		view = (View) finder.findRequiredView(source, R.id.tv_rent_confirm,
				"field 'mTvRentConfirm'");
		target.mTvRentConfirm = (TextView) finder.castView(view, R.id.tv_rent_confirm,
				"field 'mTvRentConfirm'");
		view = (View) finder.findRequiredView(source, R.id.rb_house_type,
				"field 'mRbHouseType'");
		target.mRbHouseType = (RadioButton) finder.castView(view, R.id.rb_house_type,
				"field 'mRbHouseType'");
		view = (View) finder.findRequiredView(source, R.id.layout_limit_house_type,
				"field 'mLayoutLimitHouseType'");
		target.mLayoutLimitHouseType = view;
		view = (View) finder.findRequiredView(source, R.id.lv_house_type,
				"field 'mLvHouseType'");
		target.mLvHouseType = (ListView) finder.castView(view, R.id.lv_house_type,
				"field 'mLvHouseType'");
		view = (View) finder.findRequiredView(source, R.id.tv_house_type_confirm,
				"field 'mHouseTypeConfirm'");
		target.mHouseTypeConfirm = (TextView) finder.castView(view, R.id.tv_house_type_confirm,
				"field 'mHouseTypeConfirm'");
	}

	/**
	 * Clearing every field means the helper keeps no reference to the views once they go away; it
	 * must be bound again before the fields are used.
	 */
	@Override
	public void unbind(T target) {
		target.mRgFilterArea = null;
		target.mViewBackground = null;
		target.mRbArea = null;
		target.mLayoutLimitArea = null;
		target.mLvFirstArea = null;
		target.mLvSecondArea = null;
		target.mLvThirdArea = null;
		target.mRbWay = null;
		target.mLayoutLimitWay = null;
		target.mTvAnyway = null;
		target.mTvEntire = null;
		target.mTvShared = null;
		target.mRbRent = null;
		target.mLayoutLimitRent = null;
		target.mLvRent = null;
		target.mEtRentMin = null;
		target.mEtRentMax = null;
		target.mTvRentConfirm = null;
		target.mRbHouseType = null;
		target.mLayoutLimitHouseType = null;
		target.mLvHouseType = null;
		target.mHouseTypeConfirm = null;
	}
}
