package com.sydenex.client.common.bean;

import java.io.Serializable;

/**
 * 支付下单信息（京东H5、微信、支付宝）
 */
public class JDBuy implements Serializable {

    private static final long serialVersionUID = 1L;

    private String payInfoId; // 支付信息id
    private int payResCode; // 支付结果 3:支付成功
    private String payResultTip; // 支付结果提示
    private int payidAmount; // 支付金额（分）
    private int isFirstPay; // 是否首次支付
    private int isNormal; // 0:正常
    private String action; // 京东H5支付地址
    private String data; // 京东H5支付数据
    private String version; // 版本
    private String charset; // 字符集
    private String tradeType; // 交易类型
    private String merchantCode; // 商户号
    private String sign; // 签名
    private String appId; // appId
    private String key; // appKey
    private String tokenId; // tokenId
    private String nonceStr; // 随机串
    private String packageValue; // 扩展字段
    private String timeStamp; // 时间戳
    private String aliPayParam; // 支付宝支付参数

    public String getPayInfoId() {
        return payInfoId;
    }

    public void setPayInfoId(String payInfoId) {
        this.payInfoId = payInfoId;
    }

    public int getPayResCode() {
        return payResCode;
    }

    public void setPayResCode(int payResCode) {
        this.payResCode = payResCode;
    }

    public String getPayResultTip() {
        return payResultTip;
    }

    public void setPayResultTip(String payResultTip) {
        this.payResultTip = payResultTip;
    }

    public int getPayidAmount() {
        return payidAmount;
    }

    public void setPayidAmount(int payidAmount) {
        this.payidAmount = payidAmount;
    }

    public int getIsFirstPay() {
        return isFirstPay;
    }

    public void setIsFirstPay(int isFirstPay) {
        this.isFirstPay = isFirstPay;
    }

    public int getIsNormal() {
        return isNormal;
    }

    public void setIsNormal(int isNormal) {
        this.isNormal = isNormal;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getAliPayParam() {
        return aliPayParam;
    }

    public void setAliPayParam(String aliPayParam) {
        this.aliPayParam = aliPayParam;
    }
}
