/*
 * Holds one bullet-screen entry: the id of the house it opens and the two text parts shown before
 * and after.
 */
package com.sydenex.client.common.bean;

/**
 * 房源列表上的弹幕：前缀 + 后缀两段文字，点击进入对应房源
 */
public class BulletScreen {

    /**
     * This id is what a tap on the entry uses to open the house.
     */
    private String productId;
    private String barrageInfoPrefix;
    private String barrageInfoSuffix;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBarrageInfoPrefix() {
        return barrageInfoPrefix;
    }

    public void setBarrageInfoPrefix(String barrageInfoPrefix) {
        this.barrageInfoPrefix = barrageInfoPrefix;
    }

    public String getBarrageInfoSuffix() {
        return barrageInfoSuffix;
    }

    public void setBarrageInfoSuffix(String barrageInfoSuffix) {
        this.barrageInfoSuffix = barrageInfoSuffix;
    }
}
