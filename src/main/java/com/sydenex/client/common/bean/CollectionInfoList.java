/*
 * Holds one collection record as plain fields behind getters and setters: an amount, channel and
 * operation codes with their display names, a time string and a type description. Nothing is
 * checked or derived. ContractDetail keeps a list of these records.
 */
package com.sydenex.client.common.bean;

public class CollectionInfoList {
    /**
     * The amount is a whole int whose unit is not fixed here, and a record that was never set
     * reads 0.
     */
    private int collectionAmount;  //代收款
    private int collectionChannel; //代收渠道
    private int collectionOperation; //代收操作
    /**
     * Name strings are stored apart from their int codes, so nothing keeps a code and its name in
     * step. Setting one leaves the other as it was.
     */
    private String collectionChannelName;  //代收渠道名称
    private String collectionOperationName; //代收操作
    private String collectionTime;//代收时间

    public int getCollectionAmount() {
        return collectionAmount;
    }

    public void setCollectionAmount(int collectionAmount) {
        this.collectionAmount = collectionAmount;
    }

    public int getCollectionChannel() {
        return collectionChannel;
    }

    public void setCollectionChannel(int collectionChannel) {
        this.collectionChannel = collectionChannel;
    }

    public int getCollectionOperation() {
        return collectionOperation;
    }

    public void setCollectionOperation(int collectionOperation) {
        this.collectionOperation = collectionOperation;
    }

    public String getCollectionChannelName() {
        return collectionChannelName;
    }

    public void setCollectionChannelName(String collectionChannelName) {
        this.collectionChannelName = collectionChannelName;
    }

    public String getCollectionOperationName() {
        return collectionOperationName;
    }

    public void setCollectionOperationName(String collectionOperationName) {
        this.collectionOperationName = collectionOperationName;
    }

    public String getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    //代收类型
    private String collectionTypeDesc;


    /**
     * collectionTypeDesc is declared after the methods but is an ordinary field like the rest, and
     * it stays null until set.
     */
    public String getCollectionTypeDesc() {
        return collectionTypeDesc;
    }

    public void setCollectionTypeDesc(String collectionTypeDesc) {
        this.collectionTypeDesc = collectionTypeDesc;
    }
}
