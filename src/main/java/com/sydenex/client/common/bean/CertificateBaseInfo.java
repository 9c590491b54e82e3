/*
 * Collects a user's identity certification data: ids, mobile, certificate type and number, real
 * name, certificate file path, company details, income, an emergency contact and a certified flag.
 * It is a plain mutable holder with one setter and one getter per field and no validation. Only
 * income and contactType are given non-default starting values.
 */
package com.sydenex.client.common.bean;

public class CertificateBaseInfo {

    private long id;
    private long userId;
    private String mobile;
    private int certType;
    private String certNo;
    private String realName;
    private String certPath;
    private String companyName;
    private String companyPhone;
    /**
     * Starts at -1 rather than 0, so an income that was never set can be told apart from a real
     * value of 0.
     */
    private int income = -1;
    private String contactName;
    private String contactPhone;
    /**
     * Starts at -1 like income; the other int fields, certType and isCertificated, start at the
     * Java default of 0, and the string fields start as null until a setter gives them a value.
     */
    private int contactType = -1;
    /**
     * isCertificated is a plain int; this class gives its values no meaning.
     */
    private int isCertificated;

    /**
     * 配合接口具体需求,没有收集的内容均填-1或者空串
     */

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCertType(int certType) {
        this.certType = certType;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setCertPath(String certPath) {
        this.certPath = certPath;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setIsCertificated(int isCertificated) {
        this.isCertificated = isCertificated;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public int getCertType() {
        return certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getRealName() {
        return realName;
    }

    public String getCertPath() {
        return certPath;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public int getIncome() {
        return income;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public int getContactType() {
        return contactType;
    }

    public int getIsCertificated() {
        return isCertificated;
    }
}
