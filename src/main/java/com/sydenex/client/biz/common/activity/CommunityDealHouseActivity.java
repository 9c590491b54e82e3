/*
 * Shows a paged list of completed house deals for one community, business circle or agent, chosen
 * by the intent's type and id extras. A drop-down filter lets the user pick a room count, or a
 * rent type for agents. User actions (a filter pick, pull-to-refresh, or scrolling to the last
 * row) go to CommunityDealHousePresenter. Its results come back through the IBaseView built in
 * setBaseView, which fills, replaces or extends CommunityDealHouseAdapter. onCreate must run
 * initFilterData before setListeners and initDealHousesData, because both use the filter list and
 * its adapter. A view_bg layer is faded in while the filter popup is open.
 */
package com.sydenex.client.biz.common.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.adapter.CommunityDealHouseAdapter;
import com.sydenex.client.biz.common.presenter.CommunityDealHousePresenter;
import com.sydenex.client.common.bean.CommunityDealHouse;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.List;

/**
 * 成交记录
 */
public class CommunityDealHouseActivity extends BaseActivity {
    /**
     * Intent extra keys: KEY_TYPE selects one of the TYPE_* values, KEY_ID is the required id, and
     * KEY_ROOMCNT is an optional preselected filter row.
     */
    public static final String KEY_NAME = "keyName";
    public static final String KEY_ID = "keyId";
    public static final String KEY_TYPE = "keyType";
    public static final String KEY_ROOMCNT = "roomCount";
    /**
     * Values of KEY_TYPE. A missing extra gives TYPE_DEFAULT, and any value other than 1 or 2 is
     * handled the same way: bedroom filter, setRoomCount on pick, and the id passed as the first
     * getDealList argument.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_AGENT = 1;
    public static final int TYPE_BIZCIRCLE = 2;

    private String TAG = "Ddclient/CommunityDealHouseActivity";
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView lvCommunityDealHouse;

    private CommunityDealHouseAdapter mDealHouseAdapter;
    private CommunityDealHousePresenter mDealHousePresenter;
    /**
     * mFilterPopupWindow is built lazily on the first filter tap. mPopupWindow is built on the
     * first showHouseCountPrompt call and reused after that.
     */
    private PopupWindow mFilterPopupWindow, mPopupWindow;

    private ListView mLvHouseTypeList;
    private FilterHouseAdapter mFilterHouseAdapter;
    private String[] mHouseFilterArray;
    private IBaseView mIBaseView;

    private View viewBg;
    private int mType = TYPE_DEFAULT;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow. showHouseCountPrompt checks
     * it because showing a popup needs the activity window to be attached.
     */
    private boolean isAttached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_deal_house);
        isAttached = false;
        // Read before initFilterData, setListeners and initDealHousesData, which all branch on it.
        mType = getIntent().getIntExtra(KEY_TYPE, 0);
        initActionBar();
        assignViews();
        initFilterData();
        setListeners();
        initDealHousesData();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
    }

    private void assignViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh_layout);
        lvCommunityDealHouse = (ListView) findViewById(R.id.lv_community_deal_house);
        viewBg = findViewById(R.id.view_bg);
    }

    private void setListeners() {
        mActionBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup wraps mLvHouseTypeList, which initFilterData created. It is built on
                // the first tap, and each later tap only shows or hides it.
                if (null == mFilterPopupWindow) {
                    initHouseListPop();
                }
                if (!mFilterPopupWindow.isShowing()) {
                    mFilterPopupWindow.showAsDropDown(mActionBar, 0, 0);
                    // Dimming is turned off by the popup's dismiss listener, which runs both for
                    // the else branch below and for a tap outside the popup.
                    setBackDimming(true);
                } else {
                    mFilterPopupWindow.dismiss();
                }
            }
        });

        mLvHouseTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row index itself is the filter value handed to the presenter: tapping row 3
                // calls setRoomCount(3), or setRentType(3) for agents. The row is repainted red
                // only because notifyDataSetChanged follows.
                mFilterHouseAdapter.setCurrentPosition(position);
                mFilterHouseAdapter.notifyDataSetChanged();
                mFilterPopupWindow.dismiss();
                if (mType == TYPE_AGENT) {
                    mDealHousePresenter.setRentType(position);
                } else {
                    mDealHousePresenter.setRoomCount(position);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mDealHousePresenter.refreshDealList();
            }
        });

        lvCommunityDealHouse.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires whenever the last adapter row is on screen. For example, with 20 rows, a
                // last visible position of 19 calls getNextPage. This check runs on every onScroll
                // callback while that holds, so the presenter can receive several calls for one
                // page. Before any adapter exists the count is 0 and nothing is requested.
                int lastPos = lvCommunityDealHouse.getLastVisiblePosition();
                int lastIndex = mDealHouseAdapter == null ? 0 : mDealHouseAdapter.getCount();
                if (lastPos == lastIndex - 1 && lastIndex > 0) {
                    Log.d(TAG, "Call getNextPage");
                    //加载下一页
                    mDealHousePresenter.getNextPage();
                }
            }
        });
    }

    private void initDealHousesData() {
        getIntent().getStringExtra(KEY_NAME);
        String id = getIntent().getStringExtra(KEY_ID);
        int roomCount = getIntent().getIntExtra(KEY_ROOMCNT, 0);

        // Without an id nothing can be queried, so the screen closes before the title is set or
        // any request is made.
        if (id == null || id.length() == 0) {
            Log.d(TAG, "initData mKeyId为空，关闭当前界面");
            finish();
            return;
        }
        mActionBar.setRightText("筛选");
        mActionBar.setTitle("成交记录");

        // getDealList takes the id in a different slot for each type: business circle in the
        // second, agent in the third, and community (the default) in the first. The other two
        // slots are null, and the preselected room count is always passed.
        if (mType == TYPE_BIZCIRCLE) {
            mDealHousePresenter.getDealList(null, id, null, roomCount);
        } else if (mType == TYPE_AGENT) {
            mDealHousePresenter.getDealList(null, null, id, roomCount);
        } else {
            mDealHousePresenter.getDealList(id, null, null, roomCount);
        }

        // Highlights the preselected filter row only when it lies inside the array. Otherwise row
        // 0, set by the adapter constructor, stays highlighted: for example, roomCount 7 against a
        // 5-entry array keeps row 0.
        if (roomCount > 0 && roomCount < mFilterHouseAdapter.getCount()) {
            mFilterHouseAdapter.setCurrentPosition(roomCount);
        }
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        // Created once and cached, so the listeners and initDealHousesData all work on this same
        // presenter instance.
        if (mDealHousePresenter == null) {
            mDealHousePresenter = new CommunityDealHousePresenter(this);
        }
        return mDealHousePresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mDealHousePresenter;
    }

    @Override
    public IBaseView setBaseView() {
        mIBaseView = new IBaseView() {
            @Override
            public void showLoadingDlg() {
                // Any failure to show the wait dialog is swallowed so that the refresh spinner is
                // still turned on. hideLoadingDlg mirrors this.
                try {
                    showWaitDialog(CommunityDealHouseActivity.this);
                } catch (Exception e) {

                }
                swipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void hideLoadingDlg() {
                try {
                    closeWaitDialog();
                } catch (Exception e) {

                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void showErrInfo(String errInfo, String tag) {
                ToastUtils.toast(getApplicationContext(), errInfo);
            }

            @Override
            public void hideErrInfo(String tag) {

            }

            @Override
            public void refreshView(Object result, String tag) {

            }

            @Override
            public void refreshView(ResultObject result, String tag) {
                // Only a successful result with a payload is rendered, and that payload is cast to
                // a List of CommunityDealHouse. A failed result with a message is toasted. A null
                // result, or one with neither a payload nor a message, is ignored.
                if (result != null && result.getSuccess() && result.getObject() != null) {
                    List<CommunityDealHouse> houseList = (List<CommunityDealHouse>) result.getObject();
                    // This tag replaces the whole list. It builds the adapter on first use,
                    // otherwise swaps in the new data, then scrolls back to the top.
                    if ("tag_get_community_next".equals(tag)) {
                        if (houseList == null) {
                            ToastUtils.toast(getApplicationContext(), R.string.load_failed);
                            return;
                        }

                        if (mDealHouseAdapter == null) {
                            mDealHouseAdapter = new CommunityDealHouseAdapter(CommunityDealHouseActivity.this, houseList);
                            lvCommunityDealHouse.setAdapter(mDealHouseAdapter);
                        } else {
                            mDealHouseAdapter.setDataList(houseList);
                            mDealHouseAdapter.notifyDataSetChanged();
                        }
                        if (mDealHouseAdapter.getCount() > 0) {
                            lvCommunityDealHouse.smoothScrollToPosition(0);
                        }
                    }

                    // This tag appends to an existing adapter, so it expects a
                    // tag_get_community_next result to have created one already. An empty or null
                    // page stops the spinner and shows the load-complete toast instead.
                    if ("tag_get_community_first".equals(tag)) {
                        if (houseList == null || houseList.isEmpty()) {
                            loadComplete();
                            return;
                        }
                        mDealHouseAdapter.appendDataList(houseList);
                        mDealHouseAdapter.notifyDataSetChanged();
                    }
                } else if (result != null && result.getMessage() != null) {
                    ToastUtils.toast(getApplicationContext(), "" + result.getMessage());
                }
            }
        };
        return mIBaseView;
    }

    @Override
    public IBaseView getBaseView() {
        return mIBaseView;
    }

    /**
     * Used when an appended page is empty. The spinner is stopped here directly, in case the
     * presenter does not hide its loading state for that case.
     */
    private void loadComplete() {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.toast(this, R.string.load_complete);
    }

    private void initFilterData() {
        // Agents filter by rent type and every other type filters by bedroom count. The chosen
        // array's index is what the item listener later passes to the presenter.
        mLvHouseTypeList = (ListView) View.inflate(this, R.layout.release_house_list_layout, null);
        if (mType == TYPE_AGENT) {
            mHouseFilterArray = getResources().getStringArray(R.array.renttype_list);
        } else {
            mHouseFilterArray = getResources().getStringArray(R.array.bedroom_selected);
        }

        // Row 0 starts highlighted until a preselected room count or a tap changes it.
        mFilterHouseAdapter = new FilterHouseAdapter(this, mHouseFilterArray, 0);
        mLvHouseTypeList.setAdapter(mFilterHouseAdapter);
    }

    private void initHouseListPop() {
        // The width fills the parent and the height wraps the list. Focusable together with
        // outside-touchable lets a tap outside close it, which goes through the dismiss listener
        // set below.
        mFilterPopupWindow = new PopupWindow(mLvHouseTypeList, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        new ColorDrawable(getResources().getColor(R.color.transparent));
        mFilterPopupWindow.setBackgroundDrawable(new ColorDrawable(0xa0838383));
        mFilterPopupWindow.setFocusable(true);
        mFilterPopupWindow.setOutsideTouchable(true);
        mFilterPopupWindow.setAnimationStyle(R.style.popupFadeInOrOutAnimation);
        mFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackDimming(false);
            }
        });
    }

    /**
     * Builds the count prompt on first use and afterwards only rewrites its text with num. The
     * popup size is converted from 204 by 36 dp to pixels for this screen.
     */
    private void showHouseCountPrompt(int num) {
        if (mPopupWindow == null) {
            View contentview = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.rent_main_toast_house_total, null);
            TextView toast_tv = ((TextView) contentview.findViewById(R.id.toast_tv));
            toast_tv.setText("为您找到" + num + "套成交房源");
            contentview.setFocusable(true);
            contentview.setFocusableInTouchMode(true);
            mPopupWindow = new PopupWindow(this);
            mPopupWindow.setContentView(contentview);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mPopupWindow.setWidth(Utils.dip2px(this, 204));
            mPopupWindow.setHeight(Utils.dip2px(this, 36));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        } else {
            View view = mPopupWindow.getContentView();
            TextView tv = (TextView) view.findViewById(R.id.toast_tv);
            tv.setText("为您找到" + num + "套成交房源");
        }

        // Shown only while the window is attached. A queued runnable dismisses it after 2000 ms
        // unless the activity is finishing. A BadTokenException from a window that is no longer
        // valid is caught and printed.
        if (isAttached) {
            try {
                mPopupWindow.showAtLocation(mActionBar, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Utils.dip2px(this, 100));
                lvCommunityDealHouse.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                }, 2000);
            } catch (WindowManager.BadTokenException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Open popups are dismissed before super.onDestroy so their windows are not left attached
        // to a destroyed activity.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
        if (mFilterPopupWindow != null && mFilterPopupWindow.isShowing()) {
            mFilterPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * On hide, the fade-out animation is started and the view is set GONE right away, not when the
     * animation ends.
     */
    private void setBackDimming(boolean isShowPop) {
        if (isShowPop) {
            viewBg.setVisibility(View.VISIBLE);
            viewBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        } else {
            viewBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
            viewBg.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter for the filter list. Each row shows one array string, red when its index equals
     * currentPosition and black otherwise. After setCurrentPosition, callers must call
     * notifyDataSetChanged to repaint.
     */
    static class  FilterHouseAdapter  extends BaseAdapter  {
        private Context context;
        private String[] houseRooms;
        private int currentPosition;

        public FilterHouseAdapter(Context context, String[] houseRooms, int position) {
            this.context = context;
            this.houseRooms = houseRooms;
            this.currentPosition = position;
        }

        public void setCurrentPosition(int currentPosition) {
            this.currentPosition = currentPosition;
        }

        @Override
        public int getCount() {
            return houseRooms.length;
        }

        @Override
        public Object getItem(int position) {
            return houseRooms[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holder of the row currently being bound. Recycled rows reuse the holder stored in their
         * tag rather than searching for the TextView again.
         */
        private ViewHolder viewHolder;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.layout_community_deal_fiter_item, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_info = (TextView) convertView.findViewById(R.id.tv_community_deal_filter);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_info.setText(houseRooms[position]);
            if (position == currentPosition) {
                viewHolder.tv_info.setTextColor(context.getResources().getColor(R.color.main_red_color));
            } else {
                viewHolder.tv_info.setTextColor(context.getResources().getColor(R.color.main_black_color));
            }
            return convertView;
        }

        static class ViewHolder {
            public TextView tv_info;
        }
    }

}
