// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Joins of the seed records the endpoints share: a house with its community (resblock), business
 * circle, district and publisher, turned into the bean shapes the app parses. Rents are in fen.
 * House state: 1 in audit, 2 on the shelf, 3 off, 5 rented. rentType: 1 shared, 2 whole.
 */
public class Houses {

    public static final int STATE_ON = 2;

    public static JSONObject resblock(Store store, JSONObject house) {
        JSONObject r = store.find("resblocks", "resblockId", house.getString("resblockId"));
        return r != null ? r : new JSONObject();
    }

    /** The district record holding a business circle, or an empty object. */
    public static JSONObject district(Store store, String bizcircleId) {
        JSONArray districts = store.list("districts");
        for (int i = 0; i < districts.size(); i++) {
            JSONObject d = districts.getJSONObject(i);
            if (bizcircle(d, bizcircleId) != null) {
                return d;
            }
        }
        return new JSONObject();
    }

    /** "<line><station>站" of a community, or "" where no subway runs (燕郊). */
    public static String subwayText(JSONObject resblock) {
        String station = resblock.getString("subwayStation");
        return station == null ? "" : resblock.getString("subwayLine") + station + "站";
    }

    public static String bizcircleName(Store store, String bizcircleId) {
        JSONObject b = bizcircle(district(store, bizcircleId), bizcircleId);
        return b == null ? null : b.getString("name");
    }

    private static JSONObject bizcircle(JSONObject district, String bizcircleId) {
        JSONArray circles = district.getJSONArray("bizcircles");
        for (int i = 0; circles != null && i < circles.size(); i++) {
            if (circles.getJSONObject(i).getString("bizcircleId").equals(bizcircleId)) {
                return circles.getJSONObject(i);
            }
        }
        return null;
    }

    /** Agent (publisherType 4) or owner name of a house. */
    public static String publisherName(Store store, JSONObject house) {
        JSONObject agent = store.find("agents", "agentId", house.getString("agentId"));
        if (house.getIntValue("publisherType") == 4 && agent != null) {
            return agent.getString("name");
        }
        JSONObject owner = store.user(house.getString("publisherId"));
        return owner == null || owner.getString("name").length() == 0 ? "个人房东" : owner.getString("name");
    }

    public static String roomTypeString(JSONObject house) {
        if (house.getIntValue("rentType") != 1) {
            return "整租";
        }
        switch (house.getIntValue("roomType")) {
            case 1:
                return "主卧";
            case 2:
                return "次卧";
            default:
                return "单间";
        }
    }

    /** isSignIn as of now: a sign-in pin (2) ends when its time (topUntil) is up. */
    public static int isSignIn(Store store, JSONObject house) {
        int signIn = house.getIntValue("isSignIn");
        return signIn == 2 && leftTopTime(store, house) == 0 ? 0 : signIn;
    }

    /** Milliseconds the house stays pinned by its sign-in; 0 when not pinned. */
    public static long leftTopTime(Store store, JSONObject house) {
        return Math.max(0, house.getLongValue("topUntil") - store.now());
    }

    public static String coverUrl(StandInServer server, JSONObject house) {
        return server.url("img/" + house.getString("cover") + ".png");
    }

    /** Houses on the shelf in a city. */
    public static List<JSONObject> onShelf(Store store, int cityId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject house : store.where("houses", "cityId", cityId)) {
            if (house.getIntValue("state") == STATE_ON) {
                found.add(house);
            }
        }
        return found;
    }

    /** Metres between two points (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static String distanceStr(double metres) {
        return metres < 1000 ? Math.round(metres) + "米" : Math.round(metres / 100) / 10.0 + "公里";
    }

    /** Sorts houses by distance from a point, nearest first. */
    public static void sortByDistance(final Store store, List<JSONObject> houses, final double lat, final double lng) {
        Collections.sort(houses, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(metresTo(store, a, lat, lng), metresTo(store, b, lat, lng));
            }
        });
    }

    public static double metresTo(Store store, JSONObject house, double lat, double lng) {
        JSONObject r = resblock(store, house);
        return distance(lat, lng, r.getDoubleValue("lat"), r.getDoubleValue("lng"));
    }

    /** HotHouse: a recommended house; distanceStr only when a location was given. */
    public static JSONObject hotHouse(Request request, JSONObject house, double lat, double lng) {
        Store store = request.store();
        JSONObject r = resblock(store, house);
        JSONObject h = new JSONObject(true);
        h.put("productId", house.getString("productId"));
        h.put("cityId", house.getIntValue("cityId"));
        h.put("coverUrl", coverUrl(request.server(), house));
        h.put("resblockName", r.getString("name"));
        h.put("rent", house.getIntValue("monthRent"));
        h.put("score", house.getIntValue("score"));
        h.put("districtId", r.getString("districtId"));
        h.put("bizcircleId", r.getString("bizcircleId"));
        h.put("bizcircleName", bizcircleName(store, r.getString("bizcircleId")));
        h.put("rentType", house.getIntValue("rentType"));
        h.put("roomType", house.getIntValue("roomType"));
        h.put("roomTypeString", roomTypeString(house));
        h.put("roomCount", house.getIntValue("bedroomAmount"));
        h.put("hallCount", house.getIntValue("parlorAmount"));
        h.put("toiletCount", house.getIntValue("toiletAmount"));
        h.put("cookroomCount", house.getIntValue("cookroomAmount"));
        h.put("houseTagList", house.getJSONArray("houseTags"));
        h.put("buildingArea", (int) house.getDoubleValue("buildSize"));
        h.put("theFloor", house.getString("floor"));
        h.put("totalFloor", house.getString("floorTotal"));
        h.put("fitmentType", house.getIntValue("fitmentType"));
        h.put("lat", r.getDoubleValue("lat"));
        h.put("lng", r.getDoubleValue("lng"));
        h.put("location", r.getString("address"));
        h.put("publisherName", publisherName(store, house));
        h.put("publishTime", house.getString("publishTime"));
        h.put("publishDate", house.getString("publishTime"));
        if (lat != 0 || lng != 0) {
            h.put("distanceStr", distanceStr(metresTo(store, house, lat, lng)));
        }
        return h;
    }
}
