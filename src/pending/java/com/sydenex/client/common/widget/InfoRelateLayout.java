// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/common/widget/InfoRelateLayout.java
package com.sydenex.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import android.app.Activity;

/**
 * Empty section of the house detail standing in for the real one: it takes the calls and shows nothing.
 */
public class InfoRelateLayout extends LinearLayout {

    public InfoRelateLayout(Context context) {
        super(context);
    }

    public InfoRelateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContext(Activity activity) {
    }

    public void updateRelateHouse(int cnt) {
    }

    public void updateSameHouseCnt(int cnt) {
    }

    public void updateDistrictInfo(final String name, final String resblockId, final String resblockName, final String bizcircleId, final String bizcircleName, final int rent, final int souceType, final String from) {
    }

    public void processReport(int mode, OnClickListener listener) {
    }

    public void hidePreviewInfo() {
    }
}
