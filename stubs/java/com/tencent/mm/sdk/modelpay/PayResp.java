package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's PayResp: the pay answer the wxapi pay entry screens read (type
 * COMMAND_PAY_BY_WX, errCode 0 paid, -2 cancelled). Only a test's own call, or the pay SDK
 * stand-in's unpaid answer, makes one.
 */
public class PayResp extends BaseResp {

    private static final long serialVersionUID = 1L;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
