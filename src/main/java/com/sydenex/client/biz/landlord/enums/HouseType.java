/*
 * Room-count options with their display labels, looked up by numeric index.
 */
package com.sydenex.client.biz.landlord.enums;

/**
 * 户型（居室数），index 与搜索条件里 roomCounts 的每一位数字对应
 */
public enum HouseType {
    /**
     * Index 0 is the "no limit" choice rather than a room count.
     */
    BUXIAN(0, "不限"),
    YISHI(1, "一室"),
    ERSHI(2, "二室"),
    SANSHI(3, "三室"),
    SISHI(4, "四室及以上");

    private int index;
    private String value;

    HouseType(int index, String value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    /**
     * 通过index获取枚举对应的值，未知的index返回null
     *
     * @param index
     * @return
     */
    public static String getNameByIndex(int index) {
        // Linear scan over the five values: getNameByIndex(3) returns "三室", while 7 matches
        // nothing and yields null.
        for (HouseType t : HouseType.values()) {
            if (t.getIndex() == index) {
                return t.getValue();
            }
        }
        return null;
    }
}
