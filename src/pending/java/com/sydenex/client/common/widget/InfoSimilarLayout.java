// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/common/widget/InfoSimilarLayout.java
package com.sydenex.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import android.app.Activity;

import java.util.List;

/**
 * Empty section of the house detail standing in for the real one: it takes the calls and shows nothing.
 */
public class InfoSimilarLayout extends LinearLayout {

    public InfoSimilarLayout(Context context) {
        super(context);
    }

    public InfoSimilarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContext(Activity activity) {
    }

    public void showSimilarHouse(List<?> list, int totalCount, final String productId, final String from, final int sourceType) {
    }

    public void hidePreviewInfo() {
    }

    public void statisticsHomeExposure(int scrollY, ListenScrollScrollView scrollView, String productId, String from) {
    }
}
