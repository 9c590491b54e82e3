package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK's Platform. No share or sign-in service is reached. share() keeps the
 * share with StandInShareSDK (WeChat platforms also hand it to the WeChat stand-in) and reports
 * onComplete. authorize() reports onComplete only when a test's own call gave this platform a user
 * (StandInShareSDK.setUser), else onError. Every answer goes to the listener on the main looper.
 */
public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    /** Single sign-on through a platform's own app: nothing to switch here. */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void authorize() {
        String[] user = StandInShareSDK.userOf(getName());
        if (user == null) {
            onError(ACTION_AUTHORIZING, new IllegalStateException(getName() + ": no account"));
            return;
        }
        db.fill(user[0], user[1], user[2], user[3]);
        onComplete(ACTION_AUTHORIZING, new HashMap<String, Object>());
    }

    public void removeAccount() {
        db.fill(null, null, null, null);
    }

    public void share(ShareParams params) {
        Map<String, Object> fields = new HashMap<String, Object>(params.toMap());
        StandInShareSDK.keepShare(fields);
        send(fields);
        onComplete(ACTION_SHARE, new HashMap<String, Object>());
    }

    /** Hands a share to the platform's client; the WeChat platforms override it. */
    protected void send(Map<String, Object> fields) {
    }

    private void onComplete(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, result);
            }
        });
    }

    private void onError(final int action, final Throwable t) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, t);
            }
        });
    }

    /**
     * The fields of one share, by the keys the app's share maps use (title, text, url, titleUrl,
     * imageUrl, imagePath, site, siteUrl, shareType).
     */
    public static class ShareParams {

        private final HashMap<String, Object> fields = new HashMap<String, Object>();

        public ShareParams(Map<String, Object> fields) {
            if (fields != null) {
                this.fields.putAll(fields);
            }
        }

        public HashMap<String, Object> toMap() {
            return fields;
        }
    }
}
