package com.sydenex.client.common.bean;

/**
 * 房源图片的采集人类型，1：房东本人 7：实勘采集（上门拍摄，房东不能删除或设为封面）
 */
public enum PublishPersonType {
    OWNER_SELF(1, "房东本人"),
    SURVEY_ATTACH(7, "实勘采集");

    private int index;
    private String value;

    PublishPersonType(int index, String value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }
}
