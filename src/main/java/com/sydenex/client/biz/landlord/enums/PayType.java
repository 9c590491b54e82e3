/*
 * Enumerates rent payment schemes by code, with 0 for none and 99 for other, and maps a stored
 * code back to its label.
 */
package com.sydenex.client.biz.landlord.enums;

/**
 * @ClassName: PayType
 * @Description: 租金支付类型
 */
public enum PayType {
    NONE(0, "无"),
    MONTHLY(1, "月付"),
    SEASON(2, "季付"),
    HALFYEAR(3, "半年付"),
    YEAR(4, "年付"),
    ONCE(5, "一次性支付"),
    DEPOSIT(6, "押一付三"),
    OTHER(99, "其他");

    private int index;
    private String value;

    PayType(int index, String value) {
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
     * @param index
     * @return
     */
    public static String getNameByIndex(int index) {
        // The scan is linear. Codes 7 to 98 and any negative value match no constant and return
        // null, while 0 returns the NONE label instead of null.
        for(PayType t: PayType.values()){
            if(t.getIndex() == index){
                return t.getValue();
            }
        }
        return null;
    }
}
