/*
 * Carries a total count, a delete-button flag and a list of ListDataEntity rows, each row
 * describing one listing with its identifiers, layout, rent, status codes and latest-news fields.
 * The outer class and the static nested class are plain accessor holders; neither computes
 * anything, so totalCount is stored on its own and is never taken from the size of listData. All
 * values, the lists included, are kept and returned exactly as set.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class HouseCollectionInfo {
    /**
     * totalCount : 1     订阅房源总数
     * isDisabledDelButton : 1
     * listData : [{"resblockName":"国展财富中心","productId":"73303b40-c465-2f81-2c45-25bf227af60f","concernId":"e6fd04b1-30bc-45d5-961c-56a3ceeb2e5d","roomType":2,"floorStr":"8层 共8层","roomTypeString":"整租|3室1厅","toiletAmount":1,"bizcircleName":"银湖","coverUrl":"/house/product/2016/05/16/22/a370f875-91ea-42c0-99cd-a1ed3f6f6dc7.jpg","publishTime":"2016-05-18 11:19:15","productSize":65,"monthRent":1111,"publisherType":1,"houseStatus":1,"houseTagList":[1,2,3],"isTarget":1}]
     * isDisabledDelButton : 0是否启用删除按钮  0是并且不能全选 1是正常 ；默认为正常
     * isTarget :0是移除按钮 1是加入靶心 2是从我的靶心中去除 默认1；
     * isSignIn :1是开启电子名片 2是关闭电子名片  默认关闭 3是不能加入电子名片

     */

    private int totalCount;
    /**
     * Until set it holds 0, which the class note lists as the case where select-all is not
     * allowed, so code reading a fresh object gets that case rather than the normal 1.
     */
    private int isDisabledDelButton;

    /**
     * Null until setListData runs; the setter keeps the caller's list itself, so callers need a
     * null check before iterating.
     */
    private List<ListDataEntity> listData;

    /**
     * totalCount is independent of listData; an object whose list holds 10 rows can still report a
     * larger total, and nothing here reconciles the two.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getIsDisabledDelButton() {
        return isDisabledDelButton;
    }

    public void setIsDisabledDelButton(int isDisabledDelButton) {
        this.isDisabledDelButton = isDisabledDelButton;
    }

    public List<ListDataEntity> getListData() {
        return listData;
    }

    public void setListData(List<ListDataEntity> listData) {
        this.listData = listData;
    }

    /**
     * Being static, a row holds no link to an enclosing HouseCollectionInfo and can be built on
     * its own as new HouseCollectionInfo.ListDataEntity(), through the implicit no-argument
     * constructor.
     */
    public static class ListDataEntity {
        /**
         * resblockName : 国展财富中心
         * productId : 73303b40-c465-2f81-2c45-25bf227af60f
         * concernId : e6fd04b1-30bc-45d5-961c-56a3ceeb2e5d
         * roomType : 2
         * floorStr : 8层 共8层
         * roomTypeString : 整租|3室1厅
         * toiletAmount : 1   卫生间
         * bizcircleName : 银湖
         * coverUrl : /house/product/2016/05/16/22/a370f875-91ea-42c0-99cd-a1ed3f6f6dc7.jpg
         * publishTime : 2016-05-18 11:19:15
         * productSize : 65  面积
         * monthRent : 1111   租金
         * publisherType : 1 //发布者类型 1业主;2经纪人
         * houseStatus : 1 //状态：1出租中  3暂停 4下架 5审核中 6审核未通过
         * houseTagList : [1,2,3]//房源标签
         * isTarget :是否已经加入靶心
         *1 加入 3无法加入 4对应的房源已经被删除
         * houseStatus : 1 //状态：1出租中  3暂停 4下架 5审核中 6审核未通过' ;
         * isSignIn : 1是开启电子名片 2是关闭电子名片  默认关闭 3是不能加入电子名片
         * housingConcernId : 关注id
         * latest_news : 最新消息
         * latest_news_type : 1:签约 2:带看 3:谈价 4:降价5:续租 6:关闭 7:订阅
         * latest_news_date : 最新消息时间
         */
        private String latestNews;


        private String resblockName;
        private String productId;
        /**
         * concernId is a String while housingConcernId below is a long; they are two separate
         * fields, and setting one never changes the other.
         */
        private String concernId;
        private int roomType;
        private String floorStr;
        /**
         * Holds preformatted text that can combine rent mode and layout, as in the note's example;
         * it is not rebuilt from rentType, bedroomAmount or parlorAmount.
         */
        private String roomTypeString;
        private int toiletAmount;
        private String bizcircleName;
        private String coverUrl;
        private String publishTime;
        /**
         * An int, so a fractional area such as 42.5 cannot be stored here.
         */
        private int productSize;
        private int monthRent;
        private int publisherType;
        /**
         * houseStatus starts at 0, which is not among the status codes in the note, so a 0 shows
         * that no listed status was set.
         */
        private int houseStatus;
        private int isTarget;
        private int isSignIn;
        /**
         * A long, so ids beyond the int range fit; it reads 0 until set.
         */
        private long housingConcernId;
        private List<Integer> houseTagList;
        private int parlorAmount;//客厅
        /**
         * latestNewsType is an int code matched against the note's list, while latestNews and
         * latestNewsDate are Strings stored unchanged beside it.
         */
        private int latestNewsType;
        private String latestNewsDate;
        private String userId;
        private int bedroomAmount;
        private int rentType;

        public String getResblockName() {
            return resblockName;
        }

        public void setResblockName(String resblockName) {
            this.resblockName = resblockName;
        }

        public int getPublisherType() {
            return publisherType;
        }

        public void setPublisherType(int publisherType) {
            this.publisherType = publisherType;
        }

        public String getLatestNews() {
            return latestNews;
        }

        public void setLatestNews(String latestNews) {
            this.latestNews = latestNews;
        }

        public int getLatestNewsType() {
            return latestNewsType;
        }

        public void setLatestNewsType(int latestNewsType) {
            this.latestNewsType = latestNewsType;
        }

        public int getRentType() {
            return rentType;
        }

        public void setRentType(int rentType) {
            this.rentType = rentType;
        }

        public int getToiletAmount() {
            return toiletAmount;
        }

        public void setToiletAmount(int toiletAmount) {
            this.toiletAmount = toiletAmount;
        }


        public String getRoomTypeString() {
            return roomTypeString;
        }

        public void setRoomTypeString(String roomTypeString) {
            this.roomTypeString = roomTypeString;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getIsTarget() {
            return isTarget;
        }

        public void setIsTarget(int isTarget) {
            this.isTarget = isTarget;
        }

        public int getBedroomAmount() {
            return bedroomAmount;
        }

        public void setBedroomAmount(int bedroomAmount) {
            this.bedroomAmount = bedroomAmount;
        }

        public String getLatestNewsDate() {
            return latestNewsDate;
        }

        public void setLatestNewsDate(String latestNewsDate) {
            this.latestNewsDate = latestNewsDate;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public int getMonthRent() {
            return monthRent;
        }

        public void setMonthRent(int monthRent) {
            this.monthRent = monthRent;
        }

        public int getProductSize() {
            return productSize;
        }

        public void setProductSize(int productSize) {
            this.productSize = productSize;
        }

        public String getBizcircleName() {
            return bizcircleName;
        }

        public void setBizcircleName(String bizcircleName) {
            this.bizcircleName = bizcircleName;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getConcernId() {
            return concernId;
        }

        public void setConcernId(String concernId) {
            this.concernId = concernId;
        }

        public int getRoomType() {
            return roomType;
        }

        public void setRoomType(int roomType) {
            this.roomType = roomType;
        }

        public String getFloorStr() {
            return floorStr;
        }

        public void setFloorStr(String floorStr) {
            this.floorStr = floorStr;
        }

        public int getHouseStatus() {
            return houseStatus;
        }

        public void setHouseStatus(int houseStatus) {
            this.houseStatus = houseStatus;
        }

        /**
         * Returns the stored list reference itself, which is null until setHouseTagList runs.
         */
        public List<Integer> getHouseTagList() {
            return houseTagList;
        }

        public void setHouseTagList(List<Integer> houseTagList) {
            this.houseTagList = houseTagList;
        }

        public int getParlorAmount() {
            return parlorAmount;
        }

        public void setParlorAmount(int parlorAmount) {
            this.parlorAmount = parlorAmount;
        }

        public int getIsSignIn() {
            return isSignIn;
        }

        public void setIsSignIn(int isSignIn) {
            this.isSignIn = isSignIn;
        }

        public long getHousingConcernId() {
            return housingConcernId;
        }

        public void setHousingConcernId(long housingConcernId) {
            this.housingConcernId = housingConcernId;
        }
    }
}
