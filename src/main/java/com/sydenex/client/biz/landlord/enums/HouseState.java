/*
 * Names the five house listing states by codes 1 to 5, and getNameByIndex turns a stored state
 * code into its display label.
 */
package com.sydenex.client.biz.landlord.enums;

/**
 * @ClassName: HouseState
 * @Description: 房源状态，1：待审核 2：待租中 3：已下架 4：已锁定 5：已出租
 */

public enum HouseState {
    FOR_AUDIT(1, "待审核"),
    FOR_RENT(2, "待租中"),
    OFF_SHELVES(3, "已下架"),
    BEEN_LOCKED(4, "已锁定"),
    BEEN_RENTED(5, "已出租");

    private int index;
    private String value;

    HouseState(int index, String value) {
        this.index = index;
        this.value = value;
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 通过index获取枚举对应的值
     *
     * @param index
     * @return
     */
    public static String getNameByIndex(int index) {
        // The first match in declaration order wins. A code of 0 or anything above 5 returns null,
        // so callers must handle a missing label.
        for (HouseState t : HouseState.values()) {
            if (t.getIndex() == index) {
                return t.getValue();
            }
        }
        return null;
    }

}
