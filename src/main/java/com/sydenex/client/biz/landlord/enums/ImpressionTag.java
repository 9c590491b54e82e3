/*
 * Lists community impression tags with codes 1 to 9, each carrying a label and a type number, and
 * maps a code back to its label.
 */
package com.sydenex.client.biz.landlord.enums;

/**
 * @ClassName: ImpressionTag
 * @Description: 小区标签
 */

public enum ImpressionTag {


    /**
     * Every constant here has type 3, the same number GoodsTag uses for its third group.
     */
    JIAOTONGBIANLI(1, "交通便利", 3),
    ZHIANLIANGHAO(2, "治安良好", 3),
    LVHUAHAO(3, "绿化好", 3),
    JIEDAOANJING(4, "街道安静", 3),
    LINGLIHEMU(5, "邻里和睦", 3),
    PEITAOQUAN(6, "配套设施全", 3),
    WUYEHAO(7, "物业服务好", 3),
    YOUHUAYUAN(8, "有街心花园", 3),
    RENCHEFENLIU(9, "人车分流", 3);

    private int index;
    private String value;
    /**
     * Set by the constructor or setType and read only through getType; the static lookup by code
     * does not read it.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    ImpressionTag(int index, String value, int type) {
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
        for (ImpressionTag t : ImpressionTag.values()) {
            if (t.getIndex() == index) {
                return t.getValue();
            }
        }
        // Codes outside 1 to 9 return null.
        return null;
    }
}
