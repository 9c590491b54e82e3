// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * House detail, community, map search and viewing bookings: the house with its state, follows of
 * houses and communities, the landlord's privacy number and call permission, similar houses,
 * assessments, community details with deal records and the monthly price trend, the map's
 * district / business circle / community / subway aggregation under the rent filters, and viewing
 * orders with the schedule built from them.
 *
 * State kept: tables houseFollows {concernId, userId, productId, followTime}, resblockFollows
 * {concernId, userId, resblockId, followTime} (the follow lists read them), callPermissions {ownerId, renterId, flag} (flag 1 calls allowed, 0 stopped),
 * reports, and new rows in orders. Seed: houseDetails (description, goods, pictures, dates),
 * resblockDetails, deals (deal records), evaluations. The house list (with its isCount form) and the
 * area and subway choices are RenterApi's.
 */
public class DetailApi implements StandInServer.Api {

    /** Follow status answers: 2 followed, 1 not. */
    private static final int FOLLOWED = 2;
    private static final int NOT_FOLLOWED = 1;
    /** Order userStatus values that still hold a viewing (confirming, waiting). */
    private static final int ORDER_CONFIRMING = 1;
    private static final int ORDER_WAITING = 2;
    private static final String[] STAGES = {"", "上午", "下午", "晚上", "全天"};
    /** Months of price trend a community detail carries. */
    private static final int TREND_MONTHS = 6;

    @Override
    public void register(StandInServer server) {
        registerHouse(server);
        registerContact(server);
        registerLists(server);
        registerCommunity(server);
        registerMap(server);
        registerBooking(server);
    }

    // ---- house detail -------------------------------------------------------------------------

    private void registerHouse(StandInServer server) {
        // Any state: the app shows off-shelf and rented houses with their state.
        server.on("GET/house/productDetailById.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject house = house(request);
                if (house == null) {
                    return StandInServer.fail(StandInServer.FAILED, "房源不存在");
                }
                return StandInServer.ok(detail(request, house));
            }
        });

        server.on("GET/HousingConcern/housingConcernStatus.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                boolean followed = user != null && houseConcern(request, user, request.str("productId")) != null;
                return StandInServer.ok(status(followed ? FOLLOWED : NOT_FOLLOWED, null));
            }
        });

        server.on("ADD/HousingConcern/housingConcernRecord.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                if (house(request) == null) {
                    return StandInServer.fail(StandInServer.FAILED, "房源不存在");
                }
                if (houseConcern(request, user, request.str("productId")) != null) {
                    return StandInServer.fail(StandInServer.FAILED, "已关注过该房源");
                }
                JSONObject concern = new JSONObject(true);
                concern.put("concernId", String.valueOf(request.store().nextId()));
                concern.put("userId", user.getString("accountId"));
                concern.put("productId", request.str("productId"));
                concern.put("followTime", Store.format(request.store().now()));
                request.store().list("houseFollows").add(concern);
                return StandInServer.ok(null, "关注成功");
            }
        });

        server.on("DEL/HousingConcern/housingConcernRecord.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject concern = houseConcern(request, user, request.str("productId"));
                if (concern == null) {
                    return StandInServer.fail(StandInServer.FAILED, "未关注该房源");
                }
                request.store().list("houseFollows").remove(concern);
                return StandInServer.ok(null, "取消关注成功");
            }
        });

        // status 2 while the user holds a viewing order for the house, with its time in message.
        server.on("GET/HousingCart/housingCartState.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                JSONObject order = user == null ? null : openOrder(request, user, request.str("productId"));
                if (order == null) {
                    return StandInServer.ok(status(1, null));
                }
                return StandInServer.ok(status(2, "您已预约" + appointText(order) + "看这套房，是否再次看房？"));
            }
        });

        server.on("ADD/HouseReport/reportHouse.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                int type = request.integer("reportType", 0);
                if (house(request) == null || type < 1 || type > 3) {
                    return StandInServer.fail(StandInServer.FAILED, "举报信息有误");
                }
                JSONObject report = new JSONObject(true);
                report.put("productId", request.str("productId"));
                report.put("reportType", type);
                report.put("reporterType", request.integer("reporterType", 0));
                request.store().list("reports").add(report);
                return StandInServer.ok(null, "举报成功");
            }
        });

        // Houses like this one in its city: same rent type, on the shelf, rent within 30%; the
        // nearest rents first, "count" of them, totalCount all such.
        server.on("GET/recommender/similarHouses.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                final JSONObject house = house(request);
                if (house == null) {
                    return StandInServer.fail(StandInServer.FAILED, "房源不存在");
                }
                List<JSONObject> similar = new ArrayList<JSONObject>();
                for (JSONObject other : Houses.onShelf(request.store(), house.getIntValue("cityId"))) {
                    double ratio = other.getDoubleValue("monthRent") / house.getDoubleValue("monthRent");
                    if (!other.getString("productId").equals(house.getString("productId"))
                            && other.getIntValue("rentType") == house.getIntValue("rentType")
                            && ratio >= 0.7 && ratio <= 1.3) {
                        similar.add(other);
                    }
                }
                Collections.sort(similar, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        int rent = house.getIntValue("monthRent");
                        return Math.abs(a.getIntValue("monthRent") - rent) - Math.abs(b.getIntValue("monthRent") - rent);
                    }
                });
                JSONArray list = new JSONArray();
                int count = request.integer("count", 10);
                for (int i = 0; i < similar.size() && i < count; i++) {
                    list.add(similarHouse(request, similar.get(i)));
                }
                JSONObject data = new JSONObject();
                data.put("houseList", list);
                data.put("totalCount", similar.size());
                return StandInServer.ok(data);
            }
        });

        // Assessment of a house: count, the most given tag, the newest assessments, who is
        // assessed (the agent, type 5, or the landlord, type 20).
        server.on("GET/houseEvaluate/houseEvaluate.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject house = house(request);
                if (house == null) {
                    return StandInServer.fail(StandInServer.FAILED, "房源不存在");
                }
                List<JSONObject> found = request.store().where("evaluations", "productId", house.getString("productId"));
                JSONObject data = assessment(request, found);
                boolean agent = house.getIntValue("publisherType") == 4;
                data.put("beEvaluaterId", Long.parseLong(agent ? house.getString("agentId") : house.getString("publisherId")));
                data.put("beEvaluaterType", agent ? 5 : 20);
                return StandInServer.ok(data);
            }
        });

        // Assessments of the agent's other houses, with the agent's summary.
        server.on("GET/houseEvaluate/otherHouseOfProxyEvaluate.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String agentId = request.str("beEvaluaterId");
                JSONObject agent = request.store().find("agents", "agentId", agentId);
                if (agent == null) {
                    return StandInServer.fail(StandInServer.FAILED, "经纪人不存在");
                }
                List<JSONObject> found = agentEvaluations(request, agentId, request.str("productId"));
                JSONObject data = assessment(request, found);
                JSONObject manager = new JSONObject(true);
                manager.put("name", agent.getString("name"));
                manager.put("userAvatar", request.server().url("img/" + agent.getString("avatar") + ".png"));
                manager.put("evaluateTotal", found.size());
                manager.put("evaluateAvgGoal", found.isEmpty() ? 0 : 5);
                manager.put("total", data.getJSONObject("productTags").getString("total"));
                manager.put("tag", data.getJSONObject("productTags").getString("tag"));
                data.put("managerInfo", manager);
                data.put("beEvaluaterId", Long.parseLong(agentId));
                data.put("beEvaluaterType", 5);
                return StandInServer.ok(data);
            }
        });

        server.on("GET/houseEvaluate/houseMoreEvaluate.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                return StandInServer.ok(page(request, newestFirst(request.store().where("evaluations", "productId", request.str("productId"))), "listData"));
            }
        });

        server.on("GET/houseEvaluate/otherHouseOfProxyMoreEvaluate.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                List<JSONObject> found = agentEvaluations(request, request.str("beEvaluaterId"), request.str("productId"));
                return StandInServer.ok(page(request, newestFirst(found), "listData"));
            }
        });
    }

    // ---- calls and chat flags -----------------------------------------------------------------

    private void registerContact(StandInServer server) {
        // The privacy number of the house's landlord or agent; refused for the user's own house,
        // a house off the shelf, a landlord who stopped calls or blocked the renter in the chat.
        // Callers: house detail, viewing schedule, chat.
        server.on("GET/callContact/tenantEndPhone.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject house = house(request);
                if (house == null) {
                    return StandInServer.fail(StandInServer.FAILED, "房源不存在");
                }
                if (user.getString("accountId").equals(house.getString("publisherId"))) {
                    return StandInServer.fail(StandInServer.FAILED, "这是您自己发布的房源");
                }
                if (house.getIntValue("state") != Houses.STATE_ON) {
                    return StandInServer.fail(StandInServer.FAILED, "房源已不在架，无法联系");
                }
                JSONObject chat = ChatApi.renterSession(request, user.getString("accountId"), house.getString("productId"));
                if (callFlag(request, house, user.getString("accountId")) == 0 || (chat != null && chat.getIntValue("c2uBlack") == 1)) {
                    return StandInServer.fail(StandInServer.FAILED, "房东暂停接听电话，请在线留言");
                }
                if (chat != null) {
                    chat.put("phoneCount", chat.getIntValue("phoneCount") + 1);
                }
                JSONObject data = new JSONObject();
                data.put("phone", privacyNumber(house, user));
                data.put("isQuiet", 1);
                return StandInServer.ok(data);
            }
        });

        // The renter's privacy number for the landlord of a booked house.
        server.on("GET/callContact/tenantPhone.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject house = house(request);
                JSONObject renter = request.store().user(request.str("contactId"));
                if (house == null || renter == null || !user.getString("accountId").equals(house.getString("publisherId"))) {
                    return StandInServer.fail(StandInServer.FAILED, "无法联系该租客");
                }
                JSONObject chat = ChatApi.renterSession(request, renter.getString("accountId"), house.getString("productId"));
                if (chat != null && chat.getIntValue("u2cBlack") == 1) {
                    return StandInServer.fail(StandInServer.FAILED, "您已将对方加入黑名单");
                }
                JSONObject data = new JSONObject();
                data.put("phone", privacyNumber(house, renter));
                return StandInServer.ok(data);
            }
        });

        server.on("GET/house/contactInfoForRenter.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject house = house(request);
                if (house == null) {
                    return StandInServer.fail(StandInServer.FAILED, "房源不存在");
                }
                boolean agent = house.getIntValue("publisherType") == 4;
                JSONObject data = new JSONObject();
                data.put("userId", agent ? house.getString("agentId") : house.getString("publisherId"));
                data.put("userType", agent ? 2 : 1);
                return StandInServer.ok(data);
            }
        });

        // Whether the user may call each landlord in userIds: flag 1 yes, 0 stopped.
        server.on("GET/callContact/canContactOwner.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                JSONArray ids = request.param().getJSONArray("userIds");
                JSONArray list = new JSONArray();
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    JSONObject permission = user == null ? null
                            : permission(request, ids.getString(i), user.getString("accountId"));
                    JSONObject t = new JSONObject(true);
                    t.put("userId", ids.getString(i));
                    t.put("flag", permission == null ? 1 : permission.getIntValue("flag"));
                    list.add(t);
                }
                return StandInServer.ok(list);
            }
        });

        // A landlord allows (flag 1) or stops (0) calls from one renter.
        server.on("MOD/callContact/canContactOwner.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                int flag = request.integer("flag", -1);
                String renterId = request.str("userId");
                if ((flag != 0 && flag != 1) || request.store().user(renterId) == null) {
                    return StandInServer.fail(StandInServer.FAILED, "设置失败");
                }
                JSONObject permission = permission(request, user.getString("accountId"), renterId);
                if (permission == null) {
                    permission = new JSONObject(true);
                    permission.put("ownerId", user.getString("accountId"));
                    permission.put("renterId", renterId);
                    request.store().list("callPermissions").add(permission);
                }
                permission.put("flag", flag);
                return StandInServer.ok(null, flag == 1 ? "已允许通话" : "已禁止通话");
            }
        });
    }

    // ---- house list and deal records ----------------------------------------------------------

    private void registerLists(StandInServer server) {

        // Deal records, newest first, under filter (cityId, resblockId, bizcircleId, publisherId,
        // rentType, roomCount; roomCount 4 means four or more).
        server.on("GET/houseDeal/houseDealList.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject filter = request.filter();
                List<JSONObject> found = new ArrayList<JSONObject>();
                for (JSONObject deal : request.store().where("deals", "cityId", request.cityId())) {
                    int rooms = filter.getIntValue("roomCount");
                    if (same(filter, "resblockId", deal.getString("resblockId"))
                            && same(filter, "bizcircleId", Houses.resblock(request.store(), deal).getString("bizcircleId"))
                            && same(filter, "publisherId", deal.getString("publisherId"))
                            && (filter.getIntValue("rentType") <= 0 || deal.getIntValue("rentType") == filter.getIntValue("rentType"))
                            && (rooms <= 0 || deal.getIntValue("roomCount") == rooms || (rooms >= 4 && deal.getIntValue("roomCount") >= 4))) {
                        found.add(deal);
                    }
                }
                Collections.sort(found, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getString("deal").compareTo(a.getString("deal"));
                    }
                });
                JSONArray list = new JSONArray();
                int size = request.pageSize(20);
                for (int i = (request.pageNo() - 1) * size; i < found.size() && list.size() < size; i++) {
                    list.add(dealHouse(request, found.get(i)));
                }
                JSONObject data = new JSONObject();
                data.put("houseList", list);
                data.put("totalCount", found.size());
                return StandInServer.ok(data);
            }
        });

        server.on("GET/search/houseCountByResblockId.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String resblockId = request.str("resblockId");
                JSONObject data = new JSONObject(true);
                data.put("resblockId", resblockId);
                data.put("onRentHouseCount", onShelfIn(request, resblockId).size());
                data.put("dealRentHouseCount", request.store().where("deals", "resblockId", resblockId).size());
                return StandInServer.ok(data);
            }
        });

        // The lowest and highest deal rents of the same bedroom count in the community, with a
        // sentence placing the asked rent against them.
        server.on("GET/houseDeal/houseRentAnalysis.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                int rooms = request.integer("bedroomAmount", 0);
                int min = Integer.MAX_VALUE;
                int max = 0;
                for (JSONObject deal : request.store().where("deals", "resblockId", request.str("resblockId"))) {
                    if (deal.getIntValue("roomCount") == rooms) {
                        min = Math.min(min, deal.getIntValue("monthRentDeal"));
                        max = Math.max(max, deal.getIntValue("monthRentDeal"));
                    }
                }
                JSONArray list = new JSONArray();
                JSONObject data = new JSONObject();
                if (max > 0) {
                    list.add(rentDeal(max));
                    list.add(rentDeal(min));
                    int rent = request.integer("monthRent", 0);
                    data.put("analysisResult", rent < min ? "低于小区同户型成交价" : rent > max ? "高于小区同户型成交价" : "与小区同户型成交价相当");
                }
                data.put("houseList", list);
                return StandInServer.ok(data);
            }
        });
    }

    // ---- community ----------------------------------------------------------------------------

    private void registerCommunity(StandInServer server) {
        server.on("GET/keywordSearch/resblockDetail.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject r = request.store().find("resblocks", "resblockId", request.str("resblockId"));
                if (r == null) {
                    return StandInServer.fail(StandInServer.FAILED, "小区不存在");
                }
                return StandInServer.ok(community(request, r));
            }
        });

        server.on("GET/ResblockConcern/resblockConcernStatus.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                boolean followed = user != null && resblockConcern(request, user, request.str("resblockId")) != null;
                JSONObject data = new JSONObject();
                data.put("status", followed ? FOLLOWED : NOT_FOLLOWED);
                return StandInServer.ok(data);
            }
        });

        server.on("ADD/ResblockConcern/resblockConcernRecord.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                String resblockId = request.str("resblockId");
                if (request.store().find("resblocks", "resblockId", resblockId) == null) {
                    return StandInServer.fail(StandInServer.FAILED, "小区不存在");
                }
                if (resblockConcern(request, user, resblockId) != null) {
                    return StandInServer.fail(StandInServer.FAILED, "已关注过该小区");
                }
                JSONObject concern = new JSONObject(true);
                concern.put("concernId", String.valueOf(request.store().nextId()));
                concern.put("userId", user.getString("accountId"));
                concern.put("resblockId", resblockId);
                concern.put("followTime", Store.format(request.store().now()));
                request.store().list("resblockFollows").add(concern);
                return StandInServer.ok(null, "关注成功");
            }
        });

        // By resblockId, or by the concernId the follow list hands out.
        server.on("DEL/ResblockConcern/resblockConcernRecord.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject concern = resblockConcern(request, user, request.str("resblockId"));
                if (concern == null) {
                    JSONObject byId = request.store().find("resblockFollows", "concernId", request.str("concernId"));
                    concern = byId != null && user.getString("accountId").equals(byId.getString("userId")) ? byId : null;
                }
                if (concern == null) {
                    return StandInServer.fail(StandInServer.FAILED, "未关注该小区");
                }
                request.store().list("resblockFollows").remove(concern);
                return StandInServer.ok(null, "取消关注成功");
            }
        });
    }

    // ---- map ----------------------------------------------------------------------------------

    private void registerMap(StandInServer server) {

        // Map points in the box lat1/lng1 - lat2/lng2 counting the houses under the filters:
        // level 1 districts, 2 business circles, 3 communities; points without houses are left out.
        server.on("GET/KeywordSearch/houseStatisticalByCoordinate.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                int level = request.integer("level", 1);
                Map<String, JSONObject> points = new LinkedHashMap<String, JSONObject>();
                for (JSONObject house : Houses.onShelf(request.store(), request.cityId())) {
                    if (!matches(request.param(), house)) {
                        continue;
                    }
                    JSONObject r = Houses.resblock(request.store(), house);
                    JSONObject point;
                    if (level <= 1) {
                        point = point(points, Houses.district(request.store(), r.getString("bizcircleId")), "districtId");
                    } else if (level == 2) {
                        point = point(points, bizcircle(request.store(), r.getString("bizcircleId")), "bizcircleId");
                    } else {
                        point = point(points, r, "resblockId");
                    }
                    point.put("houseCount", point.getIntValue("houseCount") + 1);
                }
                JSONArray list = new JSONArray();
                for (JSONObject point : points.values()) {
                    if (inBox(request, point.getDoubleValue("lat"), point.getDoubleValue("lng"))) {
                        list.add(point);
                    }
                }
                return StandInServer.ok(list);
            }
        });

        // Stations of a subway line (or the one station asked for) with the houses under the
        // filters in communities by that station.
        server.on("GET/KeywordSearch/subwayHouseInfoByLine.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject line = null;
                for (JSONObject l : request.store().where("subways", "cityId", request.cityId())) {
                    if (l.getString("name").equals(request.str("subwayLine"))) {
                        line = l;
                    }
                }
                if (line == null) {
                    return StandInServer.fail(StandInServer.FAILED, "没有该地铁线路");
                }
                String only = request.str("subwayStation");
                JSONArray list = new JSONArray();
                JSONArray stations = line.getJSONArray("stations");
                for (int i = 0; i < stations.size(); i++) {
                    JSONObject s = stations.getJSONObject(i);
                    if (only != null && !only.equals(s.getString("name"))) {
                        continue;
                    }
                    int count = 0;
                    for (JSONObject house : Houses.onShelf(request.store(), request.cityId())) {
                        JSONObject r = Houses.resblock(request.store(), house);
                        if (s.getString("name").equals(r.getString("subwayStation"))
                                && line.getString("name").equals(r.getString("subwayLine")) && matches(request.param(), house)) {
                            count++;
                        }
                    }
                    JSONObject station = new JSONObject(true);
                    station.put("name", s.getString("name"));
                    station.put("lat", s.getDoubleValue("lat"));
                    station.put("lng", s.getDoubleValue("lng"));
                    station.put("houseCount", count);
                    list.add(station);
                }
                return StandInServer.ok(list);
            }
        });

        // Communities whose name, address, business circle or district holds the keyword.
        server.on("GET/KeywordSearch/ResblockListByName.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String key = request.str("resblockName");
                JSONArray list = new JSONArray();
                for (JSONObject r : request.store().where("resblocks", "cityId", request.cityId())) {
                    String text = r.getString("name") + r.getString("address")
                            + Houses.bizcircleName(request.store(), r.getString("bizcircleId"))
                            + Houses.district(request.store(), r.getString("bizcircleId")).getString("name");
                    if (key != null && key.length() > 0 && text.contains(key)) {
                        JSONObject m = new JSONObject(true);
                        m.put("resblockId", r.getString("resblockId"));
                        m.put("resblockName", r.getString("name"));
                        m.put("cityId", r.getIntValue("cityId"));
                        m.put("houseCount", onShelfIn(request, r.getString("resblockId")).size());
                        m.put("resblockLat", r.getDoubleValue("lat"));
                        m.put("resblockLng", r.getDoubleValue("lng"));
                        list.add(m);
                    }
                }
                return StandInServer.ok(list);
            }
        });
    }

    // ---- booking a viewing and the schedule ---------------------------------------------------

    private void registerBooking(StandInServer server) {
        // One viewing order per house, handed to the house's agent; a date and a time of day are
        // required, and each house must be on the shelf.
        server.on("ADD/dispatcher/createOrder.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                String day = request.str("appointTime");
                int stage = request.integer("appointTimeStage", 0);
                if (day == null || !day.matches("\\d{4}-\\d{2}-\\d{2}") || stage < 1 || stage > 4) {
                    return StandInServer.fail(StandInServer.FAILED, "请选择看房时间");
                }
                JSONArray ids = request.param().getJSONArray("productIds");
                if (ids == null || ids.isEmpty()) {
                    return StandInServer.fail(StandInServer.FAILED, "请选择要看的房源");
                }
                List<JSONObject> houses = new ArrayList<JSONObject>();
                for (int i = 0; i < ids.size(); i++) {
                    JSONObject house = request.store().find("houses", "productId", ids.getString(i));
                    if (house == null || house.getIntValue("state") != Houses.STATE_ON) {
                        return StandInServer.fail(StandInServer.FAILED, "房源已不能预约看房");
                    }
                    houses.add(house);
                }
                long orderId = request.store().nextId();
                long userOrderId = request.store().nextId();
                String now = Store.format(request.store().now());
                JSONArray staffers = new JSONArray();
                for (JSONObject house : houses) {
                    JSONObject agent = request.store().find("agents", "agentId", house.getString("agentId"));
                    JSONObject order = new JSONObject(true);
                    order.put("orderItemId", request.store().nextId());
                    order.put("orderId", orderId);
                    order.put("userOrderId", userOrderId);
                    order.put("userId", user.getString("accountId"));
                    order.put("cityId", house.getIntValue("cityId"));
                    order.put("productId", house.getString("productId"));
                    order.put("agentId", house.getString("agentId"));
                    order.put("userStatus", ORDER_CONFIRMING);
                    order.put("appointTime", day + " 00:00:00");
                    order.put("appointTimeStage", stage);
                    order.put("planCheckIn", request.integer("planCheckIn", 0));
                    order.put("userName", request.str("userName"));
                    order.put("userRemark", request.str("userRemark"));
                    order.put("isEvaluated", 0);
                    order.put("resource", 1);
                    JSONArray tracks = new JSONArray();
                    JSONObject track = new JSONObject(true);
                    track.put("createTime", now);
                    track.put("trackContent", "已为您预约看房");
                    tracks.add(track);
                    order.put("tracks", tracks);
                    request.store().list("orders").add(order);
                    if (staffers.isEmpty()) {
                        JSONObject staffer = new JSONObject(true);
                        staffer.put("userOrderId", userOrderId);
                        staffer.put("agentId", agent == null ? 0 : agent.getLongValue("agentId"));
                        staffer.put("agentName", agent == null ? "" : agent.getString("name"));
                        staffer.put("orderDesc", (agent == null ? "经纪人" : agent.getString("name")) + "将在"
                                + day + " " + STAGES[stage] + "陪您看房，请保持电话畅通");
                        staffers.add(staffer);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("listData", staffers);
                data.put("orderProductCount", houses.size());
                return StandInServer.ok(data, "预约成功");
            }
        });

        server.on("DEL/HousingCart/housingCartRecord.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONArray ids = request.param().getJSONArray("productIds");
                for (JSONObject cart : request.store().where("carts", "userId", user.getString("accountId"))) {
                    if (ids != null && ids.contains(cart.getString("productId"))) {
                        request.store().list("carts").remove(cart);
                    }
                }
                return StandInServer.ok(null);
            }
        });

        // Times of the user's viewings: as renter (isHost 0) the viewings the user booked, as
        // landlord (isHost 1) those booked on the user's houses.
        server.on("GET/relation/bookingTimes.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONArray times = new JSONArray();
                for (JSONObject booking : bookings(request, user, request.integer("isHost", 0) == 1)) {
                    times.add(booking.getString("time"));
                }
                JSONObject data = new JSONObject();
                data.put("listData", times);
                return StandInServer.ok(data);
            }
        });

        // The viewings of one day ("yyyy-MM-dd 00:00:00").
        server.on("GET/relation/bookingHouse.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                String day = request.str("bookingTime");
                boolean host = request.integer("isHost", 0) == 1;
                JSONArray list = new JSONArray();
                for (JSONObject booking : bookings(request, user, host)) {
                    if (day != null && day.length() >= 10 && booking.getString("time").startsWith(day.substring(0, 10))) {
                        list.add(schedule(request, booking, user, host));
                    }
                }
                JSONObject data = new JSONObject();
                data.put("listData", list);
                data.put("totalCount", list.size());
                return StandInServer.ok(data);
            }
        });
    }

    // ---- helpers: houses ----------------------------------------------------------------------

    private static JSONObject house(Request request) {
        return request.store().find("houses", "productId", request.str("productId"));
    }

    /** The publisher as the lists name it: the agent of an agent's house, else the landlord. */
    private static String publisher(JSONObject house) {
        return house.getIntValue("publisherType") == 4 ? house.getString("agentId") : house.getString("publisherId");
    }

    private static JSONObject extra(Store store, JSONObject house) {
        JSONObject d = store.find("houseDetails", "productId", house.getString("productId"));
        return d != null ? d : new JSONObject();
    }

    /** Rent type, bedroom counts (4 = four or more) and rent bounds in fen of a filter. */
    private static boolean matches(JSONObject filter, JSONObject house) {
        int rentType = filter.getIntValue("rentType");
        if ((rentType == 1 || rentType == 2) && house.getIntValue("rentType") != rentType) {
            return false;
        }
        JSONArray rooms = filter.getJSONArray("roomCounts");
        if (rooms != null && !rooms.isEmpty()) {
            int n = house.getIntValue("bedroomAmount");
            if (!rooms.contains(Math.min(n, 4))) {
                return false;
            }
        }
        int rent = house.getIntValue("monthRent");
        double min = filter.getDoubleValue("minRent");
        double max = filter.getDoubleValue("maxRent");
        return (min <= 0 || rent >= min) && (max <= 0 || rent <= max);
    }

    /** True when the filter has no such key or the value equals it. */
    private static boolean same(JSONObject filter, String key, String value) {
        String wanted = filter.getString(key);
        return wanted == null || wanted.length() == 0 || wanted.equals(value);
    }

    private static List<JSONObject> onShelfIn(Request request, String resblockId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject house : request.store().where("houses", "resblockId", resblockId)) {
            if (house.getIntValue("state") == Houses.STATE_ON) {
                found.add(house);
            }
        }
        return found;
    }

    /** HouseInfo of the detail screen. */
    static JSONObject detail(Request request, JSONObject house) {
        Store store = request.store();
        JSONObject r = Houses.resblock(store, house);
        JSONObject ext = extra(store, house);
        JSONObject city = store.find("cities", "cityId", house.getIntValue("cityId"));
        boolean agent = house.getIntValue("publisherType") == 4;
        JSONObject a = store.find("agents", "agentId", house.getString("agentId"));
        JSONObject owner = store.user(house.getString("publisherId"));
        JSONObject h = new JSONObject(true);
        h.put("productId", house.getString("productId"));
        h.put("cityId", house.getIntValue("cityId"));
        h.put("mode", city == null ? 2 : city.getIntValue("mode"));
        h.put("state", house.getIntValue("state"));
        h.put("resblockId", house.getString("resblockId"));
        h.put("resblockName", r.getString("name"));
        h.put("resblockAddress", r.getString("address"));
        h.put("districtId", r.getString("districtId"));
        h.put("districtName", Houses.district(store, r.getString("bizcircleId")).getString("name"));
        h.put("bizcircleId", r.getString("bizcircleId"));
        h.put("bizcircleName", Houses.bizcircleName(store, r.getString("bizcircleId")));
        h.put("lat", r.getDoubleValue("lat"));
        h.put("lng", r.getDoubleValue("lng"));
        h.put("subwayLines", Houses.subwayText(r));
        h.put("busLines", resblockExtra(store, r).getString("busLine"));
        h.put("rentType", house.getIntValue("rentType"));
        h.put("roomType", house.getIntValue("roomType"));
        h.put("roomTypeString", Houses.roomTypeString(house));
        h.put("bedroomAmount", house.getIntValue("bedroomAmount"));
        h.put("parlorAmount", house.getIntValue("parlorAmount"));
        h.put("toiletAmount", house.getIntValue("toiletAmount"));
        h.put("cookroomAmount", house.getIntValue("cookroomAmount"));
        h.put("buildSize", house.getDoubleValue("buildSize"));
        h.put("productSize", house.getDoubleValue("productSize"));
        h.put("monthRent", house.getIntValue("monthRent"));
        h.put("orientation", house.getString("orientation"));
        h.put("floor", house.getIntValue("floor"));
        h.put("floorTotal", house.getIntValue("floorTotal"));
        h.put("theFloor", house.getString("floor"));
        h.put("fitmentType", house.getIntValue("fitmentType"));
        h.put("houseTags", house.getJSONArray("houseTags"));
        h.put("serviceTags", house.getJSONArray("serviceTags"));
        h.put("publishTime", house.getString("publishTime"));
        h.put("followCount", house.getIntValue("followCount")
                + store.where("houseFollows", "productId", house.getString("productId")).size());
        h.put("publisherType", house.getIntValue("publisherType"));
        h.put("publisherId", publisher(house));
        h.put("publisherName", Houses.publisherName(store, house));
        h.put("housePersonType", agent ? 2 : 1);
        h.put("proxyType", agent ? 1 : 0);
        if (agent && a != null) {
            h.put("houseKeeperName", a.getString("name"));
            h.put("proxyName", a.getString("name"));
            h.put("avatar", request.server().url("img/" + a.getString("avatar") + ".png"));
        } else if (owner != null) {
            h.put("houseOwnerName", owner.getString("name"));
            h.put("houseOwnerSex", owner.getIntValue("gender"));
            String avatar = owner.getString("avatar");
            h.put("avatar", avatar == null || avatar.length() == 0 ? "" : request.server().url("img/" + avatar + ".png"));
        }
        h.put("houseDesc", ext.getString("houseDesc"));
        h.put("goodsTags", list(ext, "goodsTags"));
        h.put("expectRenterTags", list(ext, "expectRenterTags"));
        h.put("houseFeatureTags", list(ext, "houseFeatureTags"));
        h.put("villageFeatureTags", list(ext, "villageFeatureTags"));
        h.put("canInDate", ext.containsKey("canIn") ? ext.getString("canIn") : house.getString("publishTime"));
        if (ext.containsKey("firstCanSee")) {
            h.put("firstCanSeeDate", ext.getString("firstCanSee"));
        }
        h.put("canSeeTags", ext.getIntValue("canSeeTags"));
        h.put("stopCallPhone", ext.containsKey("stopCallPhone") ? ext.getIntValue("stopCallPhone") : 1);
        h.put("isTarget", ext.getIntValue("isTarget"));
        // 1 where the seed offers month pay on the house in a city that has it: the month-pay entry
        h.put("isDdWhite", house.getIntValue("isDdWhite") == 1 && city != null && city.getBooleanValue("monthPay") ? 1 : 0);
        JSONArray pics = new JSONArray();
        JSONArray names = ext.getJSONArray("pics");
        if (names == null) {
            names = new JSONArray();
            names.add(house.getString("cover"));
        }
        for (int i = 0; i < names.size(); i++) {
            JSONObject pic = new JSONObject(true);
            pic.put("imageId", house.getString("productId") + "-" + i);
            pic.put("boolCover", i == 0 ? 1 : 0);
            pic.put("imageIndex", i);
            pic.put("primaryImageUrl", request.server().url("img/" + names.getString(i) + ".png"));
            pics.add(pic);
        }
        h.put("housePic", pics);
        return h;
    }

    private static JSONArray list(JSONObject record, String key) {
        JSONArray a = record.getJSONArray(key);
        return a != null ? a : new JSONArray();
    }

    /** SimilarHouseEntity: a recommended house with its publisher. */
    private static JSONObject similarHouse(Request request, JSONObject house) {
        JSONObject h = Houses.hotHouse(request, house, 0, 0);
        h.put("publiserName", Houses.publisherName(request.store(), house));
        h.put("publisherType", house.getIntValue("publisherType"));
        h.put("productSize", (int) house.getDoubleValue("productSize"));
        return h;
    }

    // ---- helpers: follows, calls, orders -------------------------------------------------------

    private static JSONObject status(int status, String message) {
        JSONObject s = new JSONObject(true);
        s.put("status", status);
        if (message != null) {
            s.put("message", message);
        }
        return s;
    }

    private static JSONObject houseConcern(Request request, JSONObject user, String productId) {
        for (JSONObject c : request.store().where("houseFollows", "userId", user.getString("accountId"))) {
            if (c.getString("productId").equals(productId)) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject resblockConcern(Request request, JSONObject user, String resblockId) {
        for (JSONObject c : request.store().where("resblockFollows", "userId", user.getString("accountId"))) {
            if (c.getString("resblockId").equals(resblockId)) {
                return c;
            }
        }
        return null;
    }

    private static JSONObject permission(Request request, String ownerId, String renterId) {
        for (JSONObject p : request.store().where("callPermissions", "ownerId", ownerId)) {
            if (p.getString("renterId").equals(renterId)) {
                return p;
            }
        }
        return null;
    }

    /**
     * 1 when the renter may call about the house: the house takes calls and its landlord allows it
     * (a landlord's own choice for the renter; without one, not while on "do not disturb").
     */
    static int callFlag(Request request, JSONObject house, String renterId) {
        if (extra(request.store(), house).containsKey("stopCallPhone")
                && extra(request.store(), house).getIntValue("stopCallPhone") == 0) {
            return 0;
        }
        JSONObject p = permission(request, publisher(house), renterId);
        JSONObject owner = request.store().user(publisher(house));
        return p != null ? p.getIntValue("flag") : owner != null && owner.getIntValue("isQuiet") == 1 ? 0 : 1;
    }

    /** A privacy number standing for the pair: the house and the caller. */
    private static String privacyNumber(JSONObject house, JSONObject caller) {
        String id = caller.getString("accountId");
        return "170" + house.getString("productId") + id.substring(Math.max(0, id.length() - 3));
    }

    /** The user's order for a house that still holds a viewing, or null. */
    private static JSONObject openOrder(Request request, JSONObject user, String productId) {
        for (JSONObject o : request.store().where("orders", "userId", user.getString("accountId"))) {
            int status = o.getIntValue("userStatus");
            if (o.getString("productId").equals(productId) && (status == ORDER_CONFIRMING || status == ORDER_WAITING)) {
                return o;
            }
        }
        return null;
    }

    private static String appointText(JSONObject order) {
        return order.getString("appointTime").substring(0, 10) + " " + STAGES[order.getIntValue("appointTimeStage") % STAGES.length];
    }

    /**
     * Viewings as the schedule sees them, soonest first: open orders and past viewings, each
     * {time, productId, renterId}. As host, those on houses the user published.
     */
    private static List<JSONObject> bookings(Request request, JSONObject user, boolean host) {
        String me = user.getString("accountId");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < request.store().list("orders").size(); i++) {
            JSONObject o = request.store().list("orders").getJSONObject(i);
            int status = o.getIntValue("userStatus");
            if (status == ORDER_CONFIRMING || status == ORDER_WAITING) {
                addBooking(request, found, o.getString("appointTime"), o.getString("productId"), o.getString("userId"), me, host);
            }
        }
        JSONArray viewings = request.store().list("viewings");
        for (int i = 0; i < viewings.size(); i++) {
            JSONObject v = viewings.getJSONObject(i);
            addBooking(request, found, v.getString("lookTime"), v.getString("productId"), v.getString("userId"), me, host);
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getString("time").compareTo(b.getString("time"));
            }
        });
        return found;
    }

    private static void addBooking(Request request, List<JSONObject> found, String time, String productId,
                                   String renterId, String me, boolean host) {
        JSONObject house = request.store().find("houses", "productId", productId);
        if (house == null || time == null) {
            return;
        }
        if (host ? me.equals(house.getString("publisherId")) : me.equals(renterId)) {
            JSONObject b = new JSONObject(true);
            b.put("time", time);
            b.put("productId", productId);
            b.put("renterId", renterId);
            found.add(b);
        }
    }

    /** HouseSchedule: the viewing with its house and the other side (renter for a host). */
    private static JSONObject schedule(Request request, JSONObject booking, JSONObject user, boolean host) {
        Store store = request.store();
        JSONObject house = store.find("houses", "productId", booking.getString("productId"));
        JSONObject r = Houses.resblock(store, house);
        JSONObject s = new JSONObject(true);
        s.put("productId", house.getLongValue("productId"));
        s.put("cityId", house.getLongValue("cityId"));
        s.put("state", house.getIntValue("state"));
        s.put("bookingTime", booking.getString("time"));
        s.put("resblockId", r.getLongValue("resblockId"));
        s.put("resblockName", r.getString("name"));
        s.put("resblockAddress", r.getString("address"));
        s.put("lat", r.getDoubleValue("lat"));
        s.put("lng", r.getDoubleValue("lng"));
        s.put("bedroomAmount", house.getIntValue("bedroomAmount"));
        s.put("parlorAmount", house.getIntValue("parlorAmount"));
        s.put("toiletAmount", house.getIntValue("toiletAmount"));
        s.put("monthRent", house.getIntValue("monthRent"));
        s.put("coverUrl", Houses.coverUrl(request.server(), house));
        s.put("bookingCount", count(bookings(request, user, host), booking.getString("productId"), host ? booking.getString("renterId") : null));
        if (host) {
            JSONObject renter = store.user(booking.getString("renterId"));
            s.put("userId", Long.parseLong(booking.getString("renterId")));
            s.put("name", renter == null ? "" : renter.getString("name"));
            s.put("gender", renter == null ? 0 : renter.getIntValue("gender"));
            s.put("accountType", 3);
            s.put("stopTel", callFlag(request, house, booking.getString("renterId")));
        } else {
            boolean agent = house.getIntValue("publisherType") == 4;
            s.put("userId", Long.parseLong(publisher(house)));
            s.put("name", Houses.publisherName(store, house));
            s.put("isAgent", agent ? 1 : 0);
            s.put("accountType", agent ? 2 : 3);
            s.put("stopTel", callFlag(request, house, user.getString("accountId")));
        }
        return s;
    }

    private static int count(List<JSONObject> bookings, String productId, String renterId) {
        int n = 0;
        for (JSONObject b : bookings) {
            if (b.getString("productId").equals(productId) && (renterId == null || renterId.equals(b.getString("renterId")))) {
                n++;
            }
        }
        return n;
    }

    // ---- helpers: assessments -----------------------------------------------------------------

    private static List<JSONObject> agentEvaluations(Request request, String agentId, String exceptProductId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray all = request.store().list("evaluations");
        for (int i = 0; i < all.size(); i++) {
            JSONObject e = all.getJSONObject(i);
            JSONObject house = request.store().find("houses", "productId", e.getString("productId"));
            if (house != null && agentId != null && agentId.equals(house.getString("agentId"))
                    && !e.getString("productId").equals(exceptProductId)) {
                found.add(e);
            }
        }
        return found;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> evaluations) {
        List<JSONObject> sorted = new ArrayList<JSONObject>(evaluations);
        Collections.sort(sorted, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("evaluateTime").compareTo(a.getString("evaluateTime"));
            }
        });
        return sorted;
    }

    /** Assessment: totalCount, productTags {total, tag} of the most given tag, newest three. */
    private static JSONObject assessment(Request request, List<JSONObject> evaluations) {
        Map<String, Integer> tags = new LinkedHashMap<String, Integer>();
        for (JSONObject e : evaluations) {
            Integer n = tags.get(e.getString("tag"));
            tags.put(e.getString("tag"), n == null ? 1 : n + 1);
        }
        String top = "";
        int most = 0;
        for (Map.Entry<String, Integer> t : tags.entrySet()) {
            if (t.getValue() > most) {
                top = t.getKey();
                most = t.getValue();
            }
        }
        JSONObject productTags = new JSONObject(true);
        productTags.put("total", String.valueOf(most));
        productTags.put("tag", top);
        JSONArray list = new JSONArray();
        List<JSONObject> sorted = newestFirst(evaluations);
        for (int i = 0; i < sorted.size() && i < 3; i++) {
            list.add(evaluation(request, sorted.get(i)));
        }
        JSONObject data = new JSONObject(true);
        data.put("totalCount", evaluations.size());
        data.put("productTags", productTags);
        data.put("evaluations", list);
        return data;
    }

    /** EvaluationsEntity: the assessment with its author. */
    private static JSONObject evaluation(Request request, JSONObject e) {
        JSONObject author = request.store().user(e.getString("userId"));
        JSONObject x = new JSONObject(true);
        x.put("evaluateInfoId", e.getLongValue("evaluateInfoId"));
        x.put("evaluateInfo", e.getString("evaluateInfo"));
        x.put("evaluateTime", e.getString("evaluateTime"));
        x.put("lookTime", e.getString("lookTime"));
        x.put("name", author == null || author.getString("name").length() == 0 ? "租客" : author.getString("name"));
        x.put("gender", author == null ? 0 : author.getIntValue("gender"));
        return x;
    }

    /** A page of evaluations under key, with totalCount. */
    private static JSONObject page(Request request, List<JSONObject> evaluations, String key) {
        JSONArray list = new JSONArray();
        int size = request.pageSize(20);
        for (int i = (request.pageNo() - 1) * size; i < evaluations.size() && list.size() < size; i++) {
            list.add(evaluation(request, evaluations.get(i)));
        }
        JSONObject data = new JSONObject();
        data.put(key, list);
        data.put("totalCount", evaluations.size());
        return data;
    }

    // ---- helpers: community, deals, map -------------------------------------------------------

    private static JSONObject resblockExtra(Store store, JSONObject r) {
        JSONObject d = store.find("resblockDetails", "resblockId", r.getString("resblockId"));
        return d != null ? d : new JSONObject();
    }

    private static JSONObject rentDeal(int rent) {
        JSONObject a = new JSONObject();
        a.put("monthRentDeal", rent);
        return a;
    }

    /** CommunityDealHouse: one deal record with its community. */
    private static JSONObject dealHouse(Request request, JSONObject deal) {
        Store store = request.store();
        JSONObject r = Houses.resblock(store, deal);
        JSONObject d = new JSONObject(true);
        d.put("cityId", deal.getIntValue("cityId"));
        d.put("resblockId", deal.getString("resblockId"));
        d.put("resblockName", r.getString("name"));
        d.put("bizcircleId", r.getString("bizcircleId"));
        d.put("bizcircleName", Houses.bizcircleName(store, r.getString("bizcircleId")));
        d.put("districtId", r.getString("districtId"));
        d.put("districtName", Houses.district(store, r.getString("bizcircleId")).getString("name"));
        d.put("rentType", deal.getIntValue("rentType"));
        d.put("roomType", deal.getIntValue("roomType"));
        d.put("roomTypeString", Houses.roomTypeString(deal));
        d.put("roomCount", deal.getIntValue("roomCount"));
        d.put("hallCount", deal.getIntValue("hallCount"));
        d.put("toiletCount", deal.getIntValue("toiletCount"));
        d.put("buildSize", deal.getString("buildSize"));
        d.put("productSize", deal.getString("buildSize"));
        d.put("theFloor", deal.getString("floor"));
        d.put("totalFloor", deal.getIntValue("floorTotal"));
        d.put("orientations", deal.getString("orientation"));
        d.put("fitmentType", deal.getString("fitmentType"));
        d.put("rent", deal.getIntValue("rent"));
        d.put("monthRentDeal", deal.getIntValue("monthRentDeal"));
        d.put("dealDate", deal.getString("deal"));
        d.put("coverUrl", request.server().url("img/deal-" + deal.getString("dealId") + ".png"));
        return d;
    }

    /** CommunityDetailInfo: the community, its counts, pictures, neighbours and price trend. */
    private static JSONObject community(Request request, JSONObject r) {
        Store store = request.store();
        JSONObject ext = resblockExtra(store, r);
        String id = r.getString("resblockId");
        JSONObject c = new JSONObject(true);
        c.put("resblockId", id);
        c.put("resblockName", r.getString("name"));
        c.put("cityId", r.getIntValue("cityId"));
        c.put("lat", r.getDoubleValue("lat"));
        c.put("lng", r.getDoubleValue("lng"));
        c.put("bizcircleId", r.getString("bizcircleId"));
        c.put("bizcircleName", Houses.bizcircleName(store, r.getString("bizcircleId")));
        c.put("districtId", r.getString("districtId"));
        c.put("districtName", Houses.district(store, r.getString("bizcircleId")).getString("name"));
        c.put("propertyAddress", r.getString("address"));
        c.put("buildEndYear", r.getString("buildYear"));
        c.put("buildStyle", ext.getString("buildStyle"));
        c.put("manageFee", ext.getString("manageFee"));
        c.put("houseNum", ext.getIntValue("houseNum"));
        c.put("onRentCount", onShelfIn(request, id).size());
        c.put("underRentCount", store.where("deals", "resblockId", id).size());
        JSONObject around = new JSONObject(true);
        around.put("resblockId", id);
        around.put("executeAddress", r.getString("address"));
        around.put("busLine", ext.getString("busLine"));
        around.put("subwayLine", Houses.subwayText(r));
        c.put("resblockAround", around);
        JSONArray pics = new JSONArray();
        JSONArray names = list(ext, "pics");
        for (int i = 0; i < names.size(); i++) {
            JSONObject p = new JSONObject(true);
            p.put("resblockId", id);
            p.put("cityId", r.getIntValue("cityId"));
            p.put("hlUrl", request.server().url("img/" + names.getString(i) + ".png"));
            p.put("photoType", 1);
            pics.add(p);
        }
        c.put("resblockPicInfos", pics);
        JSONArray near = new JSONArray();
        for (JSONObject other : store.where("resblocks", "cityId", r.getIntValue("cityId"))) {
            if (!other.getString("resblockId").equals(id)) {
                JSONObject n = new JSONObject(true);
                n.put("keywordId", other.getString("resblockId"));
                n.put("keywordName", other.getString("name"));
                n.put("houseCount", onShelfIn(request, other.getString("resblockId")).size());
                // kilometres, one decimal
                n.put("distinct", Math.round(Houses.distance(r.getDoubleValue("lat"), r.getDoubleValue("lng"),
                        other.getDoubleValue("lat"), other.getDoubleValue("lng")) / 100) / 10.0);
                n.put("resblockPic", request.server().url("img/resblock-" + other.getString("resblockId") + ".png"));
                near.add(n);
            }
        }
        c.put("nearResblockList", near);
        List<JSONObject> deals = store.where("deals", "resblockId", id);
        c.put("allBedroomPrice", trend(request, deals, 0));
        c.put("oneBedroomPrice", trend(request, deals, 1));
        c.put("twoBedroomPrice", trend(request, deals, 2));
        c.put("threeBedroomPrice", trend(request, deals, 3));
        return c;
    }

    /**
     * RentList entries of the last TREND_MONTHS months before this one, newest first, for deals
     * of that bedroom count (0 all): per month ("yyyyMM") the average deal rent and the average
     * listed rent, in fen. Months without deals are left out.
     */
    private static JSONArray trend(Request request, List<JSONObject> deals, int bedrooms) {
        Calendar month = Calendar.getInstance();
        month.setTimeInMillis(request.store().now());
        SimpleDateFormat key = new SimpleDateFormat("yyyyMM");
        JSONArray list = new JSONArray();
        for (int i = 0; i < TREND_MONTHS; i++) {
            month.add(Calendar.MONTH, -1);
            String m = key.format(month.getTime());
            long deal = 0;
            long listed = 0;
            int n = 0;
            for (JSONObject d : deals) {
                if ((bedrooms == 0 || d.getIntValue("roomCount") == bedrooms)
                        && key.format(new Date(Store.parse(d.getString("deal")))).equals(m)) {
                    deal += d.getIntValue("monthRentDeal");
                    listed += d.getIntValue("rent");
                    n++;
                }
            }
            if (n > 0) {
                JSONObject e = new JSONObject(true);
                e.put("resblockId", deals.get(0).getString("resblockId"));
                e.put("month", m);
                e.put("monthRentDeal", deal / n);
                e.put("monthRent", listed / n);
                list.add(e);
            }
        }
        return list;
    }

    private static JSONObject bizcircle(Store store, String bizcircleId) {
        JSONArray circles = Houses.district(store, bizcircleId).getJSONArray("bizcircles");
        for (int i = 0; circles != null && i < circles.size(); i++) {
            if (circles.getJSONObject(i).getString("bizcircleId").equals(bizcircleId)) {
                return circles.getJSONObject(i);
            }
        }
        return new JSONObject();
    }

    /** The map point of a record (ResblocklistEntity), made once per id. */
    static JSONObject point(Map<String, JSONObject> points, JSONObject record, String idKey) {
        String id = record.getString(idKey);
        JSONObject p = points.get(id);
        if (p == null) {
            p = new JSONObject(true);
            p.put("id", id);
            p.put("name", record.getString("name"));
            p.put("lat", record.getDoubleValue("lat"));
            p.put("lng", record.getDoubleValue("lng"));
            p.put("houseCount", 0);
            points.put(id, p);
        }
        return p;
    }

    /** Inside the box of lat1/lng1 and lat2/lng2 (either corner order); no box means all. */
    static boolean inBox(Request request, double lat, double lng) {
        JSONObject p = request.param();
        if (!p.containsKey("lat1") || !p.containsKey("lat2")) {
            return true;
        }
        double lat1 = p.getDoubleValue("lat1");
        double lat2 = p.getDoubleValue("lat2");
        double lng1 = p.getDoubleValue("lng1");
        double lng2 = p.getDoubleValue("lng2");
        return lat >= Math.min(lat1, lat2) && lat <= Math.max(lat1, lat2)
                && lng >= Math.min(lng1, lng2) && lng <= Math.max(lng1, lng2);
    }
}
