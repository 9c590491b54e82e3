// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The three home tabs and the "me" tabs: banners, recommended houses, and the counts and red
 * dots computed from the user's orders, cart, contracts, coupons, subscriptions and viewings.
 */
public class HomeApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        // whoami 0 renter, 1 landlord; banners of the city (cityId 0 = every city).
        server.on("GET/slider/list.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                int cityId = request.cityId();
                int whoami = request.integer("whoami", 0);
                JSONArray list = new JSONArray();
                JSONArray seed = request.store().list("sliders");
                for (int i = 0; i < seed.size(); i++) {
                    JSONObject s = seed.getJSONObject(i);
                    if (s.getIntValue("whoami") == whoami && (s.getIntValue("cityId") == 0 || s.getIntValue("cityId") == cityId)) {
                        JSONObject slide = new JSONObject(true);
                        String pic = request.server().url("img/" + s.getString("pic") + ".png");
                        String url = request.server().url("page/" + s.getString("page") + ".html");
                        slide.put("lunboId", s.getString("lunboId"));
                        slide.put("title", s.getString("title"));
                        slide.put("pic", pic);
                        slide.put("picIcon", pic);
                        slide.put("url", url);
                        slide.put("shareTitle", s.getString("title"));
                        slide.put("shareText", s.getString("shareText"));
                        slide.put("shareUrl", url);
                        slide.put("sharePicUrl", pic);
                        list.add(slide);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("lunboList", list);
                data.put("totalCount", list.size());
                return StandInServer.ok(data);
            }
        });

        // Houses on the shelf in the city: nearest first when a location is sent, else best score
        // then newest; "count" of them. Homes read them as HotHouse, the rental list's suggestions
        // as RentExt, which holds HotHouse's fields and more.
        server.on("GET/recommender/loveHouses.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                final double lat = request.dbl("lat", 0);
                final double lng = request.dbl("lng", 0);
                List<JSONObject> houses = Houses.onShelf(request.store(), request.cityId());
                if (lat != 0 || lng != 0) {
                    Houses.sortByDistance(request.store(), houses, lat, lng);
                } else {
                    Collections.sort(houses, new Comparator<JSONObject>() {
                        @Override
                        public int compare(JSONObject a, JSONObject b) {
                            int byScore = b.getIntValue("score") - a.getIntValue("score");
                            return byScore != 0 ? byScore : b.getString("publishTime").compareTo(a.getString("publishTime"));
                        }
                    });
                }
                JSONArray list = new JSONArray();
                int count = request.integer("count", 10);
                for (int i = 0; i < houses.size() && i < count; i++) {
                    list.add(RenterApi.rentExt(request, houses.get(i), lat, lng));
                }
                JSONObject data = new JSONObject();
                data.put("houseList", list);
                data.put("recid", "rec" + request.store().nextId());
                return StandInServer.ok(data);
            }
        });

        server.on("GET/userClientAdapter/UserRelevantCounts.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                Store store = request.store();
                String me = user.getString("accountId");
                int coming = 0;
                int unEvaluated = 0;
                for (JSONObject order : store.where("orders", "userId", me)) {
                    int status = order.getIntValue("userStatus");
                    if (status == 1 || status == 2) {
                        coming++;
                    } else if (order.getIntValue("isEvaluated") == 0) {
                        unEvaluated++;
                    }
                }
                JSONObject data = new JSONObject(true);
                data.put("housingCartCount", store.where("carts", "userId", me).size());
                data.put("userComingOrderCount", coming);
                data.put("contractCount", store.where("contracts", "tenantId", me).size()
                        + store.where("contracts", "ownerId", me).size());
                data.put("unEvaluationCount", unEvaluated);
                return StandInServer.ok(data);
            }
        });

        // Coupons ("DD" rent coupons, "DB" welfare bag) that are unused and not expired.
        server.on("GET/couponItemUserData/couponNewCount.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                int[] usable = new int[2];
                int[] unread = new int[2];
                for (JSONObject coupon : request.store().where("coupons", "userId", user.getString("accountId"))) {
                    int kind = "DB".equals(coupon.getString("kind")) ? 1 : 0;
                    if (coupon.getIntValue("used") == 0 && Store.parse(coupon.getString("endTime")) >= request.store().now()) {
                        usable[kind]++;
                        if (coupon.getIntValue("read") == 0) {
                            unread[kind]++;
                        }
                    }
                }
                JSONObject data = new JSONObject(true);
                data.put("hasNewDDCoupon", unread[0] > 0 ? 1 : 0);
                data.put("hasNewDBCoupon", unread[1] > 0 ? 1 : 0);
                data.put("canUseDDCouponTotal", usable[0]);
                data.put("canUseDBCouponTotal", usable[1]);
                return StandInServer.ok(data);
            }
        });

        // New houses for the user's subscriptions: on the shelf, matching, published after the
        // subscription was last read.
        server.on("GET/Subscription/subscriptionCounter.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                Set<String> fresh = new HashSet<String>();
                for (JSONObject sub : request.store().where("subscriptions", "userId", user.getString("accountId"))) {
                    for (JSONObject house : Houses.onShelf(request.store(), sub.getIntValue("cityId"))) {
                        if (house.getString("publishTime").compareTo(sub.getString("readTime")) > 0
                                && matches(request.store(), sub, house)) {
                            fresh.add(house.getString("productId"));
                        }
                    }
                }
                JSONObject data = new JSONObject();
                data.put("count", fresh.size());
                return StandInServer.ok(data);
            }
        });

        // The landlord's house with the newest unread track, or no productId.
        server.on("GET/housingTrack/hasNewestHousingTrack.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject newest = null;
                for (JSONObject house : request.store().where("houses", "publisherId", user.getString("accountId"))) {
                    for (JSONObject track : request.store().where("housingTracks", "productId", house.getString("productId"))) {
                        if (track.getIntValue("read") == 0 && (newest == null
                                || track.getString("createTime").compareTo(newest.getString("createTime")) > 0)) {
                            newest = track;
                        }
                    }
                }
                JSONObject data = new JSONObject();
                if (newest != null) {
                    data.put("productId", newest.getString("productId"));
                }
                return StandInServer.ok(data);
            }
        });

        // Month pay is open in cities whose seed says so: flag 1 shows the entry.
        server.on("GET/queryDdWhite/isOpen.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject city = request.store().find("cities", "cityId", request.cityId());
                JSONObject data = new JSONObject();
                data.put("flag", city != null && city.getBooleanValue("monthPay") ? 1 : 0);
                return StandInServer.ok(data);
            }
        });

        // Renter's "sign" entry: 2 a contract waits for signing, 3 one waits for payment, 1 none.
        server.on("GET/signingContract/signGotoFlag.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                int flag = 1;
                for (JSONObject contract : request.store().where("contracts", "tenantId", user.getString("accountId"))) {
                    if ("signing".equals(contract.getString("state"))) {
                        flag = 2;
                    } else if ("toPay".equals(contract.getString("state")) && flag == 1) {
                        flag = 3;
                    }
                }
                JSONObject data = new JSONObject();
                data.put("flag", flag);
                return StandInServer.ok(data);
            }
        });

        // Viewed houses the renter has not rated yet.
        server.on("GET/houseUnEvaluate/renterUnEvaluateCount.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                int count = 0;
                for (JSONObject viewing : request.store().where("viewings", "userId", user.getString("accountId"))) {
                    if (viewing.getIntValue("evaluated") == 0) {
                        count++;
                    }
                }
                JSONObject data = new JSONObject();
                data.put("totalCount", count);
                return StandInServer.ok(data);
            }
        });
    }

    /** A subscription's keyword, rent range (fen, 0 = open) and room counts (5 = five or more). */
    static boolean matches(Store store, JSONObject sub, JSONObject house) {
        int rent = house.getIntValue("monthRent");
        if (sub.getIntValue("minRent") > 0 && rent < sub.getIntValue("minRent")
                || sub.getIntValue("maxRent") > 0 && rent > sub.getIntValue("maxRent")) {
            return false;
        }
        JSONArray rooms = sub.getJSONArray("roomCountList");
        if (rooms != null && !rooms.isEmpty() && !rooms.contains(Math.min(5, house.getIntValue("bedroomAmount")))) {
            return false;
        }
        String keyword = sub.getString("keyword");
        if (keyword == null || keyword.length() == 0) {
            return true;
        }
        for (String name : placeNames(store, house)) {
            if (name != null && name.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Names a keyword can match: community, business circle, district and subway of a house. */
    static List<String> placeNames(Store store, JSONObject house) {
        JSONObject r = Houses.resblock(store, house);
        List<String> names = new ArrayList<String>();
        names.add(r.getString("name"));
        names.add(r.getString("address"));
        names.add(Houses.bizcircleName(store, r.getString("bizcircleId")));
        names.add(Houses.district(store, r.getString("bizcircleId")).getString("name"));
        names.add(r.getString("subwayLine"));
        names.add(r.getString("subwayStation"));
        return names;
    }
}
