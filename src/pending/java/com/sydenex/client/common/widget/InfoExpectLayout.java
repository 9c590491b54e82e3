// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/common/widget/InfoExpectLayout.java
package com.sydenex.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Empty section of the house detail standing in for the real one: it takes the calls and shows nothing.
 */
public class InfoExpectLayout extends LinearLayout {

    public InfoExpectLayout(Context context) {
        super(context);
    }

    public InfoExpectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContext(Context context) {
    }

    public void showRentReq(List<Integer> typeList) {
    }
}
