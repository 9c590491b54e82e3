// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/common/widget/InfoConfigLayout.java
package com.sydenex.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import android.app.Activity;

import com.sydenex.client.common.bean.HouseInfo;

/**
 * Empty section of the house detail standing in for the real one: it takes the calls and shows nothing.
 */
public class InfoConfigLayout extends LinearLayout {

    public InfoConfigLayout(Context context) {
        super(context);
    }

    public InfoConfigLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContext(Activity cxt, String from) {
    }

    public void showHouseCfg(HouseInfo houseDetail) {
    }
}
