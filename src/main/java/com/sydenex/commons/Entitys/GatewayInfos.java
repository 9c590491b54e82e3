/*
 * Supplies the common request parameters sent with gateway calls, from one shared instance. Most
 * getters fill their public field lazily the first time it is empty, from saved preferences, the
 * device or the app, and cache it there. getNoLogin and getBase build ordered parameter maps from
 * these getters. They use a per-thread map that is cleared and refilled on each call. Location
 * comes from the Baidu fix set through setLocation, or else from a cached system location.
 */
package com.sydenex.commons.Entitys;

import android.location.Location;
import android.os.Build;

import com.baidu.location.BDLocation;
import com.sydenex.client.TheApplication;
import com.lorletec.ddbase.utils.Imei;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

/**
 *
 * 网关的实体
 */
public class GatewayInfos implements BaseInfos {

	/**
	 * Created lazily by getInstance and shared by all of its callers.
	 */
	static GatewayInfos infos;

	public BDLocation getLocation() {
		return location;
	}

	public static GatewayInfos getInstance() {
		if (infos == null) {
			infos = new GatewayInfos();
		}
		return infos;
	}


	/**
	 * For token, deviceName, deviceId, appVersion, appId, accountId and cityId, an empty string
	 * (or -1 or 0 for cityId) means not loaded yet. The matching getter reloads the value whenever
	 * it sees that state, so writing it forces a reload.
	 */
	public long timesTamp = 0;
	public String token = "";
	public String deviceName = "";
	public int from = 7;
	public String deviceId = "";
	public int cityId = -1;
	public String appVersion = "";
	public String appId = "";
	public String accountId = "";
	public int accountType = 3;

	/**
	 * 清楚
	 */
	public void setDefult() {
		// Clearing these only drops the in-memory values: getToken and getAccountId read them back
		// from SharedPreferenceManager on their next call.
		token = "";
		accountId = "";
	}

	/**
	 * 时间戳
	 * @return
	 */
	@Override
	public long getTimestamp() {

		// Recomputed on every call as the system clock in milliseconds plus
		// TheApplication.mistiming; the field only keeps the last value handed out.
		timesTamp = System.currentTimeMillis() + TheApplication.mistiming;
		return timesTamp;
	}

	/**
	 * 登陆返回的token *
	 */
	@Override
	public String getToken() {

		if (StringUtils.isNull(token))
			token = SharedPreferenceManager.getInstance(
					TheApplication.getApplication()).getToken();
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * 唯一标示  *
	 */
	@Override
	public String getUuid() {
		// A new random UUID on each call, so every built parameter map carries a different uuid.
		return UUID.randomUUID().toString();
	}

	/**
	 * 设备名称*
	 */
	@Override
	public String getDeviceName() {

		if (StringUtils.isNull(deviceName))
			deviceName = Build.BRAND;
		return deviceName;
	}

	/**
	 * 设备来源   *
	 */
	@Override
	public int getFrom() {
		return from;
	}

	/**
	 * imei码   *
	 */
	@Override
	public String getDeviceId() {

		// With several IMEIs, the one that sorts first ignoring case is kept. For ["b2", "A1"],
		// i=0 takes "b2", then "b2".compareToIgnoreCase("A1") > 0 switches to "A1", so list order
		// does not matter. An empty list leaves deviceId empty and the lookup runs again next
		// time.
		if (StringUtils.isNull(deviceId)) {
			Imei imei = new Imei(TheApplication.getApplication());
			List<String> imeis = imei.getimei();
			int size = imeis.size();
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					deviceId = imeis.get(i);
				} else if (deviceId.compareToIgnoreCase(imeis.get(i)) > 0) {
					deviceId = imeis.get(i);
				}
			}
		}
		return deviceId;
	}

	/**
	 *  地区id*
	 */
	@Override
	public int getCityId() {

		// Both -1 and 0 count as unset and trigger a read of the saved city id; a value from
		// setCityId is kept until it is one of those again.
		if (-1 == cityId || cityId == 0)
			cityId = SharedPreferenceManager.getInstance(
					TheApplication.getApplication()).getCityId();
		return cityId;
	}

	/**
	 * app的版本号*
	 */
	@Override
	public String getAppVersion() {

		if (appVersion == null || "".equals(appVersion)) {
			appVersion = ""
					+ Utils.getVersionName(TheApplication.getApplication());
		}
		return appVersion;
	}

	/**
	 * 申请的appId*
	 */
	@Override
	public String getAppId() {

		if (StringUtils.isNull(appId))
			appId = SharedPreferenceManager.getInstance(
					TheApplication.getApplication()).getAppId();
		return appId;
	}

	/**
	 *  用户id*
	 */
	@Override
	public String getAccountId() {

		if (StringUtils.isNull(accountId))
			accountId = SharedPreferenceManager.getInstance(
					TheApplication.getApplication()).getUserId();
		return accountId;
	}

	@Override
	public LinkedHashMap getNoLogin() {

		// The map is reused per thread and cleared here, so a map returned earlier on the same
		// thread is emptied and refilled. Callers that keep it must copy it before the next
		// getNoLogin or getBase call.
		LinkedHashMap baseMap = TLLinkMap.get();

		if (baseMap == null) {
			baseMap = new LinkedHashMap();
			TLLinkMap.set(baseMap);
		}

		baseMap.clear();

		baseMap.put("appId", getAppId());
		baseMap.put("appVersion", getAppVersion());
		baseMap.put("deviceId", getDeviceId());
		baseMap.put("deviceName", getDeviceName());
		// The key "from" gets the literal 7, not the from field.
		baseMap.put("from", 7);
		// Location is written as "longitude,latitude". The Baidu fix takes precedence, the system
		// location is the fallback, and the key is left out when neither exists.
		if (location != null) {
			baseMap.put("location", location.getLongitude() + ","
					+ location.getLatitude());
		} else {
			Location l = getC99Loc();
			if (l != null)
				baseMap.put("location", l.getLongitude() + ","
						+ l.getLatitude());
		}
		baseMap.put("timestamp", getTimestamp());
		baseMap.put("uuid", getUuid());

		return baseMap;
	}

	/**
	 * Per-thread map shared by getNoLogin and getBase; each thread gets its own LinkedHashMap on
	 * first use.
	 */
	ThreadLocal<LinkedHashMap> TLLinkMap = new ThreadLocal<LinkedHashMap>();

	BDLocation location;
	Location c99Loc;

	private Location getC99Loc() {

		// Fetched once and cached; a null result is fetched again on the next call.
		if (c99Loc == null)
			c99Loc = Utils.getLocation(TheApplication.instance);
		return c99Loc;
	}

	@Override
	public int getAccountType() {

		return accountType;
	}

	/**
	 * Only accountId is reset here; unlike setDefult, the token stays.
	 */
	public void clearBaseInfo() {
		accountId = "";
	}

	public void setLocation(BDLocation location) {
		this.location = location;
	}

	public BDLocation getCurLocation() {
		return location;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}


	/**
	 * Which branch runs depends on the token saved in SharedPreferenceManager, not on the
	 * in-memory token field. This method is synchronized on the instance; getNoLogin is not.
	 */
	@Override
	public synchronized LinkedHashMap getBase() {

		LinkedHashMap baseMap = TLLinkMap.get();
		if (baseMap == null) {
			baseMap = new LinkedHashMap();
			TLLinkMap.set(baseMap);
		}
		baseMap.clear();
		// With no saved token, the map holds getNoLogin's keys plus baseCityId. With a saved
		// token, accountId, accountType and token are added too. Key order follows the put order
		// because the map is a LinkedHashMap.
		if (SharedPreferenceManager.getInstance(TheApplication.getApplication()).getToken().length() == 0) {
			baseMap.put("appId", getAppId());
			baseMap.put("appVersion", getAppVersion());
			baseMap.put("baseCityId", getCityId());
			baseMap.put("deviceId", getDeviceId());
			baseMap.put("deviceName", getDeviceName());
			baseMap.put("from", 7);

			if (location != null) {
				baseMap.put("location", location.getLongitude() + ","
						+ location.getLatitude());
				LogUtils.i("location",  location.getLongitude() + ","
						+ location.getLatitude());
			} else {
				Location l = getC99Loc();
				if (l != null)
					baseMap.put("location", l.getLongitude() + ","
							+ l.getLatitude());
			}
			baseMap.put("timestamp", getTimestamp());
			baseMap.put("uuid", getUuid());
		} else {
			baseMap.put("accountId", getAccountId());
			baseMap.put("accountType", getAccountType());
			baseMap.put("appId", getAppId());
			baseMap.put("appVersion", getAppVersion());
			baseMap.put("baseCityId", getCityId());
			baseMap.put("deviceId", getDeviceId());
			baseMap.put("deviceName", getDeviceName());
			baseMap.put("from", 7);

			if (location != null) {
				baseMap.put("location", location.getLongitude() + ","
						+ location.getLatitude());
			} else {
				Location l = getC99Loc();
				if (l != null)
					baseMap.put("location", l.getLongitude() + ","
							+ l.getLatitude());
			}

			baseMap.put("timestamp", getTimestamp());
			baseMap.put("token", getToken());
			baseMap.put("uuid", getUuid());
		}
		return baseMap;
	}

}
