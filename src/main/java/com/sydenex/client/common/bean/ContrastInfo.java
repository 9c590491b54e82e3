/*
 * Carries a comparison of three houses, keyed follow, view and order, each paired with a sort
 * number of matching name (followSortNum with followHouse, and so on). The nested HouseEntity
 * holds one listing's ids, rent, counters, layout counts, size and publishing details. All members
 * are plain getters and setters with no checks. Nothing but the shared naming ties a sort number
 * to its house, so callers must read each pair together.
 */
package com.sydenex.client.common.bean;

/**
 * 对比服务器接口返回的bean
 */

public class ContrastInfo {
    /**
     * The three sort numbers default to 0 when unset, so a 0 cannot be told apart from a missing
     * value.
     */
    private int  followSortNum;
    private int  orderSortNum;
    private int  viewSortNum;

    /**
     * Each house reference is null when absent, and any of the three can be missing whether or not
     * its sort number is set.
     */
    private HouseEntity followHouse;
    private HouseEntity viewHouse;
    private HouseEntity orderHouse;

    public int getViewSortNum() {
        return viewSortNum;
    }

    public void setViewSortNum(int viewSortNum) {
        this.viewSortNum = viewSortNum;
    }

    public int getOrderSortNum() {
        return orderSortNum;
    }

    public void setOrderSortNum(int orderSortNum) {
        this.orderSortNum = orderSortNum;
    }

    public int getFollowSortNum() {
        return followSortNum;
    }

    public void setFollowSortNum(int followSortNum) {
        this.followSortNum = followSortNum;
    }

    public HouseEntity getFollowHouse() {
        return followHouse;
    }

    public void setFollowHouse(HouseEntity followHouse) {
        this.followHouse = followHouse;
    }

    public HouseEntity getViewHouse() {
        return viewHouse;
    }

    public void setViewHouse(HouseEntity viewHouse) {
        this.viewHouse = viewHouse;
    }

    public HouseEntity getOrderHouse() {
        return orderHouse;
    }

    public void setOrderHouse(HouseEntity orderHouse) {
        this.orderHouse = orderHouse;
    }

    /**
     * Field types are mixed: productId, cityId and resblockId are Strings, counts and rent are
     * ints, productSize is a double, and publishTime is a String.
     */
    public static class HouseEntity {
        private String productId;
        /**
         * changeRent is stored as given; its sign is neither checked nor normalised here.
         */
        private int changeRent;
        /**
         * viewTimes, orderTimes and followTimes are stored independently of the outer sort
         * numbers, and nothing here derives one from the other.
         */
        private int viewTimes;
        private int orderTimes;
        private int followTimes;
        private int rent;
        /**
         * cityId is a String here but an int in HasPublishedInfo. Matching the two needs a
         * conversion such as Integer.parseInt, which throws NumberFormatException on null or
         * non-numeric text.
         */
        private String cityId;
        private String bizcircleName;
        private String resblockId;
        private String resblockName;
        private int roomCount;
        private int hallCount;
        private int toiletCount;
        private int cookroomCount;
        /**
         * productSize is a double, so a size like 45.5 keeps its fraction, while rent is an int
         * with no fractional part.
         */
        private double productSize;
        private String publishTime;
        private String publisherName;
        private String coverUrl;
        private int entityType;

        /**
         * Returns entityType as stored; this class maps its values to no named constants.
         */
        public int getEntityType() {
            return entityType;
        }

        public void setEntityType(int entityType) {
            this.entityType = entityType;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getChangeRent() {
            return changeRent;
        }

        public void setChangeRent(int changeRent) {
            this.changeRent = changeRent;
        }

        public int getViewTimes() {
            return viewTimes;
        }

        public void setViewTimes(int viewTimes) {
            this.viewTimes = viewTimes;
        }

        public int getOrderTimes() {
            return orderTimes;
        }

        public void setOrderTimes(int orderTimes) {
            this.orderTimes = orderTimes;
        }

        public int getFollowTimes() {
            return followTimes;
        }

        public void setFollowTimes(int followTimes) {
            this.followTimes = followTimes;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getBizcircleName() {
            return bizcircleName;
        }

        public void setBizcircleName(String bizcircleName) {
            this.bizcircleName = bizcircleName;
        }

        public String getResblockId() {
            return resblockId;
        }

        public void setResblockId(String resblockId) {
            this.resblockId = resblockId;
        }

        public String getResblockName() {
            return resblockName;
        }

        public void setResblockName(String resblockName) {
            this.resblockName = resblockName;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public int getHallCount() {
            return hallCount;
        }

        public void setHallCount(int hallCount) {
            this.hallCount = hallCount;
        }

        public int getToiletCount() {
            return toiletCount;
        }

        public void setToiletCount(int toiletCount) {
            this.toiletCount = toiletCount;
        }

        public int getCookroomCount() {
            return cookroomCount;
        }

        public void setCookroomCount(int cookroomCount) {
            this.cookroomCount = cookroomCount;
        }

        public int getRent() {
            return rent;
        }

        public void setRent(int rent) {
            this.rent = rent;
        }

        public double getProductSize() {
            return productSize;
        }

        public void setProductSize(double productSize) {
            this.productSize = productSize;
        }

        /**
         * publishTime is text, so ordering houses by it compares strings lexically unless they are
         * parsed first. Lexical order matches time order only when every string uses the same
         * fixed-width format.
         */
        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public void setPublisherName(String publisherName) {
            this.publisherName = publisherName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }
}
