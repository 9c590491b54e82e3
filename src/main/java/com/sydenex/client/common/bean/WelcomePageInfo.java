/*
 * Describes one welcome-screen page: a drawable resource id or a Uri, whether it is a GIF and how
 * long it plays, plus an optional Drawee controller for display. It only stores values that
 * callers set.
 */
package com.sydenex.client.common.bean;

import android.net.Uri;

import com.facebook.drawee.interfaces.DraweeController;

public class WelcomePageInfo {
    private int mResId;
    /**
     * Defaults to false, so a page is treated as a still image unless setIsGif(true) is called.
     */
    private boolean mIsGif = false;
    private int mMovieDuration;
    private Uri mUri;
    private DraweeController draweeController;

    public int getResId() {
        return mResId;
    }

    public void setResId(int mResId) {
        this.mResId = mResId;
    }

    public boolean isGif() {
        return mIsGif;
    }

    public void setIsGif(boolean mIsGif) {
        this.mIsGif = mIsGif;
    }

    public int getMovieDuration() {
        return mMovieDuration;
    }

    public void setMovieDuration(int mMovieDuration) {
        this.mMovieDuration = mMovieDuration;
    }

    public Uri getmUri() {
        return mUri;
    }

    public void setmUri(Uri mUri) {
        this.mUri = mUri;
    }

    public DraweeController getDraweeController() {
        return draweeController;
    }

    public void setDraweeController(DraweeController draweeController) {
        this.draweeController = draweeController;
    }
}
