// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/common/widget/InfoDistrictLayout.java
package com.sydenex.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import android.app.Activity;

import com.sydenex.client.common.bean.HouseInfo;

/**
 * Empty section of the house detail standing in for the real one: it takes the calls and shows nothing.
 */
public class InfoDistrictLayout extends LinearLayout {

    public InfoDistrictLayout(Context context) {
        super(context);
    }

    public InfoDistrictLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContext(Activity activity, String from) {
    }

    public void showDistrictInfo(final HouseInfo houseInfo) {
    }

    public void showDistrictInfo(final HouseInfo houseInfo, int from) {
    }

    public void showDealCount(int cnt) {
    }

    public void hidePreviewInfo() {
    }

    public void showNewCount(int cnt) {
    }

    public void showRentCount(int cnt) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
