/*
 * Carries the result of a certification check (a license flag, a status code, a contract number, a
 * name and an ID number) and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the five fields in a fixed order, and the protected Parcel constructor
 * reads them back in that same order. CREATOR is the hook Android uses to call that constructor
 * and to make arrays.
 */
package com.sydenex.client.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CertificateResult implements Parcelable {
    private int hasLicense;
    private int flag;//状态码
    private String contractId;//合同编号
    private String name;//姓名
    private String certNo;//身份证号

    public int getHasLicense() {
        return hasLicense;
    }

    public void setHasLicense(int hasLicense) {
        this.hasLicense = hasLicense;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: two ints, then three strings. A new field
        // has to go in at the same position in both places, or every later value is read into the
        // wrong field.
        dest.writeInt(this.hasLicense);
        dest.writeInt(this.flag);
        dest.writeString(this.contractId);
        dest.writeString(this.name);
        dest.writeString(this.certNo);
    }

    /**
     * Empty constructor for building the object in code and filling it through setters; creation
     * from a Parcel goes through the protected constructor instead.
     */
    public CertificateResult() {
    }

    protected CertificateResult(Parcel in) {
        this.hasLicense = in.readInt();
        this.flag = in.readInt();
        this.contractId = in.readString();
        this.name = in.readString();
        this.certNo = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public static
     * final and be named CREATOR.
     */
    public static final Parcelable.Creator<CertificateResult> CREATOR = new Parcelable.Creator<CertificateResult>() {
        @Override
        public CertificateResult createFromParcel(Parcel source) {
            return new CertificateResult(source);
        }

        @Override
        public CertificateResult[] newArray(int size) {
            return new CertificateResult[size];
        }
    };
}
