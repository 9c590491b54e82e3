// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/common/widget/InfoOwnerLayout.java
package com.sydenex.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sydenex.client.common.bean.HouseInfo;

/**
 * Empty section of the house detail standing in for the real one: it takes the calls and shows nothing.
 */
public class InfoOwnerLayout extends LinearLayout {

    public InfoOwnerLayout(Context context) {
        super(context);
    }

    public InfoOwnerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContext(Context ctx) {
    }

    public void showOwerSay(HouseInfo houseInfo) {
    }
}
