package com.minevio.pay.bean;

/**
 * Stand-in for the pay SDK's RequestMsg: the order a screen hands to PayPlugin.unifiedAppPay.
 */
public class RequestMsg {

    private String tokenId;
    private String appId;
    private String appKey;
    private String tradeType;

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

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
