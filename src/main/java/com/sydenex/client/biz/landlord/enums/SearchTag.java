/*
 * Names the search fields by code and maps a code back to its label for display.
 */
package com.sydenex.client.biz.landlord.enums;

/**
 * @ClassName: SearchTag
 * @Description: 搜索类型
 */
public enum SearchTag {

    /**
     * The codes jump from 1 to 6, so codes 2 to 5 belong to no field.
     */
    SEARCH_RENBLOCK(1, "小区名称"),
    SEARCH_BUILDING(6, "楼号"),
    SEARCH_UNIT(7, "单元号"),
    SEARCH_FLOOR(8, "楼层"),
    SEARCH_ROOM(9, "门牌号");

    private int index;
    private String value;

    SearchTag(int index, String value) {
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
        for(SearchTag t: SearchTag.values()){
            if(t.getIndex() == index){
                return t.getValue();
            }
        }
        // An unmatched code such as 3 returns null.
        return null;
    }

}
