/*
 * Maps the thirteen assessment tag codes 1 to 13 to their display labels, and getNameByIndex scans
 * the constants to turn a stored code back into its label.
 */
package com.sydenex.client.biz.landlord.enums;

/**
 * @ClassName: AssessTag
 * @Description: 评价标签
 */

public enum AssessTag {

    A(1, "楼道整洁"),
    B(2, "小区安静"),
    C(3, "交通便利"),
    D(4, "经纪人很准时"),
    E(5, "服务很专业"),
    F(6, "熟悉周边环境"),
    G(7, "经纪人不守时"),
    H(8, "不专业/态度差"),
    I(9, "和照片不符"),
    J(10, "中介房源"),
    K(11, "房东爽约了"),
    L(12, "我爽约了"),
    M(13, "不想告诉你");

    /**
     * The index and label can be changed through the setters. Each constant is a single shared
     * instance, so a change is seen by every later lookup in the same process.
     */
    private int index;
    private String value;

    AssessTag(int index, String value) {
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
        // The scan runs in declaration order. A code outside 1 to 13, such as 0 or 14, matches
        // nothing and falls through to null.
        for (AssessTag t : AssessTag.values()) {
            if (t.getIndex() == index) {
                return t.getValue();
            }
        }
        return null;
    }

}
