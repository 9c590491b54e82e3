// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/common/widget/CarouselLayout.java
package com.sydenex.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sydenex.client.biz.common.view.IHouseInfoView;
import com.sydenex.client.common.bean.HousePicEntity;

import java.util.List;

/**
 * Empty section of the house detail standing in for the real one: it takes the calls and shows nothing.
 */
public class CarouselLayout extends RelativeLayout {

    public CarouselLayout(Context context) {
        super(context);
    }

    public CarouselLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAuditType(int auditType) {
    }

    public void setCallBack(IHouseInfoView iv) {
    }

    public void showPictures(Context ctx, final List<HousePicEntity> data) {
    }

    public void setSelect(int index) {
    }
}
