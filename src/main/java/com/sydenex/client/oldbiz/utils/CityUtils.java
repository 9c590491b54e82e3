/*
 * Saves the chosen city through CommonUtils. The values come either from the opened-city record in
 * the local database or from the id alone, combined with values read from DdbaseManager.
 */
package com.sydenex.client.oldbiz.utils;

import android.content.Context;

import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.utils.CommonUtils;
import com.lorletec.ddbase.DdbaseManager;

/**
 * 切换城市时保存城市信息
 */
public class CityUtils {

    /**
     * 按城市id保存城市。开通城市列表（数据库）里有这个城市时，连同名称、经纬度和运营模式一起保存；
     * 列表里没有时只换城市id，名称、经纬度和模式保持原来的值。
     *
     * @param context
     * @param cityId
     */
    public static void saveCityInfo(Context context, int cityId) {
        // Null when the id is not in the database's city list, which selects the else branch.
        CityEntity cityEntity = DBManager.getNewCityEntity(context, cityId);
        if (cityEntity != null) {
            CommonUtils.saveCityInfo(context, cityEntity);
        } else {
            // Only cityId comes from the caller; the name, coordinates and mode are whatever
            // DdbaseManager returns at this moment.
            CommonUtils.saveCityInfo(context, cityId, DdbaseManager.getCityName(context),
                    DdbaseManager.getLat(context), DdbaseManager.getLng(context),
                    DdbaseManager.getOperateMode(context));
        }
    }

    /**
     * 保存调用方给出的城市信息
     */
    public static void saveCityInfo(Context context, int cityId, String cityName, double lat, double lng, int mode) {
        // Passes the values straight through, with no lookup and no check.
        CommonUtils.saveCityInfo(context, cityId, cityName, lat, lng, mode);
    }
}
