/*
 * Classifies house photos by code: 0 means none, 1 to 5 cover room and floor-plan images, and 99
 * is the property certificate. getNameByIndex maps a code back to its label.
 */
package com.sydenex.client.biz.landlord.enums;

/**
 * @ClassName: ImageType
 * @Description: 房源图片类型
 */
public enum ImageType {
    NONE(0, "无"),
    PARLOR(1, "客厅图"),
    BEDROOM(2, "卧室图"),
    KITCHEN(3, "厨房图"),
    TOILET(4, "卫生间图"),
    UNIT_TYPE(5, "户型图"),
    /**
     * Code 99 stands apart from the range 1 to 5, so codes 6 to 98 belong to no constant.
     */
    PROPERTY_CARD(99, "房本图");
    private int index;
    private String value;


    ImageType(int index, String value) {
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
        for(ImageType t: ImageType.values()){
            if(t.getIndex() == index){
                return t.getValue();
            }
        }
        // Codes 6 to 98 and negative codes return null.
        return null;
    }
}
