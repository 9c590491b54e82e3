/*
 * Converts viewing-availability options in both directions: getNameByIndex turns a code from 1 to
 * 5 into its label, and geIndexByValue turns a label back into its code.
 */
package com.sydenex.client.biz.landlord.enums;

public enum CanSeeTag {

    AT_ANY_TIME(1, "随时可看"),
    CONSULT_WITH_ME(2, "与我协商"),
    SPECIFY_TIME(3, "指定时间"),
    HOLIDAY(4, "节假日"),
    WEEKDAY(5, "工作日");

    private int index;
    private String value;

    CanSeeTag(int index, String value) {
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
        for (CanSeeTag t : CanSeeTag.values()) {
            if (t.getIndex() == index) {
                return t.getValue();
            }
        }
        // Unknown codes return null, and that includes 0, which geIndexByValue returns for an
        // unknown label.
        return null;
    }

    /**
     * 通过值获取枚举对应的index，未找到返回0
     *
     * @param value
     * @return
     */
    public static int geIndexByValue(String value) {
        // The stored label's equals is called on the argument, so a null or unknown argument
        // matches nothing and yields 0, a code no constant uses. For example, "随时可看" gives 1,
        // while an unlisted label gives 0.
        for (CanSeeTag t : CanSeeTag.values()) {
            if (t.getValue().equals(value)) {
                return t.getIndex();
            }
        }
        return 0;
    }

}
