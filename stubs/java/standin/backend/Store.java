// Part of the stand-in for the app's server, which can't be had (see StandInServer).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The server's in-memory state: the seed tables (changed in place by the endpoints), login
 * sessions, SMS codes per phone and app ids per device. reset() goes back to the seed.
 *
 * A seed field named xxxDaysAgo (a number) gets a sibling xxx holding that moment as
 * "yyyy-MM-dd HH:mm:ss", so "new" and "recent" stay relative to the time the state was loaded.
 */
public class Store {

    public static final long DAY = 24L * 3600 * 1000;
    /** An SMS code is accepted this long after it was sent, and once. */
    public static final long SMS_CODE_LIFETIME = 5L * 60 * 1000;

    public static final int CODE_OK = 0;
    public static final int CODE_NONE = 1;
    public static final int CODE_WRONG = 2;
    public static final int CODE_STALE = 3;

    private static final String DAYS_AGO = "DaysAgo";

    private JSONObject mTables;
    private final Map<String, String> mSessions = new HashMap<String, String>();
    private final Map<String, SmsCode> mSmsCodes = new HashMap<String, SmsCode>();
    private final Map<String, Long> mAppIds = new HashMap<String, Long>();
    private final Random mRandom = new Random();
    private long mNextId;

    public Store() {
        reset();
    }

    public synchronized void reset() {
        mSessions.clear();
        mSmsCodes.clear();
        mAppIds.clear();
        mNextId = 900000;
        mTables = SeedData.load();
        resolveDaysAgo(mTables);
    }

    /** Records of a table (a JSON array seed file); empty when the table is absent. */
    public JSONArray list(String table) {
        Object t = mTables.get(table);
        if (!(t instanceof JSONArray)) {
            t = new JSONArray();
            mTables.put(table, t);
        }
        return (JSONArray) t;
    }

    /** A table that is one JSON object (e.g. "app"); empty when absent. */
    public JSONObject object(String table) {
        Object t = mTables.get(table);
        return t instanceof JSONObject ? (JSONObject) t : new JSONObject();
    }

    /** First record whose field equals value (compared as text), or null. */
    public JSONObject find(String table, String key, Object value) {
        List<JSONObject> found = where(table, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Records whose field equals value (compared as text). */
    public List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        String wanted = value == null ? null : value.toString();
        for (int i = 0; i < list(table).size(); i++) {
            JSONObject record = list(table).getJSONObject(i);
            if (wanted != null && wanted.equals(record.getString(key))) {
                found.add(record);
            }
        }
        return found;
    }

    public long now() {
        return System.currentTimeMillis();
    }

    public static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** A fresh id for records the server creates. */
    public synchronized long nextId() {
        return ++mNextId;
    }

    /** The app id of a device: issued on first request, the same one afterwards. */
    public synchronized long appId(String deviceId) {
        Long id = mAppIds.get(deviceId);
        if (id == null) {
            id = 800001L + mAppIds.size();
            mAppIds.put(deviceId, id);
        }
        return id;
    }

    public JSONObject user(String accountId) {
        return find("users", "accountId", accountId);
    }

    public JSONObject userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    /** The user of a session token; null when the token is unknown or names another account. */
    public synchronized JSONObject userByToken(String token, String accountId) {
        String owner = token == null ? null : mSessions.get(token);
        if (owner == null || (accountId != null && accountId.length() > 0 && !accountId.equals(owner))) {
            return null;
        }
        return user(owner);
    }

    /** A first login by SMS code registers the phone: an account with no name and no password. */
    public JSONObject createUser(String phone) {
        long id = nextId();
        JSONObject user = new JSONObject(true);
        user.put("accountId", String.valueOf(id));
        user.put("oldAccountId", String.valueOf(id));
        user.put("phone", phone);
        user.put("name", "");
        user.put("gender", 0);
        user.put("age", 0);
        user.put("hasPwd", 0);
        user.put("hasSina", 0);
        user.put("hasWx", 0);
        user.put("isQuiet", 0);
        list("users").add(user);
        return user;
    }

    /** Opens a session for an account and returns its token. */
    public synchronized String startSession(String accountId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mSessions.put(token, accountId);
        return token;
    }

    /** Sends a new code of the given length to a phone; earlier codes for it turn stale. */
    public synchronized String sendSmsCode(String phone, int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(mRandom.nextInt(10));
        }
        SmsCode sms = new SmsCode();
        SmsCode old = mSmsCodes.get(phone);
        if (old != null) {
            sms.earlier.addAll(old.earlier);
            sms.earlier.add(old.code);
        }
        sms.code = code.toString();
        sms.sentAt = now();
        mSmsCodes.put(phone, sms);
        return sms.code;
    }

    /** The last code sent to a phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        SmsCode sms = phone == null ? null : mSmsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    /** Checks and, when accepted, uses up the code: CODE_OK, CODE_NONE, CODE_WRONG or CODE_STALE. */
    public synchronized int useSmsCode(String phone, String code) {
        SmsCode sms = phone == null ? null : mSmsCodes.get(phone);
        if (sms == null) {
            return CODE_NONE;
        }
        if (code == null || !code.equals(sms.code)) {
            return sms.earlier.contains(code) ? CODE_STALE : CODE_WRONG;
        }
        if (sms.used || now() - sms.sentAt > SMS_CODE_LIFETIME) {
            return CODE_STALE;
        }
        sms.used = true;
        return CODE_OK;
    }

    private void resolveDaysAgo(Object node) {
        if (node instanceof JSONArray) {
            for (Object item : (JSONArray) node) {
                resolveDaysAgo(item);
            }
        } else if (node instanceof JSONObject) {
            JSONObject record = (JSONObject) node;
            for (String key : new ArrayList<String>(record.keySet())) {
                Object value = record.get(key);
                if (key.endsWith(DAYS_AGO) && value instanceof Number) {
                    long at = now() - (long) (((Number) value).doubleValue() * DAY);
                    record.put(key.substring(0, key.length() - DAYS_AGO.length()), format(at));
                } else {
                    resolveDaysAgo(value);
                }
            }
        }
    }

    private static class SmsCode {
        String code;
        long sentAt;
        boolean used;
        final Set<String> earlier = new HashSet<String>();
    }
}
