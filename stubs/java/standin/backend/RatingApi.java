// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Ratings. Order mode: the agent of a finished (userStatus 3) or cancelled (4) viewing order is
 * rated once, 1 to 5 stars and at most MAX_TEXT characters; rated orders get isEvaluated 1 and
 * their rating in the table "agentEvaluations". Renter mode: a viewing of a house (table
 * "viewings") is rated once, or reported as not having taken place (stars 0 with a reason tag
 * 11-13); ratings go to "houseEvaluations".
 */
public class RatingApi implements StandInServer.Api {

    public static final int MAX_TEXT = 200;
    private static final int VIEWED = 3;
    private static final int CANCELLED = 4;

    @Override
    public void register(StandInServer server) {
        // Order items of the user that wait for a rating, newest first.
        server.on("GET/order/notEvaluatedOrderList.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user) {
                List<JSONObject> waiting = toRate(request, user);
                JSONArray list = new JSONArray();
                int size = request.pageSize(20);
                for (int i = (request.pageNo() - 1) * size; i < waiting.size() && list.size() < size; i++) {
                    JSONObject order = OrderApi.order(request, waiting.get(i), false);
                    // The list names each item by its own id, as the rating screen sends it back.
                    order.put("userOrderId", order.getLongValue("orderItemId"));
                    list.add(order);
                }
                JSONObject data = new JSONObject();
                data.put("userOrderList", list);
                data.put("totalCount", waiting.size());
                return StandInServer.ok(data);
            }
        });

        server.on("GET/order/getUserNotEvaluatedOrderCount.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user) {
                return StandInServer.ok(toRate(request, user).size());
            }
        });

        server.on("GET/customerEvaluateOrder/evaluatedList.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user) {
                List<JSONObject> mine = request.store().where("agentEvaluations", "evaluateId", user.getString("accountId"));
                JSONArray list = new JSONArray();
                for (int i = mine.size() - 1; i >= 0; i--) {
                    list.add(mine.get(i));
                }
                JSONObject data = new JSONObject();
                data.put("listData", list);
                data.put("totalCount", list.size());
                return StandInServer.ok(data);
            }
        });

        // How many of the user's orders the agent of this order has shown.
        server.on("GET/order/viewedProductCount.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user) {
                JSONObject order = ownOrder(request, user, request.lng("userOrderId", 0));
                if (order == null) {
                    return StandInServer.fail(StandInServer.FAILED, "订单不存在");
                }
                int viewed = 0;
                for (JSONObject o : request.store().where("orders", "agentId", order.getString("agentId"))) {
                    if (o.getIntValue("userStatus") == VIEWED && o.getString("userId").equals(user.getString("accountId"))) {
                        viewed++;
                    }
                }
                JSONObject data = new JSONObject();
                data.put("viewedCount", viewed);
                return StandInServer.ok(data);
            }
        });

        // Why a cancelled order was cancelled: its latest track.
        server.on("GET/order/orderEvaluationReferenceRemark.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user) {
                JSONObject order = ownOrder(request, user, request.lng("userOrderId", 0));
                if (order == null) {
                    return StandInServer.fail(StandInServer.FAILED, "订单不存在");
                }
                String remark = "";
                String latest = "";
                JSONArray tracks = order.getJSONArray("tracks");
                for (int i = 0; tracks != null && i < tracks.size(); i++) {
                    JSONObject t = tracks.getJSONObject(i);
                    if (t.getString("createTime").compareTo(latest) > 0) {
                        latest = t.getString("createTime");
                        remark = t.getString("trackContent");
                    }
                }
                JSONObject data = new JSONObject();
                data.put("referenceRemark", order.getIntValue("userStatus") == CANCELLED ? remark : "");
                return StandInServer.ok(data);
            }
        });

        server.on("ADD/customerEvaluateOrder/evaluate.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user) {
                JSONObject order = ownOrder(request, user, request.lng("orderId", 0));
                if (order == null) {
                    return StandInServer.fail(StandInServer.FAILED, "订单不存在");
                }
                int status = order.getIntValue("userStatus");
                if (status != VIEWED && status != CANCELLED) {
                    return StandInServer.fail(StandInServer.FAILED, "看房完成后才能评价");
                }
                if (order.getIntValue("isEvaluated") == 1) {
                    return StandInServer.fail(StandInServer.FAILED, "该订单已评价");
                }
                JSONObject refused = checkRating(request.integer("score", 0), request.str("content"));
                if (refused != null) {
                    return refused;
                }
                JSONObject agent = request.store().find("agents", "agentId", order.getString("agentId"));
                JSONObject rating = new JSONObject(true);
                rating.put("id", String.valueOf(request.store().nextId()));
                rating.put("evaluateId", user.getString("accountId"));
                rating.put("orderId", order.getLongValue("orderItemId"));
                rating.put("userOrderStatus", status);
                rating.put("score", request.integer("score", 0));
                rating.put("scoreBadType", request.str("scoreBadType"));
                rating.put("content", request.str("content") == null ? "" : request.str("content"));
                rating.put("contentType", request.integer("contentType", 1));
                rating.put("evaluateTime", Store.format(request.store().now()));
                if (agent != null) {
                    rating.put("agentName", agent.getString("name"));
                    rating.put("agentPhone", agent.getString("phone"));
                    rating.put("agentGender", agent.getIntValue("gender"));
                    rating.put("agentHead", request.server().url("img/" + agent.getString("avatar") + ".png"));
                }
                request.store().list("agentEvaluations").add(rating);
                order.put("isEvaluated", 1);
                return StandInServer.ok(null, "评价成功");
            }
        });

        // Renter viewings to rate (filter.isShow 1 asks for the prompt; the same list).
        server.on("GET/houseUnEvaluate/renterUnEvaluate.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user) {
                JSONArray list = new JSONArray();
                for (JSONObject viewing : request.store().where("viewings", "userId", user.getString("accountId"))) {
                    if (viewing.getIntValue("evaluated") == 0) {
                        list.add(viewingInfo(request, viewing));
                    }
                }
                return page(request, list);
            }
        });

        server.on("GET/houseEvaluate/renterMoreEvaluate.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user) {
                JSONArray list = new JSONArray();
                List<JSONObject> mine = request.store().where("houseEvaluations", "userId", user.getString("accountId"));
                for (int i = mine.size() - 1; i >= 0; i--) {
                    JSONObject rating = mine.get(i);
                    JSONObject viewing = request.store().find("viewings", "id", rating.getString("viewingId"));
                    JSONObject item = new JSONObject(true);
                    item.put("evaluationInfo", rating.getJSONObject("evaluationInfo"));
                    item.put("productInfo", viewing == null ? new JSONObject() : viewingInfo(request, viewing));
                    list.add(item);
                }
                return page(request, list);
            }
        });

        server.on("ADD/houseevaluate/houseEvaluate.do", new UserEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user) {
                JSONObject viewing = null;
                for (JSONObject v : request.store().where("viewings", "userId", user.getString("accountId"))) {
                    if (v.getString("productId").equals(request.str("productId"))
                            && v.getString("lookTime").equals(request.str("lookTime"))) {
                        viewing = v;
                    }
                }
                if (viewing == null) {
                    return StandInServer.fail(StandInServer.FAILED, "没有这次看房记录");
                }
                if (viewing.getIntValue("evaluated") == 1) {
                    return StandInServer.fail(StandInServer.FAILED, "这次看房已评价");
                }
                int stars = request.integer("evaluateGoal", 0);
                String tags = request.str("tagIds") == null ? "" : request.str("tagIds");
                boolean noShow = stars == 0 && tags.matches("1[123]");
                if (!noShow && tags.length() == 0 && stars == 0) {
                    return StandInServer.fail(StandInServer.FAILED, "请选择评价标签");
                }
                if (!noShow) {
                    JSONObject refused = checkText(request.str("evaluateInfo"));
                    if (refused != null) {
                        return refused;
                    }
                }
                if (viewing.getString("id") == null) {
                    viewing.put("id", String.valueOf(request.store().nextId()));
                }
                JSONObject info = new JSONObject(true);
                info.put("evaluateType", noShow ? 2 : request.integer("beEvaluaterType", 1) == 1 ? 3 : 1);
                info.put("beEvaluaterType", request.integer("beEvaluaterType", 1));
                info.put("lookTime", viewing.getString("lookTime"));
                info.put("evaluateGoal", stars);
                info.put("evaluateInfo", noShow ? "" : request.str("evaluateInfo"));
                info.put("evaluateTime", Store.format(request.store().now()));
                info.put("tagIds", tags);
                JSONObject rating = new JSONObject(true);
                rating.put("userId", user.getString("accountId"));
                rating.put("viewingId", viewing.getString("id"));
                rating.put("evaluationInfo", info);
                request.store().list("houseEvaluations").add(rating);
                viewing.put("evaluated", 1);
                return StandInServer.ok(null, noShow ? "已反馈，我们会尽快核实" : "评价成功");
            }
        });
    }

    private abstract static class UserEndpoint implements StandInServer.Endpoint {
        abstract JSONObject answer(Request request, JSONObject user);

        @Override
        public JSONObject answer(Request request) {
            JSONObject user = request.user();
            return user == null ? StandInServer.loginRequired() : answer(request, user);
        }
    }

    /** Stars 1-5 and the text limit; null when accepted. */
    static JSONObject checkRating(int stars, String text) {
        if (stars < 1 || stars > 5) {
            return StandInServer.fail(StandInServer.FAILED, "请完成评分");
        }
        return checkText(text);
    }

    private static JSONObject checkText(String text) {
        if (text != null && text.length() > MAX_TEXT) {
            return StandInServer.fail(StandInServer.FAILED, "评价内容不能超过" + MAX_TEXT + "字");
        }
        return null;
    }

    private static List<JSONObject> toRate(Request request, JSONObject user) {
        List<JSONObject> waiting = new ArrayList<JSONObject>();
        for (JSONObject order : request.store().where("orders", "userId", user.getString("accountId"))) {
            int status = order.getIntValue("userStatus");
            if ((status == VIEWED || status == CANCELLED) && order.getIntValue("isEvaluated") == 0) {
                waiting.add(0, order);
            }
        }
        return waiting;
    }

    private static JSONObject ownOrder(Request request, JSONObject user, long orderItemId) {
        JSONObject order = request.store().find("orders", "orderItemId", orderItemId);
        return order != null && user.getString("accountId").equals(order.getString("userId")) ? order : null;
    }

    /** A viewing as appraiseInfo / ProductInfoEntity read it. */
    private static JSONObject viewingInfo(Request request, JSONObject viewing) {
        Store store = request.store();
        JSONObject house = store.find("houses", "productId", viewing.getString("productId"));
        JSONObject r = Houses.resblock(store, house);
        JSONObject info = new JSONObject(true);
        info.put("productId", house.getLongValue("productId"));
        info.put("cityId", house.getIntValue("cityId"));
        info.put("lookTime", viewing.getString("lookTime"));
        info.put("resblockName", r.getString("name"));
        info.put("resblockAddress", r.getString("address"));
        info.put("houseAddress", r.getString("address"));
        info.put("bedroomAmount", house.getIntValue("bedroomAmount"));
        info.put("parlorAmount", house.getIntValue("parlorAmount"));
        info.put("toiletAmount", house.getIntValue("toiletAmount"));
        info.put("monthRent", house.getIntValue("monthRent"));
        int type = house.getIntValue("publisherType") == 1 ? 1 : 4;
        info.put("beEvaluaterType", type);
        info.put("beEvaluaterId", type == 1 ? house.getLongValue("publisherId") : house.getLongValue("agentId"));
        return info;
    }

    private static JSONObject page(Request request, JSONArray all) {
        JSONArray list = new JSONArray();
        int size = request.pageSize(20);
        for (int i = (request.pageNo() - 1) * size; i < all.size() && list.size() < size; i++) {
            list.add(all.get(i));
        }
        JSONObject data = new JSONObject();
        data.put("listData", list);
        data.put("totalCount", all.size());
        return StandInServer.ok(data);
    }
}
