/*
 * Connects an EvaluateTypeListAdapter.ViewHolder to its row layout: bind looks up the rl_option
 * and cb_option views in the source, failing if either is absent, and casts them into the holder's
 * fields; unbind sets both fields back to null.
 */
package com.sydenex.client.oldbiz.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class EvaluateTypeListAdapter$ViewHolder$$ViewBinder<T extends EvaluateTypeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rl_option, "field \'rlOption\'");
        target.rlOption = (RelativeLayout) finder.castView(view, R.id.rl_option, "field \'rlOption\'");
        view = (View) finder.findRequiredView(source, R.id.cb_option, "field \'cbOption\'");
        target.cbOption = (CheckBox) finder.castView(view, R.id.cb_option, "field \'cbOption\'");
    }

    @Override
    public void unbind(T target) {
        target.rlOption = null;
        target.cbOption = null;
    }
}
