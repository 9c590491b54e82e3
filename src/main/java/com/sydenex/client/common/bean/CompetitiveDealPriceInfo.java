/*
 * Holds three monthly price lists split by bedroom count. Each entry sets a resblock rent beside a
 * bizcircle rent for the same month. Only references are stored, and each list is null until set.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class CompetitiveDealPriceInfo {
    private List<RentList> oneBedroomPrice;
    private List<RentList> twoBedroomPrice;
    private List<RentList> threeBedroomPrice;

    public List<RentList> getOneBedroomPrice() {
        return oneBedroomPrice;
    }

    public void setOneBedroomPrice(List<RentList> oneBedroomPrice) {
        this.oneBedroomPrice = oneBedroomPrice;
    }

    public List<RentList> getTwoBedroomPrice() {
        return twoBedroomPrice;
    }

    public void setTwoBedroomPrice(List<RentList> twoBedroomPrice) {
        this.twoBedroomPrice = twoBedroomPrice;
    }

    public List<RentList> getThreeBedroomPrice() {
        return threeBedroomPrice;
    }

    public void setThreeBedroomPrice(List<RentList> threeBedroomPrice) {
        this.threeBedroomPrice = threeBedroomPrice;
    }

    /**
     * This RentList differs from CommunityDetailInfo.RentList: it has resblockMonthRent and
     * bizcircleMonthRent but no deal rent or resblockId, so the two types are not interchangeable.
     */
    public static class RentList {
        private String month;
        private int resblockMonthRent;
        private int bizcircleMonthRent;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public int getResblockMonthRent() {
            return resblockMonthRent;
        }

        public void setResblockMonthRent(int resblockMonthRent) {
            this.resblockMonthRent = resblockMonthRent;
        }

        public int getBizcircleMonthRent() {
            return bizcircleMonthRent;
        }

        public void setBizcircleMonthRent(int bizcircleMonthRent) {
            this.bizcircleMonthRent = bizcircleMonthRent;
        }
    }


}
