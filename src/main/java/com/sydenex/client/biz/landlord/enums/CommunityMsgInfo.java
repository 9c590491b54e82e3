/*
 * Associates one community name with each of four region codes, and getNameByIndex returns the
 * community for a code.
 */
package com.sydenex.client.biz.landlord.enums;

/**
 * @ClassName: CommunityMsgInfo
 * @Description: 房源社区信息
 */
public enum CommunityMsgInfo {
    /**
     * The codes 110000, 310000 and 131000 equal CityTag's indices, so a CityTag index can be
     * passed straight to getNameByIndex. The code 320100 has no CityTag counterpart.
     */
    BEIJING(110000, "芍药居北里"),
    NANJING(320100, "北门桥小区"),
    YANJIAO(131000, "天洋城"),
    SHANGHAI(310000, "黄浦众鑫城");

    private int index;
    private String value;

    CommunityMsgInfo(int index, String value) {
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
        for (CommunityMsgInfo t : CommunityMsgInfo.values()) {
            if (t.getIndex() == index) {
                return t.getValue();
            }
        }
        // Any other code, for example 0, yields null.
        return null;
    }
}
