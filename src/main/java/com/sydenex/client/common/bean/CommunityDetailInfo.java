/*
 * Gathers the detail data for one resblock: house and rent counts, coordinates, area and district
 * ids and names, build facts, a fee string, one surrounding-info entity, picture entries, nearby
 * resblocks and four monthly price lists. The outer class only stores references, and the nested
 * static classes are independent holders that need no outer instance. Nothing here computes, sorts
 * or checks anything. List order and contents are whatever the setter was given, and each list
 * stays null until set.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class CommunityDetailInfo {
    /**
     * houseNum, onRentCount and underRentCount are set independently, and nothing ties onRentCount
     * plus underRentCount to houseNum.
     */
    private int houseNum;
    private int onRentCount;
    private int underRentCount;
    /**
     * lng and lat default to 0.0 when never set, which is also a valid coordinate, so a missing
     * position cannot be detected from the values alone.
     */
    private double lng;
    private double lat;
    private String bizcircleId;
    private String bizcircleName;
    private String districtId;
    private String districtName;
    private String resblockId;
    private String resblockName;
    private String propertyAddress;
    /**
     * buildEndYear and manageFee are Strings, so any arithmetic on them needs parsing by the
     * caller.
     */
    private String buildEndYear;
    private String buildStyle;
    private String manageFee;
    private int cityId;
    /**
     * resblockAround is a single nested entity rather than a list, and it is null if never set.
     */
    private ResblockAroundEntity resblockAround;
    private List<ResblockPicInfosEntity> resblockPicInfos;
    private List<NearResblockEntity> nearResblockList;

    /**
     * These four lists use this class's nested RentList, not CompetitiveDealPriceInfo.RentList.
     * The two share a simple name but have different fields, so code importing RentList must name
     * the right outer class.
     */
    private List<RentList> allBedroomPrice;
    private List<RentList> oneBedroomPrice;
    private List<RentList> twoBedroomPrice;
    private List<RentList> threeBedroomPrice;


    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getBizcircleId() {
        return bizcircleId;
    }

    public void setBizcircleId(String bizcircleId) {
        this.bizcircleId = bizcircleId;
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

    public String getPropertyAddress() {
        return propertyAddress;
    }

    public void setPropertyAddress(String propertyAddress) {
        this.propertyAddress = propertyAddress;
    }

    public int getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(int houseNum) {
        this.houseNum = houseNum;
    }

    public int getOnRentCount() {
        return onRentCount;
    }

    public void setOnRentCount(int onRentCount) {
        this.onRentCount = onRentCount;
    }

    public int getUnderRentCount() {
        return underRentCount;
    }

    public void setUnderRentCount(int underRentCount) {
        this.underRentCount = underRentCount;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getBuildEndYear() {
        return buildEndYear;
    }

    public void setBuildEndYear(String buildEndYear) {
        this.buildEndYear = buildEndYear;
    }

    public String getBuildStyle() {
        return buildStyle;
    }

    public void setBuildStyle(String buildStyle) {
        this.buildStyle = buildStyle;
    }

    public String getManageFee() {
        return manageFee;
    }

    public void setManageFee(String manageFee) {
        this.manageFee = manageFee;
    }

    public ResblockAroundEntity getResblockAround() {
        return resblockAround;
    }

    public void setResblockAround(ResblockAroundEntity resblockAround) {
        this.resblockAround = resblockAround;
    }

    /**
     * Each list getter returns the stored list itself, not a copy, so changes a caller makes to it
     * show up in this object.
     */
    public List<ResblockPicInfosEntity> getResblockPicInfos() {
        return resblockPicInfos;
    }

    public void setResblockPicInfos(List<ResblockPicInfosEntity> resblockPicInfos) {
        this.resblockPicInfos = resblockPicInfos;
    }

    public List<NearResblockEntity> getNearResblockList() {
        return nearResblockList;
    }

    public void setNearResblockList(List<NearResblockEntity> nearResblockList) {
        this.nearResblockList = nearResblockList;
    }

    public List<RentList> getAllBedroomPrice() {
        return allBedroomPrice;
    }

    public void setAllBedroomPrice(List<RentList> allBedroomPrice) {
        this.allBedroomPrice = allBedroomPrice;
    }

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
     * ResblockAroundEntity keeps its own resblockId, which nothing keeps in step with the outer
     * resblockId. Bus and subway lines are single Strings, not lists.
     */
    public static class ResblockAroundEntity {


        private String resblockId;
        private String executeAddress;
        private String busLine;
        private String subwayLine;

        public void setResblockId(String resblockId) {
            this.resblockId = resblockId;
        }

        public void setExecuteAddress(String executeAddress) {
            this.executeAddress = executeAddress;
        }

        public void setBusLine(String busLine) {
            this.busLine = busLine;
        }

        public String getResblockId() {
            return resblockId;
        }

        public String getExecuteAddress() {
            return executeAddress;
        }

        public String getBusLine() {
            return busLine;
        }

        public String getSubwayLine() {
            return subwayLine;
        }

        public void setSubwayLine(String subwayLine) {
            this.subwayLine = subwayLine;
        }
    }

    /**
     * Each picture entry carries an int photoType and an int isDel. Nothing here filters entries
     * by either value, so resblockPicInfos keeps every entry it was given whatever isDel holds.
     */
    public static class ResblockPicInfosEntity {


        private String hlUrl;
        private String resblockId;
        private int photoType;
        private String lastModifyTime;
        private String createTime;
        private int isDel;
        private int cityId;

        public void setPhotoType(int photoType) {
            this.photoType = photoType;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setHlUrl(String hlUrl) {
            this.hlUrl = hlUrl;
        }

        public void setResblockId(String resblockId) {
            this.resblockId = resblockId;
        }

        public void setLastModifyTime(String lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public int getPhotoType() {
            return photoType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getIsDel() {
            return isDel;
        }

        public int getCityId() {
            return cityId;
        }

        public String getHlUrl() {
            return hlUrl;
        }

        public String getResblockId() {
            return resblockId;
        }

        public String getLastModifyTime() {
            return lastModifyTime;
        }
    }

    /**
     * A nearby resblock is identified by keywordId and keywordName. It also carries a double
     * distinct and an int priceCompare whose scales are not fixed here.
     */
    public static class NearResblockEntity {
        private String keywordId;
        private String keywordName;
        private int houseCount;
        private double distinct;
        private int priceCompare;
        private String resblockPic;


        public String getKeywordId() {
            return keywordId;
        }

        public void setKeywordId(String keywordId) {
            this.keywordId = keywordId;
        }

        public String getKeywordName() {
            return keywordName;
        }

        public void setKeywordName(String keywordName) {
            this.keywordName = keywordName;
        }

        public int getHouseCount() {
            return houseCount;
        }

        public void setHouseCount(int houseCount) {
            this.houseCount = houseCount;
        }

        public double getDistinct() {
            return distinct;
        }

        public void setDistinct(double distinct) {
            this.distinct = distinct;
        }

        public int getPriceCompare() {
            return priceCompare;
        }

        public void setPriceCompare(int priceCompare) {
            this.priceCompare = priceCompare;
        }

        public String getResblockPic() {
            return resblockPic;
        }

        public void setResblockPic(String resblockPic) {
            this.resblockPic = resblockPic;
        }
    }

    /**
     * Each RentList holds one month String, a resblockId and two int rents, monthRent and
     * monthRentDeal, which are set independently and never derived from each other.
     */
    public static class RentList {
        private int monthRentDeal;
        private String resblockId;
        private int monthRent;

        public String getResblockId() {
            return resblockId;
        }

        public void setResblockId(String resblockId) {
            this.resblockId = resblockId;
        }

        /**
         * month is declared among the methods, but it is an ordinary field, and its position in
         * the class has no effect on behaviour.
         */
        private String month;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public int getMonthRent() {
            return monthRent;
        }

        public void setMonthRent(int monthRent) {
            this.monthRent = monthRent;
        }

        public int getMonthRentDeal() {
            return monthRentDeal;
        }

        public void setMonthRentDeal(int monthRentDeal) {
            this.monthRentDeal = monthRentDeal;
        }
    }


}
