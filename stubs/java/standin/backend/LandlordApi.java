// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Landlord home and "me" tab: the landlord's own houses, the publish limit per phone, and the
 * "stop renter calls" (quiet) switch.
 */
public class LandlordApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        // The logged-in user's houses, newest first; filter.cityId and filter.state narrow them.
        server.on("GET/house/myHouseInfo.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                int cityId = request.integer("cityId", 0);
                int state = request.integer("state", 0);
                List<JSONObject> mine = new ArrayList<JSONObject>();
                for (JSONObject house : request.store().where("houses", "publisherId", user.getString("accountId"))) {
                    if ((cityId <= 0 || house.getIntValue("cityId") == cityId)
                            && (state <= 0 || house.getIntValue("state") == state)) {
                        mine.add(house);
                    }
                }
                Collections.sort(mine, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getString("publishTime").compareTo(a.getString("publishTime"));
                    }
                });
                JSONArray list = new JSONArray();
                int size = request.pageSize(20);
                for (int i = (request.pageNo() - 1) * size; i < mine.size() && list.size() < size; i++) {
                    list.add(myHouse(request, mine.get(i)));
                }
                JSONObject data = new JSONObject();
                data.put("listData", list);
                data.put("totalCount", mine.size());
                return StandInServer.ok(data);
            }
        });

        // result 1: the phone may publish another house in the city; 2: it has reached the city's
        // limit of houses in audit or on the shelf.
        server.on("GET/house/checkPublishByPhone.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String phone = request.str("phone");
                if (!AccountApi.isPhone(phone)) {
                    return StandInServer.fail(StandInServer.FAILED, "请输入正确的手机号码");
                }
                int cityId = request.cityId();
                JSONObject city = request.store().find("cities", "cityId", cityId);
                JSONObject owner = request.store().userByPhone(phone);
                int live = 0;
                if (owner != null) {
                    for (JSONObject house : request.store().where("houses", "publisherId", owner.getString("accountId"))) {
                        int state = house.getIntValue("state");
                        if (house.getIntValue("cityId") == cityId && (state == 1 || state == Houses.STATE_ON)) {
                            live++;
                        }
                    }
                }
                JSONObject data = new JSONObject();
                data.put("result", city != null && live >= city.getIntValue("publishLimit") ? 2 : 1);
                return StandInServer.ok(data);
            }
        });

        // PhoneInfo: isQuiet 1 means renters' calls are stopped.
        server.on("GET/callContact/quietCall.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject data = new JSONObject();
                data.put("isQuiet", user.getIntValue("isQuiet"));
                data.put("phone", user.getString("phone"));
                return StandInServer.ok(data);
            }
        });

        server.on("MOD/callContact/quietCall.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                int quiet = request.integer("isQuiet", -1);
                if (quiet != 0 && quiet != 1) {
                    return StandInServer.fail(StandInServer.FAILED, "参数错误");
                }
                user.put("isQuiet", quiet);
                return StandInServer.ok(null, quiet == 1 ? "已开启免打扰，租客将无法给您打电话" : "已关闭免打扰，租客可以给您打电话");
            }
        });
    }

    /** HouseList: one of the landlord's houses with its counts from the state. */
    static JSONObject myHouse(Request request, JSONObject house) {
        Store store = request.store();
        JSONObject r = Houses.resblock(store, house);
        JSONObject city = store.find("cities", "cityId", house.getIntValue("cityId"));
        String productId = house.getString("productId");
        JSONObject h = new JSONObject(true);
        h.put("productId", productId);
        h.put("cityId", house.getIntValue("cityId"));
        h.put("cityName", city == null ? "" : city.getString("name"));
        h.put("coverUrl", Houses.coverUrl(request.server(), house));
        h.put("resblockId", r.getString("resblockId"));
        h.put("resblockName", r.getString("name"));
        h.put("resblockAddress", r.getString("address"));
        h.put("bizcircleId", r.getString("bizcircleId"));
        h.put("bizcircleName", Houses.bizcircleName(store, r.getString("bizcircleId")));
        h.put("bedroomAmount", house.getIntValue("bedroomAmount"));
        h.put("parlorAmount", house.getIntValue("parlorAmount"));
        h.put("toiletAmount", house.getIntValue("toiletAmount"));
        h.put("cookroomAmount", house.getIntValue("cookroomAmount"));
        h.put("productSize", house.getDoubleValue("productSize"));
        h.put("rentTyoe", house.getIntValue("rentType"));
        h.put("state", house.getIntValue("state"));
        h.put("monthRent", house.getIntValue("monthRent"));
        h.put("isSignIn", Houses.isSignIn(store, house));
        h.put("leftTopTime", Houses.leftTopTime(store, house));
        h.put("followCount", house.getIntValue("followCount"));
        h.put("browerCount", house.getIntValue("viewCount"));
        h.put("callCount", house.getIntValue("callCount"));
        h.put("totalCallCount", house.getIntValue("callCount"));
        h.put("meetCount", store.where("viewings", "productId", productId).size());
        h.put("totalMeetCount", store.where("viewings", "productId", productId).size());
        h.put("orderCount", store.where("orders", "productId", productId).size());
        h.put("signCount", store.where("contracts", "productId", productId).size());
        return h;
    }
}
