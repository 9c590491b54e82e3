/*
 * Holds one server-sent tag for tb_tagInfo. All six fields are plain values with getters and
 * setters, and the class itself does no filtering by type or sorting by weight.
 */
package com.sydenex.client.common.database.tables;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 标签
 * 服务器下发的标签字典，按类型存在本地库里。类型：1 期望租客 2 房源特色 3 小区特色 4 经纪人服务承诺
 * 5 房源标签 6 服务标签 7 提示 8 经纪人服务点
 */
@Table(name = "tb_tagInfo")
public class TagInfo {

    private long id;//标签ID

    /**
     * Any int is accepted; nothing here limits type to the codes listed in the class comment.
     */
    private int type;//标签类型

    private String name;//标签名称

    private String iconUrl;//图标地址

    private String tagDesc;//标签描述

    /**
     * Equal weights are possible, so weight alone does not give a unique order.
     */
    private int weight;//排序权重，越小越靠前

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTagDesc() {
        return tagDesc;
    }

    public void setTagDesc(String tagDesc) {
        this.tagDesc = tagDesc;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
