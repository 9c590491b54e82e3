/*
 * Connects MyHouseTrackFragment to its layout: bind looks up the required list view by its ID,
 * casts it and stores it in lvReleaseHouseTrack, and unbind clears that field again.
 */
package com.sydenex.client.biz.landlord.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.sydenex.client.R;

public class MyHouseTrackFragment$$ViewBinder<T extends MyHouseTrackFragment> implements ButterKnife.ViewBinder<T>{


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.lv_release_house_track, "field 'lvReleaseHouseTrack'");
        target.lvReleaseHouseTrack = finder.castView(view, R.id.lv_release_house_track, "field 'lvReleaseHouseTrack'");
    }

    @Override
    public void unbind(T target) {
        target.lvReleaseHouseTrack = null;
    }
}
