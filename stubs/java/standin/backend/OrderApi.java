// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Viewing orders of order-mode cities: the user's order list, one order, its tracks, and the
 * agent's phone. userStatus: 1 confirming, 2 waiting for the viewing, 3 viewed, 4 cancelled.
 */
public class OrderApi implements StandInServer.Api {

    private static final String[] STAGES = {"", "上午", "下午", "晚上"};

    @Override
    public void register(StandInServer server) {
        // Newest appointment first; filter.cityId narrows, filter.isReturnTrack 1 adds lastTrack.
        server.on("GET/viewOrder/userViewOrderList.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                int cityId = request.integer("cityId", 0);
                List<JSONObject> mine = new ArrayList<JSONObject>();
                for (JSONObject order : request.store().where("orders", "userId", user.getString("accountId"))) {
                    if (cityId <= 0 || order.getIntValue("cityId") == cityId) {
                        mine.add(order);
                    }
                }
                Collections.sort(mine, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        int byTime = b.getString("appointTime").compareTo(a.getString("appointTime"));
                        return byTime != 0 ? byTime : Long.compare(b.getLongValue("orderItemId"), a.getLongValue("orderItemId"));
                    }
                });
                boolean tracks = request.integer("isReturnTrack", 0) == 1;
                JSONArray list = new JSONArray();
                int size = request.pageSize(20);
                for (int i = (request.pageNo() - 1) * size; i < mine.size() && list.size() < size; i++) {
                    list.add(order(request, mine.get(i), tracks));
                }
                JSONObject data = new JSONObject();
                data.put("userViewOrderList", list);
                data.put("totalCount", mine.size());
                return StandInServer.ok(data);
            }
        });

        server.on("GET/viewOrder/userOrderDetail.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject order = ownOrder(request, user, request.lng("orderItemId", 0));
                if (order == null) {
                    return StandInServer.fail(StandInServer.FAILED, "订单不存在");
                }
                return StandInServer.ok(order(request, order, request.integer("isReturnTrack", 0) == 1));
            }
        });

        // All tracks of an order item, newest first.
        server.on("GET/orderTrack/orderTrack2User.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject order = ownOrder(request, user, request.lng("orderItemId", 0));
                if (order == null) {
                    return StandInServer.fail(StandInServer.FAILED, "订单不存在");
                }
                JSONObject data = new JSONObject();
                JSONArray tracks = sortedTracks(order);
                data.put("listData", tracks);
                data.put("totalCount", tracks.size());
                return StandInServer.ok(data);
            }
        });

        // The agent of the user's order item, or of the user's booking (userOrderId) (also the
        // legacy DataService call). phoneRequest.calleeId, when sent, must be that agent.
        server.on("GET/viewOrder/userCallAgent.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject call = request.param().getJSONObject("phoneRequest");
                long item = request.lng("orderItemId", call == null ? 0 : call.getLongValue("orderId"));
                JSONObject order = ownOrder(request, user, item);
                String callee = call == null ? null : call.getString("calleeId");
                // The booking success screen names the whole booking (userOrderId): take its item with
                // the agent called.
                for (JSONObject o : request.store().where("orders", "userId", user.getString("accountId"))) {
                    if (order == null && o.getLongValue("userOrderId") == item
                            && (callee == null || callee.equals(o.getString("agentId")))) {
                        order = o;
                    }
                }
                if (order == null) {
                    return StandInServer.fail(StandInServer.FAILED, "订单不存在");
                }
                if (callee != null && callee.length() > 0 && !callee.equals(order.getString("agentId"))) {
                    return StandInServer.fail(StandInServer.FAILED, "该经纪人不负责此订单");
                }
                JSONObject agent = request.store().find("agents", "agentId", order.getString("agentId"));
                if (agent == null) {
                    return StandInServer.fail(StandInServer.FAILED, "暂未分配经纪人");
                }
                JSONObject data = new JSONObject();
                data.put("phone", agent.getString("phone"));
                return StandInServer.ok(data);
            }
        });
    }

    private static JSONObject ownOrder(Request request, JSONObject user, long orderItemId) {
        JSONObject order = request.store().find("orders", "orderItemId", orderItemId);
        return order != null && user.getString("accountId").equals(order.getString("userId")) ? order : null;
    }

    private static JSONArray sortedTracks(JSONObject order) {
        List<JSONObject> tracks = new ArrayList<JSONObject>();
        JSONArray seed = order.getJSONArray("tracks");
        for (int i = 0; seed != null && i < seed.size(); i++) {
            JSONObject t = new JSONObject(true);
            t.put("createTime", seed.getJSONObject(i).getString("createTime"));
            t.put("trackContent", seed.getJSONObject(i).getString("trackContent"));
            tracks.add(t);
        }
        Collections.sort(tracks, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("createTime").compareTo(a.getString("createTime"));
            }
        });
        return new JSONArray(new ArrayList<Object>(tracks));
    }

    /** Order: the order item joined with its house, community and agent. */
    static JSONObject order(Request request, JSONObject order, boolean withTrack) {
        Store store = request.store();
        JSONObject house = store.find("houses", "productId", order.getString("productId"));
        if (house == null) {
            house = new JSONObject();
        }
        JSONObject r = Houses.resblock(store, house);
        JSONObject agent = store.find("agents", "agentId", order.getString("agentId"));
        JSONObject o = new JSONObject(true);
        o.put("orderItemId", order.getLongValue("orderItemId"));
        o.put("orderId", order.getLongValue("orderId"));
        o.put("userOrderId", order.getLongValue("userOrderId"));
        o.put("orderItemSize", store.where("orders", "orderId", order.getString("orderId")).size());
        o.put("userStatus", order.getIntValue("userStatus"));
        o.put("userOrderStatus", order.getIntValue("userStatus"));
        o.put("isEvaluated", order.getIntValue("isEvaluated"));
        o.put("resource", order.getIntValue("resource"));
        String appointTime = order.getString("appointTime");
        int stage = order.getIntValue("appointTimeStage");
        o.put("appointTime", appointTime);
        o.put("appointTimeStage", stage);
        o.put("appointTimeStr", appointTime.substring(0, 10) + " " + STAGES[stage % STAGES.length]);
        o.put("appointLocation", r.getString("address"));
        if (agent != null) {
            o.put("agentId", agent.getString("agentId"));
            o.put("agentNo", agent.getString("agentNo"));
            o.put("agentName", agent.getString("name"));
            o.put("agentPhone", agent.getString("phone"));
            o.put("agentGender", agent.getIntValue("gender"));
            o.put("agentHead", request.server().url("img/" + agent.getString("avatar") + ".png"));
        }
        o.put("productId", house.getLongValue("productId"));
        o.put("state", house.getIntValue("state"));
        o.put("coverUrl", house.isEmpty() ? "" : Houses.coverUrl(request.server(), house));
        o.put("resblockName", r.getString("name"));
        o.put("bizcircleName", Houses.bizcircleName(store, r.getString("bizcircleId")));
        o.put("subwayLine", r.getString("subwayLine"));
        o.put("lat", r.getDoubleValue("lat"));
        o.put("lng", r.getDoubleValue("lng"));
        o.put("monthRent", house.getIntValue("monthRent"));
        o.put("bedroomAmount", house.getIntValue("bedroomAmount"));
        o.put("parlorAmount", house.getIntValue("parlorAmount"));
        o.put("buildSize", house.getDoubleValue("buildSize"));
        o.put("productSize", house.getDoubleValue("productSize"));
        o.put("houseTags", house.getJSONArray("houseTags"));
        o.put("rentType", house.getIntValue("rentType"));
        o.put("roomType", house.getIntValue("roomType"));
        o.put("publisherType", house.getIntValue("publisherType"));
        if (withTrack) {
            JSONArray tracks = sortedTracks(order);
            if (!tracks.isEmpty()) {
                o.put("lastTrack", tracks.get(0));
            }
        }
        return o;
    }
}
