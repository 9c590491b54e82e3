package com.sydenex.client.common.bean;

import java.util.List;

/**
 * 热门搜索的一组关键词（组标题、组类型）
 */
public class HotSearchKey {

    private String groupTitle;
    private String groupType;
    private List<HotSearchItem> keys;

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public List<HotSearchItem> getKeys() {
        return keys;
    }

    public void setKeys(List<HotSearchItem> keys) {
        this.keys = keys;
    }
}
