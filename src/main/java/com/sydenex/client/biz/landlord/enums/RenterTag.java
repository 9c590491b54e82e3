/*
 * Lists tenant requirement tags with codes 1 to 9, each with a label and a type number, and maps a
 * code back to its label through getNameByIndex.
 */
package com.sydenex.client.biz.landlord.enums;

/**
 * @ClassName: RenterTag
 * @Description: 房客要求
 */

public enum RenterTag {


    /**
     * All nine constants use type 1, so getType returns 1 for each of them.
     */
    CHANGZU(1, "长租", 1),
    DUANZU(2, "短租", 1),
    QINGLU(3, "情侣", 1),
    SANKOU(4, "三口之家", 1),
    FEMALE(5, "仅女性", 1),
    MALE(6, "仅男性", 1),
    NOCHONGWU(7, "不许带宠物", 1),
    NOCOOK(8, "不常做饭", 1),
    NOSMOKE(9, "不吸烟", 1);


    private int index;
    private String value;
    /**
     * Not read by getNameByIndex; only getType exposes it.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    RenterTag(int index, String value, int type) {
        this.index = index;
        this.value = value;
        this.type = type;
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
        for (RenterTag t : RenterTag.values()) {
            if (t.getIndex() == index) {
                return t.getValue();
            }
        }
        // An unknown code, for example 10, returns null.
        return null;
    }
}
