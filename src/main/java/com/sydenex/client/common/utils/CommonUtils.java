/*
 * Matches a city name against the stored list of open cities and saves a chosen city's id, name,
 * coordinates and mode into the gateway info, the login SDK and DdbaseManager.
 */
package com.sydenex.client.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.commons.Entitys.GatewayInfos;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.utils.GatewayUtils;

import java.util.List;

/**
 * 一些共有的业务方法
 */
public class CommonUtils {

    public static CityEntity getCityEntityByCityName(Context context, String currentCityName) {

        // The list is loaded before the name is checked, and either an empty list or an empty name
        // returns null.
        List<CityEntity> lists = DBManager.getNewCityList(context);
        if (lists == null || lists.size() < 1) {
            return null;
        }
        if (currentCityName == null || TextUtils.isEmpty(currentCityName)) {
            return null;
        }
        CityEntity entity = null;
        // The first match in list order wins, checked by substring in either direction; for
        // example, "Beijing City" matches a stored "Beijing", and so does "Beijing" against
        // "Beijing City".
        for (CityEntity data : lists) {
            String cityName = data.getName();
            // 判断当前城市是否在开通城市列表中
            if (cityName.contains(currentCityName) ||
                    currentCityName.contains(cityName)) {
                entity = data;
                break;
            }
        }
        return entity;
    }

    /**
     * 保存城市
     *
     * @param context
     * @param cityEntity
     */
    public static void saveCityInfo(Context context, CityEntity cityEntity) {
        // cityEntity must be non-null, since its getters are called directly.
        saveCityInfo(context, cityEntity.getCityId(), cityEntity.getName(), cityEntity.getLat(), cityEntity.getLng(), cityEntity.getMode());
    }

    /**
     * Writes the same city id to four stores and the name and coordinates to two; mode goes only
     * to DdbaseManager.
     */
    public static void saveCityInfo(Context context, int cityId, String cityName, double lat, double lng, int mode) {
        DDLoginSDK mDDLoginSDK = DDLoginSDK.initDDSDK(context);
        GatewayInfos.getInstance().setCityId(cityId);
        GatewayUtils.getInstance().setCityId(context, cityId);
        mDDLoginSDK.setCityId(cityId);
        mDDLoginSDK.setCityName(cityName);
        mDDLoginSDK.setLat(lat);
        mDDLoginSDK.setLng(lng);

        DdbaseManager.setOperateMode(context, mode);
        DdbaseManager.setCityId(context, cityId);
        DdbaseManager.setCityName(context, cityName);
        DdbaseManager.setLat(context, lat);
        DdbaseManager.setLng(context, lng);
    }
}
