package com.sydenex.client.common.bean;

/**
 * 热门搜索里的一个关键词
 */
public class HotSearchItem {

    private String keyId;
    private String keyName;
    private String keyType;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyType() {
        return keyType;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }
}
