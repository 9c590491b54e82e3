package com.sydenex.client.common.bean;

import java.util.List;

/**
 * 合同里的承租方（租客）信息
 */
public class TenantInfo {

    private String tenantName; // 承租方姓名
    private String tenantMobile; // 承租方手机号
    private String tenantCertificate; // 承租方身份证号码
    private List<String> tenantPics; // 承租方证件图片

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

    public List<String> getTenantPics() {
        return tenantPics;
    }

    public void setTenantPics(List<String> tenantPics) {
        this.tenantPics = tenantPics;
    }
}
