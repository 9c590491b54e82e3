// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/common/widget/InfoEvaluateLayout.java
package com.sydenex.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import android.app.Activity;

import com.lorletec.ddbase.commons.ResultObject;
import com.sydenex.client.common.bean.HouseInfo;

/**
 * Empty section of the house detail standing in for the real one: it takes the calls and shows nothing.
 */
public class InfoEvaluateLayout extends FrameLayout {

    public InfoEvaluateLayout(Context context) {
        super(context);
    }

    public InfoEvaluateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface EvaluateRequestListener {
        void requestHouseEvaluate(int houseEvaluateCityId, String houseEvaluateProductId);

        void requestOtherHouseOfProxyEvaluate(int houseEvaluateCityId, String houseEvaluateProductId, long beEvaluaterId);
    }

    public void setContext(Activity activity) {
    }

    public void setEvaluateRequestListener(EvaluateRequestListener listener) {
    }

    public void getEvaluate(HouseInfo houseInfo) {
    }

    public void updateHouseEvaluate(ResultObject info) {
    }

    public void updateOtherHouseOfProxyEvaluate(ResultObject info) {
    }
}
