/*
 * Process-wide holder of the last reported network state and of the listeners that want it.
 * changeNet only stores the state; notifyNetChanged then sends the stored values to every
 * registered listener. Callers must update with changeNet before notifying.
 */
package com.lorletec.ddbase.factory;

import java.util.ArrayList;
import java.util.List;

public class ObserverManager {

    private static ObserverManager mObserverManager;

    private ObserverManager() {

    }

    // 网络数据 ， 是否有网
    private boolean isNetOK = false;
    /**
     * Holds whatever type code was last passed to changeNet. It starts at 0.
     */
    private int netType = 0;

    /**
     * Lazy creation under the class lock, so concurrent first calls get one instance.
     */
    public static synchronized ObserverManager getInstance() {
        if (mObserverManager == null)
            mObserverManager = new ObserverManager();
        return mObserverManager;
    }

    private List<OnNetChangedListener> mNetObservers = new ArrayList<OnNetChangedListener>();

    /**
     * 添加网络状态变化的监听回调
     *
     * @param onNetChanged 监听回调
     */
    public void addNetObserver(OnNetChangedListener onNetChanged) {
        // Null listeners and repeat registrations are ignored, so each listener is called once per
        // notification.
        if (onNetChanged == null)
            return;
        synchronized (mNetObservers) {
            if (mNetObservers.contains(onNetChanged))
                return;
            mNetObservers.add(onNetChanged);
        }
    }

    /**
     * 移除网络状态变化的监听回调
     *
     * @param onNetChanged 监听回调
     */
    public void removeNetObserver(OnNetChangedListener onNetChanged) {
        synchronized (mNetObservers) {
            if (mNetObservers.contains(onNetChanged))
                mNetObservers.remove(onNetChanged);
        }
    }

    // 更新网络状态信息
    public synchronized void changeNet(boolean isNetOK, int netType) {
        this.isNetOK = isNetOK;
        this.netType = netType;
    }

    public void notifyNetChanged() {
        synchronized (mNetObservers) {
            // Listeners run while the list lock is held, on the caller's thread.
            for (OnNetChangedListener listener : mNetObservers) {
                listener.onNetChanged(isNetOK, netType);
            }
        }
    }

    /**
     * 网络状态改变接口
     */
    public interface OnNetChangedListener {
        void onNetChanged(boolean isNetWorkAvlible, int type);
    }

}
