package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the WeChat SDK's ConstantsAPI: the command types that responses report through
 * getType(). The pay SDK's own entry screen compares the pay type with the literal
 * 5, so COMMAND_PAY_BY_WX has that value.
 */
public final class ConstantsAPI {

    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
