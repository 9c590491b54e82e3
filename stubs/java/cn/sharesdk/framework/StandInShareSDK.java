package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test hooks of the ShareSDK stand-in (no ShareSDK class): the accounts a test's own call gives to
 * platforms for authorize(), and the shares made so far.
 */
public final class StandInShareSDK {

    /** One share: the fields handed to share(). */
    public static final class Share {
        public final Map<String, Object> fields;

        Share(Map<String, Object> fields) {
            this.fields = Collections.unmodifiableMap(fields);
        }
    }

    private static final Map<String, String[]> USERS = new HashMap<String, String[]>();
    private static final List<Share> SHARES = new ArrayList<Share>();

    private StandInShareSDK() {
    }

    /** Lets the named platform's next authorize() succeed with this account. */
    public static synchronized void setUser(String platform, String userId, String token,
            String userName, String userIcon) {
        USERS.put(platform, new String[] { userId, token, userName, userIcon });
    }

    public static synchronized List<Share> shares() {
        return new ArrayList<Share>(SHARES);
    }

    /** Forgets all accounts, shares and platform instances (with their stored accounts). */
    public static synchronized void reset() {
        USERS.clear();
        SHARES.clear();
        ShareSDK.forgetPlatforms();
    }

    static synchronized String[] userOf(String platform) {
        return USERS.get(platform);
    }

    static synchronized void keepShare(Map<String, Object> fields) {
        SHARES.add(new Share(fields));
    }
}
