/*
 * Groups a strategy URL with two lists of pre-items, one for tenants and one for owners. Each item
 * is a code, a name and a list of description strings. Setters store the list reference they
 * receive, so later changes the caller makes to that list show through the getters.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class ContractPreData {
    private String strategyUrl;

   /**
    * Both lists stay null until set, so iterating an unset list throws NullPointerException.
    */
   private List<TenantPreListEntity> tenantPreList;
   private List<OwnerPreListEntity> ownerPreList;

    public String getStrategyUrl() {
        return strategyUrl;
    }

    public void setStrategyUrl(String strategyUrl) {
        this.strategyUrl = strategyUrl;
    }

    public void setTenantPreList(List<TenantPreListEntity> tenantPreList) {
        this.tenantPreList = tenantPreList;
    }

    public void setOwnerPreList(List<OwnerPreListEntity> ownerPreList) {
        this.ownerPreList = ownerPreList;
    }

    public List<TenantPreListEntity> getTenantPreList() {
        return tenantPreList;
    }

    public List<OwnerPreListEntity> getOwnerPreList() {
        return ownerPreList;
    }

    /**
     * TenantPreListEntity and OwnerPreListEntity have the same three fields but are separate
     * types. A list of one cannot be passed where a list of the other is expected without copying
     * each item.
     */
    public static class TenantPreListEntity {

        /**
         * preCode is an int and reads as 0 when unset; preName and preDescList read as null.
         */
        private int preCode;
        private String preName;
        private List<String> preDescList;

        public void setPreCode(int preCode) {
            this.preCode = preCode;
        }

        public void setPreName(String preName) {
            this.preName = preName;
        }

        public void setPreDescList(List<String> preDescList) {
            this.preDescList = preDescList;
        }

        public int getPreCode() {
            return preCode;
        }

        public String getPreName() {
            return preName;
        }

        public List<String> getPreDescList() {
            return preDescList;
        }
    }

    public static class OwnerPreListEntity {
        private int preCode;
        private String preName;
        private List<String> preDescList;

        public void setPreCode(int preCode) {
            this.preCode = preCode;
        }

        public void setPreName(String preName) {
            this.preName = preName;
        }

        public void setPreDescList(List<String> preDescList) {
            this.preDescList = preDescList;
        }

        public int getPreCode() {
            return preCode;
        }

        public String getPreName() {
            return preName;
        }

        public List<String> getPreDescList() {
            return preDescList;
        }
    }
}
