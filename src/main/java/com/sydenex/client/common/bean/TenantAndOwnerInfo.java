package com.sydenex.client.common.bean;

/**
 * 签约双方信息
 */
public class TenantAndOwnerInfo {

    private String contractId; // 合同id
    private int contractType; // 合同类型
    private String tenantName; // 承租方姓名
    private String tenantMobile; // 承租方手机号
    private String tenantCertificate; // 承租方身份证号码
    private int tenantCertificateType; // 承租方证件类型
    private String ownerName; // 出租方姓名
    private String ownerMobile; // 出租方手机号
    private String ownerCertificate; // 出租方身份证号码
    private int ownerCertificateType; // 出租方证件类型
    private String ownerBankCardId; // 出租方银行卡id
    private String bankName; // 银行名称
    private String cardNumber; // 卡号
    private String cardTailNumber; // 卡号尾号
    private String cardLogoUrl; // 银行logo图片地址
    private String payTipOne; // 提示一
    private String payTipTwo; // 提示二
    private int steps; // 已完成的签约步骤
    private boolean hasPapers; // 是否已上传证件

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public int getContractType() {
        return contractType;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getTenantMobile() {
        return tenantMobile;
    }

    public void setTenantMobile(String tenantMobile) {
        this.tenantMobile = tenantMobile;
    }

    public String getTenantCertificate() {
        return tenantCertificate;
    }

    public void setTenantCertificate(String tenantCertificate) {
        this.tenantCertificate = tenantCertificate;
    }

    public int getTenantCertificateType() {
        return tenantCertificateType;
    }

    public void setTenantCertificateType(int tenantCertificateType) {
        this.tenantCertificateType = tenantCertificateType;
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

    public String getOwnerCertificate() {
        return ownerCertificate;
    }

    public void setOwnerCertificate(String ownerCertificate) {
        this.ownerCertificate = ownerCertificate;
    }

    public int getOwnerCertificateType() {
        return ownerCertificateType;
    }

    public void setOwnerCertificateType(int ownerCertificateType) {
        this.ownerCertificateType = ownerCertificateType;
    }

    public String getOwnerBankCardId() {
        return ownerBankCardId;
    }

    public void setOwnerBankCardId(String ownerBankCardId) {
        this.ownerBankCardId = ownerBankCardId;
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

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public boolean isHasPapers() {
        return hasPapers;
    }

    public void setHasPapers(boolean hasPapers) {
        this.hasPapers = hasPapers;
    }
}
