/*
 * Connects the four layout views of MonthPayIntroduceActivity to its fields. bind looks up each id
 * in the source through the Finder and casts the view to the field's type. unbind sets the same
 * four fields back to null so the activity stops holding those views.
 */
package com.sydenex.client.deal.ac;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.TitleWidget;

public class MonthPayIntroduceActivity$$ViewBinder<T extends MonthPayIntroduceActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field takes two steps: the required lookup, then the cast. The quoted text names the
   * field in the Finder's error if the view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_webview_container, "field 'rlWebViewContainer'");
    target.rlWebViewContainer = (RelativeLayout) finder.castView(view, R.id.rl_webview_container, "field 'rlWebViewContainer'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TitleWidget) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_certificate_month_pay_area, "field 'llCertificateMonthPayArea'");
    target.llCertificateMonthPayArea = (LinearLayout) finder.castView(view, R.id.ll_certificate_month_pay_area, "field 'llCertificateMonthPayArea'");
    view = finder.findRequiredView(source, R.id.tv_certificate_month_pay, "field 'tvCertificateMonthPay'");
    target.tvCertificateMonthPay = (TextView) finder.castView(view, R.id.tv_certificate_month_pay, "field 'tvCertificateMonthPay'");
  }

  /**
   * Clears exactly the fields that bind assigned, and nothing else.
   */
  @Override public void unbind(T target) {
    target.rlWebViewContainer = null;
    target.title = null;
    target.llCertificateMonthPayArea = null;
    target.tvCertificateMonthPay = null;
  }
}
