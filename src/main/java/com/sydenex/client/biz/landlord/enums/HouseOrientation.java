/*
 * Lists house orientations with codes 0 to 10, where code 0 is the unselected placeholder, and
 * converts between codes and labels in both directions.
 */
package com.sydenex.client.biz.landlord.enums;

public enum  HouseOrientation {
    /**
     * Code 0 carries a prompt label instead of a direction, so it appears as the default choice.
     */
    NO_ORIENTATION(0, "请选择朝向"),
    SOUTH_NORTH(1, "南北"),
    EAST_WEST(2, "东西"),
    EAST_NORTH(3, "东北"),
    EAST_SOUTH(4, "东南"),
    WEST_NORTH(5, "西北"),
    WEST_SOUTH(6, "西南"),
    EAST(7, "东"),
    WEST(8, "西"),
    SOUTH(9, "南"),
    NORTH(10, "北");

    private int index;
    private String value;

    HouseOrientation(int index, String value) {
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
    public static String getValueByIndex(int index) {
        for(HouseOrientation t: HouseOrientation.values()){
            if(t.getIndex() == index){
                return t.getValue();
            }
        }
        // A code below 0 or above 10 returns null, while 0 itself returns the prompt label.
        return null;
    }

    /**
     * 通过value获取枚举对应的index，未找到返回0
     * @param value
     * @return
     */
    public static int getIndexByValue(String value) {
        // The label must match exactly. An unknown or null label returns 0, the same code as
        // NO_ORIENTATION, so it maps back to the placeholder instead of to a distinct failure
        // value.
        for(HouseOrientation t: HouseOrientation.values()){
            if(t.getValue().equals(value)){
                return t.getIndex();
            }
        }
        return 0;
    }
}
