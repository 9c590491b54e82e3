package com.tencent.mm.sdk.modelbase;

import java.io.Serializable;

/**
 * Stand-in for the WeChat SDK's BaseResp: the answer WeChat hands back to the app's wxapi entry
 * screens. Here only a test's own call makes one (see StandInWeChat.responseIntent); it is
 * Serializable so it can ride in that intent.
 */
public abstract class BaseResp implements Serializable {

    private static final long serialVersionUID = 1L;

    /** errCode values the entry screens compare with. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String transaction;
    public String openId;

    public abstract int getType();
}
