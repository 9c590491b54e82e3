/*
 * Fills the helper's five view fields from a root view and clears them again. bind looks up each
 * id as a required view and casts it to the field's declared type. unbind sets every field back to
 * null, so the helper holds no views afterwards.
 */
package com.sydenex.client.biz.renter.fragments.helper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.MyListView2;

public class RenterHomeFragmentGuessAreaHelper$$ViewBinder<T extends RenterHomeFragmentGuessAreaHelper> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_guess, "field 'mTvGuess'");
    target.mTvGuess = finder.castView(view, R.id.tv_guess, "field 'mTvGuess'");
    view = finder.findRequiredView(source, R.id.lv_guess, "field 'mLvGuess'");
    target.mLvGuess = finder.castView(view, R.id.lv_guess, "field 'mLvGuess'");
    view = finder.findRequiredView(source, R.id.ll_big, "field 'mLlBig'");
    target.mLlBig = finder.castView(view, R.id.ll_big, "field 'mLlBig'");
    view = finder.findRequiredView(source, R.id.ll_small, "field 'mLlSmall'");
    target.mLlSmall = finder.castView(view, R.id.ll_small, "field 'mLlSmall'");
    // The line field is declared as a plain View, so the found view is stored directly with no
    // cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  public void unbind(T target) {
    target.mTvGuess = null;
    target.mLvGuess = null;
    target.mLlBig = null;
    target.mLlSmall = null;
    target.line = null;
  }
}
