package com.sydenex.client.common.bean;

/**
 * 签约双方信息：TenantOwnerInfo 之外还有卡号尾号、支付提示和证件是否已上传
 */
public class TenantAndOwnerInfo extends TenantOwnerInfo {

    private String cardTailNumber; // 卡号尾号
    private String payTipOne; // 提示一
    private String payTipTwo; // 提示二
    private boolean hasPapers; // 是否已上传证件

    public String getCardTailNumber() {
        return cardTailNumber;
    }

    public void setCardTailNumber(String cardTailNumber) {
        this.cardTailNumber = cardTailNumber;
    }

    public String getPayTipOne() {
        return payTipOne;
    }

    public void setPayTipOne(String payTipOne) {
        this.payTipOne = payTipOne;
    }

    public String getPayTipTwo() {
        return payTipTwo;
    }

    public void setPayTipTwo(String payTipTwo) {
        this.payTipTwo = payTipTwo;
    }

    public boolean isHasPapers() {
        return hasPapers;
    }

    public void setHasPapers(boolean hasPapers) {
        this.hasPapers = hasPapers;
    }
}
