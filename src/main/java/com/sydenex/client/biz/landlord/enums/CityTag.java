/*
 * Pairs three city codes with their names and converts between them. A lookup by name falls back
 * to the PEK code instead of returning a missing value.
 */
package com.sydenex.client.biz.landlord.enums;

public enum CityTag {
    PEK(110000, "北京"),
    SHA(310000, "上海"),
    LAF(131000, "廊坊");

    private int index;
    private String value;

    CityTag(int index, String value) {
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
        for (CityTag t : CityTag.values()) {
            if (t.getIndex() == index) {
                return t.getValue();
            }
        }
        // Any index other than 110000, 310000 or 131000 returns null.
        return null;
    }

    /**
     * 通过名字获取index，未找到时返回北京的index
     *
     * @param name
     * @return
     */
    public static long getIndexByName(String name) {
        // The name must match exactly. An unmatched or null name returns 110000, the same value as
        // PEK's index, so a miss resolves to PEK. The int index is widened to long in the return
        // value.
        for (CityTag t : CityTag.values()) {
            if (t.getValue().equals(name)) {
                return t.getIndex();
            }
        }
        return 110000L;
    }
}
