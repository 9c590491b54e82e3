package com.sydenex.client.common.bean;

import java.util.List;

/**
 * 合同里的出租方（房东）信息
 */
public class OwnerInfo {

    private String ownerName; // 出租方姓名
    private String ownerMobile; // 出租方手机号
    private String ownerCertificate; // 出租方身份证号码
    private List<String> ownerPics; // 出租方证件图片
    private String bankName; // 银行名称
    private String cardNumber; // 卡号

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

    public String getOwnerCertificate() {
        return ownerCertificate;
    }

    public void setOwnerCertificate(String ownerCertificate) {
        this.ownerCertificate = ownerCertificate;
    }

    public List<String> getOwnerPics() {
        return ownerPics;
    }

    public void setOwnerPics(List<String> ownerPics) {
        this.ownerPics = ownerPics;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
