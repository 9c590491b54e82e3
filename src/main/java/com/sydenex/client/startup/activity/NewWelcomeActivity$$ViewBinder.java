/*
 * Fills the three view fields of a NewWelcomeActivity from the inflated layout by id and clears
 * them again on unbind. ButterKnife runs this class when the activity calls
 * ButterKnife.bind(this).
 */
package com.sydenex.client.startup.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.widget.PointPageIndicator;

/**
 * ButterKnife 调用的 接口列表.
 *
 * @param <T> {@link com.sydenex.client.startup.activity.NewWelcomeActivity}
 */
public class NewWelcomeActivity$$ViewBinder<T extends NewWelcomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name if the id is absent, and castView then
        // converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.vp_welcome, "field 'mVpWelcome'");
        target.mVpWelcome = finder.castView(view, R.id.vp_welcome, "field 'mVpWelcome'");
        view = finder.findRequiredView(source, R.id.bt_find_now, "field 'mBtFindNow'");
        target.mBtFindNow = finder.castView(view, R.id.bt_find_now, "field 'mBtFindNow'");
        view = finder.findRequiredView(source, R.id.point_indicator, "field 'mPointIndicator'");
        target.mPointIndicator = finder.castView(view, R.id.point_indicator, "field 'mPointIndicator'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be released along with the activity.
        target.mVpWelcome = null;
        target.mBtFindNow = null;
        target.mPointIndicator = null;
    }
}
