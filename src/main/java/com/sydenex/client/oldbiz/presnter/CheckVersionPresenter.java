/*
 * Asks the server for the latest app version and passes the parsed VersionEntity to the attached
 * view. checkVersion clears the shared parameter map, sets the request tag, and passes the URL,
 * the result class and the listener to the base presenter's asyncWithServerExt. The listener's
 * onSuccessExt casts the result and posts checkVersionCallBack through updateUI.
 */
package com.sydenex.client.oldbiz.presnter;

import android.content.Context;

import com.sydenex.client.common.bean.VersionEntity;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.oldbiz.view.ICheckVersionView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class CheckVersionPresenter extends BasePresenter
{
    private Context mContext;
    private OnNetworkListener mListener;
    private String mTag;

    /**
     * setTag stores this value before the request. The listener receives a tag but never reads it,
     * because this presenter makes only one kind of request.
     */
    private final String CHECK_VERSION = "check_version";
    /**
     * 获取最新版本
     */
    public void checkVersion()
    {
        // getParams returns this same map. Clearing it first means no keys left over from an
        // earlier request are sent.
        mFilterMap.clear();
        setTag(CHECK_VERSION);
        // getListener() creates the listener on first use, so the result always reaches the view.
        asyncWithServerExt(ConstantUrls.GET_LASTEST_VERSION_URL, VersionEntity.class, getListener());
    }

    public HashMap<String, Object> getParams()
    {
        return mFilterMap;
    }

    public Context getContext()
    {
        return mContext;
    }

    public void setContext(Context ctx)
    {
        this.mContext = ctx;
    }

    public void setTag(String tag)
    {
        this.mTag = tag;
    }

    public String getTag()
    {
        return mTag;
    }

    public OnNetworkListener getListener()
    {
        // The listener is built once and reused. Only onSuccessExt does any work, so results that
        // arrive through onSuccess or onFailure never reach the view.
        if(mListener ==null){
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String resultJson, String tag) {

                }

                @Override
                public void onFailure(String tag) {

                }

                @Override
                public void onSuccessExt(ResultObject object, String tag)
                {
                    // The cast relies on the base presenter having parsed the response into
                    // VersionEntity.class, the class passed in checkVersion.
                    final VersionEntity versionEntity = (VersionEntity) object.getObject();
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            ((ICheckVersionView)mIView).checkVersionCallBack(versionEntity);
                        }
                    });
                }
            };
        }
        return mListener;
    }
}
