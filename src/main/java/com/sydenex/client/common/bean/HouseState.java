package com.sydenex.client.common.bean;

/**
 * 房源状态
 */
public class HouseState {

    private String productId; // 房源id
    private int state; // 房源状态
    private int auditType; // 图片审核状态

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }
}
