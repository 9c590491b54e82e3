/*
 * Keeps per-user app settings and flags in one Android SharedPreferences file named "sp_user",
 * reached through a lazily created singleton. Callers must get the instance with
 * getInstance(Context) before using any accessor, because every accessor reads the static sp field
 * that getInstance fills. Setters pass through put, which picks the editor method by the value's
 * runtime type and commits synchronously. Getters fall back to 0, the empty string, or a per-key
 * boolean default when nothing is stored. The phone number is stored encrypted and decrypted on
 * read, and some keys are built at runtime from a city id or a caller-supplied string.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorletec.ddbase.DdbaseManager;

public class SharedPreferenceManager {

    /**
     * The one shared instance, created on the first getInstance call and reused by every caller
     * after that.
     */
    private static SharedPreferenceManager sharedPreferenceManager;
    /**
     * Static preferences handle that stays null until getInstance opens the file; put, the getters
     * and removeSPFromKey all dereference it without checking.
     */
    private static SharedPreferences sp;

    /**
     * The string values, not the constant names, are what gets persisted, so changing a value
     * orphans data already saved under the old key and the getter falls back to its default.
     */
    private final String KEY_TOKEN = "token";
    private final String KEY_CITY_TIME = "city_time";
    private final String KEY_CITY_ID = "city_id";
    private final String KEY_USER_ID = "user_id";
    private final String KEY_IS_RENTER = "is_renter";
    private final String KEY_FIRST_RENTER = "firstRenter";
    /**
     * Changing this stored key string makes getIsFirstStart return its default of true again on
     * devices that saved the old key.
     */
    private final String KEY_IS_FIRST_START = "first_start_250";
    private final String KEY_RELEASE_MASK = "release_mask_show";
    private final String KEY_LEAD_SHOW = "home_lead_show";
    private final String KEY_ORDER_HOME_GUIDE_SHOW = "order_home_guide_show";
    private final String KEY_SHOW_UPDATE = "show_update";
    private final String KEY_CITY_LAT = "city_lat";
    private final String KEY_CITY_LNG = "city_lng";
    private final String KEY_CITY_NAME = "city_name";
    private final String KEY_OPER_MODE = "operate_mode";
    private final String KEY_USER_NAME = "user_name";
    private final String KEY_USER_PHONE = "phone";
    private final String KEY_USER_GENDER = "gender";
    private final String KEY_HAS_PWD = "has_pwd";
    private final String KEY_HAS_WX = "has_wx";

    private final String KEY_HAS_SINA = "has_sina";

    private final String KEY_USER_CODE = "user_code";
    private final String KEY_COMMENT_COUNT = "user_comment_count";
    private final String KEY_USER_SEX = "user_sex";
    private final String KEY_HAS_NEW_VERSION = "has_new_version";
    private final String KEY_FIRST_EVALUATE = "get_first_evaluste";
    private final String KEY_HAS_KEYWORD_CITY = "has_keyword_city";
    private final String KEY_HAS_SUBMIT_CITY = "has_submmit_city";
    private final String KEY_HAS_TAGS_TIME = "has_tags_time";
    private final String KEY_HAS_CITY = "has_city";
    private final String KEY_HAS_CITY_INFO = "has_city_info";
    private final String KEY_APP_ID = "app_id";
    /**
     * Used only as a suffix after the city id, giving each city its own entry; see getLunboUrl.
     */
    private final String KEY_LUNBO_URL = "view_pager_first_url";

    private final String KEY_RENT_POS = "rent_position";

    private final String KEY_VISIT_CITY_TIME = "visit_city_infos_time";
    private final String KEY_SELECT_USER_NAME = "select_house_user_name";
    private final String KEY_SELECT_USER_GENDER = "select_house_user_gender";
    // 分享代码
    private final String KEY_RECOMMEND_CODE = "agent_recommend_code";

    private final String KEY_NET_TYPE = "net_type";

    private final String KEY_ADDRESS = "address";
    private final String KEY_IS_FIRST_CHAT = "isFirstChat";
    private final String KEY_IS_FIRST_COMMUT = "isFirstUseCommuting";
    private final String KEY_IS_GUEST_TEST = "isGuessTest";
    /**
     * 微信支付开通状态
     */
    private final String KEY_WX_PAY_STATE = "wxPayState";
    /**
     * 城市月付证明
     */
    private final String KEY_PAY_CERTIFICATE_CITY = "monthPayCertificateCity";
    /**
     * 月付证明FLAG
     */
    private final String KEY_PAY_CERT_FLAG = "monthPayCertificateFlag";
    private final String KEY_T_CURRENT = "tCurrent";
    private final String KEY_D_CURRENT = "dCurrent";
    private final String KEY_R_CURRENT = "rCurrent";
    /**
     * 预约看房日期
     */
    private final String KEY_LOOK_TIME = "lookTime";
    /**
     * 预约入住日期
     */
    private final String KEY_CHK_IN_TIME = "checkInTime";
    /**
     * 用户头像
     */
    private final String KEY_AVATAR = "avatar";
    /**
     * 首页入口品牌 是否点击过
     */
    private final String KEY_MAINACTIVITY_BRAND = "key_home_entrance_brand";
    /**
     * 是否展示 '交付维权' 蒙板
     */
    private final String KEY_DELIVERY_MASK_SHOW = "delivery_mask_show";
    /**
     * 当前显示的 新版 MainActivity的状态
     */
    private final String SP_KEY_CURRENT_NEW_MAIN_ACTIVITY_TYPE = "current_new_main_activity_type_mode";
    private final String RENTER_HOME_FRAGMENT_GUIDE_CHANGE_CODE = "1";
    /**
     * 新版 RenterHomeFragment 里引导是否首次展示
     */
    private final String SP_KEY_RENTER_HOME_FRAGMENT_FIRST_START = "renter_home_fragment_first_start1";
    private final String ORDER_HOME_FRAGMENT_GUIDE_CHANGE_CODE = "1";
    /**
     * 新版 OrderHomeFragment 里引导是否首次展示
     */
    private final String SP_KEY_ORDER_HOME_FRAGMENT_FIRST_START = "order_home_fragment_first_start1";

    private final String SP_KEY_IS_SHOW_ACCOMPANYF_FREE_ICON = "isShowAccompanyFreeIcon";

    /**
     * Private so that getInstance is the only way to create the object.
     */
    private SharedPreferenceManager() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance or open the
     * file twice. The context is used only while sp is still null, so a later call with a
     * different context gets the handle opened by the first caller.
     */
    public static synchronized SharedPreferenceManager getInstance(Context context) {
        if (sharedPreferenceManager == null) {
            sharedPreferenceManager = new SharedPreferenceManager();
        }

        // Checked separately from the instance, but both fields are static and are only assigned
        // here, so in practice they are filled on the same first call.
        if (sp == null) {
            // Opens the file in private mode with the multi-process flag, which asks Android to
            // reload the file if another process has changed it.
            sp = context.getSharedPreferences(
                    "sp_user", Context.MODE_PRIVATE
                            | Context.MODE_MULTI_PROCESS);
        }
        return sharedPreferenceManager;
    }

    /**
     * Dispatches on the value's runtime type, and primitive arguments from the setters arrive
     * autoboxed: setCityId(5) arrives as an Integer and is written with putInt. A null value, or a
     * type not listed here such as Double, matches no branch, so commit writes nothing and the key
     * keeps its old value. For example, setToken(null) leaves the previous token in place.
     */
    private void put(String key, Object object) {

        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        }
        // commit writes to disk before it returns, so a read that follows straight after sees the
        // new value; the boolean result is ignored.
        editor.commit();
    }

    /**
     * The only public raw getter; a missing key gives "", and reading a key stored with another
     * type throws ClassCastException from SharedPreferences.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }


    /**
     * Returns 0 when the key is absent, so a stored 0 cannot be told apart from "never set".
     */
    private long getLong(String key) {
        return sp.getLong(key, 0L);
    }


    /**
     * Returns 0 when the key is absent, as getLong does.
     */
    private float getFloat(String key) {
        return sp.getFloat(key, 0);
    }


    /**
     * Returns 0 when the key is absent, so callers cannot tell a stored 0 from a missing value.
     */
    private int getInt(String key) {
        return sp.getInt(key, 0);
    }


    /**
     * Unlike the other getters, the caller chooses the default, which lets each flag decide
     * whether "never set" means true or false.
     */
    private boolean getBoolean(String key, boolean value) {
        return sp.getBoolean(key, value);
    }

    public void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public void setCityTime(long cityTime) {
        put(KEY_CITY_TIME, cityTime);
    }

    public long getCityTime() {
        return getLong(KEY_CITY_TIME);
    }

    public void setCityId(int cityId) {
        put(KEY_CITY_ID, cityId);
    }

    public int getCityId() {
        return getInt(KEY_CITY_ID);
    }

    public void setAvatar(String avatar) {
        put(KEY_AVATAR, avatar);
    }

    public String getAvatar() {
        return getString(KEY_AVATAR);
    }
    public void removeAvatar() {
        removeSPFromKey(KEY_AVATAR);
    }
    public void setUserId(String userId) {
        put(KEY_USER_ID, userId);
    }

    public String getUserId() {
        return getString(KEY_USER_ID);
    }

    /**
     * Defaults to true, so a user counts as a renter until setIsRenter(false) has been stored.
     */
    public boolean getIsRenter() {
        return getBoolean(KEY_IS_RENTER, true);
    }

    public void setIsRenter(boolean isRenter) {
        put(KEY_IS_RENTER, isRenter);
    }

    public boolean getIsFirstRenter() {
        return getBoolean(KEY_FIRST_RENTER, true);
    }

    public void setIsFirstRenter(boolean isFirstRenter) {
        put(KEY_FIRST_RENTER, isFirstRenter);
    }

    /**
     * Defaults to true, and stays true until setIsFirstStart(false) is committed.
     */
    public boolean getIsFirstStart() {
        return getBoolean(KEY_IS_FIRST_START, true);
    }

    public void setIsFirstStart(boolean isRenter) {
        put(KEY_IS_FIRST_START, isRenter);
    }

    public boolean getIsReleaseMaskShow() {
        return getBoolean(KEY_RELEASE_MASK, true);
    }

    public void setIsReleaseMaskShow(boolean isRenter) {
        put(KEY_RELEASE_MASK, isRenter);
    }

    public boolean getIsHomeLeadShow() {
        return getBoolean(KEY_LEAD_SHOW, true);
    }

    public void setIsHomeLeadShow(boolean isShow) {
        put(KEY_LEAD_SHOW, isShow);
    }

    public void setIsOrderHomeGuideShow(boolean isShow) {
        put(KEY_ORDER_HOME_GUIDE_SHOW, isShow);
    }

    public boolean getIsOrderHomeGuideShow() {
        return getBoolean(KEY_ORDER_HOME_GUIDE_SHOW, true);
    }

    public boolean getIsShowUpdate() {
        return getBoolean(KEY_SHOW_UPDATE, true);
    }

    public void setIsShowUpdate(boolean isUpdate) {
        put(KEY_SHOW_UPDATE, isUpdate);
    }

    /**
     * Returns 0 when no latitude has been stored.
     */
    public float getCityLat() {
        return getFloat(KEY_CITY_LAT);
    }

    /**
     * Takes a boxed Float, so passing null stores nothing and the previous latitude remains.
     */
    public void setCityLat(Float cityLat) {
        put(KEY_CITY_LAT, cityLat);
    }

    public float getCityLng() {
        return getFloat(KEY_CITY_LNG);
    }

    public void setCityLng(float cityLng) {
        put(KEY_CITY_LNG, cityLng);
    }

    public String getCityName() {
        return getString(KEY_CITY_NAME);
    }

    public void setCityName(String cityName) {
        put(KEY_CITY_NAME, cityName);
    }

    public void setOperateMode(int operateMode) {
        put(KEY_OPER_MODE, operateMode);
    }

    public int getOperateMode() {
        return getInt(KEY_OPER_MODE);

    }

    public void setUserName(String userName) {
        put(KEY_USER_NAME, userName);
    }

    public String getUserName() {
        return getString(KEY_USER_NAME);
    }

    /**
     * Reads the stored ciphertext and decrypts it; if no phone was ever saved, the empty default
     * string is what goes to decrypt.
     */
    public String getPhone() {
        String phone = getString(KEY_USER_PHONE);
        return AESEncryptorUtils.decrypt(phone);
    }

    /**
     * The stored value is the output of encrypt, so reading this key directly with getString
     * returns ciphertext; use getPhone to get the number.
     */
    public void setPhone(String phone) {
        String encrypt_phone = AESEncryptorUtils.encrypt(phone);
        put(KEY_USER_PHONE, encrypt_phone);
    }

    public int getGender() {
        return getInt(KEY_USER_GENDER);
    }

    public void setGender(int gender) {
        put(KEY_USER_GENDER, gender);
    }

    public void setHasPwd(int hasPwd) {
        put(KEY_HAS_PWD, hasPwd);
    }

    public int getHasPwd() {
        return getInt(KEY_HAS_PWD);
    }

    /**
     * Deletes the key, after which getHasPwd returns its default of 0.
     */
    public void removeHasPwd() {
        removeSPFromKey(KEY_HAS_PWD);
    }

    public void setHasWX(int hasWX) {
        put(KEY_HAS_WX, hasWX);
    }

    public void removeHasWX() {
        removeSPFromKey(KEY_HAS_WX);
    }

    public void setHasSina(int hasSina) {
        put(KEY_HAS_SINA, hasSina);
    }

    public void removeHasSina() {
        removeSPFromKey(KEY_HAS_SINA);
    }

    public int getHasWX() {
        return getInt(KEY_HAS_WX);
    }

    public int getHasSina() {
        return getInt(KEY_HAS_SINA);
    }

    public String getUserCode() {
        return getString(KEY_USER_CODE);
    }

    public void setUserCode(String userCode) {
        put(KEY_USER_CODE, userCode);
    }

    /**
     * These remove methods each delete one key through removeSPFromKey, so the matching getter
     * then returns its default.
     */
    public void removeUserId() {
        removeSPFromKey(KEY_USER_ID);
    }

    public void removePhone() {
        removeSPFromKey(KEY_USER_PHONE);
    }

    public void removeToken() {
        removeSPFromKey(KEY_TOKEN);
    }

    public void removeUserName() {
        removeSPFromKey(KEY_USER_NAME);
    }

    public void removeGender() {
        removeSPFromKey(KEY_USER_GENDER);
    }

    public void removeUserCode() {
        removeSPFromKey(KEY_USER_CODE);
    }

    public void removeCityName() {
        removeSPFromKey(KEY_CITY_NAME);
    }

    public int getUserCommentCount() {
        return getInt(KEY_COMMENT_COUNT);
    }

    public void setUserCommentCount(int count) {
        put(KEY_COMMENT_COUNT, count);
    }

    public void removeUserCommentCount() {
        removeSPFromKey(KEY_COMMENT_COUNT);
    }

    public int getUserSex() {
        return getInt(KEY_USER_SEX);
    }

    public void setUserSex(int sex) {
        put(KEY_USER_SEX, sex);
    }


    public void removeUserSex() {
        removeSPFromKey(KEY_USER_SEX);
    }


    /**
     * Defaults to false, so a new version is only reported after setHasNewVersion(true).
     */
    public boolean getHasNewVersion() {
        return getBoolean(KEY_HAS_NEW_VERSION, false);
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        put(KEY_HAS_NEW_VERSION, hasNewVersion);
    }

    /**
     * Defaults to true until setFirstEvaluate(false) is stored.
     */
    public boolean getFirstEvaluate() {
        return getBoolean(KEY_FIRST_EVALUATE, true);
    }

    public void setFirstEvaluate(boolean hasNewVersion) {
        put(KEY_FIRST_EVALUATE, hasNewVersion);
    }

    public void removeHasNewVersion() {
        removeSPFromKey(KEY_HAS_NEW_VERSION);
    }

    /**
     * The caller's city string is used as the key exactly as given, so it shares the namespace
     * with every fixed key. It must not equal one of those names, or a key of another type would
     * be read as a boolean.
     */
    public boolean getHasKeyWord(String city) {
        return getBoolean(city, false);
    }

    public void setHasKeyWord(String city, boolean hasCityInfo) {
        put(city, hasCityInfo);
    }

    public void removeHasKeyWord(String city) {
        removeSPFromKey(city);
    }

    /**
     * Stored as a long under a fixed key, unlike getHasKeyWord, which keys by city.
     */
    public long getHasKeyWordCity() {
        return getLong(KEY_HAS_KEYWORD_CITY);
    }

    public void setHasKeyWordCity(long time) {
        put(KEY_HAS_KEYWORD_CITY, time);
    }

    public void removeHasKeyWordCity() {
        removeSPFromKey(KEY_HAS_KEYWORD_CITY);
    }

    public boolean getHasSubmmitCity() {
        return getBoolean(KEY_HAS_SUBMIT_CITY, false);
    }

    public void setHasSubmmitCity(boolean hasSubmmitCity) {
        put(KEY_HAS_SUBMIT_CITY, hasSubmmitCity);
    }

    public long getHasTagsTime() {
        return getLong(KEY_HAS_TAGS_TIME);
    }

    public void setHasTagsTime(long time) {
        put(KEY_HAS_TAGS_TIME, time);
    }

    public void removeHasSubmmitCity() {
        removeSPFromKey(KEY_HAS_SUBMIT_CITY);
    }

    public boolean getHasCity() {
        return getBoolean(KEY_HAS_CITY, false);
    }

    public void setHasCity(boolean hasCity) {
        put(KEY_HAS_CITY, hasCity);
    }

    public void removeHasCity() {
        removeSPFromKey(KEY_HAS_CITY);
    }

    public boolean getHasCityInfo() {
        return getBoolean(KEY_HAS_CITY_INFO, false);
    }

    public void setHasCityInfo(boolean hasCityInfo) {
        put(KEY_HAS_CITY_INFO, hasCityInfo);
    }

    public void removeHasCityInfo() {
        removeSPFromKey(KEY_HAS_CITY_INFO);
    }

    public String getAppId() {
        return getString(KEY_APP_ID);
    }

    public void setAppId(String appId) {
        put(KEY_APP_ID, appId);
    }

    // 轮播图地址按城市分别保存
    public String getLunboUrl(Context context) {
        // The key is the city id from DdbaseManager followed by the suffix; if that id is 10, the
        // key is "10view_pager_first_url". Each city therefore keeps its own URL.
        return getString(DdbaseManager.getCityId(context)+KEY_LUNBO_URL);
    }

    /**
     * Builds the key the same way as the getter, so a value reads back only while DdbaseManager
     * reports the same city id.
     */
    public void setLunboUrl(Context context,String lunboUrl) {
        put(DdbaseManager.getCityId(context)+KEY_LUNBO_URL, lunboUrl);
    }

    public int getRentPosition() {
        return getInt(KEY_RENT_POS);
    }

    public void setRentPosition(int position) {
        put(KEY_RENT_POS, position);
    }

    public void removeAppId() {
        removeSPFromKey(KEY_APP_ID);
    }

    public String getVisitCityInfosTime() {
        return getString(KEY_VISIT_CITY_TIME);
    }

    public void setVisitCityInfosTime(String createTime) {
        put(KEY_VISIT_CITY_TIME, createTime);
    }

    public String getSelectHouseUserName() {
        return getString(KEY_SELECT_USER_NAME);
    }

    public void setSelectHouseUserName(String selectHouseUserName) {
        put(KEY_SELECT_USER_NAME, selectHouseUserName);
    }

    public int getSelectHouseUserGender() {
        return getInt(KEY_SELECT_USER_GENDER);
    }

    public void setSelectHouseUserGender(int selectHouseUserGender) {
        put(KEY_SELECT_USER_GENDER, selectHouseUserGender);
    }

    public String getRecommendCode() {
        return getString(KEY_RECOMMEND_CODE);
    }

    public void setRecommendCode(String agentRecommendCode) {
        put(KEY_RECOMMEND_CODE, agentRecommendCode);
    }

    public void removeVisitCityInfosTime() {
        removeSPFromKey(KEY_VISIT_CITY_TIME);
    }

    /**
     * Shared by every remove method; removing a key that is not present changes nothing, and
     * commit makes the removal durable before returning.
     */
    private void removeSPFromKey(String key) {

        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();

    }

    public void setNetType(int type) {
        put(KEY_NET_TYPE, type);
    }

    public int getNetType() {
        return getInt(KEY_NET_TYPE);
    }

    public void removeNetType() {
        removeSPFromKey(KEY_NET_TYPE);
    }

    public String getAddress() {
        return getString(KEY_ADDRESS);
    }

    public void setAddress(String address) {
        put(KEY_ADDRESS, address);
    }

    public boolean getIsFirstChat() {
        return getBoolean(KEY_IS_FIRST_CHAT, true);
    }

    public void setIsFirstChat(boolean flag) {
        put(KEY_IS_FIRST_CHAT, flag);
    }

    public boolean getIsFirstUseCommuting() {
        return getBoolean(KEY_IS_FIRST_COMMUT, true);
    }

    public void setIsFirstUseCommuting(boolean flag) {
        put(KEY_IS_FIRST_COMMUT, flag);
    }

    public boolean getIsGuessTest() {
        return getBoolean(KEY_IS_GUEST_TEST, false);
    }

    /**
     * The string is turned into an int by Utils.strToInt, and only a result of 1 stores true: "1"
     * stores true, while "0" or "2" stores false.
     */
    public void setIsGuessTest(String flag) {
        put(KEY_IS_GUEST_TEST, Utils.strToInt(flag) == 1 ? true : false);
    }

    public void setWxPayState(int state) {
        put(KEY_WX_PAY_STATE, state);
    }

    public int getWxPayState() {
        return getInt(KEY_WX_PAY_STATE);
    }

    /**
     * 添加认证月付城市，以逗号分隔保存
     *
     * @param city 城市id
     */
    public void addMonthPayCertificateCity(int city) {
        // Keeps a comma-separated list of city ids. Wrapping both the list and the id in commas
        // makes the duplicate check match whole ids: with "3,12" stored, adding 12 finds ",12," in
        // ",3,12," and writes nothing. Adding 1 finds no ",1," there, so the list becomes
        // "3,12,1".
        String cities = getString(KEY_PAY_CERTIFICATE_CITY);
        // An empty or missing list gets the id alone, with no leading comma.
        if (TextUtils.isEmpty(cities)) {
            put(KEY_PAY_CERTIFICATE_CITY, city + "");
        } else {
            if (!("," + cities + ",").contains("," + city + ",")) {
                put(KEY_PAY_CERTIFICATE_CITY, cities + "," + city);
            }
        }
    }

    /**
     * Returns the raw comma-separated string, or "" if no city has been added.
     */
    public String getMonthPayCertificateCities() {
        return getString(KEY_PAY_CERTIFICATE_CITY);
    }

    /**
     * Stores a plain int under the flag key, overwriting any earlier value.
     */
    public void setMonthPayCertificateFlag(int currentCityId) {
        put(KEY_PAY_CERT_FLAG, currentCityId);
    }

    public int getMonthPayCertificateFlag() {
        return getInt(KEY_PAY_CERT_FLAG);
    }

    public void setTCurrent(int cityId) {
        put(KEY_T_CURRENT, cityId);
    }

    public int getTCurrent() {
        return getInt(KEY_T_CURRENT);
    }

    public void setDCurrent(int cityId) {
        put(KEY_D_CURRENT, cityId);
    }

    public int getDCurrent() {
        return getInt(KEY_D_CURRENT);
    }

    public void setRCurrent(int cityId) {
        put(KEY_R_CURRENT, cityId);
    }

    public int getRCurrent() {
        return getInt(KEY_R_CURRENT);
    }

    public void setLookTime(String time) {
        put(KEY_LOOK_TIME, time);
    }

    public String getLookTime() {
        return getString(KEY_LOOK_TIME);
    }

    public void setCheckInTime(String time) {
        put(KEY_CHK_IN_TIME, time);
    }

    public String getCheckInTime() {
        return getString(KEY_CHK_IN_TIME);
    }


    /**
     * Takes no argument and always writes true; nothing in this class clears the key, so once set,
     * getHasBrandClick keeps returning true.
     */
    public void setHasBrandClick() {
        put(KEY_MAINACTIVITY_BRAND, true);
    }

    /**
     * Defaults to false until setHasBrandClick has run.
     */
    public boolean getHasBrandClick() {
        return getBoolean(KEY_MAINACTIVITY_BRAND, false);
    }

    public void setIsDeliveryMaskShow(boolean isRenter) {
        put(KEY_DELIVERY_MASK_SHOW, isRenter);
    }

    /**
     * Defaults to true, so the mask shows until false is stored.
     */
    public boolean getIsDeliveryMaskShow() {
        return getBoolean(KEY_DELIVERY_MASK_SHOW, true);
    }

    /**
     * 设置当前显示的 新版 MainActivity的状态
     *
     * @param type 新版 MainActivity的状态
     */
    public void setCurrentNewMainActivityType(int type) {
        put(SP_KEY_CURRENT_NEW_MAIN_ACTIVITY_TYPE, type);
    }

    /**
     * Returns 0 when no type has been stored yet.
     */
    public int getCurrentNewMainActivityType() {
        return getInt(SP_KEY_CURRENT_NEW_MAIN_ACTIVITY_TYPE);
    }

    public void setRenterHomeFragmentIsFirstStart(boolean isFirst) {
        put(SP_KEY_RENTER_HOME_FRAGMENT_FIRST_START, isFirst);
    }

    /**
     * Defaults to true until setRenterHomeFragmentIsFirstStart(false) is stored.
     */
    public boolean getRenterHomeFragmentIsFirstStart() {
        return getBoolean(SP_KEY_RENTER_HOME_FRAGMENT_FIRST_START, true);
    }

    public void setOrderHomeFragmentIsFirstStart(boolean isFirst) {
        put(SP_KEY_ORDER_HOME_FRAGMENT_FIRST_START, isFirst);
    }

    /**
     * Defaults to true until setOrderHomeFragmentIsFirstStart(false) is stored.
     */
    public boolean getOrderHomeFragmentIsFirstStart() {
        return getBoolean(SP_KEY_ORDER_HOME_FRAGMENT_FIRST_START, true);
    }

    public void setIsShowAccompanyFreeIcon(boolean isShow) {
        put(SP_KEY_IS_SHOW_ACCOMPANYF_FREE_ICON, isShow);
    }

    /**
     * Defaults to true, so the icon shows until false is stored.
     */
    public boolean getIsShowAccompanyFreeIcon() {
        return getBoolean(SP_KEY_IS_SHOW_ACCOMPANYF_FREE_ICON, true);
    }

}
