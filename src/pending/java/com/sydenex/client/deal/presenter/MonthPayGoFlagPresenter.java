// Placeholder until part P7 lands; replaced by src/main/java/com/sydenex/client/deal/presenter/MonthPayGoFlagPresenter.java
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.lorletec.ddbase.view.IBaseView;

/**
 * Stands in for the month-pay flag presenter; the flag lookup sends nothing, so no answer comes.
 */
public class MonthPayGoFlagPresenter {

    public MonthPayGoFlagPresenter(Context mContext, IBaseView mIView) {
    }

    public void getMonthPayFlag(String accountId) {
    }
}
