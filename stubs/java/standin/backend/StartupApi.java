// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Start-up calls: splash ad, app id, server time, tag and evaluation dictionaries, navigation
 * switches, city list and the latest app version.
 */
public class StartupApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        // SplashPresenter: clientType 1 renter (or any non mode-2 city), 2 landlord.
        server.on("GET/common/ClientPic.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                int clientType = request.integer("clientType", 1);
                int cityId = request.cityId();
                long now = request.store().now();
                JSONArray ads = request.store().list("splashAds");
                for (int i = 0; i < ads.size(); i++) {
                    JSONObject ad = ads.getJSONObject(i);
                    boolean city = ad.getIntValue("cityId") == 0 || ad.getIntValue("cityId") == cityId;
                    boolean live = ad.getIntValue("isDel") == 0 && ad.getLongValue("onTime") <= now
                            && now <= ad.getLongValue("offTime");
                    if (city && live && ad.getIntValue("clientType") == clientType) {
                        JSONObject info = new JSONObject(true);
                        info.put("id", ad.getIntValue("id"));
                        info.put("cityId", ad.getIntValue("cityId"));
                        info.put("clientType", clientType);
                        info.put("system", 1);
                        info.put("picUrl", request.server().url("img/" + ad.getString("pic") + ".png"));
                        info.put("url", request.server().url("page/" + ad.getString("page") + ".html"));
                        info.put("onTime", ad.getLongValue("onTime"));
                        info.put("offTime", ad.getLongValue("offTime"));
                        info.put("isDel", 0);
                        return StandInServer.ok(info);
                    }
                }
                return StandInServer.ok(null, "暂无广告");
            }
        });

        server.on("GET/common/appId.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String deviceId = request.base().getString("deviceId");
                if (deviceId == null || deviceId.length() == 0) {
                    return StandInServer.fail(StandInServer.FAILED, "缺少设备标识");
                }
                JSONObject info = new JSONObject();
                info.put("appId", request.store().appId(deviceId));
                return StandInServer.ok(info);
            }
        });

        // BussinessService parses dateTime in the device's zone to get the clock offset.
        server.on("GET/common/systemTime.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject info = new JSONObject();
                info.put("dateTime", Store.format(request.store().now()));
                return StandInServer.ok(info);
            }
        });

        // Tags of every type; the app stores them and looks them up by type and id.
        server.on("GET/tagType/list.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONArray tags = new JSONArray();
                JSONArray seed = request.store().list("tags");
                for (int i = 0; i < seed.size(); i++) {
                    JSONObject tag = (JSONObject) seed.getJSONObject(i).clone();
                    String icon = (String) tag.remove("icon");
                    tag.put("iconUrl", icon == null ? "" : request.server().url("img/" + icon + ".png"));
                    tags.add(tag);
                }
                return StandInServer.ok(tags);
            }
        });

        server.on("GET/customerEvaluateOrder/evaluateTypesList.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject data = new JSONObject();
                data.put("listData", request.store().list("evaluateTypes"));
                data.put("totalCount", request.store().list("evaluateTypes").size());
                return StandInServer.ok(data);
            }
        });

        // Asked only once the device has an app id.
        server.on("GET/common/sysNavigation.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String appId = request.base().getString("appId");
                if (appId == null || appId.length() == 0) {
                    return StandInServer.fail(StandInServer.FAILED, "缺少appId");
                }
                JSONObject app = request.store().object("app");
                JSONObject flags = new JSONObject();
                flags.put("shareAndCoupon", app.getString("shareAndCoupon"));
                JSONObject info = new JSONObject();
                info.put("abtest", app.getString("abtest"));
                info.put("shareAndCoupon", app.getString("shareAndCoupon"));
                info.put("activityFlags", flags);
                return StandInServer.ok(info);
            }
        });

        // CityEntity; mode 1 cities open the order home, mode 2 the renter/landlord homes.
        server.on("GET/city/list.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONArray cities = new JSONArray();
                JSONArray seed = request.store().list("cities");
                for (int i = 0; i < seed.size(); i++) {
                    JSONObject c = seed.getJSONObject(i);
                    JSONObject city = new JSONObject(true);
                    city.put("cityId", c.getIntValue("cityId"));
                    city.put("name", c.getString("name"));
                    city.put("lat", c.getDoubleValue("lat"));
                    city.put("lng", c.getDoubleValue("lng"));
                    city.put("mode", c.getIntValue("mode"));
                    city.put("vaild", c.getBooleanValue("vaild"));
                    cities.add(city);
                }
                return StandInServer.ok(cities);
            }
        });

        // A VersionEntity only when the calling app is older than the latest version; an app that
        // is current gets another code and the message, which Settings shows.
        server.on("GET/common/latestAppVersion.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject app = request.store().object("app");
                String latest = app.getString("version");
                if (compareVersions(request.base().getString("appVersion"), latest) >= 0) {
                    return StandInServer.fail(StandInServer.FAILED, "已是最新版本");
                }
                JSONObject version = new JSONObject(true);
                version.put("version", latest);
                version.put("isMust", app.getIntValue("isMust"));
                version.put("upgradeContent", app.getString("upgradeContent"));
                version.put("upgradeUrl", request.server().url("apk/" + app.getString("apk") + ".apk"));
                return StandInServer.ok(version);
            }
        });
    }

    /** Compares dotted version names number by number; a missing or odd one counts as oldest. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = part(x, i) - part(y, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        String digits = parts[i].replaceAll("[^0-9].*$", "");
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }
}
