/*
 * Process-wide holder for the signed-in user's profile and city and location settings, mirrored in
 * SharedPreferenceManager: the constructor loads the saved values, and most setters write the
 * preference before updating the field. Callers start a login with logIn, which stores a one-shot
 * DDSDKInterface callback and opens NewLoginActivity. A login screen reports back through
 * authorizeLoginSuccess or authorizeLoginCancel, which fire that callback and then clear it.
 * afterLogin persists an AccountInfo, refreshes the gateway token, opens the chat client for the
 * user and broadcasts a profile-update intent, while removeAuthData removes the stored account
 * data.
 */
package com.sydenex.client.loginsdk;

import android.content.Context;
import android.content.Intent;

import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.commons.Entitys.GatewayInfos;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;

public class DDLoginSDK {

    /**
     * Application context handed in by initDDSDK, used for every preference access and every
     * activity start.
     */
    private Context context;

    /**
     * Lazily created single instance; see initDDSDK.
     */
    private static DDLoginSDK mDDLoginSdk = null;

    private String userID;
    private String phone;
    private String token;
    private String name;
    private int gender;
    /**
     * Old account ID from the last afterLogin; it is persisted there, but the constructor does not
     * load it.
     */
    private String userCode;
    private boolean isFirstStart;
    /**
     * Starts true on each new instance and is never persisted, so it resets when the process
     * restarts.
     */
    private boolean isShowUpdate;

    private double lat, lng;
    private String cityName;
    private int cityId;

    public boolean hasShowUpdateDlg() {
        return isShowUpdate;
    }

    public void setShowUpdateDlg(boolean showUpdateDlg) {
        isShowUpdate = showUpdateDlg;
    }

    public String getUserID() {
        return userID;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public int getGender() {
        return gender;
    }

    public void setPhone(String phone) {
        SharedPreferenceManager.getInstance(context).setPhone(phone);
        this.phone = phone;
    }

    /**
     * Only the in-memory field changes; unlike the other setters, no preference is written.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        SharedPreferenceManager.getInstance(context).setUserName(name);
        this.name = name;
    }

    public void setGender(int gender) {
        SharedPreferenceManager.getInstance(context).setGender(gender);
        this.gender = gender;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        SharedPreferenceManager.getInstance(context).setCityId(cityId);
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * A null or empty name, as judged by StringUtils.isNull, becomes "北京" before it is saved; with
     * the same default in the constructor, cityName is never empty.
     */
    public void setCityName(String cityName) {
        if (StringUtils.isNull(cityName)) {
            cityName = "北京";
        }
        SharedPreferenceManager.getInstance(context).setCityName(cityName);
        this.cityName = cityName;
    }

    /**
     * Fixed at 1 for every user and stored nowhere.
     */
    public int getUserType() {
        return 1;
    }

    public boolean isFirstStart() {
        return isFirstStart;
    }

    public void setIsFirstStart(boolean isFirstStart) {
        SharedPreferenceManager.getInstance(context).setIsFirstStart(isFirstStart);
        this.isFirstStart = isFirstStart;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Preferences hold a float, so after a reload the coordinate has only float precision (about
     * seven significant digits), while this field keeps the full double until then.
     */
    public void setLat(double lat) {
        SharedPreferenceManager.getInstance(context).setCityLat((float) lat);
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        SharedPreferenceManager.getInstance(context).setCityLng((float) lng);
        this.lng = lng;
    }

    /**
     * One-shot login callback set by logIn. The authorize methods call it once and reset it to
     * null, so a report that arrives with no pending login does nothing.
     */
    public DDSDKInterface mDDSdkCallback = null;

    /**
     * Private; reached only through initDDSDK.
     */
    private DDLoginSDK(Context context) {
        this.context = context;
        userID = SharedPreferenceManager.getInstance(context).getUserId();
        name = SharedPreferenceManager.getInstance(context).getUserName();
        phone = SharedPreferenceManager.getInstance(context).getPhone();
        gender = SharedPreferenceManager.getInstance(context).getGender();

        cityId = SharedPreferenceManager.getInstance(context).getCityId();
        isFirstStart = SharedPreferenceManager.getInstance(context).getIsFirstStart();
        lat = SharedPreferenceManager.getInstance(context).getCityLat();
        lng = SharedPreferenceManager.getInstance(context).getCityLng();

        // A stored city ID of 0 is treated as unset and replaced with 110000.
        if (cityId == 0) {
            cityId = 110000;
        }

        isShowUpdate = true;

        cityName = SharedPreferenceManager.getInstance(context).getCityName();
        if (StringUtils.isNull(cityName)) {
            cityName = "北京";
        }
    }

    /**
     * The first call creates the instance from the application context, so an Activity passed here
     * is not retained. Later calls ignore the argument and return the existing instance.
     */
    public static DDLoginSDK initDDSDK(Context context) {
        if (mDDLoginSdk == null) {
            mDDLoginSdk = new DDLoginSDK(context.getApplicationContext());
        }
        return mDDLoginSdk;
    }

    /**
     * Each call creates a new LoginPresenter and starts the phone-and-code login request on it.
     */
    public void authorizeLogin(String account, String code, LoginView view) { // 授权登录方法
        LoginPresenter loginPresenter = new LoginPresenter(view, context);
        loginPresenter.login(account, code);
    }

    /**
     * Order matters: afterLogin saves the account before the callback runs, so Success sees the
     * updated fields.
     */
    public void authorizeLoginSuccess(AccountInfo bean) { // 授权登录成功方法
        afterLogin(bean);
        if (mDDSdkCallback != null) {
            mDDSdkCallback.Success(mDDLoginSdk);
            mDDSdkCallback = null;
        }
    }

    /**
     * Fires the pending callback without touching any stored account data.
     */
    public void authorizeLoginSuccess() { // 授权登录成功方法
        if (mDDSdkCallback != null) {
            mDDSdkCallback.Success(mDDLoginSdk);
            mDDSdkCallback = null;
        }
    }

    /**
     * Passes message to Cancel and then drops the callback; nothing in this class ever invokes
     * Fail.
     */
    public void authorizeLoginCancel(String message) {
        if (mDDSdkCallback != null) {
            mDDSdkCallback.Cancel(mDDLoginSdk, message);
            mDDSdkCallback = null;
        }
    }

    public void logIn(DDSDKInterface _delegate) {
        this.mDDSdkCallback = _delegate;
        // FLAG_ACTIVITY_NEW_TASK is required because context is an application context, not an
        // Activity.
        context.startActivity(new Intent(context, NewLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Same as logIn(DDSDKInterface), but also passes from under the key_login_from extra.
     */
    public void logIn(DDSDKInterface delegate, String from) {
        this.mDDSdkCallback = delegate;

        Intent intent = new Intent(context, NewLoginActivity.class);
        intent.putExtra("key_login_from", from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Opens the login screen without registering a callback. It passes from and code and sets
     * key_login_from to TokenExpire; any earlier pending callback stays in place.
     */
    public void login(String from, int code) {
        Intent intent = new Intent(context, NewLoginActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("code", code);
        intent.putExtra("key_login_from", "TokenExpire");
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Re-reads the user ID from preferences on every call and overwrites the field, so the field
     * follows the stored value; a null or empty ID means logged out.
     */
    public boolean isLogin() {
        userID = SharedPreferenceManager.getInstance(context).getUserId();
        if (userID == null || "".equals(userID)) {
            return false;
        }
        return true;
    }

    /**
     * Each field-backed key is removed only when its in-memory value is non-empty (gender only
     * when non-zero). The avatar, HasPwd, HasSina and HasWX entries are removed unconditionally,
     * and then the gateway base info is cleared.
     */
    public void removeAuthData() {
        if (!StringUtils.isNull(userID)) {
            SharedPreferenceManager.getInstance(context).removeUserId();
            userID = "";
        }
        if (!StringUtils.isNull(phone)) {
            SharedPreferenceManager.getInstance(context).removePhone();
            phone = "";
        }
        if (!StringUtils.isNull(token)) {
            SharedPreferenceManager.getInstance(context).removeToken();
            token = "";
        }
        if (!StringUtils.isNull(name)) {
            SharedPreferenceManager.getInstance(context).removeUserName();
            name = "";
        }
        if (gender != 0) {
            SharedPreferenceManager.getInstance(context).removeGender();
            gender = 0;
        }

        SharedPreferenceManager.getInstance(context).removeAvatar();
        SharedPreferenceManager.getInstance(context).removeHasPwd();
        SharedPreferenceManager.getInstance(context).removeHasSina();
        SharedPreferenceManager.getInstance(context).removeHasWX();

        GatewayUtils.getInstance().clearBaseInfo();
    }

    /**
     * Saves the fields and preferences first, then copies the GatewayUtils token into
     * GatewayInfos, opens the chat client with the new user ID and sends the update broadcast.
     */
    public void afterLogin(AccountInfo user) {
        userCode = user.getOldAccountId();
        userID = user.getAccountId();
        phone = user.getPhone();
        name = user.getName();
        gender = user.getGender();
        int hasPwd = user.getHasPwd();
        int hasWx = user.getHasWx();
        int hasSina = user.getHasSina();
        String avatar = user.getAvatar();

        SharedPreferenceManager.getInstance(context).setUserId(userID);
        SharedPreferenceManager.getInstance(context).setPhone(phone);
        SharedPreferenceManager.getInstance(context).setUserName(name);
        SharedPreferenceManager.getInstance(context).setUserCode(userCode);
        SharedPreferenceManager.getInstance(context).setGender(gender);

        SharedPreferenceManager.getInstance(context).setHasPwd(hasPwd);
        SharedPreferenceManager.getInstance(context).setHasWX(hasWx);
        SharedPreferenceManager.getInstance(context).setHasSina(hasSina);
        SharedPreferenceManager.getInstance(context).setAvatar(avatar);

        // The token field of this class is left unchanged here; only GatewayInfos receives the
        // token.
        GatewayInfos.getInstance().setToken(GatewayUtils.getInstance().getToken(context));

        // 登录成功以后打开客户端
        ChatManager.getInstance().openClientWithSelfId(userID);
        // 通知 Activity 更新自己
        context.sendBroadcast(new Intent("com.sydenex.updateUserInfo"));
    }

}
