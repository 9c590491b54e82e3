/*
 * Base presenter that holds the view, two request parameter maps, a Handler and the set of request
 * tags it has used. The asyncWithServer methods read the tag, context, parameters and default
 * listener from the subclass, record the tag and pass the request to NetworkUtils. cancelRequests
 * later cancels each recorded tag. setContext and setView have to be called before any request, as
 * BaseFragment does in onCreateView.
 */
package com.lorletec.ddbase.presenter;

import android.content.Context;
import android.os.Handler;

import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.HashSet;

/**
 * @description: MVP架构中表示器的基类
 */
public abstract class BasePresenter{

    public IBaseView mIView;

    public HashMap<String, Object> mKeyMap = new HashMap<>();
    public HashMap<String, Object> mFilterMap = new HashMap<>();

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the presenter,
     * which must have a Looper; updateUI runs its Runnable on that thread.
     */
    public Handler mHandler = new Handler();

    /**
     * A set, so repeated requests under one tag are recorded only once.
     */
    protected HashSet<String> mTagList = new HashSet<String>();

    public void setView(IBaseView iView) {
        mIView = iView;
    }

    public IBaseView getView() {
        return mIView;
    }

    public void updateUI(Runnable r) {
        mHandler.post(r);
    }

    /**
     * Clears both maps; the subclass decides how they feed into getParams.
     */
    public void resetParams() {
        mKeyMap.clear();
        mFilterMap.clear();
    }

    public abstract Context getContext();

    public abstract String getTag();

    public abstract void setTag(String tag);

    public abstract void setContext(Context context);

    public abstract HashMap<String, Object> getParams();

    public abstract OnNetworkListener getListener();

    protected boolean asyncWithServer(String url, OnNetworkListener listener) {
        boolean hasResult = false;
        String tag = getTag();
        Context context = getContext();
        OnNetworkListener onNetworkListener = listener;
        if (onNetworkListener == null) {
            onNetworkListener = getListener();
        }
        // Sends nothing and returns false if the tag, the context or the listener (after falling
        // back to getListener) is null.
        if (tag != null && onNetworkListener != null && context != null) {
            mTagList.add(tag);
            NetworkUtils.asyncWithServer(context, url, getParams(), tag, onNetworkListener);
            hasResult = true;
        }
        return hasResult;
    }

    protected boolean asyncWithServerExt(String url, Class<?> clz, OnNetworkListener listener) {
        return asyncWithServerExt(url, clz, listener, false);
    }

    protected boolean asyncWithServerExt(String url, Class<?> clz, OnNetworkListener listener, boolean isList) {
        return asyncWithServerExt(url, clz, listener, isList, null);
    }

    protected boolean asyncWithServerExt(String url, Class<?> clz, OnNetworkListener listener, boolean isList, String params) {
        boolean hasResult = false;
        String tag = getTag();
        Context context = getContext();
        OnNetworkListener onNetworkListener = listener;
        // A null listener falls back to getListener; the same null checks as in asyncWithServer
        // then decide whether anything is sent.
        if (listener == null) {
            onNetworkListener = getListener();
        }
        if (tag != null && onNetworkListener != null && context != null) {
            mTagList.add(tag);
            NetworkUtils.asyncWithServerExt(context, url, getParams(), tag, onNetworkListener, clz, isList, params);
            hasResult = true;
        }
        return hasResult;
    }

    /**
     * The set is left intact, so a later call cancels the same tags again.
     */
    public void cancelRequests() {
        for (String tag : mTagList) {
            NetworkUtils.cancelRequestByTag(tag);
        }
    }

}
