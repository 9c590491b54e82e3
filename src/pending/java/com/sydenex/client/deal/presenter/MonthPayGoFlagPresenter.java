// Placeholder until part P7 lands; replaced by src/main/java/com/sydenex/client/deal/presenter/MonthPayGoFlagPresenter.java
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.lorletec.ddbase.view.IBaseView;

/**
 * Stands in for the month-pay flag presenter; its callers only create it.
 */
public class MonthPayGoFlagPresenter {

    public MonthPayGoFlagPresenter(Context mContext, IBaseView mIView) {
    }
}
