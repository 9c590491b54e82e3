package com.minevio.pay.bean;

/**
 * Stand-in for the pay SDK's RequestMsg: the order a screen hands to PayPlugin.unifiedAppPay. The
 * stand-in PayPlugin reads its token and app id; app key and trade type have no effect here.
 */
public class RequestMsg {

    private String tokenId;
    private String appId;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
    }

    public void setTradeType(String tradeType) {
    }
}
