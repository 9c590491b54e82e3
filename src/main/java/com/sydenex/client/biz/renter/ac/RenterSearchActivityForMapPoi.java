/*
 * Lets the user pick a map point by typing a place name: each text change sends a Baidu suggestion
 * request for the current city, and the asynchronous listener turns suggestions that have a name
 * and coordinates into list rows. When the input is empty, the list instead shows stored history
 * rows of type 0x0b for the current city. A footer row clears that history after a confirmation
 * dialog. Tapping a row saves it back into history and returns its name and coordinates with
 * result code 1001 and extras searchKey, lat and lng. It also logs a destination event when the
 * box holds text, then finishes. mListDatas and the adapter's list are always replaced together
 * through refreshListData, and the SuggestionSearch created in onCreate is released in onDestroy.
 */
package com.sydenex.client.biz.renter.ac;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.SearchItemBean;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.SearchItem;
import com.sydenex.client.oldbiz.widget.MyEmojiEditText;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 
 * 内容摘要 租房搜索：用于选点功能 
 **/
public class RenterSearchActivityForMapPoi extends BaseActivity implements
    View.OnClickListener {

    /**
     * Keyword type stored with each history row saved here, and the only type showHistoryData
     * displays; 0x0b is 11, the same number delHistoryItems passes as 11L when clearing.
     */
    public static final int   HISTORY_KEYWARD_TYPE        = 0x0b;
    /**
     * Read once in initCommon; it scopes both the history query and the history deletion, and is
     * stored in every saved row.
     */
    private int               mCityId;
    // 编辑框
    private MyEmojiEditText           mEtSearch;
    // 取消
    private TextView          mTvCancle;
    /**
     * Footer row that clears history; it is shown only while history rows are listed, and hidden
     * when suggestions arrive or history is cleared.
     */
    private View              mFooterView;
    // 结果ListView
    private ListView          mLvSearchResult;
    /**
     * Holds its own reference to the row list, so refreshListData must update it whenever
     * mListDatas changes.
     */
    private MyAdapter         mAdapter;

    /**
     * Rows currently displayed; it is null after refreshListData(null), and the adapter then
     * reports zero rows.
     */
    private List<SearchItemBean>      mListDatas;

    /**
     * Passed with each suggestion request to limit results to the current city.
     */
    private String            mCityName;

    /**
     * Created in initCommon and destroyed and nulled in onDestroy; its listener delivers results
     * asynchronously.
     */
    private SuggestionSearch  mSuggestionSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The init order matters: initCommon must set mCityId before showHistoryData queries by
        // city, and initList must create the footer and adapter before showHistoryData touches
        // them.
        setContentView(R.layout.renter_search_for_map_poi);
        // 初始化相关
        initCommon();
        // 初始化Titlebar
        initTitle();
        // 初始化List列表
        initList();
        // 显示历史搜索数据
        showHistoryData();
    }

    /**
     * The cancel text routes to onClick, which finishes the screen, and the watcher attached here
     * drives all searching.
     */
    private void initTitle() {
        mTvCancle = (TextView) findViewById(R.id.tv_cancel);
        mTvCancle.setOnClickListener(this);
        mEtSearch = (MyEmojiEditText) findViewById(R.id.et_search);
        mEtSearch.addTextChangedListener(mTextWatcher);
    }

    private void initList() {
        mListDatas = new ArrayList<>();
        mAdapter = new MyAdapter(this, mListDatas);
        // 搜索结果
        mLvSearchResult = (ListView) findViewById(R.id.lv_search_result);
        // The footer is added before setAdapter, because older platform versions reject footers
        // added after an adapter is set.
        mFooterView = View.inflate(this, R.layout.activity_search_lv_footer,
                null);
        // 设置尾部
        mFooterView.setOnClickListener(mFooterClickListener);
        mLvSearchResult.addFooterView(mFooterView);
        // 设置ListView适配器
        mLvSearchResult.setAdapter(mAdapter);
        // Positions passed to this listener index mListDatas directly; the footer handles its own
        // clicks through mFooterClickListener.
        mLvSearchResult.setOnItemClickListener(mListItemClickLitener);
    }

    /**
     * 输入内容的变化
     */
    private TextWatcher    mTextWatcher         = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
            int count) {
            // Empty text, for example after deleting the last character, clears the list and
            // reloads history. Any other text, even one character, sends a new suggestion request
            // with the whole current text.
            String key = s.toString();
            if (TextUtils.isEmpty(key)) {
                refreshListData(null);// 清空
                showHistoryData();
            } else {
                // Results come back later in mGetSuggestionResultListener; no earlier request is
                // cancelled here, so several keystrokes can each produce a response.
                startSearch(key);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * ListView条目点击事件
     */
    private AdapterView.OnItemClickListener mListItemClickLitener = new AdapterView.OnItemClickListener() {

                                                          @Override
                                                          public void onItemClick(
                                                              AdapterView<?> parent,
                                                              View view,
                                                              int position,
                                                              long id) {
                                                              // 需要拿到搜索的关键字，设置并返回
                                                              SearchItemBean data = mListDatas
                                                                  .get(position);
                                                              // The tapped bean's name and coordinates are the
                                                              // whole result. Suggestion rows and history rows
                                                              // carry the same three fields, so both return the
                                                              // same way.
                                                              String keyWordName = data
                                                                  .getKeywordName();
                                                              double lat = data
                                                                  .getLat();
                                                              double lng = data
                                                                  .getLng();
                                                              Intent intentMapResult = new Intent();
                                                              intentMapResult
                                                                  .putExtra(
                                                                      "searchKey",
                                                                      keyWordName);
                                                              intentMapResult
                                                                  .putExtra(
                                                                      "lat",
                                                                      lat);
                                                              intentMapResult
                                                                  .putExtra(
                                                                      "lng",
                                                                      lng);
                                                              // The caller reads result code 1001 with these three
                                                              // extras; the result is set before finish so that it
                                                              // is delivered.
                                                              setResult(
                                                                  1001,
                                                                  intentMapResult);
                                                              // Every pick, from suggestions or from history,
                                                              // writes a new history row of type 0x0b. Re-picking
                                                              // a history row therefore stores it again under a
                                                              // new id.
                                                              saveSearchKey(
                                                                  keyWordName,
                                                                  HISTORY_KEYWARD_TYPE,
                                                                  lat, lng);

                                                              // The event is sent only when the box holds text, so
                                                              // picks from the history list shown for empty input
                                                              // are not counted.
                                                              String word = mEtSearch
                                                                  .getText()
                                                                  .toString();
                                                              if (!TextUtils
                                                                  .isEmpty(word)) {
                                                                  // 列表点击量；
                                                                  HashMap<String, String> map = new HashMap<String, String>();
                                                                  // order is the zero-based row position; for example,
                                                                  // tapping the third row sends "2".
                                                                  map.put(
                                                                      "order",
                                                                      position
                                                                          + "");
                                                                  map.put(
                                                                      "word",
                                                                      word);
                                                                  map.put(
                                                                      "query",
                                                                      keyWordName);
                                                                  map.put(
                                                                      "keywordType",
                                                                      HISTORY_KEYWARD_TYPE
                                                                          + "");
                                                                  Statistics
                                                                      .onEvent(
                                                                          RenterSearchActivityForMapPoi.this,
                                                                          "destination",
                                                                          map);
                                                              }
                                                              // Closes the screen right after saving and logging;
                                                              // the caller receives the result set above.
                                                              finish();
                                                          }
                                                      };

    /**
     * 清除搜索历史记录列表项点击事件
     */
    private View.OnClickListener mFooterClickListener  = new View.OnClickListener() {

                                                      @Override
                                                      public void onClick(
                                                          View v) {
                                                          // 删除搜索历史记录
                                                          delHistoryItems();
                                                      }
                                                  };

    /**
     * Runs when a suggestion request completes and replaces the list with the usable suggestions.
     */
    private OnGetSuggestionResultListener mGetSuggestionResultListener = new OnGetSuggestionResultListener() {

                                                                           @Override
                                                                           public void onGetSuggestionResult(
                                                                               SuggestionResult res) {
                                                                               // Drops replies that have no suggestions, as well as
                                                                               // replies that arrive after the box was cleared. A
                                                                               // late reply therefore cannot overwrite the history
                                                                               // list shown for empty text.
                                                                               if (res == null
                                                                                   || res.getAllSuggestions() == null
                                                                                   || mEtSearch == null
                                                                                   || TextUtils
                                                                                       .isEmpty(mEtSearch
                                                                                           .getText())) {
                                                                                   return;
                                                                               }
                                                                               // Hides the clear-history footer because the list
                                                                               // now shows suggestions rather than history.
                                                                               mFooterView
                                                                                   .setVisibility(View.GONE);
                                                                               List<SearchItemBean> list = new ArrayList<>();
                                                                               for (SuggestionResult.SuggestionInfo data : res
                                                                                   .getAllSuggestions()) {
                                                                                   // Skips suggestions that lack a name or a point,
                                                                                   // since a picked row must return coordinates. If all
                                                                                   // are skipped, the list becomes empty.
                                                                                   if (!TextUtils
                                                                                       .isEmpty(data.key)
                                                                                       && data.pt != null) {
                                                                                       SearchItemBean bean = new SearchItemBean();
                                                                                       bean.setKeywordName(data.key);
                                                                                       bean.setLat(data.pt.latitude);
                                                                                       bean.setLng(data.pt.longitude);
                                                                                       list.add(bean);
                                                                                   }
                                                                               }
                                                                               refreshListData(list);
                                                                           }
                                                                       };

    /**
     * Shows a confirmation dialog; only onOk deletes anything, and onCancel leaves the history and
     * list as they are.
     */
    private void delHistoryItems() {
        // 显示确认对话框
        MaterialDialogUtils.showCustomDaiDlg(this, 0, "确认清除搜索历史？",
            "清空历史", "确定", "取消", new MaterialDialogUtils.ClickCallBack() {
                @Override
                public void onOk() {
                    // 删除搜索历史
                    DBManager.deleteSearchesByType(
                        RenterSearchActivityForMapPoi.this, mCityId,
                        11L);
                    // 刷新查询历史数据
                    refreshListData(null);
                    mFooterView.setVisibility(View.GONE);
                }

                @Override
                public void onCancel() {
                }
            }, 1);

    }

    /**
     * 刷新列表
     * 
     * @param list 新的列表数据
     */
    private void refreshListData(List<SearchItemBean> list) {
        // Replaces the list reference instead of copying items, and null is allowed. The item
        // click reads mListDatas while the adapter draws from its own reference, so both must be
        // switched here together.
        mListDatas = list;
        mAdapter.setDataList(mListDatas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化通用
     */
    private void initCommon() {
        mCityId = DdbaseManager.getCityId(getApplicationContext());
        mCityName = DdbaseManager.getCityName(this);

        // The listener is attached right after creation, so every later requestSuggestion reports
        // to mGetSuggestionResultListener.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch
            .setOnGetSuggestionResultListener(mGetSuggestionResultListener);

    }

    private void startSearch(String key) {
        // Sends the keyword and city name; the call is asynchronous and returns nothing here.
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
            .keyword(key).city(mCityName));
    }

    /**
     * 保存搜索项
     * 
     * @param keyword 用户选中的keyword
     */
    private void saveSearchKey(String keyword, int keywordType, double lat,
        double lng) {

        // The id is the current time in milliseconds as a string, so each save creates a new row
        // even for a repeated keyword.
        SearchItem bean = new SearchItem(System.currentTimeMillis() + "",
            keyword, keywordType, 0L, mCityId, lat, lng);
        DBManager.saveSearchItem(getApplicationContext(), bean);

    }

    /**
     * 显示历史搜索数据
     */
    private void showHistoryData() {
        // Returns every stored row for the city, whatever its type; only rows of
        // HISTORY_KEYWARD_TYPE are kept below.
        List<SearchItem> searchItems = DBManager.getSearchItemByCity(this,
                mCityId);
        // A null or empty result goes to the else branch, which clears the list and hides the
        // footer.
        if (searchItems != null && searchItems.size() >= 1) {
            List<SearchItemBean> searchItemBeans = new ArrayList<>();
            for (SearchItem searchItem : searchItems) {
                switch (searchItem.getKeywordType()) {
                    case HISTORY_KEYWARD_TYPE:
                        SearchItemBean bean = new SearchItemBean();
                        bean.setKeywordName(searchItem.getKeyword());
                        bean.setLat(searchItem.getLat());
                        bean.setLng(searchItem.getLng());
                        searchItemBeans.add(bean);
                        break;
                    default:
                        break;
                }
            }
            // The footer is shown only if at least one row passes the type filter. For example, a
            // city whose stored rows all have other types gets an empty list and a hidden footer.
            if (searchItemBeans.size() > 0) {
                mFooterView.setVisibility(View.VISIBLE);
            } else {
                mFooterView.setVisibility(View.GONE);
            }
            refreshListData(searchItemBeans);
        } else {
            refreshListData(null);
            mFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds each row as an icon plus the place name, with the current input highlighted in red
     * inside the name.
     */
    private class MyAdapter extends BaseAdapter {

        private List<SearchItemBean> mListData;
        private Activity   mActivity;
        private int        mSel;
        private boolean    isHistory;

        /**
         * Stores the reference as given; getCount treats null as zero rows.
         */
        public void setDataList(List<SearchItemBean> list) {
            this.mListData = list;
        }

        /**
         * isHistory starts true and changes only through this setter; getView does not read it.
         */
        public void setIsHistory(boolean value) {
            this.isHistory = value;
        }

        public boolean isHistory() {
            return this.isHistory;
        }

        public MyAdapter(Activity activity, List<SearchItemBean> beans) {
            this.mActivity = activity;
            this.mListData = beans;
            this.mSel = 0;
            this.isHistory = true;
        }

        /**
         * mSel starts at 0; getSelItem checks it against the list bounds.
         */
        public void setSelPos(int position) {
            mSel = position;
        }

        /**
         * Returns null when mSel is out of range; for example, mSel 0 on a one-row list returns
         * that row, and on an empty list returns null.
         */
        public Object getSelItem() {
            return (mSel >= 0 && mSel < mListData.size()) ? mListData.get(mSel)
                    : null;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list can be cleared with
            // refreshListData(null).
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position; rows have no stable identifier.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled: a new view is inflated and its children cached in a
            // ViewHolder only when no old view is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.residental_search_item_for_map, parent, false);
                holder = new ViewHolder();
                holder.ivIcon = (ImageView) convertView
                    .findViewById(R.id.iv_icon);
                holder.tvName = (TextView) convertView
                    .findViewById(R.id.tv_name);
                holder.tvCount = (TextView) convertView
                    .findViewById(R.id.tv_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SpannableString spanstr = getHighLightSpannableString(position);
            // Every row gets the same target icon, whether it comes from suggestions or from
            // history.
            holder.ivIcon.setImageResource(R.mipmap.icon_target);
            // 设置搜索到的关键字，一个不同颜色展示
            holder.tvName.setText(spanstr);
            // INVISIBLE rather than GONE keeps the count view's space, so every row has the same
            // layout.
            holder.tvCount.setVisibility(View.INVISIBLE);
            return convertView;
        }

        /**
         * 获取一个带红色关键字串
         * 
         * @param position 条目位置
         * @return 高亮输入关键字后的名称
         */
        private SpannableString getHighLightSpannableString(int position) {
            // The highlight uses the current box text, so history rows shown for empty input are
            // drawn without any highlight.
            String value = mEtSearch.getText().toString();
            SearchItemBean item = mListData.get(position);
            SpannableString spanstr = new SpannableString(
                item.getKeywordName());
            // Only the first occurrence is colored. For example, the name "West Park Road" with
            // input "Park" gives start 5 and end 9, and a later repeat of the input stays
            // uncolored.
            if (value != null && value.length() > 0
                    && item.getKeywordName().contains(value)) {
                int start = item.getKeywordName().indexOf(value);
                int end = start + value.length();
                // SPAN_EXCLUSIVE_INCLUSIVE does not matter here, because the string is only
                // displayed, never edited.
                spanstr.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            return spanstr;
        }

        private class ViewHolder {
            ImageView ivIcon;
            TextView  tvName;
            TextView  tvCount;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view is registered with this listener in this class. It finishes without
        // setting a result, so the caller gets the default canceled result.
        switch (v.getId()) {
            case R.id.tv_cancel:// 取消按钮
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public IBaseView setBaseView() {
        // Returns null; nothing in this class uses a base view.
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        // Returns null; all logic lives in the activity itself, with no presenter.
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // Returns null, adding no extra parameters.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check together with the nulling below keeps destroy from running twice on the
        // same instance.
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
            mSuggestionSearch = null;
        }
    }
}
