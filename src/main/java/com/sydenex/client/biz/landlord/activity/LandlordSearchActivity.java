/*
 * Search screen that returns a chosen keyword to its caller. Typing non-empty text clears the list
 * and asks the presenter's searchDistrictAll for matches. The presenter's refreshDistrictList
 * callback keeps only keyword types "2" and "3" and shows them in DistrictAdapter, with the match
 * in red and a house count. Emptying the field hides the list and requests hot searches instead.
 * Picking a row finishes with Constant.SEARCH_KEY and the keyword strings. The keyboard is shown
 * on resume and hidden on stop.
 */
package com.sydenex.client.biz.landlord.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.presenter.RenterSearchPresenter;
import com.sydenex.client.biz.renter.view.IRenterSearchView;
import com.sydenex.client.common.bean.HotSearchItem;
import com.sydenex.client.common.bean.SearchItemBean;
import com.sydenex.client.common.consts.Constant;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LandlordSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IRenterSearchView {
    private EditText mNameView;
    private TextView mCancelView;
    private String TAG = LandlordSearchActivity.class.getSimpleName();
    private ListView mListView;
    private DistrictAdapter mAdapter;
    private ImageView mIconDel;
    private RenterSearchPresenter mPresenter;
    /**
     * City id read once at creation; it is only used to build the city id for hot-search picks.
     */
    private int mCityId;
    public static final int TYPE_HOUSE_LIST = 1;
    /**
     * Taken from the "type" extra; it only picks the hint text.
     */
    private int mCurrentType = TYPE_HOUSE_LIST;
    public static final String TYPE_KEY = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landlord_search_main);
        mCityId = DdbaseManager.getCityId(getApplicationContext());
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Focus comes first so that showSoftInput targets this field.
        mNameView.requestFocus();
        imm.showSoftInput(mNameView, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard on stop using the field's window token.
        imm.hideSoftInputFromWindow(mNameView.getWindowToken(), 0);
    }

    private void initViews() {
        mNameView = (EditText) findViewById(R.id.residental_name);
        mCancelView = (TextView) findViewById(R.id.residental_cancel);
        mListView = (ListView) findViewById(R.id.listview_residental);
        mIconDel = (ImageView) findViewById(R.id.iv_cancel);
        mCancelView.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mIconDel.setOnClickListener(this);
        // The adapter starts with an empty list that supports clear, since clearData empties it in
        // place.
        List<SearchItemBean> list = new ArrayList<>();
        mAdapter = new DistrictAdapter(this, list);
        mListView.setAdapter(mAdapter);
    }

    private void initEditWatcher() {
        if (mNameView != null) {
            // The watcher is attached before initData's setText(""), so that call fires it with
            // empty text. mPresenter is used directly here, so the presenter must exist before
            // initData runs.
            mNameView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    String mSearchDis = mNameView.getText().toString();
                    if (mSearchDis.length() == 0) {
                        mIconDel.setVisibility(View.INVISIBLE);
                        mListView.setVisibility(View.GONE);
                        // Empty query: the list and the delete icon are hidden and hot searches
                        // are requested.
                        mPresenter.getHotSearchs();
                    } else {
                        mListView.setVisibility(View.VISIBLE);
                        mIconDel.setVisibility(View.VISIBLE);
                        // Old rows are cleared at once, so stale matches do not stay on screen
                        // while the new search is pending.
                        mAdapter.clearData();
                        mAdapter.notifyDataSetChanged();
                        mPresenter.searchDistrictAll(mSearchDis);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to TYPE_HOUSE_LIST; any other value gets the
            // housing-estate-only hint.
            mCurrentType = intent.getIntExtra(TYPE_KEY, TYPE_HOUSE_LIST);
            initEditWatcher();
            mNameView.setText("");
            if (mCurrentType == TYPE_HOUSE_LIST) {
                mNameView.setHint("请输入想找的商圈/地铁/小区");
            } else {
                mNameView.setHint("请输入想找的小区");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.residental_cancel:
                Statistics.onEvent(this, "QuitSearch");
                finish();
                break;
            case R.id.iv_cancel:
                // Clearing the text goes through the watcher, which hides the list and fetches hot
                // searches.
                mNameView.setText("");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Statistics.onEvent(this, "SearchByAssociate");
        // Positions index the adapter's current list, which after a search is the filtered list.
        SearchItemBean searchItem = (SearchItemBean) mAdapter.getItem(position);
        searchKey(searchItem.getKeywordName(), searchItem.getId(), searchItem.getKeywordType(), searchItem.getCityId(), searchItem.getLat(), searchItem.getLng());
    }


    private void searchKey(String keyWord, String keywordId, String keywordType, String cityId, double lat, double lng) {
        long tempKeyId = -1;
        try {
            if (StringUtils.isNumber(keywordId)) {
                tempKeyId = Long.parseLong(keywordId);
            }
        } catch (Exception e) {
            tempKeyId = -1;
        }
        int tempType = -1;
        try {
            if (StringUtils.isNumber(keywordType)) {
                tempType = Integer.parseInt(keywordType);
            }
        } catch (Exception e) {
            tempType = -1;
        }
        // The result carries the keyword, id and type strings under matching keys; the caller
        // matches on Constant.SEARCH_KEY.
        Intent data = new Intent();
        data.putExtra("keyWord", keyWord);
        data.putExtra("keywordId", keywordId);
        data.putExtra("keywordType", keywordType);
        setResult(Constant.SEARCH_KEY, data);
        finish();
    }

    @Override
    public void refreshDistrictList(Object object) {
        if (object != null) {
            ResultObject resultObject = (ResultObject) object;
            if (resultObject.getSuccess()) {
                List<SearchItemBean> datas = (List<SearchItemBean>) resultObject.getObject();
                List<SearchItemBean> filteredData = new ArrayList<SearchItemBean>();
                for (SearchItemBean searchItemBean : datas) {
                    if ("2".equals(searchItemBean.getKeywordType()) || "3".equals(searchItemBean.getKeywordType())) {
                        filteredData.add(searchItemBean);
                    }
                }
                // Swaps the adapter's list reference, so a later clearData empties this filtered
                // list.
                mAdapter.setDataList(filteredData);

            } else {
                mAdapter.clearData();
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public BasePresenter setPresenter() {
        // The presenter is created once on first call; getPresenter delegates here, so both return
        // the same instance.
        if (mPresenter == null) {
            mPresenter = new RenterSearchPresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return setPresenter();
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void refreshHotSearch(Object object, String variation) {
        // Click handler for hot-search entries: it expects each view's tag to be a HotSearchItem,
        // ignores untagged views, and passes the current city id with zero coordinates.
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    HotSearchItem hotSearchItem = (HotSearchItem) v.getTag();
                    searchKey(hotSearchItem.getKeyName(), hotSearchItem.getKeyId(), hotSearchItem.getKeyType(), mCityId + "", 0, 0);
                }
            }
        };
    }

    @Override
    public void showLoadingDlg() {

    }

    @Override
    public void hideLoadingDlg() {

    }

    @Override
    public void showErrInfo(String errinfo, String variation) {

    }

    @Override
    public void hideErrInfo(String variation) {

    }

    @Override
    public void refreshView(Object object, String variation) {

    }

    @Override
    public void refreshView(ResultObject resultObject, String variation) {

    }

    private class DistrictAdapter extends BaseAdapter {
        private Activity mActivity;

        private List<SearchItemBean> mListData;

        private int mSel;

        /**
         * Caches a row's two text views so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView tvName;
            TextView tvCount;
        }

        public void clearData() {
            mListData.clear();
        }

        public void setDataList(List<SearchItemBean> dataList) {
            mListData = dataList;
        }

        public DistrictAdapter(Activity context, List<SearchItemBean> listData) {
            this.mActivity = context;
            this.mListData = listData;
            this.mSel = 0;
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int i) {
            return mListData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                // Inflated with attachToRoot false because the ListView attaches the row itself.
                view = LayoutInflater.from(mActivity).inflate(
                        R.layout.residental_search_item, viewGroup, false);
                holder = new ViewHolder();
                holder.tvName = (TextView) view.findViewById(R.id.tv_name);
                holder.tvCount = (TextView) view.findViewById(R.id.tv_count);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The highlight uses the field's current text, so rows redrawn later match the latest
            // query.
            String mSearchDis = mNameView.getText().toString();
            SearchItemBean districtItem = mListData.get(i);

            String addNote = "";
            if (districtItem.getKeywordType() != null) {
                // parseInt throws on a non-numeric type. Type 4 adds "-地铁站", type 2 adds "-商圈",
                // and type 3 adds its business-circle name in brackets; for example, name A of
                // type 3 in circle B shows as "A(B)".
                int districtType = Integer.parseInt(districtItem.getKeywordType());
                if (districtType == 4) {
                    addNote = "-地铁站";
                } else if (districtType == 2) {
                    addNote = "-商圈";
                } else if (districtType == 3) {
                    if (districtItem.getBizcircleName() != null && districtItem.getBizcircleName().length() > 0) {
                        addNote = "(" + districtItem.getBizcircleName() + ")";
                    }
                }
            }

            SpannableString spanstr = new SpannableString(districtItem.getKeywordName() + addNote);

            // Only the first match inside the keyword name is coloured. The name is a prefix of
            // the shown text, so the suffix is never coloured. For example, query "ab" in name
            // "xaby" colours characters 1 to 3.
            if (mSearchDis != null && mSearchDis.length() > 0 && districtItem.getKeywordName().contains(mSearchDis)) {
                int start = districtItem.getKeywordName().indexOf(mSearchDis);
                int end = start + mSearchDis.length();
                spanstr.setSpan(new ForegroundColorSpan(Color.RED),
                        start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            holder.tvName.setText(spanstr);
            String searchStr = mNameView.getText().toString();

            // The house count is shown only while the query is non-empty.
            if (searchStr != null && searchStr.length() > 0) {
                holder.tvCount.setVisibility(View.VISIBLE);
                holder.tvCount.setText(districtItem.getHouseCount() + "");

            } else {
                holder.tvCount.setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }
}
