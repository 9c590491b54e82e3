/*
 * Attaches the helper's five view fields to the views with matching ids under a root view, and
 * clears them again on unbind.
 */
package com.sydenex.client.oldbiz.fragments.helper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.MyListView2;

public class OrderHomeFragmentGuessAreaHelper$$ViewBinder<T extends OrderHomeFragmentGuessAreaHelper> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast runs as a pair. findRequiredView fails if the id is absent and castView
   * fails on a wrong view type. The quoted field name appears only in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_guess, "field 'mTvGuess'");
    target.mTvGuess = (TextView) finder.castView(view, R.id.tv_guess, "field 'mTvGuess'");
    view = (View) finder.findRequiredView(source, R.id.lv_guess, "field 'mLvGuess'");
    target.mLvGuess = (MyListView2) finder.castView(view, R.id.lv_guess, "field 'mLvGuess'");
    view = (View) finder.findRequiredView(source, R.id.ll_big, "field 'mLlBig'");
    target.mLlBig = (LinearLayout) finder.castView(view, R.id.ll_big, "field 'mLlBig'");
    view = (View) finder.findRequiredView(source, R.id.ll_small, "field 'mLlSmall'");
    target.mLlSmall = (LinearLayout) finder.castView(view, R.id.ll_small, "field 'mLlSmall'");
    // The line field is a plain View, so it needs no cast.
    view = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  /**
   * Nulls every bound field so the helper no longer references the views.
   */
  @Override public void unbind(T target) {
    target.mTvGuess = null;
    target.mLvGuess = null;
    target.mLlBig = null;
    target.mLlSmall = null;
    target.line = null;
  }
}
