/*
 * Declares the operations a renter house-list presenter must offer, with no behaviour of its own.
 * Fetch methods request listings by page, area and business circle, subway, nearby map level,
 * commute parameters, same or related block, keyword, push type or agent. Setter methods take
 * filter and sort choices such as layout, price range, rent type, amenities, area, subway and
 * city. Getters expose the assembled parameter map, the current page, the total count and selected
 * objects. The interface itself fixes no order of calls.
 */
package com.sydenex.client.biz.renter.presenter;

import java.util.HashMap;
import java.util.List;

/**
 * Description:房源页接口
 **/
public interface IHouseListPresenter {

    void addSubscription();

    /**
     * 获取HouseList数据
     *
     * @param page
     */
    void getHouseList(int page);
    /**
     * 获取不限区域的HouseList数据
     */
    void getHouseWithoutAreaChoice();

    /**
     * 刷新房源列表
     */
    void refreshHouseList();

    void getLoveHouseList();

    void getNextPage();

    /**
     * 获取处理参数后的数据信息
     *
     * @return
     */
    HashMap<String, Object> getParams();

    int getPage();

    Object getSelObject(int type);

    /**
     * 获取附近的房源信息
     */
    void getAreaNearHouse(int mapLevelByZoomSize);

    /**
     * 获取区域和商圈下的房源信息
     *
     * @param areaCode 区域code
     * @param busCode  商圈code
     */
    void getAreaBussHouse(String areaCode, String busCode);
    /**
     * 获取区域和商圈下的房源信息
     *
     * @param areaCode 区域code
     * @param busCode  商圈code
     * @param subCode
     */
    void getAreaBussHouse(String areaCode, String busCode, String subCode);

    /**
     * 获取该小区下的其他房源信息
     *
     * @param resblockId
     */
    void getSameBlockHouses(String resblockId, String houseId);

    /**
     * This getSameBlockHouses overload adds a gesture-switch flag and a house type. The next
     * getBlockRelatedHouses takes the same four arguments. The overload after it swaps the flag
     * and type for a page number and a current page.
     */
    void getSameBlockHouses(String resblockId, String houseId, boolean isGestureSwitch, int houseType);
    void getBlockRelatedHouses(String resblockId, String houseId, boolean isGestureSwitch, int houseType);
    void getBlockRelatedHouses(String resblockId, String houseId, int pageNum, int curPage);
    /**
     * 关键字搜索相关房源
     * @param sortType
     * @param houseId
     * @param isFinish
     */
    void getKeyRelatedHouses(String sortType, long houseId, int isFinish);
    //设置区域版块房源参数
    void setAreaBussiness(String areaCode, String busCode, String businessName);

    void setAreaDistrictId(String areaCode, String districtName);

    void setAreaNear(int mapLevelByZoomSize);

    void setAreaSubWay(String subwayStationId);

    void setAreaSubWay(String subwayLineId, String subwayStationId);

    /**
     * 获取通勤地图下房源信息
     *
     * @param commuteTime
     * @param commuteTimeLimit
     * @param arrayLatitude
     * @param arrayLongitude
     */
    void getCommutingList(int commuteTime, int commuteTimeLimit, double arrayLatitude, double arrayLongitude);

    /**
     * 设置通勤地图下布尔值
     */
    void setCommuting(boolean isCommuting);

    void setApartLayout(int roomCount);


    /**
     * Multi-choice counterpart of setApartLayout(int): it takes a list of room counts instead of a
     * single one.
     */
    void setApartLayoutExt(List<Integer> roomCounts);



    void setOrderType(int pos);

    void setRateType(int pos);

    void setRatePrice(int startPrice, int endPrice);

    void setRentTypeLayout(int pos);

    /**
     * Besides rentType and five amenity flags, this takes areaStart/areaEnd as a range pair, plus
     * single ints named decoration, floorArray, houseForward and houseAge. setMoreParamsExt keeps
     * the first six arguments and replaces the rest with four more flags.
     */
    void setMoreParams(int rentType, boolean isElevator, boolean isAirCondition, boolean isWashingMachine, boolean isRefrigerator,
                       boolean wardrobe, int areaStart, int areaEnd, int decoration, int floorArray, int houseForward, int houseAge);

    void setFilter(int apartLayout,int rentType,String searchKey,int orderType);

    void getHouseByPush(String type,int rentType,int pageNoStart);

    void setMoreParamsExt(int rentType, boolean isElevator, boolean isAirCondition, boolean isWashingMachine, boolean isRefrigerator,
                          boolean wardrobe, boolean isSore, boolean isTv, boolean isWindow, boolean isBelcony);

    void getBulletScreen();
    boolean isSubAvailable();

    void getAgentRentHouses(String agentId);

    void setCityId(int cityId);

    int getTotalNum();

    String getSubStr();
    /**
     * 从服务器获取区域数据
     */
    void getAreaDataFromSvr();
}
