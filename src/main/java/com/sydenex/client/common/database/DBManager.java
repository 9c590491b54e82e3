package com.sydenex.client.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.database.tables.ContinueSearch;
import com.sydenex.client.common.database.tables.EvaluateType;
import com.sydenex.client.common.database.tables.JPush;
import com.sydenex.client.common.database.tables.SearchItem;
import com.sydenex.client.common.database.tables.TagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库管理
 * 城市列表、标签、评价类型、搜索历史、继续搜索等离线数据
 */
public class DBManager {

    private static final String DB_NAME = "sydenex_client.db";
    private static final int DB_VERSION = 1;

    private static final String TB_CITY = "tb_newCity";
    private static final String TB_TAG = "tb_tagInfo";
    private static final String TB_EVALUATE = "tb_evaluateType";
    private static final String TB_SEARCH = "tb_searchItem";
    private static final String TB_CONTINUE_SEARCH = "tb_continueSearch";
    private static final String TB_JPUSH = "tb_jpush";

    /**
     * 搜索历史中不在关键字搜索页显示的类型（地图目的地、通勤地址）
     */
    private static final int SEARCH_TYPE_MAP = 10;
    private static final int SEARCH_TYPE_COMMUTING = 11;

    private static DBHelper sHelper;
    private static Context sContext;

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TB_CITY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, cityId INTEGER, name TEXT,"
                    + " lat REAL, lng REAL, mode INTEGER, vaild INTEGER)");
            db.execSQL("CREATE TABLE " + TB_TAG + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, type INTEGER,"
                    + " name TEXT, iconUrl TEXT, tagDesc TEXT, weight INTEGER)");
            db.execSQL("CREATE TABLE " + TB_EVALUATE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, content TEXT,"
                    + " star INTEGER, orderState INTEGER)");
            db.execSQL("CREATE TABLE " + TB_SEARCH + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, keyword TEXT,"
                    + " keywordType INTEGER, keywordId INTEGER, cityId INTEGER, lat REAL, lng REAL)");
            db.execSQL("CREATE TABLE " + TB_CONTINUE_SEARCH + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, point TEXT,"
                    + " pointType INTEGER, rentType INTEGER, pointTypeSec INTEGER, cityId INTEGER, subwayLine TEXT,"
                    + " subwayStation TEXT, districtId TEXT, pointSec TEXT, bizCircleId TEXT, min INTEGER, max INTEGER,"
                    + " roomCounts INTEGER)");
            db.execSQL("CREATE TABLE " + TB_JPUSH + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, phone TEXT, type TEXT,"
                    + " num INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static synchronized SQLiteDatabase getDb(Context context) {
        Context appContext = context.getApplicationContext();
        if (sHelper == null || sContext != appContext) {
            sHelper = new DBHelper(appContext);
            sContext = appContext;
        }
        return sHelper.getWritableDatabase();
    }

    /* ---------------- 城市 ---------------- */

    /**
     * 保存城市列表，替换原有列表，保持服务器返回的顺序；list 为 null 时不改动
     */
    public static synchronized void saveNewCityList(Context context, List<CityEntity> list) {
        if (list == null) {
            return;
        }
        SQLiteDatabase db = getDb(context);
        db.beginTransaction();
        try {
            db.delete(TB_CITY, null, null);
            for (CityEntity city : list) {
                ContentValues values = new ContentValues();
                values.put("cityId", city.getCityId());
                values.put("name", city.getName());
                values.put("lat", city.getLat());
                values.put("lng", city.getLng());
                values.put("mode", city.getMode());
                values.put("vaild", city.isVaild() ? 1 : 0);
                db.insert(TB_CITY, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 获取城市列表，没有时为空列表
     */
    public static synchronized List<CityEntity> getNewCityList(Context context) {
        Cursor cursor = getDb(context).rawQuery("SELECT * FROM " + TB_CITY + " ORDER BY _id", null);
        return readCities(cursor);
    }

    /**
     * 按城市ID获取城市，没有时为 null
     */
    public static synchronized CityEntity getNewCityEntity(Context context, int cityId) {
        Cursor cursor = getDb(context).rawQuery("SELECT * FROM " + TB_CITY + " WHERE cityId = ? ORDER BY _id",
                new String[]{String.valueOf(cityId)});
        List<CityEntity> list = readCities(cursor);
        return list.size() > 0 ? list.get(0) : null;
    }

    private static List<CityEntity> readCities(Cursor cursor) {
        List<CityEntity> list = new ArrayList<CityEntity>();
        try {
            while (cursor.moveToNext()) {
                CityEntity city = new CityEntity();
                city.setCityId(cursor.getInt(cursor.getColumnIndex("cityId")));
                city.setName(cursor.getString(cursor.getColumnIndex("name")));
                city.setLat(cursor.getDouble(cursor.getColumnIndex("lat")));
                city.setLng(cursor.getDouble(cursor.getColumnIndex("lng")));
                city.setMode(cursor.getInt(cursor.getColumnIndex("mode")));
                city.setVaild(cursor.getInt(cursor.getColumnIndex("vaild")) == 1);
                list.add(city);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /* ---------------- 标签 ---------------- */

    /**
     * 保存全部标签，替换原有标签；list 为 null（请求失败）时保留原有标签
     */
    public static synchronized void saveAllTagList(Context context, List<TagInfo> list) {
        if (list == null) {
            return;
        }
        SQLiteDatabase db = getDb(context);
        db.beginTransaction();
        try {
            db.delete(TB_TAG, null, null);
            for (TagInfo tag : list) {
                ContentValues values = new ContentValues();
                values.put("id", tag.getId());
                values.put("type", tag.getType());
                values.put("name", tag.getName());
                values.put("iconUrl", tag.getIconUrl());
                values.put("tagDesc", tag.getTagDesc());
                values.put("weight", tag.getWeight());
                db.insert(TB_TAG, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 获取某类型的全部标签，按保存顺序
     */
    public static synchronized List<TagInfo> getTagListByType(Context context, int type) {
        Cursor cursor = getDb(context).rawQuery("SELECT * FROM " + TB_TAG + " WHERE type = ? ORDER BY _id",
                new String[]{String.valueOf(type)});
        List<TagInfo> list = new ArrayList<TagInfo>();
        try {
            while (cursor.moveToNext()) {
                TagInfo tag = new TagInfo();
                tag.setId(cursor.getLong(cursor.getColumnIndex("id")));
                tag.setType(cursor.getInt(cursor.getColumnIndex("type")));
                tag.setName(cursor.getString(cursor.getColumnIndex("name")));
                tag.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
                tag.setTagDesc(cursor.getString(cursor.getColumnIndex("tagDesc")));
                tag.setWeight(cursor.getInt(cursor.getColumnIndex("weight")));
                list.add(tag);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 把标签ID转成某类型下的标签名称，按权重从小到大排列；找不到的ID忽略
     */
    public static synchronized List<String> getTagListSortByTypeAndList(Context context, int type, List<Integer> ids) {
        List<String> names = new ArrayList<String>();
        if (ids == null || ids.size() == 0) {
            return names;
        }
        StringBuilder in = new StringBuilder();
        String[] args = new String[ids.size() + 1];
        args[0] = String.valueOf(type);
        for (int i = 0; i < ids.size(); i++) {
            in.append(i == 0 ? "?" : ",?");
            args[i + 1] = String.valueOf(ids.get(i));
        }
        Cursor cursor = getDb(context).rawQuery("SELECT name FROM " + TB_TAG + " WHERE type = ? AND id IN (" + in
                + ") ORDER BY weight, _id", args);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    /* ---------------- 评价类型 ---------------- */

    /**
     * 保存全部评价类型，替换原有数据；list 为 null（请求失败）时保留原有数据
     */
    public static synchronized void saveAllEvaluateList(Context context, List<EvaluateType> list) {
        if (list == null) {
            return;
        }
        SQLiteDatabase db = getDb(context);
        db.beginTransaction();
        try {
            db.delete(TB_EVALUATE, null, null);
            for (EvaluateType type : list) {
                ContentValues values = new ContentValues();
                values.put("id", type.getId());
                values.put("content", type.getContent());
                values.put("star", type.getStar());
                values.put("orderState", type.getOrderState());
                db.insert(TB_EVALUATE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 获取某星级、某订单状态下可选的评价类型
     */
    public static synchronized List<EvaluateType> getEvaluateTypeListByStar(Context context, int star, int orderState) {
        Cursor cursor = getDb(context).rawQuery("SELECT * FROM " + TB_EVALUATE
                        + " WHERE star = ? AND orderState = ? ORDER BY _id",
                new String[]{String.valueOf(star), String.valueOf(orderState)});
        List<EvaluateType> list = new ArrayList<EvaluateType>();
        try {
            while (cursor.moveToNext()) {
                EvaluateType type = new EvaluateType();
                type.setId(cursor.getInt(cursor.getColumnIndex("id")));
                type.setContent(cursor.getString(cursor.getColumnIndex("content")));
                type.setStar(cursor.getInt(cursor.getColumnIndex("star")));
                type.setOrderState(cursor.getInt(cursor.getColumnIndex("orderState")));
                list.add(type);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 按ID获取评价类型内容，没有时为 null
     */
    public static synchronized String getEvaluateContentById(Context context, int id) {
        Cursor cursor = getDb(context).rawQuery("SELECT content FROM " + TB_EVALUATE + " WHERE id = ? ORDER BY _id",
                new String[]{String.valueOf(id)});
        try {
            return cursor.moveToNext() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /* ---------------- 搜索历史 ---------------- */

    /**
     * 保存搜索历史；同一城市下相同关键字、相同类型的旧记录先删掉，新记录排到最前
     */
    public static synchronized void saveSearchItem(Context context, SearchItem item) {
        SQLiteDatabase db = getDb(context);
        db.beginTransaction();
        try {
            db.delete(TB_SEARCH, "cityId = ? AND keywordType = ? AND keyword = ?",
                    new String[]{String.valueOf(item.getCityId()), String.valueOf(item.getKeywordType()),
                            String.valueOf(item.getKeyword())});
            ContentValues values = new ContentValues();
            values.put("id", item.getId());
            values.put("keyword", item.getKeyword());
            values.put("keywordType", item.getKeywordType());
            values.put("keywordId", item.getKeywordId());
            values.put("cityId", item.getCityId());
            values.put("lat", item.getLat());
            values.put("lng", item.getLng());
            db.insert(TB_SEARCH, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 获取某城市的搜索历史，最新的在前
     */
    public static synchronized List<SearchItem> getSearchItemByCity(Context context, int cityId) {
        Cursor cursor = getDb(context).rawQuery("SELECT * FROM " + TB_SEARCH + " WHERE cityId = ? ORDER BY _id DESC",
                new String[]{String.valueOf(cityId)});
        List<SearchItem> list = new ArrayList<SearchItem>();
        try {
            while (cursor.moveToNext()) {
                list.add(new SearchItem(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("keyword")),
                        cursor.getInt(cursor.getColumnIndex("keywordType")),
                        cursor.getLong(cursor.getColumnIndex("keywordId")),
                        cursor.getInt(cursor.getColumnIndex("cityId")),
                        cursor.getDouble(cursor.getColumnIndex("lat")),
                        cursor.getDouble(cursor.getColumnIndex("lng"))));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 删除某城市某类型的搜索历史
     */
    public static synchronized void deleteSearchesByType(Context context, int cityId, long keywordType) {
        getDb(context).delete(TB_SEARCH, "cityId = ? AND keywordType = ?",
                new String[]{String.valueOf(cityId), String.valueOf(keywordType)});
    }

    /**
     * 清除某城市关键字搜索页的历史，地图目的地和通勤地址保留
     */
    public static synchronized void deleteSearchesExt(Context context, int cityId) {
        getDb(context).delete(TB_SEARCH, "cityId = ? AND keywordType <> ? AND keywordType <> ?",
                new String[]{String.valueOf(cityId), String.valueOf(SEARCH_TYPE_MAP),
                        String.valueOf(SEARCH_TYPE_COMMUTING)});
    }

    /* ---------------- 继续搜索 ---------------- */

    /**
     * 只记最后一次搜索：先清空再保存
     */
    public static synchronized void saveContinueSearch(Context context, ContinueSearch cs) {
        SQLiteDatabase db = getDb(context);
        db.beginTransaction();
        try {
            db.delete(TB_CONTINUE_SEARCH, null, null);
            ContentValues values = new ContentValues();
            values.put("point", cs.getPoint());
            values.put("pointType", cs.getPointType());
            values.put("rentType", cs.getRentType());
            values.put("pointTypeSec", cs.getPointTypeSec());
            values.put("cityId", cs.getCityId());
            values.put("subwayLine", cs.getSubwayLine());
            values.put("subwayStation", cs.getSubwayStation());
            values.put("districtId", cs.getDistrictId());
            values.put("pointSec", cs.getPointSec());
            values.put("bizCircleId", cs.getBizCircleId());
            values.put("min", cs.getMin());
            values.put("max", cs.getMax());
            values.put("roomCounts", cs.getRoomCounts());
            db.insert(TB_CONTINUE_SEARCH, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 获取某城市的继续搜索记录
     */
    public static synchronized List<ContinueSearch> getCSList(Context context, int cityId) {
        Cursor cursor = getDb(context).rawQuery("SELECT * FROM " + TB_CONTINUE_SEARCH
                + " WHERE cityId = ? ORDER BY _id DESC", new String[]{String.valueOf(cityId)});
        List<ContinueSearch> list = new ArrayList<ContinueSearch>();
        try {
            while (cursor.moveToNext()) {
                ContinueSearch cs = new ContinueSearch();
                cs.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
                cs.setPoint(cursor.getString(cursor.getColumnIndex("point")));
                cs.setPointType(cursor.getInt(cursor.getColumnIndex("pointType")));
                cs.setRentType(cursor.getInt(cursor.getColumnIndex("rentType")));
                cs.setPointTypeSec(cursor.getInt(cursor.getColumnIndex("pointTypeSec")));
                cs.setCityId(cursor.getInt(cursor.getColumnIndex("cityId")));
                cs.setSubwayLine(cursor.getString(cursor.getColumnIndex("subwayLine")));
                cs.setSubwayStation(cursor.getString(cursor.getColumnIndex("subwayStation")));
                cs.setDistrictId(cursor.getString(cursor.getColumnIndex("districtId")));
                cs.setPointSec(cursor.getString(cursor.getColumnIndex("pointSec")));
                cs.setBizCircleId(cursor.getString(cursor.getColumnIndex("bizCircleId")));
                cs.setMin(cursor.getInt(cursor.getColumnIndex("min")));
                cs.setMax(cursor.getInt(cursor.getColumnIndex("max")));
                cs.setRoomCounts(cursor.getInt(cursor.getColumnIndex("roomCounts")));
                list.add(cs);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 删除继续搜索记录
     */
    public static synchronized void deleteContinueSearch(Context context) {
        getDb(context).delete(TB_CONTINUE_SEARCH, null, null);
    }

    /* ---------------- 推送 ---------------- */

    /**
     * 记录一条推送
     */
    public static synchronized void saveJpush(Context context, JPush jpush) {
        ContentValues values = new ContentValues();
        values.put("phone", jpush.getPhone());
        values.put("type", jpush.getType());
        values.put("num", jpush.getNum());
        getDb(context).insert(TB_JPUSH, null, values);
    }
}
