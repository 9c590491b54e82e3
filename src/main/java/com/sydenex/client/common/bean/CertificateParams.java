/*
 * Carries the three strings the server returns for credit authorization, kept as given without any
 * parsing.
 */
package com.sydenex.client.common.bean;

/**
 * 信用授权参数：保存资料后服务端返回，交给信用授权SDK
 */
public class CertificateParams {
    private String appId;
    private String params;
    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
