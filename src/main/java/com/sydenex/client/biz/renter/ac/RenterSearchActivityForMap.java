/*
 * Drives a keyword search screen that lists saved search history while the input is empty and
 * server suggestions while it has text, then hands the chosen keyword onward. The mode read from
 * the "type" extra in initData decides which history types are shown, which button appears, which
 * presenter search runs and where the result goes. A TextWatcher on the input does the switching:
 * empty text reloads history from DBManager; other text clears the list and asks the presenter,
 * whose reply comes back through refreshDistrictList. Tapping a row or the confirm button ends in
 * searchKey, which saves the keyword and either opens the house list or returns result code 1001.
 */
package com.sydenex.client.biz.renter.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.presenter.RenterSearchPresenter;
import com.sydenex.client.biz.renter.view.IRenterSearchView;
import com.sydenex.client.common.bean.SearchItemBean;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.SearchItem;
import com.sydenex.client.oldbiz.widget.MyEmojiEditText;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RenterSearchActivityForMap extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, IRenterSearchView {

    /**
     * City read once in onCreate; it scopes the history query, the history delete, every saved
     * item and the fallback city of a search.
     */
    private int mCityId;

    private RenterSearchPresenter mPresenter;

    private TextView mCancelView;

    private TextView mConfirmView;

    private MyEmojiEditText mNameView;

    private DistrictAdapter mAdapter;

    private ListView mListView;

    /**
     * One of the TYPE_ values, taken from the intent; it stays at TYPE_HOUSE_LIST when the extra
     * is absent.
     */
    private int mCurrentType = 1;

    /**
     * Intent extra name the caller uses to pick one of the three modes below.
     */
    public static final String TYPE_KEY = "type";

    public static final int TYPE_HOUSE_LIST = 1;

    public static final int TYPE_MAP_OLD = 2;

    public static final int TYPE_MAP_NEW = 3;

    private ImageView mIconDel;

    /**
     * Footer row that clears history; it is made visible only while the list holds at least one
     * history entry.
     */
    private View mFooterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renter_search_main_for_map);
        // The city must be set before initData, because installing the watcher there at once
        // triggers a history load for this city.
        mCityId = DdbaseManager.getCityId(getApplicationContext());
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen comes back to the foreground the input gets focus and the soft
        // keyboard is asked for.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mNameView.requestFocus();
        imm.showSoftInput(mNameView, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard using the input's window token so it does not stay open over the next
        // screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mNameView.getWindowToken(), 0);
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    /**
     * Creates the presenter only on the first call and returns the same instance afterwards; the
     * text watcher calls searches on this instance.
     */
    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new RenterSearchPresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    private void initViews() {
        mNameView = (MyEmojiEditText) findViewById(R.id.residental_name);
        mCancelView = (TextView) findViewById(R.id.residental_cancel);
        mListView = (ListView) findViewById(R.id.listview_residental);
        mConfirmView = (TextView) findViewById(R.id.residental_confirm);
        mIconDel = (ImageView) findViewById(R.id.iv_cancel);
        // The footer is inflated without a parent and gets its own click listener, so tapping it
        // opens the clear dialog.
        mFooterView = View.inflate(this, R.layout.activity_search_lv_footer, null);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delHistoryItems();
            }
        });
        mListView.addFooterView(mFooterView);

        mConfirmView.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mIconDel.setOnClickListener(this);
        // The adapter starts with an empty list and its history flag set, until the watcher fills
        // it.
        List<SearchItemBean> list = new ArrayList<SearchItemBean>();
        mAdapter = new DistrictAdapter(this, list);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Each record gets the current time in milliseconds as its string key and is stored under
     * mCityId together with its type, id and coordinates.
     */
    private void saveSearchKey(String key, int keyType, long keyId, int cityId, double lat, double lng) {
        SearchItem item = new SearchItem("" + System.currentTimeMillis(), key, keyType, keyId, mCityId, lat, lng);
        DBManager.saveSearchItem(this.getApplicationContext(), item);
    }


    /**
     * Asks for confirmation first; nothing is deleted if the dialog is cancelled.
     */
    private void delHistoryItems() {
        MaterialDialogUtils.showCustomDaiDlg(RenterSearchActivityForMap.this, 0, "确认清除搜索历史？", "清空历史", "确定", "取消", new MaterialDialogUtils.ClickCallBack() {
            @Override
            public void onOk() {
                // History of types 3 and 10 and of every type shown in the list is deleted for the
                // current city. The adapter and footer are cleared at once instead of reloading
                // from the database.
                DBManager.deleteSearchesByType(RenterSearchActivityForMap.this, mCityId, 3L);
                DBManager.deleteSearchesByType(RenterSearchActivityForMap.this, mCityId, 10L);
                // Each shown row's type is parsed and deleted once per row, so a list showing
                // types 3, 3, 4 deletes type 3 twice and type 4 once; deleting the same type again
                // is harmless.
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    SearchItemBean shown = (SearchItemBean) mAdapter.getItem(i);
                    DBManager.deleteSearchesByType(RenterSearchActivityForMap.this, mCityId,
                            Long.parseLong(shown.getKeywordType()));
                }

                // Clears the list object the adapter holds in place, so the rows disappear without
                // another database read.
                mAdapter.clearData();
                mAdapter.notifyDataSetChanged();
                mFooterView.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }
        }, 1);
    }

    private void initEditWatcher() {
        if (null != mNameView) {
            // All work happens in onTextChanged; the before and after callbacks are empty.
            mNameView.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    String tex = mNameView.getText().toString();
                    // 查询字符串，触发联想功能，查询相关的信息
                    if (tex.length() == 0) {
                        // Empty input: hide the clear icon, show cancel instead of confirm, and
                        // rebuild the list from stored history.
                        mIconDel.setVisibility(View.INVISIBLE);
                        mCancelView.setVisibility(View.VISIBLE);
                        mConfirmView.setVisibility(View.GONE);
                        mAdapter.clearData();
                        mAdapter.notifyDataSetChanged();
                        // History is read for the current city only; a null or empty result leaves
                        // the adapter cleared.
                        List<SearchItem> list = DBManager.getSearchItemByCity(RenterSearchActivityForMap.this, mCityId);
                        if (null != list && list.size() > 0) {
                            List<SearchItemBean> listBeans = new ArrayList<SearchItemBean>();
                            for (int i = 0; i < list.size(); i++) {
                                SearchItem item = list.get(i);
                                int type = item.getKeywordType();
                                // 如果是地图界面，还要保留目的地搜索
                                if (mCurrentType == TYPE_MAP_NEW) {
                                    // In TYPE_MAP_NEW only types 3 and 10 are kept, with their
                                    // coordinates; other modes keep every type except 10 and copy
                                    // no coordinates. For stored types 2, 3, 4, 10 the new map
                                    // shows 3 and 10, the other modes 2, 3 and 4.
                                    if (type == 3 || type == 10) {
                                        SearchItemBean bean = new SearchItemBean();
                                        bean.setKeywordName(item.getKeyword());
                                        bean.setId(item.getKeywordId() + "");
                                        bean.setKeywordType(item.getKeywordType() + "");
                                        bean.setLat(item.getLat());
                                        bean.setLng(item.getLng());

                                        listBeans.add(bean);
                                    }
                                } else if (type != 10) {
                                    SearchItemBean bean = new SearchItemBean();
                                    bean.setKeywordName(item.getKeyword());
                                    bean.setId(item.getKeywordId() + "");
                                    bean.setKeywordType(item.getKeywordType() + "");

                                    listBeans.add(bean);
                                }
                            }
                            // Marking the list as history makes onItemClick log a history event
                            // rather than a suggestion event.
                            mAdapter.setIsHistory(true);
                            mAdapter.setDataList(listBeans);
                            mAdapter.notifyDataSetChanged();
                        }
                        // The footer follows what survived the filter, so it hides when history
                        // exists but none of it matches this mode.
                        if (mAdapter.getCount() > 0) {
                            mFooterView.setVisibility(View.VISIBLE);
                        } else {
                            mFooterView.setVisibility(View.GONE);
                        }
                    } else {
                        // In TYPE_MAP_NEW only cancel is offered, so a keyword must come from a
                        // suggestion; other modes show confirm to submit the raw text.
                        if (mCurrentType == TYPE_MAP_NEW) {
                            mCancelView.setVisibility(View.VISIBLE);
                            mConfirmView.setVisibility(View.GONE);
                        } else {
                            mCancelView.setVisibility(View.GONE);
                            mConfirmView.setVisibility(View.VISIBLE);
                        }
                        mIconDel.setVisibility(View.VISIBLE);
                        mFooterView.setVisibility(View.GONE);
                        // Old rows are dropped before the request so stale suggestions never show
                        // while the reply is pending.
                        mAdapter.clearData();
                        mAdapter.notifyDataSetChanged();
                        // 从新查询关键字
                        switch (mCurrentType) {
                            // The house list mode uses searchDistrictAll; both map modes use
                            // searchDistrict, with the flag true only for TYPE_MAP_NEW.
                            case TYPE_HOUSE_LIST:
                                mPresenter.searchDistrictAll(tex);
                                break;
                            case TYPE_MAP_OLD:
                                mPresenter.searchDistrict(tex, false);
                                break;
                            case TYPE_MAP_NEW:
                                mPresenter.searchDistrict(tex, true);
                                break;
                            default:
                                break;
                        }

                    }
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // An intent without the extra falls back to TYPE_HOUSE_LIST.
            mCurrentType = intent.getIntExtra(TYPE_KEY, TYPE_HOUSE_LIST);
            // The watcher must be installed after mCurrentType is set and before setText(""),
            // since that call fires onTextChanged with empty text and so loads the first history
            // list.
            initEditWatcher();
            mNameView.setText("");
            // The old modes hint at business areas, subway and residential areas; TYPE_MAP_NEW
            // hints at landmarks, malls, schools and residential areas.
            if (mCurrentType == TYPE_HOUSE_LIST || mCurrentType == TYPE_MAP_OLD) {
                mNameView.setHint("请输入想找的商圈/地铁/小区");
            } else if (mCurrentType == TYPE_MAP_NEW) {
                mNameView.setHint("地标/商场/学校/小区");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel:
                // Emptying the field fires the watcher, which brings back the history list.
                mNameView.setText("");
                break;

            case R.id.residental_cancel:
                Statistics.onEvent(this, "QuitSearch");
                finish();
                break;
            case R.id.residental_confirm:
                Statistics.onEvent(this, "SearchByInput");
                // Free text is searched with no id and no type, so searchKey stores both as 0,
                // uses the current city and passes coordinates 0, 0.
                searchKey(mNameView.getText().toString(), null, null, "" + mCityId, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 提交给搜索
        boolean isHistory = mAdapter.isHistory();
        // The list has no header views, so the position is also the adapter index.
        SearchItemBean bean = (SearchItemBean) mAdapter.getItem(position);
        String type = bean.getKeywordType();
        if (isHistory) {
            Statistics.onEvent(this, "SearchByHistory");
        } else {
            HashMap<String, String> value = new HashMap<String, String>();
            value.put("order", "" + position);
            value.put("word", mNameView.getText().toString());
            value.put("query", bean.getKeywordName());
            value.put("keywordType", bean.getKeywordType());
            // Type "10" marks a destination suggestion and is logged without a stock count; other
            // suggestions also log their house count.
            if (type.equals("10")) {
                // 目的地搜索联想
                Statistics.onEvent(this, "destination", value);
            } else {
                value.put("stock", "" + bean.getHouseCount());
                // 普通联想
                Statistics.onEvent(this, "SearchByAssociate", value);

            }
        }

        // The row's own city is used when it has one, otherwise the current city.
        searchKey(bean.getKeywordName(), bean.getId(), bean.getKeywordType(),
                bean.getCityId() != null ? bean.getCityId() : "" + mCityId, bean.getLat(),
                bean.getLng());
    }

    private void searchKey(String keyword, final String keywordId, final String keywordType, String cityId, double lat,
            double lng) {
        // Id and type fall back to 0 when null or not numeric; for example id "123" becomes 123,
        // while a missing type stays 0.
        long longKeyId = 0;
        int intKeywordType = 0;
        try {
            if (StringUtils.isNumber(keywordId)) {
                longKeyId = Long.parseLong(keywordId);
            }
        } catch (Exception e) {
        }

        try {
            if (StringUtils.isNumber(keywordType)) {
                intKeywordType = Integer.parseInt(keywordType);
            }
        } catch (Exception e) {
        }

        // House list mode saves the keyword, opens HouseRtListActivity in its search mode with the
        // keyword, its id, type and city, then closes this screen.
        if (mCurrentType == TYPE_HOUSE_LIST) {
            saveSearchKey(keyword, intKeywordType, longKeyId, mCityId, lat, lng);

            int flat = HouseRtListActivity.TYPE_SEARCH;
            Intent ii = new Intent(this, HouseRtListActivity.class);
            ii.putExtra("flag", flat);
            ii.putExtra("keyword", keyword);
            ii.putExtra("keywordId", longKeyId);
            ii.putExtra("keywordType", intKeywordType);
            ii.putExtra("cityId", cityId);
            ii.putExtra("from","map");
            startActivity(ii);
            finish();
        } else if (mCurrentType == TYPE_MAP_OLD || mCurrentType == TYPE_MAP_NEW) {
            saveSearchKey(keyword, intKeywordType, longKeyId, mCityId, lat, lng);
            Intent intent = new Intent();
            intent.putExtra("searchKey", keyword);
            intent.putExtra("keywordType", intKeywordType);
            intent.putExtra("lat", lat);
            intent.putExtra("lng", lng);
            setResult(1001, intent);
            finish();
        }

    }

    @Override
    public void refreshView(Object data, String tag) {

    }

    @Override
    public void refreshView(ResultObject result, String tag) {
        

    }

    @Override
    public void refreshHotSearch(Object data, String variation) {
        

    }

    @Override
    public void refreshDistrictList(Object data) {
        // A reply that arrives after the field was emptied is dropped, so late suggestions never
        // replace the history list.
        String temp = mNameView.getText().toString();
        if (!TextUtils.isEmpty(temp) && data != null) {
            ResultObject obj = (ResultObject) data;
            if (obj.getSuccess()) {
                List<SearchItemBean> result = (List<SearchItemBean>) obj.getObject();
                // The adapter takes the returned list object itself; a failed reply leaves an
                // empty list.
                mAdapter.setDataList(result);

            } else {
                mAdapter.clearData();
            }
            // Suggestions clear the history flag, so taps on them are logged as suggestion or
            // destination events.
            mAdapter.setIsHistory(false);
            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void showLoadingDlg() {
        

    }

    @Override
    public void hideLoadingDlg() {
        

    }

    @Override
    public void showErrInfo(String msg, String tag) {
        

    }

    @Override
    public void hideErrInfo(String tag) {
        

    }

    // special adapter
    private class DistrictAdapter extends BaseAdapter {
        /**
         * Used only to get a LayoutInflater for new rows.
         */
        private Activity mActivity;

        /**
         * Replaced by setDataList without copying, and emptied in place by clearData, so the
         * adapter always works on the caller's own list.
         */
        private List<SearchItemBean> mListData;

        /**
         * Selection index; getSelItem returns null for any index outside the list.
         */
        private int mSel;

        private boolean isHistory;

        public void clearData() {
            mListData.clear();
        }

        public void setDataList(List<SearchItemBean> dataList) {
            this.mListData = dataList;
        }

        public void setIsHistory(boolean isHistory) {
            this.isHistory = isHistory;
        }

        public boolean isHistory() {
            return isHistory;
        }

        public DistrictAdapter(Activity activity, List<SearchItemBean> data) {
            this.mActivity = activity;
            this.mListData = data;
            this.mSel = 0;

            isHistory = true;
        }

        public void setSelPos(int pos) {
            this.mSel = pos;
        }

        public Object getSelItem() {
            if (mSel >= 0 && mSel < mListData.size()) {
                return mListData.get(mSel);
            }
            return null;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, although getItem and getView still index the list
            // directly.
            int size = 0;
            if (mListData != null) {
                size = mListData.size();
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when no convertView exists, and its
            // child views are cached in a ViewHolder tag.
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                convertView = inflater.inflate(R.layout.residental_search_item_for_map, parent, false);
                holder = new ViewHolder();
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The current input is the text to highlight in each row's name.
            String filter = mNameView.getText().toString();
            SearchItemBean bean = mListData.get(position);

            // Destination rows (type "10") get the target icon; every other type gets the
            // residential icon.
            if (bean.getKeywordType().equals("10")) {
                // 目的地的做个下区分
                holder.ivIcon.setImageResource(R.mipmap.icon_target);
            } else {
                holder.ivIcon.setImageResource(R.mipmap.icon_xiaoqu);
            }

            // A suffix is added by type: 4 adds "-地铁站", 2 adds "-商圈", 3 adds the business area in
            // parentheses when it is not empty, and 10 adds nothing. A type 3 row named X in area
            // Y shows as "X(Y)".
            String con = "";
            int keywodType = 0;
            String keywodTypeStr = bean.getKeywordType();
            if (null != keywodTypeStr) {
                keywodType = Integer.parseInt(bean.getKeywordType());
                if (4 == keywodType) {
                    con = "-地铁站";
                } else if (2 == keywodType) {
                    con = "-商圈";
                } else if (10 == keywodType) {
                } else if (3 == keywodType && bean.getBizcircleName() != null && bean.getBizcircleName().length() > 0) {
                    con = "(" + bean.getBizcircleName() + ")";
                }
            }
            SpannableString spanString = new SpannableString(bean.getKeywordName() + con);
            // Only the first match inside the name is coloured red, never the suffix. Name "ABCD"
            // with input "BC" gets the span from 1 to 3.
            if (filter != null && filter.length() > 0) {
                if (bean.getKeywordName().contains(filter)) {
                    int start = bean.getKeywordName().indexOf(filter);
                    int end = start + filter.length();
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
                    spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            holder.tvName.setText(spanString);
            String txtSearch = mNameView.getText().toString();
            // The house count shows only while text is typed and the row is not a destination, so
            // history rows, shown with an empty field, hide it.
            if (txtSearch != null && txtSearch.length() > 0 && keywodType != 10) {
                holder.tvCount.setVisibility(View.VISIBLE);
                holder.tvCount.setText("" + bean.getHouseCount());
            } else {
                holder.tvCount.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Holds one row's icon, name and count views so getView does not look them up again on reuse.
     */
    private class ViewHolder {
        ImageView ivIcon;

        TextView tvName;

        TextView tvCount;

    }
}
