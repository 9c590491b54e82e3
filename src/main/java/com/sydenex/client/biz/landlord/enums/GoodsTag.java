/*
 * Describes facility options. Each one has a code from 1 to 21, a label, an Android drawable
 * selector resource from R and a group number. getNameByIndex and getTypeByIndex map a stored code
 * back to its label or its group by scanning the constants in declaration order.
 */
package com.sydenex.client.biz.landlord.enums;

import com.sydenex.client.R;

/**
 * @ClassName: GoodsTag
 * @Description: 倾向需要的设施
 */

public enum GoodsTag {

    /**
     * Group 1 holds codes 1 to 8, group 2 holds codes 9 to 15 and group 3 holds codes 16 to 21.
     * The group is read through getType or getTypeByIndex.
     */
    CHUANG(1, "床", R.drawable.selector_chuang, 1),
    YIGUI(2, "衣柜", R.drawable.selector_yigui, 1),
    SHAFA(3, "沙发", R.drawable.selector_shafa, 1),
    SHUZHUO(4, "书桌", R.drawable.selector_shuzhuo, 1),
    CANZHUO(5, "餐桌", R.drawable.selector_canzhuo, 1),
    YIZI(6, "椅子", R.drawable.selector_yizi, 1),
    CHUGUI(7, "橱柜", R.drawable.selector_chugui, 1),
    CHUANGTOUGUI(8, "床头柜",R.drawable.selector_chuangtougui, 1),
    DIANSHI(9, "电视", R.drawable.selector_tv, 2),
    KONGTIAO(10, "空调", R.drawable.selector_kongtiao, 2),
    XIYIJI(11, "洗衣机", R.drawable.selector_xiyiji, 2),
    RESHUIQI(12, "热水器", R.drawable.selector_reshuiqi, 2),
    BINGXIANG(13, "冰箱",R.drawable.selector_ice, 2),
    WEIBOLU(14, "微波炉", R.drawable.selector_weibolu, 2),
    YOUYANJI(15, "油烟机", R.drawable.selector_youyanji, 2),
    WANGLUO(16, "网络", R.drawable.selector_net, 3),
    RANQI(17, "燃气", R.drawable.selector_ranqi, 3),
    GONGNUAN(18, "供暖",R.drawable.selector_heating, 3),
    DIANTI(19, "电梯", R.drawable.selector_dianti, 3),
    MENJIN(20, "门禁",R.drawable.selector_menjin, 3),
    MIANFEICHEWEI(21, "免费车位", R.drawable.selector_park, 3);


    private int index;
    private String value;
    /**
     * A drawable resource id from the generated R class, fixed for each constant when the app is
     * built.
     */
    private int res;
    /**
     * The group number, which is 1, 2 or 3 in the constant list above.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    GoodsTag(int index, String value, int res, int type) {
        this.index = index;
        this.value = value;
        this.res = res;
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
        for (GoodsTag t : GoodsTag.values()) {
            if (t.getIndex() == index) {
                return t.getValue();
            }
        }
        // An unknown code yields null.
        return null;
    }

    /**
     * 通过index获取枚举对应的type
     *
     * @param index
     * @return
     */
    public static int getTypeByIndex(int index) {
        // Returns the group of the first constant with this code: 12 gives 2, and 16 gives 3. An
        // unknown code returns 0, which no constant uses as a group, so 0 marks a miss.
        for (GoodsTag t : GoodsTag.values()) {
            if (t.getIndex() == index) {
                return t.getType();
            }
        }
        return 0;
    }
}
