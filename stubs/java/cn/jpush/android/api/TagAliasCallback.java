package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK's TagAliasCallback. The push service can't be had here; the
 * JPushInterface stand-in answers every alias or tag call through this callback on the main looper.
 */
public interface TagAliasCallback {

    /**
     * Called once an alias or tag call is done. A code of 0 means success.
     */
    void gotResult(int code, String alias, Set<String> tags);
}
