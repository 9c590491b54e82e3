package com.sydenex.client.common.bean;

import java.io.Serializable;

/**
 * 推送带来的搜索条件
 */
public class SearchConditionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String keyword; // 关键字
    private String keywordId; // 关键字id
    private int keywordType; // 关键字类型
    private int sortType; // 排序方式

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(String keywordId) {
        this.keywordId = keywordId;
    }

    public int getKeywordType() {
        return keywordType;
    }

    public void setKeywordType(int keywordType) {
        this.keywordType = keywordType;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
