/*
 * Holds a contract's tenant and owner details (names, mobiles, certificate numbers and types,
 * certificate photo paths and the owner's bank card) together with a steps counter. It can be sent
 * between Android components as a Parcelable, duplicated with clone, and partly refilled from
 * another instance: setTenantInfo pulls only tenant fields and setOwnerInfo only owner fields, so
 * two partly filled instances can be merged into one.
 */
package com.sydenex.client.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * clone relies on Object.clone, which copies each field's value. Every field is a String or an
 * int, so the copy shares no mutable state with the original.
 */
public class TenantOwnerInfo implements Parcelable ,Cloneable{

    private String contractId;
    private int contractType;
    private String tenantName;
    private String tenantMobile;
    private String tenantCertificate;               //承租方身份证号码
    private int tenantCertificateType;
    private String tenantPositivePic;               //承租方身份证正面
    private String tenantBackPic;                   //承租方身份证反面
    private String ownerName;
    private String ownerMobile;
    private String ownerCertificate;                //出租方身份证号码
    private int ownerCertificateType;
    private String ownerPositivePic;                //出租方身份证正面
    private String ownerBackPic;                    //出租方身份证反面
    private String cardNumber;
    private String ownerBankCardId;
    private String bankName;
    private String cardLogoUrl;                     //银行logo图片地址
    /**
     * An int that defaults to 0. It travels through the Parcel and through clone, but neither
     * setTenantInfo nor setOwnerInfo touches it.
     */
    private int steps;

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

    public String getTenantPositivePic() {
        return tenantPositivePic;
    }

    public void setTenantPositivePic(String tenantPositivePic) {
        this.tenantPositivePic = tenantPositivePic;
    }

    public String getTenantBackPic() {
        return tenantBackPic;
    }

    public void setTenantBackPic(String tenantBackPic) {
        this.tenantBackPic = tenantBackPic;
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

    public String getOwnerPositivePic() {
        return ownerPositivePic;
    }

    public void setOwnerPositivePic(String ownerPositivePic) {
        this.ownerPositivePic = ownerPositivePic;
    }

    public String getOwnerBackPic() {
        return ownerBackPic;
    }

    public void setOwnerBackPic(String ownerBackPic) {
        this.ownerBackPic = ownerBackPic;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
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

    public String getCardLogoUrl() {
        return cardLogoUrl;
    }

    public void setCardLogoUrl(String cardLogoUrl) {
        this.cardLogoUrl = cardLogoUrl;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }


    /**
     * Returns 0 because only strings and ints are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings and ints are interleaved, so this sequence and the reads in the Parcel constructor
     * must match in both order and type. If contractType were read with readString, it and every
     * later field would be misread. The nineteen writes here pair one-for-one with the nineteen
     * reads below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contractId);
        dest.writeInt(this.contractType);
        dest.writeString(this.tenantName);
        dest.writeString(this.tenantMobile);
        dest.writeString(this.tenantCertificate);
        dest.writeInt(this.tenantCertificateType);
        dest.writeString(this.tenantPositivePic);
        dest.writeString(this.tenantBackPic);
        dest.writeString(this.ownerName);
        dest.writeString(this.ownerMobile);
        dest.writeString(this.ownerCertificate);
        dest.writeInt(this.ownerCertificateType);
        dest.writeString(this.ownerPositivePic);
        dest.writeString(this.ownerBackPic);
        dest.writeString(this.cardNumber);
        dest.writeString(this.ownerBankCardId);
        dest.writeString(this.bankName);
        dest.writeString(this.cardLogoUrl);
        dest.writeInt(this.steps);
    }

    /**
     * Needed alongside the Parcel constructor, since declaring that constructor removes Java's
     * implicit no-arg one.
     */
    public TenantOwnerInfo() {
    }

    protected TenantOwnerInfo(Parcel in) {
        this.contractId = in.readString();
        this.contractType = in.readInt();
        this.tenantName = in.readString();
        this.tenantMobile = in.readString();
        this.tenantCertificate = in.readString();
        this.tenantCertificateType = in.readInt();
        this.tenantPositivePic = in.readString();
        this.tenantBackPic = in.readString();
        this.ownerName = in.readString();
        this.ownerMobile = in.readString();
        this.ownerCertificate = in.readString();
        this.ownerCertificateType = in.readInt();
        this.ownerPositivePic = in.readString();
        this.ownerBackPic = in.readString();
        this.cardNumber = in.readString();
        this.ownerBankCardId = in.readString();
        this.bankName = in.readString();
        this.cardLogoUrl = in.readString();
        this.steps = in.readInt();
    }

    /**
     * Found by name during unparcelling, so it must remain public and static and be called
     * CREATOR.
     */
    public static final Parcelable.Creator<TenantOwnerInfo> CREATOR = new Parcelable.Creator<TenantOwnerInfo>() {
        public TenantOwnerInfo createFromParcel(Parcel source) {
            return new TenantOwnerInfo(source);
        }

        public TenantOwnerInfo[] newArray(int size) {
            return new TenantOwnerInfo[size];
        }
    };

    @Override
    public TenantOwnerInfo clone() {
        TenantOwnerInfo toInfo = null;
        try {
            toInfo = (TenantOwnerInfo) super.clone();
        } catch (Exception e){
            e.printStackTrace();
        }
        return toInfo;
    }

    /**
     * Copies five tenant fields from the argument: mobile, name, certificate number and both
     * certificate photos. tenantCertificateType, contractId, contractType and every owner field
     * keep their values. A null argument throws NullPointerException at the first getter call,
     * before any field changes.
     */
    public void setTenantInfo(TenantOwnerInfo tenantInfo){
        this.tenantMobile = tenantInfo.getTenantMobile();
        this.tenantName = tenantInfo.getTenantName();
        this.tenantCertificate = tenantInfo.getTenantCertificate();
        this.tenantPositivePic = tenantInfo.getTenantPositivePic();
        this.tenantBackPic = tenantInfo.getTenantBackPic();
    }

    /**
     * Copies six owner-side fields: mobile, name, certificate number, card number and both
     * certificate photos. ownerCertificateType, ownerBankCardId, bankName, cardLogoUrl, steps and
     * every tenant field keep their current values. After the call, cardNumber comes from the
     * argument while bankName still holds this object's earlier value.
     */
    public void setOwnerInfo(TenantOwnerInfo ownerInfo){
        this.ownerMobile = ownerInfo.getOwnerMobile();
        this.ownerName = ownerInfo.getOwnerName();
        this.ownerCertificate = ownerInfo.getOwnerCertificate();
        this.cardNumber = ownerInfo.getCardNumber();
        this.ownerPositivePic = ownerInfo.getOwnerPositivePic();
        this.ownerBackPic = ownerInfo.getOwnerBackPic();
    }


}
