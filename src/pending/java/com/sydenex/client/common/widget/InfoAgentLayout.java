// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/common/widget/InfoAgentLayout.java
package com.sydenex.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import android.app.Activity;

import com.sydenex.client.common.bean.HouseInfo;

/**
 * Empty section of the house detail standing in for the real one: it takes the calls and shows nothing.
 */
public class InfoAgentLayout extends LinearLayout {

    public InfoAgentLayout(Context context) {
        super(context);
    }

    public InfoAgentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initContext(Activity activity, String from) {
    }

    public void showAgentDealCnt(int cnt) {
    }

    public void showAgentRentCnt(int cnt) {
    }

    public void showAgentInfo(final HouseInfo houseInfo) {
    }
}
