// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Renter "find a house": the filtered house list, the commute list and map, area and subway choices
 * (a subway filter names the line and station by id or by name),
 * keyword suggestions and hot keywords, the list's bullet line, subscriptions, followed houses and
 * communities, and the brand shops. Rents are in fen. keywordType: 1 city, 2 business circle,
 * 3 community, 4 subway station.
 */
public class RenterApi implements StandInServer.Api {

    /** A house published this many days ago or less counts as new (isNew). */
    static final int NEW_DAYS = 7;
    /** Straight-line commute speeds in metres a minute: walking, transit, driving. */
    private static final double[] COMMUTE_SPEED = {0, 72, 360, 504};
    private static final String[] COMMUTE_WORD = {"", "步行", "公交", "驾车"};

    @Override
    public void register(StandInServer server) {
        // filter: cityId, rentType, minRent/maxRent, roomCounts, area, keyword, publisher, flags,
        // sortType (0 score, 1 rent down, 2 rent up, 3 nearest, 4 largest, 6 newest); isCount 1
        // (the detail screens' community and circle counts) answers the count with an empty page.
        server.on("GET/search/houseList.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                List<JSONObject> found = search(request);
                sort(request, found, request.integer("sortType", 0));
                double[] here = location(request);
                JSONObject data = page(request, request.integer("isCount", 0) == 1
                        ? new ArrayList<JSONObject>() : found, here[0], here[1], null);
                data.put("houseCount", found.size());
                return StandInServer.ok(data);
            }
        });

        // Houses within commutingTime minutes of (lat, lng) by commutingMode, nearest first.
        server.on("GET/commuting/commutingHouseList.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                int mode = commuteMode(request);
                double lat = request.dbl("lat", 0);
                double lng = request.dbl("lng", 0);
                List<JSONObject> found = withinCommute(request);
                Houses.sortByDistance(request.store(), found, lat, lng);
                return StandInServer.ok(page(request, found, lat, lng, new int[]{mode}));
            }
        });

        // The commute map: communities inside the box lat1/lng1 - lat2/lng2 with their houses
        // within the commute (the list above's filter), as map points {id, name, lat, lng, houseCount}.
        server.on("GET/commuting/commutingMap.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                Map<String, JSONObject> points = new LinkedHashMap<String, JSONObject>();
                for (JSONObject house : withinCommute(request)) {
                    JSONObject point = DetailApi.point(points, Houses.resblock(request.store(), house), "resblockId");
                    point.put("houseCount", point.getIntValue("houseCount") + 1);
                }
                JSONArray list = new JSONArray();
                for (JSONObject point : points.values()) {
                    if (DetailApi.inBox(request, point.getDoubleValue("lat"), point.getDoubleValue("lng"))) {
                        list.add(point);
                    }
                }
                return StandInServer.ok(list);
            }
        });

        // Districts with their business circles, subway lines with their stations.
        server.on("GET/KeywordSearch/searchCondition.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                int cityId = request.cityId();
                JSONArray districts = new JSONArray();
                for (JSONObject d : request.store().where("districts", "cityId", cityId)) {
                    JSONArray subs = new JSONArray();
                    JSONArray circles = d.getJSONArray("bizcircles");
                    for (int i = 0; i < circles.size(); i++) {
                        JSONObject b = circles.getJSONObject(i);
                        subs.add(area(b.getString("bizcircleId"), b.getString("name"), cityId, b, null));
                    }
                    districts.add(area(d.getString("districtId"), d.getString("name"), cityId, d, subs));
                }
                JSONArray lines = new JSONArray();
                for (JSONObject line : request.store().where("subways", "cityId", cityId)) {
                    JSONArray subs = new JSONArray();
                    JSONArray stations = line.getJSONArray("stations");
                    for (int i = 0; i < stations.size(); i++) {
                        JSONObject s = stations.getJSONObject(i);
                        subs.add(area(s.getString("stationId"), s.getString("name"), cityId, s, null));
                    }
                    JSONObject first = stations.isEmpty() ? new JSONObject() : stations.getJSONObject(0);
                    lines.add(area(line.getString("lineId"), line.getString("name"), cityId, first, subs));
                }
                JSONObject data = new JSONObject(true);
                data.put("districtList", districts);
                data.put("subwayLineList", lines);
                return StandInServer.ok(data);
            }
        });

        // Places whose name holds the keyword, each with its count of houses on the shelf.
        // keywordType 3 narrows to areas (business circles, communities); suggestType 2 to subway.
        // Without suggestType (the landlord's community search) only communities, by name or address.
        server.on("GET/keywordSearch/keywordSuggest.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String keyword = request.str("keyword");
                int suggestType = request.integer("suggestType", 0);
                boolean communitiesOnly = request.value("suggestType") == null;
                boolean areasOnly = request.integer("keywordType", 0) == 3;
                JSONArray list = new JSONArray();
                if (keyword != null && keyword.trim().length() > 0) {
                    for (JSONObject place : places(request.store(), request.cityId())) {
                        int type = place.getIntValue("keywordType");
                        boolean wanted = communitiesOnly ? type == 3 : suggestType == 2 ? type == 4 : !(areasOnly && type == 4);
                        String address = communitiesOnly ? place.getString("address") : null;
                        if (wanted && (place.getString("keywordName").contains(keyword.trim())
                                || address != null && address.contains(keyword.trim()))) {
                            list.add(place);
                        }
                    }
                }
                JSONObject data = new JSONObject();
                data.put("keywordList", list);
                data.put("totalCount", list.size());
                return StandInServer.ok(data);
            }
        });

        // Three groups of the city's places with the most houses: subway (4), circles (3), communities (5).
        server.on("GET/searchKeyRecommender/suggestSearchKey.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONArray groups = new JSONArray();
                groups.add(hotGroup(request, "热门地铁", "4", 4));
                groups.add(hotGroup(request, "热门商圈", "3", 2));
                groups.add(hotGroup(request, "热门小区", "5", 3));
                JSONObject city = request.store().find("cities", "cityId", request.cityId());
                JSONObject data = new JSONObject(true);
                data.put("pName", city == null ? "" : city.getString("name"));
                data.put("searchKey", groups);
                return StandInServer.ok(data);
            }
        });

        // The most called house on the shelf in the city, as "N位用户 联系了 <community> <rooms>".
        server.on("GET/callContact/callBarrageInfo.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject best = null;
                for (JSONObject house : Houses.onShelf(request.store(), request.cityId())) {
                    if (best == null || house.getIntValue("callCount") > best.getIntValue("callCount")) {
                        best = house;
                    }
                }
                if (best == null) {
                    return StandInServer.fail(StandInServer.FAILED, "暂无");
                }
                JSONObject data = new JSONObject(true);
                data.put("productId", best.getString("productId"));
                data.put("barrageInfoPrefix", best.getIntValue("callCount") + "位用户联系了");
                data.put("barrageInfoSuffix", Houses.resblock(request.store(), best).getString("name") + " "
                        + best.getIntValue("bedroomAmount") + "室" + best.getIntValue("parlorAmount") + "厅");
                return StandInServer.ok(data);
            }
        });

        registerSubscriptions(server);
        registerFollows(server);
        registerShops(server);
    }

    private void registerSubscriptions(StandInServer server) {
        server.on("GET/Subscription/subscriptionList.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONArray list = new JSONArray();
                for (JSONObject sub : request.store().where("subscriptions", "userId", user.getString("accountId"))) {
                    if (sub.getIntValue("cityId") != request.cityId()) {
                        continue;
                    }
                    int count = 0;
                    int counter = 0;
                    for (JSONObject house : Houses.onShelf(request.store(), sub.getIntValue("cityId"))) {
                        if (HomeApi.matches(request.store(), sub, house)) {
                            count++;
                            if (house.getString("publishTime").compareTo(sub.getString("readTime")) > 0) {
                                counter++;
                            }
                        }
                    }
                    JSONObject info = new JSONObject(true);
                    for (String key : new String[]{"subscriptionId", "keyword", "keywordId", "keywordType",
                            "minRent", "maxRent", "roomCountList", "subscribeTime"}) {
                        info.put(key, sub.get(key));
                    }
                    info.put("count", count);
                    info.put("counter", counter);
                    list.add(info);
                }
                JSONObject data = new JSONObject();
                data.put("listData", list);
                data.put("totalCount", list.size());
                return StandInServer.ok(data);
            }
        });

        server.on("ADD/Subscription/subscriptionRecord.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                String name = placeName(request.store(), request.cityId(), request.integer("keywordType", 0), request.str("keywordId"));
                if (request.str("keyword") == null && name == null) {
                    return StandInServer.fail(StandInServer.FAILED, "请选择订阅的区域");
                }
                JSONObject sub = new JSONObject(true);
                sub.put("subscriptionId", String.valueOf(request.store().nextId()));
                sub.put("userId", user.getString("accountId"));
                sub.put("cityId", request.cityId());
                String now = Store.format(request.store().now());
                sub.put("subscribeTime", now);
                sub.put("readTime", now);
                fill(request, sub);
                if (sub.getString("keyword") == null) {
                    sub.put("keyword", name);
                }
                request.store().list("subscriptions").add(sub);
                return StandInServer.ok(null, "订阅成功");
            }
        });

        server.on("MOD/Subscription/subscriptionRecord.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject sub = mySubscription(request);
                if (sub == null) {
                    return request.user() == null ? StandInServer.loginRequired()
                            : StandInServer.fail(StandInServer.FAILED, "订阅不存在");
                }
                fill(request, sub);
                return StandInServer.ok(null, "修改成功");
            }
        });

        server.on("DEL/Subscription/subscriptionRecord.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject sub = mySubscription(request);
                if (sub == null) {
                    return request.user() == null ? StandInServer.loginRequired()
                            : StandInServer.fail(StandInServer.FAILED, "订阅不存在");
                }
                request.store().list("subscriptions").remove(sub);
                return StandInServer.ok(null, "删除成功");
            }
        });

        // The new houses of a subscription have been seen.
        server.on("DEL/Subscription/subscriptionCounter.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject sub = mySubscription(request);
                if (sub == null) {
                    return request.user() == null ? StandInServer.loginRequired()
                            : StandInServer.fail(StandInServer.FAILED, "订阅不存在");
                }
                sub.put("readTime", Store.format(request.store().now()));
                return StandInServer.ok(null);
            }
        });
    }

    private void registerFollows(StandInServer server) {
        // Followed houses, newest follow first; houses no longer on the shelf are listed too.
        server.on("GET/HousingConcern/housingConcernList.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                List<JSONObject> mine = newestFirst(request.store().where("houseFollows", "userId", user.getString("accountId")));
                JSONArray list = new JSONArray();
                int size = request.pageSize(20);
                for (int i = (request.pageNo() - 1) * size; i < mine.size() && list.size() < size; i++) {
                    JSONObject follow = mine.get(i);
                    JSONObject house = request.store().find("houses", "productId", follow.getString("productId"));
                    if (house != null) {
                        list.add(followedHouse(request, follow, house));
                    }
                }
                JSONObject data = new JSONObject(true);
                data.put("totalCount", mine.size());
                data.put("isDisabledDelButton", invalidFollows(request.store(), user).isEmpty() ? 1 : 0);
                data.put("listData", list);
                return StandInServer.ok(data);
            }
        });

        // Drops the follows of houses that are no longer on the shelf.
        server.on("DEL/housingConcern/housingOfLoseEfficacy.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                List<JSONObject> gone = invalidFollows(request.store(), user);
                request.store().list("houseFollows").removeAll(gone);
                return StandInServer.ok(null, "已清除" + gone.size() + "套失效房源");
            }
        });

        server.on("GET/ResblockConcern/resblockConcernList.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                List<JSONObject> mine = newestFirst(request.store().where("resblockFollows", "userId", user.getString("accountId")));
                JSONArray list = new JSONArray();
                int size = request.pageSize(20);
                for (int i = (request.pageNo() - 1) * size; i < mine.size() && list.size() < size; i++) {
                    list.add(followedCommunity(request, mine.get(i)));
                }
                JSONObject data = new JSONObject();
                data.put("listData", list);
                data.put("totalCount", mine.size());
                return StandInServer.ok(data);
            }
        });

    }

    private void registerShops(StandInServer server) {
        // Visible shops, heaviest first, paged; dataList.
        server.on("GET/proxy/shopList.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                List<JSONObject> shops = new ArrayList<JSONObject>();
                JSONArray seed = request.store().list("shops");
                for (int i = 0; i < seed.size(); i++) {
                    if (seed.getJSONObject(i).getIntValue("shopValid") == 1) {
                        shops.add(seed.getJSONObject(i));
                    }
                }
                Collections.sort(shops, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getIntValue("shopWeight") - a.getIntValue("shopWeight");
                    }
                });
                JSONArray list = new JSONArray();
                int size = request.pageSize(20);
                for (int i = (request.pageNo() - 1) * size; i < shops.size() && list.size() < size; i++) {
                    list.add(shop(request, shops.get(i)));
                }
                JSONObject data = new JSONObject();
                data.put("dataList", list);
                data.put("totalCount", shops.size());
                return StandInServer.ok(data);
            }
        });

        server.on("GET/proxy/proxyShop.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject s = request.store().find("shops", "proxyId", request.str("proxyId"));
                if (s == null) {
                    return StandInServer.fail(StandInServer.FAILED, "门店不存在");
                }
                JSONObject detail = shop(request, s);
                detail.put("proxyId", s.getLongValue("proxyId"));
                detail.put("proxyname", s.getString("proxyName"));
                detail.put("companyDesc", s.getString("companyDesc"));
                detail.put("status", s.getIntValue("status"));
                return StandInServer.ok(detail);
            }
        });
    }

    // ---- house list

    /** Houses on the shelf of the call's city that pass every filter sent. */
    static List<JSONObject> search(Request request) {
        Store store = request.store();
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject house : Houses.onShelf(store, request.cityId())) {
            if (passes(request, store, house)) {
                found.add(house);
            }
        }
        return found;
    }

    private static boolean passes(Request request, Store store, JSONObject house) {
        JSONObject r = Houses.resblock(store, house);
        int rentType = request.integer("rentType", 0);
        if (rentType > 0 && house.getIntValue("rentType") != rentType) {
            return false;
        }
        int rent = house.getIntValue("monthRent");
        double min = request.dbl("minRent", 0);
        double max = request.dbl("maxRent", 0);
        if (rent < min || max > 0 && rent > max) {
            return false;
        }
        List<Integer> rooms = ints(request.value("roomCounts"));
        if (!rooms.isEmpty() && !rooms.contains(Math.min(4, house.getIntValue("bedroomAmount")))) {
            return false;
        }
        if (!same(request.str("districtId"), r.getString("districtId"))
                || !same(request.str("bizcircleId"), r.getString("bizcircleId"))
                || !same(request.str("resblockId"), r.getString("resblockId"))
                || !same(request.str("subwayLine"), lineId(store, r)) && !same(request.str("subwayLine"), r.getString("subwayLine"))
                || !same(request.str("subwayStation"), stationId(store, r))
                && !same(request.str("subwayStation"), r.getString("subwayStation"))) {
            return false;
        }
        String publisherId = request.str("publisherId");
        if (publisherId != null && !publisherId.equals(house.getString("publisherId"))
                && !publisherId.equals(house.getString("agentId"))) {
            return false;
        }
        int publisherType = request.integer("publisherType", 0);
        if (publisherType > 0 && house.getIntValue("publisherType") != publisherType) {
            return false;
        }
        int distance = request.integer("distance", 0);
        double[] here = location(request);
        if (distance > 0 && (here[0] == 0 && here[1] == 0
                || Houses.metresTo(store, house, here[0], here[1]) > distance)) {
            return false;
        }
        if (request.integer("isNew", 0) == 1
                && store.now() - Store.parse(house.getString("publishTime")) > NEW_DAYS * Store.DAY) {
            return false;
        }
        String after = request.str("publishTime");
        if (after != null && after.length() > 0 && house.getString("publishTime").compareTo(after) <= 0) {
            return false;
        }
        if (request.integer("fitmentType", 0) == 1 && house.getIntValue("fitmentType") != 1) {
            return false;
        }
        for (String flag : new String[]{"isAllAppliance", "isAnyTime", "isSurvey", "isIndependentToilet", "isIndependentBalcony"}) {
            if (request.integer(flag, 0) == 1 && house.getIntValue(flag) != 1) {
                return false;
            }
        }
        String roomTypes = request.str("roomTypeString");
        if (roomTypes != null && roomTypes.contains("1")) {
            String[] wanted = roomTypes.split(",");
            int roomType = house.getIntValue("roomType");
            if (house.getIntValue("rentType") != 1 || roomType < 1 || roomType > wanted.length
                    || !"1".equals(wanted[roomType - 1].trim())) {
                return false;
            }
        }
        return keywordPasses(request, store, house, r);
    }

    private static boolean keywordPasses(Request request, Store store, JSONObject house, JSONObject r) {
        String keyword = request.str("keyword");
        String keywordId = request.str("keywordId");
        int type = request.integer("keywordType", 0);
        if (keywordId != null && keywordId.length() > 0 && !"0".equals(keywordId)) {
            if (type == 2) {
                return keywordId.equals(r.getString("bizcircleId"));
            } else if (type == 3) {
                return keywordId.equals(r.getString("resblockId"));
            } else if (type == 4) {
                return keywordId.equals(stationId(store, r));
            } else if (type == 1) {
                return true;
            }
        }
        if (keyword == null || keyword.trim().length() == 0) {
            return true;
        }
        for (String name : HomeApi.placeNames(store, house)) {
            if (name != null && name.contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(String wanted, String actual) {
        return wanted == null || wanted.length() == 0 || wanted.equals(actual);
    }

    private static List<Integer> ints(Object value) {
        List<Integer> list = new ArrayList<Integer>();
        if (value instanceof JSONArray) {
            for (Object o : (JSONArray) value) {
                list.add(Integer.valueOf(o.toString()));
            }
        } else if (value != null && value.toString().length() > 0) {
            list.add(Integer.valueOf(value.toString()));
        }
        list.remove(Integer.valueOf(0));
        return list;
    }

    /** The point distances are measured from: filter lat/lng, else the base's "lng,lat". */
    static double[] location(Request request) {
        double lat = request.dbl("lat", 0);
        double lng = request.dbl("lng", 0);
        String location = request.base().getString("location");
        if (lat == 0 && lng == 0 && location != null && location.contains(",")) {
            String[] parts = location.split(",");
            try {
                lng = Double.parseDouble(parts[0].trim());
                lat = Double.parseDouble(parts[1].trim());
            } catch (NumberFormatException e) {
                lat = 0;
                lng = 0;
            }
        }
        return new double[]{lat, lng};
    }

    private static void sort(final Request request, List<JSONObject> houses, int sortType) {
        final Store store = request.store();
        if (sortType == 3) {
            double[] here = location(request);
            Houses.sortByDistance(store, houses, here[0], here[1]);
            return;
        }
        final int type = sortType;
        Collections.sort(houses, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                switch (type) {
                    case 1:
                        return b.getIntValue("monthRent") - a.getIntValue("monthRent");
                    case 2:
                        return a.getIntValue("monthRent") - b.getIntValue("monthRent");
                    case 4:
                        return Double.compare(b.getDoubleValue("productSize"), a.getDoubleValue("productSize"));
                    case 6:
                        return b.getString("publishTime").compareTo(a.getString("publishTime"));
                    default:
                        int byScore = b.getIntValue("score") - a.getIntValue("score");
                        return byScore != 0 ? byScore : b.getString("publishTime").compareTo(a.getString("publishTime"));
                }
            }
        });
    }

    /** {houseCount, houseList} of the page asked for; commute[0] is the mode when it is a commute list. */
    private static JSONObject page(Request request, List<JSONObject> found, double lat, double lng, int[] commute) {
        JSONArray list = new JSONArray();
        int size = request.pageSize(20);
        for (int i = (request.pageNo() - 1) * size; i < found.size() && list.size() < size; i++) {
            JSONObject rent = rentExt(request, found.get(i), lat, lng);
            if (commute != null) {
                int mode = commute[0];
                rent.put("commutingStr", COMMUTE_WORD[mode]
                        + (int) Math.ceil(commuteMinutes(request.store(), found.get(i), mode, lat, lng)) + "分钟");
            }
            list.add(rent);
        }
        JSONObject data = new JSONObject(true);
        data.put("houseCount", found.size());
        data.put("houseList", list);
        return data;
    }

    /** RentExt of a house; distanceStr when a point is known. */
    static JSONObject rentExt(Request request, JSONObject house, double lat, double lng) {
        Store store = request.store();
        JSONObject r = Houses.resblock(store, house);
        JSONObject h = Houses.hotHouse(request, house, lat, lng);
        h.put("resblockId", r.getString("resblockId"));
        h.put("districtName", Houses.district(store, r.getString("bizcircleId")).getString("name"));
        h.put("orientations", house.getString("orientation"));
        h.put("productSize", house.getDoubleValue("productSize"));
        h.put("buildSize", house.getDoubleValue("buildSize"));
        h.put("publisherType", house.getIntValue("publisherType"));
        h.put("serviceTags", house.getJSONArray("serviceTags"));
        h.put("isSignIn", Houses.isSignIn(request.store(), house));
        return h;
    }

    private static int commuteMode(Request request) {
        return Math.max(1, Math.min(3, request.integer("commutingMode", 1)));
    }

    /** Houses passing the call's filters within commutingTime minutes of (lat, lng) by commutingMode. */
    private static List<JSONObject> withinCommute(Request request) {
        int mode = commuteMode(request);
        double lat = request.dbl("lat", 0);
        double lng = request.dbl("lng", 0);
        int minutes = request.integer("commutingTime", 30);
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject house : search(request)) {
            if (commuteMinutes(request.store(), house, mode, lat, lng) <= minutes) {
                found.add(house);
            }
        }
        return found;
    }

    private static double commuteMinutes(Store store, JSONObject house, int mode, double lat, double lng) {
        return Houses.metresTo(store, house, lat, lng) / COMMUTE_SPEED[mode];
    }

    // ---- places

    private static JSONObject area(String id, String name, int cityId, JSONObject at, JSONArray list) {
        JSONObject a = new JSONObject(true);
        a.put("id", id);
        a.put("name", name);
        a.put("cityId", cityId);
        a.put("lat", at.getDoubleValue("lat"));
        a.put("lng", at.getDoubleValue("lng"));
        if (list != null) {
            a.put("list", list);
        }
        return a;
    }

    private static JSONObject line(Store store, JSONObject r) {
        for (JSONObject line : store.where("subways", "cityId", r.getIntValue("cityId"))) {
            if (line.getString("name").equals(r.getString("subwayLine"))) {
                return line;
            }
        }
        return null;
    }

    private static String lineId(Store store, JSONObject r) {
        JSONObject line = line(store, r);
        return line == null ? null : line.getString("lineId");
    }

    private static String stationId(Store store, JSONObject r) {
        JSONObject line = line(store, r);
        JSONArray stations = line == null ? new JSONArray() : line.getJSONArray("stations");
        for (int i = 0; i < stations.size(); i++) {
            if (stations.getJSONObject(i).getString("name").equals(r.getString("subwayStation"))) {
                return stations.getJSONObject(i).getString("stationId");
            }
        }
        return null;
    }

    /** Every business circle (2), community (3) and subway station (4) of a city as SearchItemBean. */
    private static List<JSONObject> places(Store store, int cityId) {
        Map<String, JSONObject> places = new LinkedHashMap<String, JSONObject>();
        for (JSONObject d : store.where("districts", "cityId", cityId)) {
            JSONArray circles = d.getJSONArray("bizcircles");
            for (int i = 0; i < circles.size(); i++) {
                JSONObject b = circles.getJSONObject(i);
                places.put("2:" + b.getString("bizcircleId"), place(b.getString("bizcircleId"), b.getString("name"), 2, cityId, b, null));
            }
        }
        for (JSONObject r : store.where("resblocks", "cityId", cityId)) {
            JSONObject p = place(r.getString("resblockId"), r.getString("name"), 3, cityId, r,
                    Houses.bizcircleName(store, r.getString("bizcircleId")));
            p.put("address", r.getString("address"));
            places.put("3:" + r.getString("resblockId"), p);
        }
        for (JSONObject line : store.where("subways", "cityId", cityId)) {
            JSONArray stations = line.getJSONArray("stations");
            for (int i = 0; i < stations.size(); i++) {
                JSONObject s = stations.getJSONObject(i);
                places.put("4:" + s.getString("stationId"), place(s.getString("stationId"), s.getString("name"), 4, cityId, s, null));
            }
        }
        for (JSONObject house : Houses.onShelf(store, cityId)) {
            JSONObject r = Houses.resblock(store, house);
            count(places, "2:" + r.getString("bizcircleId"));
            count(places, "3:" + r.getString("resblockId"));
            count(places, "4:" + stationId(store, r));
        }
        return new ArrayList<JSONObject>(places.values());
    }

    private static JSONObject place(String id, String name, int type, int cityId, JSONObject at, String bizcircleName) {
        JSONObject p = new JSONObject(true);
        p.put("id", id);
        p.put("keywordId", id);
        p.put("keywordName", name);
        p.put("keywordType", String.valueOf(type));
        p.put("cityId", String.valueOf(cityId));
        p.put("houseCount", 0);
        p.put("bizcircleName", bizcircleName);
        p.put("lat", at.getDoubleValue("lat"));
        p.put("lng", at.getDoubleValue("lng"));
        return p;
    }

    private static void count(Map<String, JSONObject> places, String key) {
        JSONObject p = places.get(key);
        if (p != null) {
            p.put("houseCount", p.getIntValue("houseCount") + 1);
        }
    }

    /** Name of a business circle (2), community (3) or subway station (4) by id, or null. */
    private static String placeName(Store store, int cityId, int type, String id) {
        for (JSONObject p : places(store, cityId)) {
            if (p.getIntValue("keywordType") == type && p.getString("id").equals(id)) {
                return p.getString("keywordName");
            }
        }
        return null;
    }

    private static JSONObject hotGroup(Request request, String title, String groupType, int keywordType) {
        List<JSONObject> picked = new ArrayList<JSONObject>();
        for (JSONObject p : places(request.store(), request.cityId())) {
            if (p.getIntValue("keywordType") == keywordType && p.getIntValue("houseCount") > 0) {
                picked.add(p);
            }
        }
        Collections.sort(picked, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getIntValue("houseCount") - a.getIntValue("houseCount");
            }
        });
        JSONArray keys = new JSONArray();
        for (int i = 0; i < picked.size() && i < 6; i++) {
            JSONObject key = new JSONObject(true);
            key.put("keyId", picked.get(i).getString("id"));
            key.put("keyName", picked.get(i).getString("keywordName"));
            key.put("keyType", String.valueOf(keywordType));
            keys.add(key);
        }
        JSONObject group = new JSONObject(true);
        group.put("groupTitle", title);
        group.put("groupType", groupType);
        group.put("keys", keys);
        return group;
    }

    // ---- subscriptions

    private static JSONObject mySubscription(Request request) {
        JSONObject user = request.user();
        JSONObject sub = user == null ? null : request.store().find("subscriptions", "subscriptionId", request.str("subscriptionId"));
        return sub != null && sub.getString("userId").equals(user.getString("accountId")) ? sub : null;
    }

    private static void fill(Request request, JSONObject sub) {
        sub.put("keyword", request.str("keyword"));
        sub.put("keywordId", request.str("keywordId"));
        sub.put("keywordType", request.integer("keywordType", 0));
        sub.put("minRent", request.integer("minRent", 0));
        sub.put("maxRent", request.integer("maxRent", 0));
        JSONArray rooms = new JSONArray();
        rooms.addAll(ints(request.value("roomCountList")));
        sub.put("roomCountList", rooms);
    }

    // ---- follows

    private static List<JSONObject> newestFirst(List<JSONObject> follows) {
        Collections.sort(follows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("followTime").compareTo(a.getString("followTime"));
            }
        });
        return follows;
    }

    private static List<JSONObject> invalidFollows(Store store, JSONObject user) {
        List<JSONObject> gone = new ArrayList<JSONObject>();
        for (JSONObject follow : store.where("houseFollows", "userId", user.getString("accountId"))) {
            JSONObject house = store.find("houses", "productId", follow.getString("productId"));
            if (house == null || house.getIntValue("state") != Houses.STATE_ON) {
                gone.add(follow);
            }
        }
        return gone;
    }

    private static JSONObject followedHouse(Request request, JSONObject follow, JSONObject house) {
        Store store = request.store();
        JSONObject r = Houses.resblock(store, house);
        JSONObject h = new JSONObject(true);
        h.put("concernId", follow.getString("concernId"));
        h.put("housingConcernId", follow.getLongValue("concernId"));
        h.put("userId", follow.getString("userId"));
        h.put("productId", house.getString("productId"));
        h.put("resblockName", r.getString("name"));
        h.put("bizcircleName", Houses.bizcircleName(store, r.getString("bizcircleId")));
        h.put("coverUrl", Houses.coverUrl(request.server(), house));
        h.put("publishTime", house.getString("publishTime"));
        h.put("rentType", house.getIntValue("rentType"));
        h.put("roomType", house.getIntValue("roomType"));
        h.put("roomTypeString", Houses.roomTypeString(house));
        h.put("bedroomAmount", house.getIntValue("bedroomAmount"));
        h.put("parlorAmount", house.getIntValue("parlorAmount"));
        h.put("toiletAmount", house.getIntValue("toiletAmount"));
        h.put("productSize", (int) house.getDoubleValue("productSize"));
        h.put("monthRent", house.getIntValue("monthRent"));
        h.put("publisherType", house.getIntValue("publisherType"));
        h.put("houseStatus", house.getIntValue("state"));
        h.put("floorStr", house.getString("floor") + "/" + house.getString("floorTotal") + "层");
        h.put("houseTagList", house.getJSONArray("houseTags"));
        h.put("isSignIn", Houses.isSignIn(request.store(), house));
        news(follow, house, h);
        return h;
    }

    /**
     * Latest news of a followed house: 3 rented, 4 off the shelf, 6 in audit, 1/2 rent up/down
     * since the follow (followRent), else "暂无" as of the follow.
     */
    private static void news(JSONObject follow, JSONObject house, JSONObject h) {
        int state = house.getIntValue("state");
        int then = follow.getIntValue("followRent");
        int now = house.getIntValue("monthRent");
        int type = 0;
        String news = "暂无";
        if (state == 5) {
            type = 3;
            news = "房源已出租";
        } else if (state == 3) {
            type = 4;
            news = "房源已下架";
        } else if (state == 1) {
            type = 6;
            news = "房源审核中";
        } else if (then > 0 && then != now) {
            type = now > then ? 1 : 2;
            news = (now > then ? "涨价" : "降价") + Math.abs(now - then) / 100 + "元";
        }
        h.put("latestNewsType", type);
        h.put("latestNews", news);
        h.put("latestNewsDate", type == 0 ? follow.getString("followTime") : house.getString("publishTime"));
    }

    private static JSONObject followedCommunity(Request request, JSONObject follow) {
        Store store = request.store();
        JSONObject r = store.find("resblocks", "resblockId", follow.getString("resblockId"));
        if (r == null) {
            r = new JSONObject();
        }
        int renting = 0;
        int minRent = 0;
        for (JSONObject house : Houses.onShelf(store, r.getIntValue("cityId"))) {
            if (house.getString("resblockId").equals(r.getString("resblockId"))) {
                renting++;
                minRent = minRent == 0 ? house.getIntValue("monthRent") : Math.min(minRent, house.getIntValue("monthRent"));
            }
        }
        JSONObject v = new JSONObject(true);
        v.put("concernId", follow.getString("concernId"));
        v.put("resblockId", r.getString("resblockId"));
        v.put("resblockName", r.getString("name"));
        v.put("resblockAddress", r.getString("address"));
        v.put("coverUrl", request.server().url("img/resblock-" + r.getString("resblockId") + ".png"));
        v.put("districtName", Houses.district(store, r.getString("bizcircleId")).getString("name"));
        v.put("bizcircleName", Houses.bizcircleName(store, r.getString("bizcircleId")));
        v.put("buildEndYear", r.getString("buildYear"));
        v.put("rentHouseCount", renting);
        v.put("monthRent", minRent);
        v.put("states", 1);
        return v;
    }

    // ---- shops

    private static JSONObject shop(Request request, JSONObject s) {
        JSONObject a = new JSONObject(true);
        a.put("id", s.getLongValue("id"));
        a.put("abbr", s.getString("abbr"));
        a.put("proxyName", s.getString("proxyName"));
        a.put("shopDesc", s.getString("shopDesc"));
        a.put("shopFlag", s.getIntValue("shopFlag"));
        a.put("shopLogo", request.server().url("img/" + s.getString("logo") + ".png"));
        a.put("shopIcon", request.server().url("img/" + s.getString("logo") + ".png"));
        a.put("promiseTypes", s.getJSONArray("promiseTypes"));
        a.put("shopValid", s.getIntValue("shopValid"));
        a.put("shopWeight", s.getIntValue("shopWeight"));
        int count = 0;
        for (JSONObject house : request.store().where("houses", "agentId", s.getString("proxyId"))) {
            if (house.getIntValue("state") == Houses.STATE_ON) {
                count++;
            }
        }
        a.put("houseCount", count);
        return a;
    }
}
