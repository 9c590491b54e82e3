/*
 * Holds the details of an agency shop for display: names, descriptions, icon and logo strings,
 * ids, a list of promise type codes, and visibility and status codes. Every field is set and read
 * through plain accessors with no checks, so the coded values listed beside shopValid and status
 * are not enforced here.
 */
package com.sydenex.client.common.bean;

import java.util.List;

/**
 * 代理公司详情
 */

public class ShopDetail {
    private String abbr;  // 缩写
    private String companyDesc; // 公司描述
    private int id; // 公司id
    private List<Integer> promiseTypes;  // 承诺访问
    private long proxyId; // 代理人id
    private String proxyname; // 代理公司名
    private String shopDesc; // 门店描述
    private String shopIcon; // 门店图标
    private String shopLogo; // 门店logo
    private int shopValid; // 门店是否可见  0:不可见  1 可见
    private int status;  // 门店状态  1:正常  2：已签约不可见  3：删除  4待认证

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public String getCompanyDesc() {
        return companyDesc;
    }

    public void setCompanyDesc(String companyDesc) {
        this.companyDesc = companyDesc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Integer> getPromiseTypes() {
        return promiseTypes;
    }

    /**
     * Stores the given list itself rather than a copy, so changes the caller makes afterwards are
     * visible through getPromiseTypes; null is kept as null.
     */
    public void setPromiseTypes(List<Integer> promiseTypes) {
        this.promiseTypes = promiseTypes;
    }

    public long getProxyId() {
        return proxyId;
    }

    public void setProxyId(long proxyId) {
        this.proxyId = proxyId;
    }

    public String getProxyname() {
        return proxyname;
    }

    public void setProxyname(String proxyname) {
        this.proxyname = proxyname;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public int getShopValid() {
        return shopValid;
    }

    /**
     * Any int is accepted; values other than 0 and 1 are stored as they are.
     */
    public void setShopValid(int shopValid) {
        this.shopValid = shopValid;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores the status code without checking it against the listed states.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
