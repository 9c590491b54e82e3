// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/common/widget/InfoBasicLayout.java
package com.sydenex.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import android.app.Activity;

import com.sydenex.client.common.bean.HouseInfo;

/**
 * Empty section of the house detail standing in for the real one: it takes the calls and shows nothing.
 */
public class InfoBasicLayout extends LinearLayout {

    public InfoBasicLayout(Context context) {
        super(context);
    }

    public InfoBasicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity ctx, String from) {
    }

    public void showBasicInfo(HouseInfo houseInfo) {
    }

    public void hidePreviewInfo() {
    }

    public void setRentAnalyse(final int min, final int max, final int cur, final String tip, final String
            resBlockId, final String resBlockName) {
    }
}
