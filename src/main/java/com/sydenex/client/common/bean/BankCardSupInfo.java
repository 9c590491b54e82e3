/*
 * Describes a bank card used for payment: the issuing bank, the tail digits, a logo, whether
 * supplementary personal info is complete, the full card and owner details, and two prompt texts
 * for the payment screens. Fields are set and read one by one with no validation, and this class
 * never checks the completion flag against the owner fields.
 */
package com.sydenex.client.common.bean;

public class BankCardSupInfo {

    /**
     * Stored as an int rather than a boolean; no method here tests it, so which values count as
     * completed is decided by callers.
     */
    private int supplementInfoCompleted;//	是否已补充信息
    private String bankName;//	是	字符串	发卡银行.如招商银行
    private String cardTailNumber;//	是	字符串	卡号后四位
    private String cardLogoUrl;//	是	字符串	卡logo图片
    /**
     * Card number, owner name and mobile can be null or empty when the info is not complete, so
     * callers must check them before display.
     */
    private String cardNumber;//	否	字符串	个人信息已完善,不为空
    private String ownerName;//	否	字符串	个人信息已完善,不为空
    private String ownerMobile;//	否	字符串	个人信息已完善,不为空
    private String payTipOne;//	是	字符串	是请选择支付的时候，右边显示的文本
    private String payTipTwo;//	是	字符串	是输入提醒文本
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

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerMobile() {
        return ownerMobile;
    }

    public void setOwnerMobile(String ownerMobile) {
        this.ownerMobile = ownerMobile;
    }

    public int getSupplementInfoCompleted() {
        return supplementInfoCompleted;
    }

    public void setSupplementInfoCompleted(int supplementInfoCompleted) {
        this.supplementInfoCompleted = supplementInfoCompleted;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardTailNumber() {
        return cardTailNumber;
    }

    public void setCardTailNumber(String cardTailNumber) {
        this.cardTailNumber = cardTailNumber;
    }

    public String getCardLogoUrl() {
        return cardLogoUrl;
    }

    public void setCardLogoUrl(String cardLogoUrl) {
        this.cardLogoUrl = cardLogoUrl;
    }
}
