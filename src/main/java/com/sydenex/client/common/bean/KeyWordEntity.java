package com.sydenex.client.common.bean;

/**
 * 发布房源时搜索到的小区关键字
 */
public class KeyWordEntity {

    private String keywordId; // 小区id
    private String keywordName; // 小区名称
    private String bizcircleName; // 商圈名称

    public String getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(String keywordId) {
        this.keywordId = keywordId;
    }

    public String getKeywordName() {
        return keywordName;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }

    public String getBizcircleName() {
        return bizcircleName;
    }

    public void setBizcircleName(String bizcircleName) {
        this.bizcircleName = bizcircleName;
    }
}
