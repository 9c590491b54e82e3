/*
 * Holds three separate counts for new, renting and deal listings, each an int set and read through
 * plain accessors, with no relation enforced between them.
 */
package com.sydenex.client.common.bean;

public class HouseNumInfo {
    /**
     * newProductCount : 1 总新发房源数
     * rentProductCount : 2 总出租房源数
     *
     * dealProductCount : 1 总购房签约数
     */

    private int newProductCount;
    /**
     * All three start at 0 until set, so an unset count cannot be told apart from a real zero.
     */
    private int rentProductCount;
    private int dealProductCount;

    public int getNewProductCount() {
        return newProductCount;
    }

    public void setNewProductCount(int newProductCount) {
        this.newProductCount = newProductCount;
    }

    public int getRentProductCount() {
        return rentProductCount;
    }

    public void setRentProductCount(int rentProductCount) {
        this.rentProductCount = rentProductCount;
    }

    public int getDealProductCount() {
        return dealProductCount;
    }

    public void setDealProductCount(int dealProductCount) {
        this.dealProductCount = dealProductCount;
    }
}
