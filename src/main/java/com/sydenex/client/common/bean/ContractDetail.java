/*
 * Groups one contract's parts as references with getters and setters: contract info, rent, owner
 * and tenant info, and lists of pay and collection records. It builds none of them itself, so
 * every field and list is null until set, and getters return the stored objects themselves.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class ContractDetail {
    private ContractInfo contractInfo;
    private RentInfo rentInfo;
    private OwnerInfo ownerInfo;
    private TenantInfo tenantInfo;
    private List<PayInfoList> payInfoList;
    /**
     * Each element is a CollectionInfoList, which despite its name describes a single collection
     * record; this list holds many of them.
     */
    private List<CollectionInfoList> collectionInfoList;

    public List<CollectionInfoList> getCollectionInfoList() {
        return collectionInfoList;
    }

    public void setCollectionInfoList(List<CollectionInfoList> collectionInfoList) {
        this.collectionInfoList = collectionInfoList;
    }

    public ContractInfo getContractInfo() {
        return contractInfo;
    }

    public void setContractInfo(ContractInfo contractInfo) {
        this.contractInfo = contractInfo;
    }

    public List<PayInfoList> getPayInfoList() {
        return payInfoList;
    }

    public void setPayInfoList(List<PayInfoList> payInfoList) {
        this.payInfoList = payInfoList;
    }

    public RentInfo getRentInfo() {
        return rentInfo;
    }

    public void setRentInfo(RentInfo rentInfo) {
        this.rentInfo = rentInfo;
    }

    public TenantInfo getTenantInfo() {
        return tenantInfo;
    }

    public void setTenantInfo(TenantInfo tenantInfo) {
        this.tenantInfo = tenantInfo;
    }

    public OwnerInfo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(OwnerInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }
}
