/*
 * Connects each view field of RentInfoActivity to the view with the matching layout id, and clears
 * those fields again. bind looks up every id through the ButterKnife Finder against the given
 * source and casts the result to the field's declared type. unbind sets the same fields back to
 * null. The field list in both methods must match the @Bind annotations on the activity, so adding
 * or removing a bound view means editing both methods here.
 */
package com.sydenex.client.biz.landlord.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.MyEditText;
import com.sydenex.client.oldbiz.widget.TitleWidget;

/**
 * Generic over T so the same binder also serves subclasses of RentInfoActivity; the fields it
 * writes have no access modifier, which is why the binder lives in the activity's package.
 */
public class RentInfoActivity$$ViewBinder<T extends RentInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Called from ButterKnife.bind(this) in the activity's onCreate after setContentView, so
     * source is the activity and every id must exist in the activity_rent_info layout. Fields are
     * filled in declaration order, one lookup and one cast per view, reusing the single local view
     * variable.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field in the quoted description when the
        // id is absent, instead of leaving the field null; castView uses the same description if
        // the view does not match the field's type, for example if title were not a TitleWidget.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
        target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
        view = finder.findRequiredView(source, R.id.tv_rent_info, "field 'tvRentInfo'");
        target.tvRentInfo = finder.castView(view, R.id.tv_rent_info, "field 'tvRentInfo'");
        view = finder.findRequiredView(source, R.id.tv_cityname, "field 'tvCityname'");
        target.tvCityname = finder.castView(view, R.id.tv_cityname, "field 'tvCityname'");
        view = finder.findRequiredView(source, R.id.tv_resblock_name, "field 'tvResblockName'");
        target.tvResblockName = finder.castView(view, R.id.tv_resblock_name, "field 'tvResblockName'");
        view = finder.findRequiredView(source, R.id.tv_renter_num, "field 'tvRenterNum'");
        target.tvRenterNum = finder.castView(view, R.id.tv_renter_num, "field 'tvRenterNum'");
        view = finder.findRequiredView(source, R.id.ll_rent_num, "field 'llRentNum'");
        target.llRentNum = finder.castView(view, R.id.ll_rent_num, "field 'llRentNum'");
        view = finder.findRequiredView(source, R.id.et_bedroom, "field 'etBedroom'");
        target.etBedroom = finder.castView(view, R.id.et_bedroom, "field 'etBedroom'");
        view = finder.findRequiredView(source, R.id.et_parlor, "field 'etParlor'");
        target.etParlor = finder.castView(view, R.id.et_parlor, "field 'etParlor'");
        view = finder.findRequiredView(source, R.id.et_toilot, "field 'etToilot'");
        target.etToilot = finder.castView(view, R.id.et_toilot, "field 'etToilot'");
        view = finder.findRequiredView(source, R.id.tv_avg_rent, "field 'tvAvgRent'");
        target.tvAvgRent = finder.castView(view, R.id.tv_avg_rent, "field 'tvAvgRent'");
        view = finder.findRequiredView(source, R.id.ll_avg_rent, "field 'llAvgRent'");
        target.llAvgRent = finder.castView(view, R.id.ll_avg_rent, "field 'llAvgRent'");
        view = finder.findRequiredView(source, R.id.et_rent_month, "field 'etRentMonth'");
        target.etRentMonth = finder.castView(view, R.id.et_rent_month, "field 'etRentMonth'");
        view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tvYuan'");
        target.tvYuan = finder.castView(view, R.id.tv_yuan, "field 'tvYuan'");
        view = finder.findRequiredView(source, R.id.tv_deal_cycle, "field 'tvDealCycle'");
        target.tvDealCycle = finder.castView(view, R.id.tv_deal_cycle, "field 'tvDealCycle'");
        view = finder.findRequiredView(source, R.id.ll_deal_cycle, "field 'llDealCycle'");
        target.llDealCycle = finder.castView(view, R.id.ll_deal_cycle, "field 'llDealCycle'");
        view = finder.findRequiredView(source, R.id.tv_call, "field 'tvCall'");
        target.tvCall = finder.castView(view, R.id.tv_call, "field 'tvCall'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
        target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
        // The agreement checkbox, its label and its row are bound in every mode, because the
        // activity later changes their visibility and checked state depending on mode and flag.
        view = finder.findRequiredView(source, R.id.cb_entrust_agreement, "field 'cbEntrustAgreement'");
        target.cbEntrustAgreement = finder.castView(view, R.id.cb_entrust_agreement, "field 'cbEntrustAgreement'");
        view = finder.findRequiredView(source, R.id.tv_entrust_agreement, "field 'tvEntrustAgreement'");
        target.tvEntrustAgreement = finder.castView(view, R.id.tv_entrust_agreement, "field 'tvEntrustAgreement'");
        view = finder.findRequiredView(source, R.id.ll_entrust_agreement, "field 'llEntrustAgreement'");
        target.llEntrustAgreement = finder.castView(view, R.id.ll_entrust_agreement, "field 'llEntrustAgreement'");
    }

    /**
     * Drops every reference that bind created so the views can be released with the activity;
     * after this, any use of these fields on the target throws a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.llTitle = null;
        target.tvRentInfo = null;
        target.tvCityname = null;
        target.tvResblockName = null;
        target.tvRenterNum = null;
        target.llRentNum = null;
        target.etBedroom = null;
        target.etParlor = null;
        target.etToilot = null;
        target.tvAvgRent = null;
        target.llAvgRent = null;
        target.etRentMonth = null;
        target.tvYuan = null;
        target.tvDealCycle = null;
        target.llDealCycle = null;
        target.tvCall = null;
        target.tvNext = null;
        target.cbEntrustAgreement = null;
        target.tvEntrustAgreement = null;
        target.llEntrustAgreement = null;
    }
}
