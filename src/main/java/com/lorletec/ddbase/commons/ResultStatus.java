/*
 * Named integer codes; each constant carries one fixed int that is read back through getCode.
 */
package com.lorletec.ddbase.commons;

/**
 * 服务端状态码
 */
public enum ResultStatus {

    /**
     * 请求成功
     */
    REQ_SUCCESS(100000),
    /**
     * 密码摘要使用的密钥
     */
    MUM_KEY(520131);

    private final int code;

    ResultStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
