// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/common/widget/DListview.java
package com.sydenex.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Plain list standing in for the house detail's list view, so that the detail layouts inflate.
 */
public class DListview extends ListView {

    public DListview(Context context) {
        super(context);
    }

    public DListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
