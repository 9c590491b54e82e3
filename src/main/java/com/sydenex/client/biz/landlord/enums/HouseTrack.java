/*
 * Labels the events recorded in a house's history using codes 200001 to 200016. It offers two
 * lookups from code to label, which differ only in what they return for an unknown code.
 */
package com.sydenex.client.biz.landlord.enums;

/**
 * @ClassName: HouseTrack
 * @Description: 房源轨迹
 */

public enum HouseTrack {
    /**
     * The codes run consecutively from 200001, so a code minus 200000 gives its position in the
     * list; for example, 200006 is the sixth constant.
     */
    HOUSING_COMMIT_ENTRUST(200001, "提交委托"),
    HOUSING_AUDIT_NOT_PASS(200002, "审核"),
    HOUSING_ON_SHELVE(200003, "上架"),
    HOUSING_TAKE_KEY(200004, "取钥匙"),
    HOUSING_REAL_PROSPECT(200005, "实勘"),
    HOUSING_SHOW(200006, "带看"),
    HOUSING_SIGNED(200007, "签约"),
    HOUSING_PAID(200008, "支付"),
    HOUSING_OFF_SHELVE(200009, "下架"),
    HOUSING_BOOKING_PHOTO(200010, "预约拍照"),
    HOUSING_MODIFY_PHOTO_TIME(200011, "修改拍照时间"),
    HOUSING_COMPLETE_PHOTO(200012, "完成拍照"),
    HOUSING_BEEN_RENT(200013, "房源出租"),
    HOUSING_UPLOAD_SURVEY(200014, "上传实勘"),
    HOUSING_EDIT_HOUSE(200015, "编辑房源"),
    HOUSING_ARRANGE_MAINTAINER(200016, "安排维护");

    private int index;
    private String value;

    HouseTrack(int index, String value) {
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
        // An unknown code such as 200017 gives null here.
        for (HouseTrack t : HouseTrack.values()) {
            if (t.getIndex() == index) {
                return t.getValue();
            }
        }
        return null;
    }

    /**
     * 通过index获取枚举对应的值，未找到返回空串
     * @param index
     * @return
     */
    public static String getTypeByIndex(int index) {
        // This runs the same scan as getNameByIndex, but a miss returns an empty string instead of
        // null, so the result can be used as text without a null check. Despite its name, it
        // returns the label.
        for (HouseTrack t : HouseTrack.values()) {
            if (t.getIndex() == index) {
                return t.getValue();
            }
        }
        return "";
    }


}
