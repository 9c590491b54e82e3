/*
 * Gathers the image references for a contract's paper upload: the contract id and type, front and
 * back identity images for tenant and owner, a house number image, a house address pledge image,
 * and two lists of further images for tenant and owner. All values are held as strings or lists of
 * strings and are set and read without checks.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class SignUploadPaperInfo {

    private String contractId;
    /**
     * contractType is a bare int; this class defines no codes for it.
     */
    private int contractType;
    private String tenantPositivePic;
    private String tenantBackPic;
    /**
     * The setters store the two list fields as given, not as copies, so a caller that changes its
     * list after setting it changes this object too.
     */
    private List<String> tenantOtherPics;
    private String ownerPositivePic;
    private String ownerBackPic;
    private String houseNumberPic;
    private String houseAddrPledgePic;
    private List<String> ownerOtherPics;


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

    public List<String> getTenantOtherPics() {
        return tenantOtherPics;
    }

    public void setTenantOtherPics(List<String> tenantOtherPics) {
        this.tenantOtherPics = tenantOtherPics;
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

    public String getHouseNumberPic() {
        return houseNumberPic;
    }

    public void setHouseNumberPic(String houseNumberPic) {
        this.houseNumberPic = houseNumberPic;
    }

    public String getHouseAddrPledgePic() {
        return houseAddrPledgePic;
    }

    public void setHouseAddrPledgePic(String houseAddrPledgePic) {
        this.houseAddrPledgePic = houseAddrPledgePic;
    }

    public List<String> getOwnerOtherPics() {
        return ownerOtherPics;
    }

    public void setOwnerOtherPics(List<String> ownerOtherPics) {
        this.ownerOtherPics = ownerOtherPics;
    }
}
