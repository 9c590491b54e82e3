/*
 * Describes one agent or shop entry as a mutable record: an id, an abbreviation, a display name
 * and description, image references, promise types, int flags and a weight. Getters return fields
 * unchanged and setters replace them without validation; the int fields default to 0 and the
 * strings and list to null until set.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class AgentList {

    private String abbr;
    private long id;
    /**
     * The single promise string and the promiseTypes list are stored separately; setting one never
     * updates the other.
     */
    private String promiseType;
    private List<Integer> promiseTypes;
    private String proxyName;
    private String shopDesc;
    /**
     * shopFlag, shopValid and shopWeight are bare ints; this class gives their values no meaning
     * beyond storage.
     */
    private int shopFlag;
    private String shopLogo;
    private String shopIcon;
    private int shopValid;
    private int shopWeight;

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPromiseType() {
        return promiseType;
    }

    public void setPromiseType(String promiseType) {
        this.promiseType = promiseType;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's state; it
     * is null until set.
     */
    public List<Integer> getPromiseTypes() {
        return promiseTypes;
    }

    public void setPromiseTypes(List<Integer> promiseTypes) {
        this.promiseTypes = promiseTypes;
    }

    public String getProxyName() {
        return proxyName;
    }

    public void setProxyName(String proxyName) {
        this.proxyName = proxyName;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public int getShopFlag() {
        return shopFlag;
    }

    public void setShopFlag(int shopFlag) {
        this.shopFlag = shopFlag;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public int getShopValid() {
        return shopValid;
    }

    public void setShopValid(int shopValid) {
        this.shopValid = shopValid;
    }

    public int getShopWeight() {
        return shopWeight;
    }

    public void setShopWeight(int shopWeight) {
        this.shopWeight = shopWeight;
    }
}
