// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.StandInChat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Chat about a house: the server side of the app's IM. Opening a chat creates (once per house and
 * renter) a conversation of the renter and the house's owner in the in-process chat service
 * (com.avos...StandInChat) and records it in the table "imSessions"; the conversation list, blocking
 * and the confirmed viewing time are kept on that record. The phone permission is DetailApi's
 * (table "callPermissions").
 */
public class ChatApi implements StandInServer.Api {

    private static final String SESSIONS = "imSessions";

    @Override
    public void register(StandInServer server) {
        // The renter opens a chat with the owner of productId.
        server.on("ADD/im/conversation.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONObject house = request.store().find("houses", "productId", request.str("productId"));
                JSONObject owner = house == null ? null : request.store().user(house.getString("publisherId"));
                if (owner == null) {
                    return StandInServer.fail(StandInServer.FAILED, "该房源暂不支持在线聊天");
                }
                String renterId = user.getString("accountId");
                if (renterId.equals(owner.getString("accountId"))) {
                    return StandInServer.fail(StandInServer.FAILED, "不能和自己聊天");
                }
                JSONObject session = null;
                for (JSONObject s : request.store().where(SESSIONS, "productId", house.getString("productId"))) {
                    if (renterId.equals(s.getString("renterId"))) {
                        session = s;
                    }
                }
                if (session == null) {
                    session = openSession(request, house, renterId, owner.getString("accountId"));
                }
                JSONObject data = party(request, owner, accountType(house));
                data.put("sessionId", session.getString("sessionId"));
                // 1 once the owner has used the chat; otherwise the app offers an SMS notice.
                data.put("isLogined", StandInChat.hasConnected(owner.getString("accountId")) ? 1 : 0);
                putBlacks(data, session);
                return StandInServer.ok(data);
            }
        });

        // House and other-party data of the caller's conversations, in the order asked.
        server.on("GET/im/conversationList.do", new StandInServer.Endpoint() {
            @Override
            public JSONObject answer(Request request) {
                JSONObject user = request.user();
                if (user == null) {
                    return StandInServer.loginRequired();
                }
                JSONArray ids = request.param().getJSONArray("sessionList");
                JSONArray list = new JSONArray();
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    JSONObject session = request.store().find(SESSIONS, "sessionId", ids.getString(i));
                    if (session != null && isMember(session, user)) {
                        list.add(entity(request, session, user));
                    }
                }
                JSONObject data = new JSONObject();
                data.put("totalCount", list.size());
                data.put("listData", list);
                return StandInServer.ok(data);
            }
        });

        // Notice to the other party by SMS; only checked and counted here.
        server.on("ADD/im/imSmsMessage.do", new SessionEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user, JSONObject session) {
                session.put("smsCount", session.getIntValue("smsCount") + 1);
                return StandInServer.ok(null, "已短信通知对方");
            }
        });

        // isHost 1: the owner blocks the renter (c2u); else the renter blocks the owner (u2c).
        server.on("ADD/im/imBlack.do", new SessionEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user, JSONObject session) {
                String side = request.integer("isHost", 0) == 1 ? "c2u" : "u2c";
                session.put(side + "Black", 1);
                session.put(side + "Reason", request.integer("reason", 0));
                return StandInServer.ok(null, "已加入黑名单");
            }
        });

        server.on("DELETE/im/imBlack.do", new SessionEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user, JSONObject session) {
                String side = request.integer("isHost", 0) == 1 ? "c2u" : "u2c";
                session.put(side + "Black", 0);
                session.put(side + "Reason", 0);
                return StandInServer.ok(null, "已移出黑名单");
            }
        });

        // Confirms a viewing time (yyyy-MM-dd HH:mm:ss) for the conversation.
        server.on("ADD/relation/bookingTime.do", new SessionEndpoint() {
            @Override
            JSONObject answer(Request request, JSONObject user, JSONObject session) {
                String time = request.str("bookingTime");
                if (time == null || !time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
                    return StandInServer.fail(StandInServer.FAILED, "看房时间格式不正确");
                }
                if (Store.parse(time) < request.store().now()) {
                    return StandInServer.fail(StandInServer.FAILED, "看房时间已过，请重新约定");
                }
                session.put("bookingTime", time);
                session.put("bookingFlag", 1);
                JSONObject data = new JSONObject(true);
                data.put("sessionId", session.getString("sessionId"));
                data.put("bookingTime", time);
                return StandInServer.ok(data, "看房时间已确认");
            }
        });
        // Calls and the phone switch (callContact/*) are DetailApi's: one handler serves the
        // house detail, the viewing schedule and the chat.
    }

    /** An endpoint on one conversation (param sessionId) of the logged-in user. */
    private abstract static class SessionEndpoint implements StandInServer.Endpoint {
        abstract JSONObject answer(Request request, JSONObject user, JSONObject session);

        @Override
        public JSONObject answer(Request request) {
            JSONObject user = request.user();
            if (user == null) {
                return StandInServer.loginRequired();
            }
            JSONObject session = request.store().find(SESSIONS, "sessionId", request.str("sessionId"));
            if (session == null || !isMember(session, user)) {
                return StandInServer.fail(StandInServer.FAILED, "会话不存在");
            }
            return answer(request, user, session);
        }
    }

    private static JSONObject openSession(Request request, JSONObject house, String renterId, String ownerId) {
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put("type", 0);
        attrs.put("productId", house.getString("productId"));
        attrs.put("HOUSE_ID", house.getIntValue("productId"));
        String sessionId = StandInChat.createConversation(Arrays.asList(renterId, ownerId), attrs);
        JSONObject session = new JSONObject(true);
        session.put("sessionId", sessionId);
        session.put("productId", house.getString("productId"));
        session.put("renterId", renterId);
        session.put("ownerId", ownerId);
        request.store().list(SESSIONS).add(session);
        return session;
    }

    /** The renter's conversation about productId, or null. */
    static JSONObject renterSession(Request request, String renterId, String productId) {
        for (JSONObject s : request.store().where(SESSIONS, "productId", productId)) {
            if (s.getString("renterId").equals(renterId)) {
                return s;
            }
        }
        return null;
    }

    private static boolean isMember(JSONObject session, JSONObject user) {
        String id = user.getString("accountId");
        return id.equals(session.getString("renterId")) || id.equals(session.getString("ownerId"));
    }

    /** The other party as ChatConversation / ListDataEntity name it. accountType: 1 renter, 2 owner, 3 agent. */
    private static JSONObject party(Request request, JSONObject user, int accountType) {
        JSONObject p = new JSONObject(true);
        p.put("userId", user.getString("accountId"));
        p.put("name", user.getString("name"));
        p.put("gender", user.getIntValue("gender"));
        String avatar = user.getString("avatar");
        p.put("avatar", avatar == null || avatar.length() == 0 ? "" : request.server().url("img/" + avatar + ".png"));
        p.put("accountType", accountType);
        return p;
    }

    private static int accountType(JSONObject house) {
        return house.getIntValue("publisherType") == 1 ? 2 : 3;
    }

    private static void putBlacks(JSONObject data, JSONObject session) {
        for (String key : new String[]{"c2uBlack", "c2uReason", "u2cBlack", "u2cReason"}) {
            data.put(key, session.getIntValue(key));
        }
    }

    /** One row of the conversation list, seen by user. */
    private static JSONObject entity(Request request, JSONObject session, JSONObject user) {
        Store store = request.store();
        JSONObject house = store.find("houses", "productId", session.getString("productId"));
        boolean asOwner = user.getString("accountId").equals(session.getString("ownerId"));
        JSONObject other = store.user(session.getString(asOwner ? "renterId" : "ownerId"));
        JSONObject e = party(request, other, asOwner ? 1 : accountType(house));
        JSONObject r = Houses.resblock(store, house);
        e.put("sessionId", session.getString("sessionId"));
        e.put("productId", house.getString("productId"));
        e.put("resblockId", house.getString("resblockId"));
        e.put("resblockName", r.getString("name"));
        e.put("resblockAddress", r.getString("address"));
        e.put("bedroomAmount", house.getIntValue("bedroomAmount"));
        e.put("parlorAmount", house.getIntValue("parlorAmount"));
        e.put("toiletAmount", house.getIntValue("toiletAmount"));
        e.put("monthRent", house.getLongValue("monthRent"));
        e.put("coverUrl", Houses.coverUrl(request.server(), house));
        e.put("state", house.getIntValue("state"));
        e.put("isAgent", !asOwner && house.getIntValue("publisherType") != 1 ? 1 : 0);
        e.put("bookingFlag", session.getIntValue("bookingFlag"));
        e.put("bookingCount", session.getIntValue("bookingFlag"));
        e.put("bookingTime", session.getString("bookingTime"));
        e.put("phoneCount", session.getIntValue("phoneCount"));
        e.put("stopTel", DetailApi.callFlag(request, house, session.getString("renterId")));
        putBlacks(e, session);
        return e;
    }
}
