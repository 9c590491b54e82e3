/*
 * Loads the contacted-house list page by page for an ITempletView, acting as its own network
 * listener. searchListDatas advances pageNo, sends that page with a tag built from the base tag
 * and the page number, and records the tag so that cancelRequests can cancel it later. Replies are
 * parsed in the callback and then applied through mHandler. Each page is appended to
 * contactedList, further pages are requested automatically while fewer than 10 items are held, and
 * the whole list is handed to the view. The isLoading flag is raised for each request and lowered
 * by either callback.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.sydenex.client.common.bean.StartSign;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.deal.view.ITempletView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactedPresenter implements OnNetworkListener {

    private ITempletView templetView;
    private String mTag;
    private Context mCtx;
    /**
     * Created without a looper argument, so it posts to the thread that built the presenter; that
     * thread must have a Looper. The callbacks' list and page updates run on that thread.
     */
    private Handler mHandler;
    /**
     * Starts at 0; searchListDatas increments it before sending, so the first request is for page
     * 1.
     */
    private int pageNo;
    private int pageSize;
    private boolean isLoading;
    private Map<String, Object> map;
    private List<StartSign> contactedList;
    /**
     * Every tag ever sent, kept for cancelRequests; being a HashSet, it stores a repeated tag only
     * once.
     */
    private HashSet<String> mTagList = new HashSet<>();


    public ContactedPresenter(Context ctx, ITempletView view) {
        this.contactedList = new ArrayList<>();
        this.pageSize = Constant.PAGE_SIZE;
        this.map = new HashMap<>();
        this.mHandler = new Handler();
        this.templetView = view;
        this.mCtx = ctx;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }

    public void setIsLoading(boolean tag) {
        isLoading = tag;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * The loading dialog is shown only for the first page. The tag is the base tag plus the page
     * number, so base "c" with page 3 gives "c3".
     */
    public void searchListDatas() {
        pageNo = pageNo + 1;
        if (pageNo == 1) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    templetView.showLoadingDlg();
                }
            });
        }
        setIsLoading(true);
        String tag = getTag() + pageNo;
        map.clear();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("SigningFilter", 1);
        mTagList.add(tag);
        NetworkUtils.asyncWithServer(mCtx, ConstantUrls.GET_TOUCHHOUSE, map, tag, this);
    }

    @Override
    public void onSuccess(String result, String tag) {
        Log.i("aa", result);
         // Parsed before posting: listData holds the items and totalCount the server's total, and
         // the posted code reads them back under the keys list and totalCount.
         final ResultObject ro = JsonParse.parseListWithTotal(result, "listData", StartSign.class, "totalCount");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setIsLoading(false);
                templetView.hideLoadingDlg();
                if (ro.getCode() == Constant.RESULT_OK) {
                    Map<String, Object> map = (Map<String, Object>) ro.getObject();
                    List<StartSign> contactedListEvery = (List<StartSign>) map.get("list");
                    int totalCount = (Integer) map.get("totalCount");
                    // A zero total or a missing list ends the callback here, with neither
                    // refreshData nor doSomething called.
                    if (totalCount == 0 || contactedListEvery == null) {
                        return;
                    }
                    contactedList.addAll(contactedListEvery);
                    int contactedListSize = contactedList.size();
                    // Taken before the chained request below, which increments pageNo and would
                    // otherwise make page 1 look like page 2.
                    boolean firstPage = pageNo == 1;
                    // keep loading pages until at least 10 items are shown
                    if (totalCount > 0 && contactedListSize < 10 && contactedListSize < totalCount) {
                        // The server total also bounds the chaining. With totalCount 6 and 6 items
                        // held, no further page is requested even though 6 < 10; with totalCount
                        // 25 and 8 items held, the next page is requested before this one is
                        // shown.
                        searchListDatas();
                    }
                    templetView.refreshData(contactedList);
                    if (firstPage) {
                        templetView.doSomething(null);
                    }
                } else {
                     templetView.showErrInfo(ro.getMessage());
                }
            }
        });
    }

    @Override
    public void onFailure(String tag) {
        // pageNo is rolled back, so the next searchListDatas asks for the failed page again.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The rollback runs inside the posted runnable, on the handler's thread, and the
                // dialog is hidden whichever page failed.
                pageNo = pageNo - 1;
                setIsLoading(false);
                templetView.hideLoadingDlg();
            }
        });
    }

    @Override
    public void onSuccessExt(ResultObject result, String tag) {
    }

    /**
     * Cancels every recorded tag, including tags whose requests have already finished; the set is
     * not emptied afterwards.
     */
    public void cancelRequests(){

        Iterator<String> iterator = mTagList.iterator();
        while(iterator.hasNext()){
            String tag = iterator.next();
            NetworkUtils.cancelRequestByTag(tag);
        }
    }
}
