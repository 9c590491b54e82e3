// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/common/widget/InfoDetailLayout.java
package com.sydenex.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sydenex.client.common.bean.HouseInfo;

/**
 * Empty section of the house detail standing in for the real one: it takes the calls and shows nothing.
 */
public class InfoDetailLayout extends LinearLayout {

    public InfoDetailLayout(Context context) {
        super(context);
    }

    public InfoDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showDetailInfo(HouseInfo info) {
    }

    public void showDetailInfo(HouseInfo info, int from, boolean isPreview) {
    }
}
