// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Landlord publishing and own listings: what a landlord has published, rent guidance for a
 * community, community / building / unit / room lookup, creating and editing a house, shelving,
 * photo upload, the house's track timeline and owner sign-in, and the competitiveness figures
 * (nearby counts, monthly deal prices, pricing rank, contrast with similar houses), and the older
 * entrust form.
 *
 * Houses the app creates are kept in the "houses" table with the fields the app posts (HouseInfo
 * names), so the other groups list them like seed houses. Tracks go to "housingTracks", uploads to
 * "uploads"; buildings come from the "buildings" seed, deal prices from DetailApi's "deals".
 */
public class PublishApi implements StandInServer.Api {

    static final int TRACK_COMMIT = 200001;
    static final int TRACK_ON_SHELVE = 200003;
    static final int TRACK_OFF_SHELVE = 200009;
    static final int TRACK_EDIT_HOUSE = 200015;
    static final int STATE_AUDIT = 1;
    static final int STATE_OFF = 3;
    static final long TOP_MILLIS = 2 * 3600 * 1000L;

    @Override
    public void register(StandInServer server) {
        // Which kinds of houses the user has: any, in an agent-run city (mode 1), in a city where
        // landlords deal directly (mode 2).
        server.on("GET/house/hasPublishedHouse.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                int agent = 0;
                int direct = 0;
                List<JSONObject> mine = request.store().where("houses", "publisherId", user.getString("accountId"));
                for (JSONObject house : mine) {
                    JSONObject city = request.store().find("cities", "cityId", house.getIntValue("cityId"));
                    if (city != null && city.getIntValue("mode") == 1) {
                        agent = 1;
                    } else {
                        direct = 1;
                    }
                }
                JSONObject data = new JSONObject();
                data.put("cityId", request.cityId());
                data.put("hasPublished", mine.isEmpty() ? 0 : 1);
                data.put("hasDingDingAgentHouse", agent);
                data.put("hasDirectConnectedHouse", direct);
                return StandInServer.ok(data);
            }
        });

        // HouseRentInfo for the same community and bedroom count: average rent of the houses on
        // the shelf, their followers, and days on the shelf overall, above and at or below average.
        server.on("GET/houseDeal/houseAvgMonthRent.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                String resblockId = request.str("resblockId");
                int bedrooms = request.integer("bedroomAmount", 0);
                List<JSONObject> same = new ArrayList<JSONObject>();
                for (JSONObject house : Houses.onShelf(request.store(), request.cityId())) {
                    if (house.getString("resblockId").equals(resblockId)
                            && (bedrooms == 0 || house.getIntValue("bedroomAmount") == bedrooms)) {
                        same.add(house);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("resblockId", resblockId);
                data.put("bedroomAmount", bedrooms);
                if (same.isEmpty()) {
                    return StandInServer.ok(data);
                }
                long sum = 0;
                int visitors = 0;
                for (JSONObject house : same) {
                    sum += house.getIntValue("monthRent");
                    visitors += house.getIntValue("followCount");
                }
                int avg = (int) (sum / same.size() / 100 * 100);
                List<Double> above = new ArrayList<Double>();
                List<Double> below = new ArrayList<Double>();
                List<Double> all = new ArrayList<Double>();
                for (JSONObject house : same) {
                    double days = daysOnShelf(request.store(), house);
                    all.add(days);
                    (house.getIntValue("monthRent") > avg ? above : below).add(days);
                }
                data.put("rent", avg);
                data.put("visitorCount", visitors);
                data.put("avgCycle", mean(all));
                data.put("onMonthRent", above.isEmpty() ? mean(all) : mean(above));
                data.put("underMonthRent", below.isEmpty() ? mean(all) : mean(below));
                return StandInServer.ok(data);
            }
        });

        server.on("GET/searchBuilding/resblockBuildList.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject b = request.store().find("buildings", "resblockId", request.str("resblockId"));
                JSONArray list = new JSONArray();
                for (int i = 1; b != null && i <= b.getIntValue("buildings"); i++) {
                    list.add(i + "号楼");
                }
                JSONObject data = new JSONObject();
                data.put("buildingList", list);
                return StandInServer.ok(data);
            }
        });

        server.on("GET/searchBuilding/resblockUnitList.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject b = building(request);
                JSONArray list = new JSONArray();
                for (int i = 1; b != null && i <= b.getIntValue("units"); i++) {
                    list.add(i + "单元");
                }
                JSONObject data = new JSONObject();
                data.put("unitList", list);
                return StandInServer.ok(data);
            }
        });

        // Floors of a unit, each with its rooms: floor 5 with 2 rooms a floor gives 501 and 502.
        server.on("GET/searchBuilding/resblockRoomList.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject b = building(request);
                String unit = request.str("unitName");
                JSONArray floors = new JSONArray();
                if (b != null && unit != null && unit.matches("\\d+单元")
                        && Integer.parseInt(unit.replace("单元", "")) <= b.getIntValue("units")) {
                    for (int f = 1; f <= b.getIntValue("floors"); f++) {
                        JSONArray rooms = new JSONArray();
                        for (int r = 1; r <= b.getIntValue("roomsPerFloor"); r++) {
                            JSONObject room = new JSONObject();
                            room.put("roomNo", String.valueOf(f * 100 + r));
                            rooms.add(room);
                        }
                        JSONObject floor = new JSONObject(true);
                        floor.put("floor", f);
                        floor.put("roomList", rooms);
                        floors.add(floor);
                    }
                }
                JSONObject data = new JSONObject();
                data.put("dataList", floors);
                return StandInServer.ok(data);
            }
        });

        // The agency can take over houses in communities it knows in cities it runs (mode 1), or
        // in known communities that already have a house it manages.
        server.on("GET/dispatch/canBeEntrusted.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject r = request.store().find("resblocks", "resblockId", request.str("resblockId"));
                boolean can = false;
                if (r != null && r.getIntValue("cityId") == request.cityId()) {
                    JSONObject city = request.store().find("cities", "cityId", request.cityId());
                    can = city != null && city.getIntValue("mode") == 1;
                    for (JSONObject house : request.store().where("houses", "resblockId", r.getString("resblockId"))) {
                        can |= house.getIntValue("publisherType") == 4;
                    }
                }
                JSONObject data = new JSONObject();
                data.put("canBeEntrusted", can ? 1 : 0);
                return StandInServer.ok(data);
            }
        });

        // New house: refused without community, rooms, rent or within the city's limit; a known
        // community goes on the shelf at once, any other waits for audit. Answers HouseState.
        server.on("ADD/house/houseInfo.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject p = request.param();
                String missing = missing(p);
                if (missing != null) {
                    return StandInServer.fail(StandInServer.FAILED, missing);
                }
                int cityId = p.getIntValue("cityId") > 0 ? p.getIntValue("cityId") : request.cityId();
                JSONObject city = request.store().find("cities", "cityId", cityId);
                if (city == null) {
                    return StandInServer.fail(StandInServer.FAILED, "城市不存在");
                }
                if (live(request.store(), user.getString("accountId"), cityId) >= city.getIntValue("publishLimit")) {
                    return StandInServer.fail(StandInServer.FAILED, "您发布的房源已达上限");
                }
                Store store = request.store();
                JSONObject house = new JSONObject(true);
                house.putAll(p);
                String productId = String.valueOf(store.nextId());
                house.put("productId", productId);
                house.put("cityId", cityId);
                house.put("publisherId", user.getString("accountId"));
                house.put("publisherType", 1);
                JSONObject r = store.find("resblocks", "resblockId", p.getString("resblockId"));
                house.put("state", r != null && r.getIntValue("cityId") == cityId ? Houses.STATE_ON : STATE_AUDIT);
                house.put("auditType", 0);
                house.put("publishTime", Store.format(store.now()));
                photoUrls(request, house);
                house.put("cover", cover(house));
                house.put("viewCount", 0);
                house.put("followCount", 0);
                house.put("callCount", 0);
                house.put("isSignIn", 0);
                store.list("houses").add(house);
                track(store, productId, TRACK_COMMIT, "提交房源", "您的房源已提交"
                        + (house.getIntValue("state") == Houses.STATE_ON ? "并已上架" : "，审核通过后上架"));
                return StandInServer.ok(houseState(house), "发布成功");
            }
        });

        // Edit: only the publisher; the posted fields replace the stored ones.
        server.on("MOD/house/houseInfo.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject house = own(request, user);
                if (house == null) {
                    return StandInServer.fail(StandInServer.FAILED, "房源不存在");
                }
                int oldRent = house.getIntValue("monthRent");
                for (Map.Entry<String, Object> e : request.param().entrySet()) {
                    if (!e.getKey().equals("productId") && !e.getKey().equals("state")
                            && !e.getKey().equals("publisherId") && !e.getKey().startsWith("user")) {
                        house.put(e.getKey(), e.getValue());
                    }
                }
                if (house.getIntValue("monthRent") != oldRent) {
                    house.put("changeRent", house.getIntValue("changeRent") + house.getIntValue("monthRent") - oldRent);
                }
                photoUrls(request, house);
                house.put("cover", cover(house));
                track(request.store(), house.getString("productId"), TRACK_EDIT_HOUSE, "编辑房源", "您修改了房源信息");
                return StandInServer.ok(houseState(house), "保存成功");
            }
        });

        // The older entrust form: the agency calls the owner back; kept in "entrusts".
        server.on("ADD/house/houseInfoForOwnerEntrust.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject p = request.param();
                if (!AccountApi.isPhone(p.getString("contactPhone"))) {
                    return StandInServer.fail(StandInServer.FAILED, "电话号码不符合");
                }
                String name = p.getString("resblockName");
                if (isEmpty(name) || name.equals("小区名称")) {
                    return StandInServer.fail(StandInServer.FAILED, "请填写小区名称");
                }
                JSONObject entrust = new JSONObject(true);
                entrust.putAll(p);
                entrust.put("entrustId", request.store().nextId());
                entrust.put("createTime", Store.format(request.store().now()));
                request.store().list("entrusts").add(entrust);
                return StandInServer.ok(null, "委托成功，稍后客服会与您联系");
            }
        });

        server.on("MOD/house/houseOnShelves.do", shelve(true));
        server.on("MOD/house/houseOffShelves.do", shelve(false));

        // The owner's own view of a house (HouseInfo), with community, photos and counts.
        server.on("GET/house/productShadowDetailByIdForApp.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject house = own(request, user);
                if (house == null) {
                    return StandInServer.fail(StandInServer.FAILED, "房源不存在");
                }
                return StandInServer.ok(houseInfo(request, house));
            }
        });

        // The house's tracks, newest first; reading them marks them read.
        server.on("GET/housingTrack/housingTrackList.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                if (own(request, user) == null) {
                    return StandInServer.fail(StandInServer.FAILED, "房源不存在");
                }
                List<JSONObject> tracks = request.store().where("housingTracks", "productId", request.str("productId"));
                Collections.sort(tracks, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return b.getString("createTime").compareTo(a.getString("createTime"));
                    }
                });
                JSONArray list = new JSONArray();
                for (JSONObject t : tracks) {
                    JSONObject item = new JSONObject(true);
                    item.put("trackType", t.getIntValue("trackType"));
                    item.put("trackTitle", t.getString("trackTitle"));
                    item.put("trackContent", t.getString("trackContent"));
                    item.put("createTime", t.getString("createTime"));
                    list.add(item);
                    t.put("read", 1);
                }
                JSONObject data = new JSONObject();
                data.put("listData", list);
                data.put("totalCount", list.size());
                return StandInServer.ok(data);
            }
        });

        // Owner sign-in pins a house on the shelf to the top for two hours, once at a time.
        server.on("MOD/house/houseOwnerSignIn.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject house = own(request, user);
                if (house == null) {
                    return StandInServer.fail(StandInServer.FAILED, "房源不存在");
                }
                if (house.getIntValue("state") != Houses.STATE_ON) {
                    return StandInServer.fail(StandInServer.FAILED, "房源上架后才能签到置顶");
                }
                long now = request.store().now();
                if (house.getLongValue("topUntil") > now) {
                    return StandInServer.fail(StandInServer.FAILED, "房源正在置顶中");
                }
                house.put("isSignIn", 2);
                house.put("topUntil", now + TOP_MILLIS);
                return StandInServer.ok(null, "签到成功，房源已置顶");
            }
        });

        // Multipart photo upload: kept in "uploads"; answers where it is stored and its URL.
        server.on("ADD/uploader/file.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                if (request.user() == null) {
                    return StandInServer.loginRequired();
                }
                byte[] bytes = null;
                for (byte[] part : request.files().values()) {
                    bytes = part;
                }
                if (bytes == null || bytes.length == 0) {
                    return StandInServer.fail(StandInServer.FAILED, "没有收到图片");
                }
                String name = "upload-" + request.store().nextId();
                JSONObject upload = new JSONObject(true);
                upload.put("name", name);
                upload.put("fileName", request.str("fileName"));
                upload.put("fileGroup", request.str("fileGroup"));
                upload.put("size", bytes.length);
                upload.put("bytes", bytes);
                request.store().list("uploads").add(upload);
                JSONObject data = new JSONObject(true);
                data.put("filePath", "img/" + name + ".png");
                data.put("fileFetchUrl", request.server().url("img/" + name + ".png"));
                data.put("primaryImageUrl", request.server().url("img/" + name + ".png"));
                return StandInServer.ok(data);
            }
        });

        // The stored property card photo of a house.
        server.on("GET/house/propertyCardInfo.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject house = own(request, user);
                if (house == null) {
                    return StandInServer.fail(StandInServer.FAILED, "房源不存在");
                }
                JSONObject card = house.getJSONObject("propertyCard");
                JSONObject data = new JSONObject();
                if (card != null && card.getString("fileFetchUrl") != null) {
                    data.put("primaryImageUrl", card.getString("fileFetchUrl"));
                }
                return StandInServer.ok(data);
            }
        });

        // HouseNumInfo around a community (or business circle): new this month, for rent, let.
        server.on("GET/userClientAdapter/ResblockAndBizcircleHouseNum.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                int rooms = request.integer("roomCount", 0);
                long monthAgo = request.store().now() - 30 * Store.DAY;
                int fresh = 0;
                int forRent = 0;
                int let = 0;
                for (JSONObject house : area(request)) {
                    if (rooms != 0 && house.getIntValue("bedroomAmount") != rooms) {
                        continue;
                    }
                    if (house.getIntValue("state") == Houses.STATE_ON) {
                        forRent++;
                        if (Store.parse(house.getString("publishTime")) >= monthAgo) {
                            fresh++;
                        }
                    } else if (house.getIntValue("state") == 5) {
                        let++;
                    }
                }
                JSONObject data = new JSONObject();
                data.put("newProductCount", fresh);
                data.put("rentProductCount", forRent);
                data.put("dealProductCount", let);
                return StandInServer.ok(data);
            }
        });

        // Monthly average deal rents of the community and of its business circle, last six months,
        // oldest first; month as yyyyMM.
        server.on("GET/userClientAdapter/ResblockAndBizcircleDealPrice.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                Store store = request.store();
                int rooms = request.integer("roomCount", 0);
                JSONObject r = store.find("resblocks", "resblockId", request.str("resblockId"));
                String bizcircleId = r != null ? r.getString("bizcircleId") : request.str("bizcircleId");
                JSONArray list = new JSONArray();
                Calendar month = Calendar.getInstance();
                month.setTimeInMillis(store.now());
                month.add(Calendar.MONTH, -5);
                for (int i = 0; i < 6; i++) {
                    String key = String.format("%04d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
                    long res = 0, resN = 0, biz = 0, bizN = 0;
                    JSONArray deals = store.list("deals");
                    for (int j = 0; j < deals.size(); j++) {
                        JSONObject d = deals.getJSONObject(j);
                        JSONObject dr = store.find("resblocks", "resblockId", d.getString("resblockId"));
                        if (d.getIntValue("roomCount") != rooms || dr == null
                                || !d.getString("deal").startsWith(key)) {
                            continue;
                        }
                        if (dr.getString("bizcircleId").equals(bizcircleId)) {
                            biz += d.getIntValue("monthRentDeal");
                            bizN++;
                        }
                        if (r != null && dr.getString("resblockId").equals(r.getString("resblockId"))) {
                            res += d.getIntValue("monthRentDeal");
                            resN++;
                        }
                    }
                    JSONObject item = new JSONObject(true);
                    item.put("month", key.replace("-", ""));
                    item.put("resblockMonthRent", resN == 0 ? 0 : res / resN);
                    item.put("bizcircleMonthRent", bizN == 0 ? 0 : biz / bizN);
                    list.add(item);
                    month.add(Calendar.MONTH, 1);
                }
                JSONObject data = new JSONObject();
                data.put("listData", list);
                data.put("totalCount", list.size());
                return StandInServer.ok(data);
            }
        });

        // PriceAnalysisInfo: houses of the community with the same rooms on the shelf, idle ones
        // (over 30 days), average rent, this house's rank by rent (cheapest first), the dearest,
        // and the owners' rent changes.
        server.on("GET/userClientAdapter/ResblockMonthRentPower.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                List<JSONObject> same = similar(request, "roomCount");
                Collections.sort(same, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return a.getIntValue("monthRent") - b.getIntValue("monthRent");
                    }
                });
                JSONObject data = new JSONObject(true);
                data.put("inRentHouseCount", same.size());
                int idle = 0;
                long sum = 0;
                for (int i = 0; i < same.size(); i++) {
                    JSONObject h = same.get(i);
                    sum += h.getIntValue("monthRent");
                    if (daysOnShelf(request.store(), h) > 30) {
                        idle++;
                    }
                    if (h.getString("productId").equals(request.str("productId"))) {
                        data.put("houseSortNum", i + 1);
                    }
                }
                data.put("timeHouseCount", idle);
                data.put("avgMonthRent", same.isEmpty() ? 0 : (int) (sum / same.size()));
                // rent changes the owners made since publishing: the largest rise and cut
                JSONObject rise = null;
                JSONObject cut = null;
                int changed = 0;
                int rises = 0;
                for (JSONObject h : same) {
                    int change = h.getIntValue("changeRent");
                    if (change != 0) {
                        changed++;
                    }
                    if (change > 0 && (rise == null || change > rise.getIntValue("changeRent"))) {
                        rise = h;
                    }
                    if (change > 0) {
                        rises++;
                    }
                    if (change < 0 && (cut == null || change < cut.getIntValue("changeRent"))) {
                        cut = h;
                    }
                }
                data.put("changeRentHouseCount", changed);
                data.put("riseRentHouseCount", rises);
                data.put("cutRentHouseCount", changed - rises);
                if (rise != null) {
                    data.put("riseHouse", entity(request, rise));
                }
                if (cut != null) {
                    data.put("cutHouse", entity(request, cut));
                }
                if (!same.isEmpty()) {
                    data.put("maxMonthRentHouse", entity(request, same.get(same.size() - 1)));
                }
                return StandInServer.ok(data);
            }
        });

        // ContrastInfo: this house's rank among the similar ones by follows, bookings and views,
        // and the leader of each.
        server.on("GET/housePower/actionPower.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                List<JSONObject> same = similar(request, "bedroomCount");
                JSONObject data = new JSONObject(true);
                String[][] kinds = {{"followCount", "follow"}, {"orderCount", "order"}, {"viewCount", "view"}};
                for (final String[] kind : kinds) {
                    final Store store = request.store();
                    Collections.sort(same, new Comparator<JSONObject>() {
                        @Override
                        public int compare(JSONObject a, JSONObject b) {
                            return count(store, b, kind[0]) - count(store, a, kind[0]);
                        }
                    });
                    for (int i = 0; i < same.size(); i++) {
                        if (same.get(i).getString("productId").equals(request.str("productId"))) {
                            data.put(kind[1] + "SortNum", i + 1);
                        }
                    }
                    if (!same.isEmpty()) {
                        data.put(kind[1] + "House", entity(request, same.get(0)));
                    }
                }
                return StandInServer.ok(data);
            }
        });
    }

    /** The first required field left empty, as the server's message, or null. */
    static String missing(JSONObject p) {
        if (isEmpty(p.getString("resblockName"))) {
            return "小区名称不能为空";
        }
        if (p.getIntValue("bedroomAmount") + p.getIntValue("parlorAmount") + p.getIntValue("toiletAmount") == 0) {
            return "室、厅、卫不能全为0";
        }
        if (p.getIntValue("monthRent") < 10000 || p.getIntValue("monthRent") > 9999900) {
            return "租金范围是100~99999";
        }
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Houses of a publisher in a city that are in audit or on the shelf. */
    static int live(Store store, String accountId, int cityId) {
        int live = 0;
        for (JSONObject house : store.where("houses", "publisherId", accountId)) {
            int state = house.getIntValue("state");
            if (house.getIntValue("cityId") == cityId && (state == STATE_AUDIT || state == Houses.STATE_ON)) {
                live++;
            }
        }
        return live;
    }

    /** The house named by param productId when the user published it, else null. */
    static JSONObject own(Request request, JSONObject user) {
        JSONObject house = request.store().find("houses", "productId", request.str("productId"));
        return house != null && user.getString("accountId").equals(house.getString("publisherId")) ? house : null;
    }

    static JSONObject houseState(JSONObject house) {
        JSONObject s = new JSONObject(true);
        s.put("productId", house.getString("productId"));
        s.put("state", house.getIntValue("state"));
        s.put("auditType", house.getIntValue("auditType"));
        return s;
    }

    /** Picture name of the cover photo uploaded here (else the first uploaded one), or the stored one. */
    static String cover(JSONObject house) {
        String first = null;
        JSONArray pics = house.getJSONArray("housePic");
        for (int i = 0; pics != null && i < pics.size(); i++) {
            String url = pics.getJSONObject(i).getString("fileFetchUrl");
            if (url != null && url.contains("/img/") && url.endsWith(".png")) {
                String name = url.substring(url.lastIndexOf("/img/") + 5, url.length() - 4);
                if (pics.getJSONObject(i).getIntValue("boolCover") == 1) {
                    return name;
                }
                first = first == null ? name : first;
            }
        }
        if (first != null) {
            return first;
        }
        return house.getString("cover") != null ? house.getString("cover") : "house-" + house.getString("productId");
    }

    /** Photos sent with the path the upload answered get the URL they are fetched from. */
    static void photoUrls(Request request, JSONObject house) {
        JSONArray pics = house.getJSONArray("housePic");
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (int i = 0; pics != null && i < pics.size(); i++) {
            all.add(pics.getJSONObject(i));
        }
        if (house.getJSONObject("propertyCard") != null) {
            all.add(house.getJSONObject("propertyCard"));
        }
        for (JSONObject pic : all) {
            String path = pic.getString("primaryImageUrl");
            if (pic.getString("fileFetchUrl") == null && path != null && path.startsWith("img/")) {
                pic.put("fileFetchUrl", request.server().url(path));
            }
        }
    }

    static void track(Store store, String productId, int type, String title, String content) {
        JSONObject t = new JSONObject(true);
        t.put("productId", productId);
        t.put("trackType", type);
        t.put("trackTitle", title);
        t.put("trackContent", content);
        t.put("createTime", Store.format(store.now()));
        t.put("read", 0);
        store.list("housingTracks").add(t);
    }

    private static StandInServer.Endpoint shelve(final boolean on) {
        return new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject house = own(request, user);
                if (house == null) {
                    return StandInServer.fail(StandInServer.FAILED, "房源不存在");
                }
                int state = house.getIntValue("state");
                if (on && state != STATE_OFF) {
                    return StandInServer.fail(StandInServer.FAILED, "只有已下架的房源才能上架");
                }
                if (!on && state != Houses.STATE_ON && state != STATE_AUDIT) {
                    return StandInServer.fail(StandInServer.FAILED, "只有待租或待审核的房源才能下架");
                }
                house.put("state", on ? Houses.STATE_ON : STATE_OFF);
                house.put("isSignIn", 0);
                track(request.store(), house.getString("productId"), on ? TRACK_ON_SHELVE : TRACK_OFF_SHELVE,
                        on ? "上架" : "下架", on ? "您的房源已重新上架" : "您的房源已下架");
                return StandInServer.ok(houseState(house), on ? "上架成功" : "下架成功");
            }
        };
    }

    /** HouseInfo of a house: its stored fields plus community, place and photo details. */
    static JSONObject houseInfo(Request request, JSONObject house) {
        Store store = request.store();
        JSONObject info = new JSONObject(true);
        info.putAll(house);
        JSONObject r = Houses.resblock(store, house);
        if (r.getString("name") != null) {
            info.put("resblockName", r.getString("name"));
            info.put("resblockAddress", r.getString("address"));
            info.put("bizcircleId", r.getString("bizcircleId"));
            info.put("bizcircleName", Houses.bizcircleName(store, r.getString("bizcircleId")));
            info.put("districtId", r.getString("districtId"));
            info.put("districtName", Houses.district(store, r.getString("bizcircleId")).getString("name"));
            info.put("lat", r.getDoubleValue("lat"));
            info.put("lng", r.getDoubleValue("lng"));
        }
        JSONObject city = store.find("cities", "cityId", house.getIntValue("cityId"));
        info.put("mode", city == null ? 0 : city.getIntValue("mode"));
        info.put("publisherName", Houses.publisherName(store, house));
        info.put("roomTypeString", Houses.roomTypeString(house));
        // What the renter's detail shows (tags, goods, dates, publisher) and the house has not set.
        for (Map.Entry<String, Object> e : DetailApi.detail(request, house).entrySet()) {
            if (!info.containsKey(e.getKey()) && !"housePic".equals(e.getKey())) {
                info.put(e.getKey(), e.getValue());
            }
        }
        if (info.getJSONArray("housePic") == null) {
            JSONArray pics = new JSONArray();
            JSONObject pic = new JSONObject(true);
            pic.put("imageId", house.getString("productId") + "-1");
            pic.put("boolCover", 1);
            pic.put("fileFetchUrl", Houses.coverUrl(request.server(), house));
            pic.put("primaryImageUrl", Houses.coverUrl(request.server(), house));
            pics.add(pic);
            info.put("housePic", pics);
        }
        return info;
    }

    private static JSONObject building(Request request) {
        JSONObject b = request.store().find("buildings", "resblockId", request.str("resblockId"));
        String name = request.str("buildingName");
        if (b == null || name == null || !name.matches("\\d+号楼")
                || Integer.parseInt(name.replace("号楼", "")) > b.getIntValue("buildings")) {
            return null;
        }
        return b;
    }

    /** Houses in the community, or in the business circle when no community is named. */
    private static List<JSONObject> area(Request request) {
        Store store = request.store();
        String resblockId = request.str("resblockId");
        String bizcircleId = request.str("bizcircleId");
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray houses = store.list("houses");
        for (int i = 0; i < houses.size(); i++) {
            JSONObject h = houses.getJSONObject(i);
            if (!isEmpty(resblockId) ? resblockId.equals(h.getString("resblockId"))
                    : bizcircleId != null && bizcircleId.equals(Houses.resblock(store, h).getString("bizcircleId"))) {
                found.add(h);
            }
        }
        return found;
    }

    /** Houses on the shelf in the community with the bedroom count sent under roomKey. */
    private static List<JSONObject> similar(Request request, String roomKey) {
        int rooms = request.integer(roomKey, 0);
        List<JSONObject> same = new ArrayList<JSONObject>();
        for (JSONObject h : area(request)) {
            if (h.getIntValue("state") == Houses.STATE_ON && (rooms == 0 || h.getIntValue("bedroomAmount") == rooms)) {
                same.add(h);
            }
        }
        return same;
    }

    private static int count(Store store, JSONObject house, String kind) {
        if (kind.equals("orderCount")) {
            return store.where("orders", "productId", house.getString("productId")).size();
        }
        return house.getIntValue(kind);
    }

    /** HouseEntity of the analysis beans. */
    private static JSONObject entity(Request request, JSONObject house) {
        Store store = request.store();
        JSONObject r = Houses.resblock(store, house);
        JSONObject e = new JSONObject(true);
        e.put("productId", house.getString("productId"));
        e.put("cityId", house.getString("cityId"));
        e.put("resblockId", house.getString("resblockId"));
        e.put("resblockName", r.getString("name"));
        e.put("bizcircleName", Houses.bizcircleName(store, r.getString("bizcircleId")));
        e.put("roomCount", house.getIntValue("bedroomAmount"));
        e.put("hallCount", house.getIntValue("parlorAmount"));
        e.put("toiletCount", house.getIntValue("toiletAmount"));
        e.put("cookroomCount", house.getIntValue("cookroomAmount"));
        e.put("rent", house.getIntValue("monthRent"));
        e.put("changeRent", house.getIntValue("changeRent"));
        e.put("productSize", house.getDoubleValue("productSize"));
        e.put("publishTime", house.getString("publishTime"));
        e.put("publisherName", Houses.publisherName(store, house));
        e.put("coverUrl", Houses.coverUrl(request.server(), house));
        e.put("viewTimes", house.getIntValue("viewCount"));
        e.put("followTimes", house.getIntValue("followCount"));
        e.put("orderTimes", store.where("orders", "productId", house.getString("productId")).size());
        return e;
    }

    private static double daysOnShelf(Store store, JSONObject house) {
        long since = Store.parse(house.getString("publishTime"));
        return since == 0 ? 0 : (store.now() - since) / (double) Store.DAY;
    }

    private static double mean(List<Double> values) {
        double sum = 0;
        for (double v : values) {
            sum += v;
        }
        return values.isEmpty() ? 0 : Math.round(sum / values.size() * 10) / 10.0;
    }
}
