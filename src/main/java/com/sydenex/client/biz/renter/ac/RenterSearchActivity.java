/*
 * Runs the rental search screen. While the box is empty it shows saved history and hot-search
 * chips; once text is typed it shows suggestions from RenterSearchPresenter, which come back
 * through refreshDistrictList and refreshHotSearch. The confirm button, a suggestion row, a
 * history chip and a hot chip all end in searchKey. searchKey saves the keyword to the local
 * database, then either opens HouseRtListActivity or returns a result to the caller, depending on
 * the type extra. initData must read that type before it attaches the text watcher, because the
 * watcher and searchKey both branch on it.
 */
package com.sydenex.client.biz.renter.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.presenter.RenterSearchPresenter;
import com.sydenex.client.biz.renter.view.IRenterSearchView;
import com.sydenex.client.common.bean.HotSearchItem;
import com.sydenex.client.common.bean.HotSearchKey;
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
import com.lorletec.ddbase.widget.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RenterSearchActivity extends BaseActivity implements OnClickListener, AdapterView.OnItemClickListener, IRenterSearchView {

	/**
	 * Intent extra read in initData; its value must be one of the three TYPE_ constants below, or
	 * searchKey only saves the keyword and stays on screen.
	 */
	public static final String TYPE_KEY="type";

	/**
	 * searchKey opens the house list screen and leaves this screen in the back stack.
	 */
	public static final int TYPE_HOUSE_LIST=1;

	/**
	 * searchKey returns keyword, type and coordinates with result code 1001 and finishes; while
	 * typing, the cancel button stays visible instead of confirm.
	 */
	public static final int TYPE_MAP=2;

	/**
	 * searchKey returns keyword, type and id with result code 1001 and finishes.
	 */
	public static final int TYPE_SUBSCRIPTION=3;

	private MyEmojiEditText mNameView;

	private TextView mCancelView, mConfirmView;

	private ListView mListView;

	private ImageView mIconDel;

	private DistrictAdapter mAdapter;

	/**
	 * 搜索历史
	 */
	private FlowLayout mFlowHistory;

	/**
	 * 历史和热搜布局
	 */
	private LinearLayout mHisHotLayout;

	/**
	 * 搜索历史控件
	 */
	private LinearLayout mLinearHistory;

	private LinearLayout mLinearLayoutOrder;
	private FrameLayout mFrameLayoutLLH;

	/**
	 * 周边热搜(订)
	 */
	private FlowLayout mFlowOrderNear;

	/**
	 * 地铁热搜(订)
	 */
	private FlowLayout mFlowOrderSubway;
	
	/**
	 * 商圈热搜(订)
	 */
	private FlowLayout mFlowOrderBussi;

	/**
	 * 周边地铁 和 商圈 布局
	 */
	private LinearLayout mLineOrderSub,mLineOrderBussi,mLineOrderNear;

	/**
	 * 轮家惠(找)
	 */
	private FlowLayout mFlowNear;
	
	/**
	 * 地区热搜(找)
	 */
	private FlowLayout mFlowDistrict;


	/**
	 * 周边、地铁、商圈热搜标题
	 */
	private TextView mTvOrderNear,mTvOrderSubway,mTvOrderBussi;
	
	/**
	 * Default used when the extra is absent; it also chooses between searchDistrictAll and
	 * searchDistrict in the text watcher.
	 */
	private int mCurrentType = TYPE_HOUSE_LIST;

	/**
	 * Created lazily in setPresenter; the text watcher calls it directly.
	 */
	private RenterSearchPresenter mPresenter;

	//当前城市id
	private int mCityId;

	//租房类型 整租、合租
	private int mRentType;

	private String TAG = RenterSearchActivity.class.getSimpleName();

	/**
	 * Caches the two row text views on the recycled row view, so getView looks them up only when
	 * it inflates a new row.
	 */
	private class ViewHolder {

		TextView tvName;

		TextView tvCount;

	}

	/**
	 * Suggestion list adapter. It reads the outer mNameView on every getView, so rows rebuilt
	 * after new typing are highlighted against the current text.
	 */
	private class DistrictAdapter extends BaseAdapter {

		private List<SearchItemBean> mListData;

		private Activity mActivity;

		/**
		 * Selected index, starting at 0; getSelItem returns null when it is out of range,
		 * including for an empty list.
		 */
		private int mSel;
		
		/**
		 * Empties the list object currently held. After setDataList, that is the object the
		 * presenter result carried.
		 */
		public void clearData(){
			mListData.clear();
		}
		
		/**
		 * Keeps the given reference without copying; the caller must call notifyDataSetChanged, as
		 * refreshDistrictList does.
		 */
		public void setDataList(List<SearchItemBean> value){
			
			mListData = value;
			
		}

		public DistrictAdapter(Activity ac, List<SearchItemBean> data) {
			mActivity = ac;
			mListData = data;
			mSel = 0;
		}

		public void setSelPos(int pos) {

			mSel = pos;

		}

		public Object getSelItem() {
			if (mSel >= 0 && mSel < mListData.size()) {
				return mListData.get(mSel);
			}
			return null;
		}

		public int getCount() {

			return mListData.size();

		}

		public Object getItem(int position) {

			return mListData.get(position);

		}

		public long getItemId(int position) {

			return position;

		}

		/**
		 * Builds each row label as keyword name plus a suffix chosen by keyword type, marks the
		 * first match of the typed text in red and shows the house count only while text is
		 * present.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			if (convertView == null) {

				convertView = LayoutInflater.from(mActivity).inflate( R.layout.residental_search_item,parent,false);

				holder = new ViewHolder();

				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvCount=(TextView)convertView.findViewById(R.id.tv_count);

				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}

			String searchKey = mNameView.getText().toString();

			SearchItemBean searchItem = mListData.get(position);

			String searchName = "";

			// Keyword type arrives as a numeric string and parseInt throws on anything else. For
			// type 3, name A with aliases [B, C] and business circle D gives "A(B、C)-D"; types
			// other than 2, 3 and 4 leave the name bare.
			if (searchItem.getKeywordType() != null) {
				int keywordtype = Integer.parseInt(searchItem.getKeywordType());
				if (keywordtype == 4) {// 地铁
					searchName = searchName + "-地铁站";
				} else if (keywordtype == 2) {// 商圈
					searchName = searchName + "-商圈";
				} else if (keywordtype == 3) {// 别名(小区)
					List<String> nameAliList = searchItem.getResblockAlias();
					if (nameAliList != null && nameAliList.size() > 0) {
						searchName = searchName + "(";
						for (int ii = 0; ii < nameAliList.size(); ii++) {
							if(ii>0){
								searchName = searchName + "、";
							}
							searchName = searchName + nameAliList.get(ii);
						}
						searchName = searchName + ")";
					}

					if (searchItem.getBizcircleName() != null && searchItem.getBizcircleName().length() > 0) {
						searchName = searchName + "-" + searchItem.getBizcircleName();
					}
				}
			}
			SpannableString spanstr = new SpannableString(searchItem.getKeywordName() + searchName);
			// Only the first occurrence is coloured: typing "ab" into label "xabab" spans indexes
			// 1 to 3.
			if (searchKey != null && searchKey.length() > 0 && spanstr.toString().contains(searchKey)) {
				int indexI = spanstr.toString().indexOf(searchKey);
				int indexJ = indexI + searchKey.length();
				spanstr.setSpan(
						new ForegroundColorSpan(0xffff0000), indexI, indexJ,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}

			holder.tvName.setText(spanstr);
			// INVISIBLE rather than GONE keeps the count's space in the row while the box is
			// empty.
			String name=mNameView.getText().toString();
			if(name!=null&&name.length()>0){
				holder.tvCount.setVisibility(View.VISIBLE);
				holder.tvCount.setText(""+searchItem.getHouseCount());
			}else{
				holder.tvCount.setVisibility(View.INVISIBLE);
			}
			return convertView;

		}

	}

	public IBaseView setBaseView() {
		
		return this;
		
	}

	public IBaseView getBaseView() {

		return setBaseView();

	}

	/**
	 * Repeated calls return the same presenter, since getPresenter also goes through here.
	 */
	public BasePresenter setPresenter() {
		
		if(mPresenter==null){
			mPresenter=new RenterSearchPresenter();
		}

		return mPresenter;
		
	}

	public BasePresenter getPresenter() {
		
		return setPresenter();
		
	}

	/**
	 * No extra request parameters are supplied from this screen.
	 */
	public HashMap<String,String> addExtParams(){
		
		return null;
		
	}



	/**
	 * These IBaseView callbacks do nothing here, so loading, error and generic refresh
	 * notifications leave the screen unchanged.
	 */
	@Override
	public void showLoadingDlg() {

	}

	@Override
	public void hideLoadingDlg() {

	}

	@Override
	public void showErrInfo(String errMsg,String tag) {

	}

	@Override
	public void hideErrInfo(String tag) {

	}

	@Override
	public void refreshView(Object result,String tag) {

	}

	@Override
	public void refreshView(ResultObject result,String tag) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.renter_search_main);
		// Rent type defaults to 0 and is only forwarded to the house list.
		mRentType=getIntent().getIntExtra("rentType",0);
		// The city id must be set before initData, because the empty-text branch it triggers loads
		// history for that city.
		mCityId= DdbaseManager.getCityId(getApplicationContext());

		initViews();

		initData();

	}

	/**
	 * Focuses the box and raises the keyboard on every return. It also rebuilds history, so
	 * keywords saved by searches made before leaving appear again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 调用系统输入法
		InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mNameView.requestFocus();
		inputmanger.showSoftInput(mNameView, 0);
					
		showYJHistory();
		
	}

	/**
	 * Hides the keyboard using the box's window token, so it does not stay up over the next
	 * screen.
	 */
	@Override
	protected void onStop() {
		
		super.onStop();
		
		InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputmanger.hideSoftInputFromWindow(mNameView.getWindowToken(), 0);
		
	}

	/**
	 * Binds all views and routes four buttons to this activity's onClick. The adapter starts with
	 * an empty list until the presenter answers.
	 */
	private void initViews() {


		mLinearHistory=(LinearLayout)findViewById(R.id.search_history_layout);

		mLinearLayoutOrder=(LinearLayout)findViewById(R.id.linearlayout_order_hot);
		mFrameLayoutLLH=(FrameLayout) findViewById(R.id.framelayout_llh_hot);

		mHisHotLayout=(LinearLayout)findViewById(R.id.history_hot_layout);

		mFlowHistory=(FlowLayout)findViewById(R.id.flowlayout_history);

		mTvOrderSubway=(TextView)findViewById(R.id.tv_order_subway);
		mTvOrderBussi=(TextView)findViewById(R.id.tv_order_bussiness);
		mTvOrderNear=(TextView)findViewById(R.id.tv_order_near);

		mLineOrderSub=(LinearLayout)findViewById(R.id.linear_order_subway);
		mLineOrderBussi=(LinearLayout)findViewById(R.id.linear_order_bussi);
		mLineOrderNear=(LinearLayout)findViewById(R.id.linear_order_near);

		mFlowOrderSubway=(FlowLayout)findViewById(R.id.flowlayout_order_subway);
		mFlowOrderBussi=(FlowLayout)findViewById(R.id.flowlayout_order_bussiness);
		mFlowOrderNear=(FlowLayout)findViewById(R.id.flowlayout_order_near);

		mFlowDistrict=(FlowLayout)findViewById(R.id.flowlayout_district);

		mFlowNear=(FlowLayout)findViewById(R.id.flowlayout_near);


		mNameView = (MyEmojiEditText) findViewById(R.id.residental_name);
		
		mCancelView = (TextView) findViewById(R.id.residental_cancel);
		mListView = (ListView) findViewById(R.id.listview_residental);
		mConfirmView = (TextView) findViewById(R.id.residental_confirm);
		mIconDel = (ImageView) findViewById(R.id.iv_cancel);

		mConfirmView.setOnClickListener(this);
		mCancelView.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mIconDel.setOnClickListener(this);
		
		
		findViewById(R.id.btn_clear_history).setOnClickListener(this);

		List<SearchItemBean> listData = new ArrayList<SearchItemBean>();
		
		mAdapter = new DistrictAdapter(this, listData);
		
		mListView.setAdapter(mAdapter);

		mFlowHistory.setMaxLine(2);

	}
	
	/**
	 * 离线保存搜索标签/关键字
	 */
	private void saveSearchKey(String keyword, int keywordType, long keywordId, 
			int cityid, double lat, double lng){
		
		SearchItem item=new SearchItem(System.currentTimeMillis()+"", keyword, keywordType, keywordId, mCityId, lat,lng);
		
		DBManager.saveSearchItem(getApplicationContext(), item);
	}

	/**
	 * Asks for confirmation first; on OK it deletes this city's history and rebuilds the chips,
	 * and cancel leaves everything as is.
	 */
	private void delHistoryItems() {

		MaterialDialogUtils.showCustomDaiDlg(RenterSearchActivity.this, 0, "确认清除搜索历史？", "清除历史", "确定", "取消",
				new MaterialDialogUtils.ClickCallBack() {
					@Override
					public void onOk() {

						DBManager.deleteSearchesExt(RenterSearchActivity.this, mCityId);

						showYJHistory();

					}

					@Override
					public void onCancel() {

					}
				}, 1);

	}

	/**
	 * Rebuilds the history chips from the database for the current city. The section stays hidden
	 * unless at least one item has a type other than 10 or 11, so a list holding only those types
	 * shows nothing.
	 */
	private void showYJHistory() {

		mFlowHistory.removeAllViews();

		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				if(v.getTag()!=null){

					Statistics.onEvent(RenterSearchActivity.this, "SearchByHistory");

					SearchItem item = (SearchItem) v.getTag();

					// Type and id are turned into strings because searchKey parses them back; the
					// coordinates are always 0 for history.
					searchKey(item.getKeyword(), item.getKeywordType()+"", item.getKeywordId()+"", item.getCityId()+"", 0, 0);

				}

			}

		};
		
		List<SearchItem> itemList = DBManager.getSearchItemByCity(getApplicationContext(), mCityId);

		mLinearHistory.setVisibility(View.GONE);
		
		if(itemList!=null && itemList.size()>0){
			
			for(int i=0; i<itemList.size(); i++){
				
				SearchItem item2 = itemList.get(i);

				if(item2.getKeywordType()==10||item2.getKeywordType()==11){
					//类型10、11不显示
				}else{

					// Each chip carries its SearchItem as a tag, which the shared listener reads
					// on click.
					LinearLayout ll = (LinearLayout) LayoutInflater.from(RenterSearchActivity.this).
							inflate(R.layout.flow_search_history_item, mFlowHistory,false);

					TextView tv = (TextView) ll.findViewById(R.id.tv_history_item);

					tv.setText(item2.getKeyword());

					ll.setTag(item2);

					ll.setOnClickListener(listener);

					mFlowHistory.addView(ll);

					mLinearHistory.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}
	
	/**
	 * Only onTextChanged acts. Empty text restores history and hot searches; any other text hides
	 * them and asks for fresh suggestions.
	 */
	private void initEditWatcher(){
		
		if(mNameView!=null){
			
			mNameView.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					
					String residentalName=mNameView.getText().toString();

					if(residentalName.length()==0){

						mIconDel.setVisibility(View.INVISIBLE);
						mCancelView.setVisibility(View.VISIBLE);
						mConfirmView.setVisibility(View.GONE);
						// Empty text also hides the suggestion list and reloads hot searches
						// through the presenter.
						mHisHotLayout.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);

						showYJHistory();
						mPresenter.getHotSearchs();
					}
					else{

						
						mHisHotLayout.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						
						// Map mode keeps cancel instead of confirm, so map searches can only pick
						// a suggestion.
						if(mCurrentType == TYPE_MAP){

							mCancelView.setVisibility(View.VISIBLE);
							mConfirmView.setVisibility(View.GONE);

						}else{

							mCancelView.setVisibility(View.GONE);
							mConfirmView.setVisibility(View.VISIBLE);
						}
						
						mIconDel.setVisibility(View.VISIBLE);
						
						// Old rows are dropped before the request, so results from the previous
						// text never show under the new text.
						mAdapter.clearData();
						mAdapter.notifyDataSetChanged();
						if(mCurrentType == TYPE_HOUSE_LIST) {
							mPresenter.searchDistrictAll(residentalName);
						}
						else {
							mPresenter.searchDistrict(residentalName, true);
						}
					}

				}

				public void beforeTextChanged(CharSequence s, int start,int count, int after) {
				}

				public void afterTextChanged(Editable s) {
				}
				
			});
			
		}
		
	}
	
	/**
	 * Reads the type before attaching the watcher. Setting empty text afterwards runs the
	 * watcher's empty branch, which loads history and hot searches on first display.
	 */
	private void initData(){
		
		Intent intent=getIntent();
		
		if(intent!=null){
			
			mCurrentType = intent.getIntExtra(TYPE_KEY, TYPE_HOUSE_LIST);
			
			initEditWatcher();
			
			mNameView.setText("");

			// Only the house list mode asks for business circles and subways; the other modes ask
			// for communities only.
			if(mCurrentType == TYPE_HOUSE_LIST) {
				mNameView.setHint("请输入想找的商圈/地铁/小区");
			}
			else {
				mNameView.setHint("请输入想找的小区");
			}

		}

	}

	@Override
	public void onClick(View v) {

		// Clearing the text runs the watcher's empty branch, which restores the history and hot
		// panel.
		if(v.getId()==R.id.iv_cancel){

			mNameView.setText("");

		}else if (v.getId() == R.id.residental_cancel) {

			Statistics.onEvent(this, "QuitSearch");
			
			finish();

		} else if (v.getId()==R.id.residental_confirm) {

			Statistics.onEvent(this, "SearchByInput");
			
			 // Type and id are null, so searchKey parses both as 0.
			 searchKey(mNameView.getText().toString(),null, null, mCityId+"", 0d, 0d);

		} else if (v.getId() == R.id.btn_clear_history) {
			
			delHistoryItems();
			
		}

	}
	
	/**
	 * Records a hot-search click only when both type and variation are non-empty. Type "2" is
	 * logged as bizcircle, "4" as subway and any other value as resblock.
	 */
	private void saveEventHotSearch(String type,String variation){

		if(variation==null|| variation.length()==0){
			return;
		}
		if(type==null||type.length()==0){
			return;
		}
		
		HashMap<String,String> map=new HashMap<>();
		map.put("variation",variation);
		
		if(type.equalsIgnoreCase("2")){
			map.put("type","bizcircle");
		}else if(type.equalsIgnoreCase("4")){
			map.put("type","subway");
		}else{
			map.put("type","resblock");
		}
		
		Statistics.onEvent(this, "SearchByHot",map);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {

		// When the row has aliases, the first alias becomes the keyword instead of the keyword
		// name.
		SearchItemBean item = (SearchItemBean) mAdapter.getItem(pos);

		List<String> list=item.getResblockAlias();

		if(list!=null&&list.size()>0){

			searchKey(list.get(0), item.getKeywordType(), item.getId(), item.getCityId(), item.getLat(), item.getLng());

		}else{

			searchKey(item.getKeywordName(), item.getKeywordType(), item.getId(), item.getCityId(), item.getLat(), item.getLng());

		}

		// Logs the tapped position, typed text, shown name, house count and type.
		HashMap<String,String> from=new HashMap<>();
		from.put("order",pos+"");
		from.put("word",mNameView.getText().toString());
		from.put("query",item.getKeywordName());
		from.put("stock",item.getHouseCount()+"");
		from.put("keywordType",item.getKeywordType()+"");

		Statistics.onEvent(this, "SearchByAssociate",from);

	}
	
	/**
	 * Parses id and type, saves the keyword, then acts according to mCurrentType. A null,
	 * non-numeric or unparsable value stays 0, because the exceptions are swallowed.
	 */
	private void searchKey(String keyword, String keywordType, String keywordId, 
			String cityid, double lat, double lng){

		int keywordTypeInt = 0 ;
		long keywordIdLong = 0;
		
		try{
			if(StringUtils.isNumber(keywordId)){
				keywordIdLong = Long.parseLong(keywordId);
			}
		}catch(Exception exception){}
		
		try{
			if(StringUtils.isNumber(keywordType)){
				keywordTypeInt =Integer.parseInt(keywordType);
			}
		}catch(Exception exception){}
		
		saveSearchKey(keyword, keywordTypeInt, keywordIdLong, mCityId, lat, lng);
		
		switch (mCurrentType) {
		case TYPE_HOUSE_LIST:

			int operMode=DdbaseManager.getOperateMode(getApplicationContext());

			if(operMode==2){

				Intent intent=new Intent(this,HouseRtListActivity.class);

				intent.putExtra("flag",HouseRtListActivity.TYPE_SEARCH);
				intent.putExtra("keyword",keyword);// 关键字
				intent.putExtra("keywordId",keywordIdLong);//关键字ID
				intent.putExtra("keywordType",keywordTypeInt);// 关键字类型：1=城市，2=商圈，3=小区，4=地铁，9=其他
				intent.putExtra("cityId",cityid);
				// Uses the raw type string, so a confirmed typed search sends "search_null".
				intent.putExtra("from", "search_" + keywordType);
				intent.putExtra("rentType",mRentType);
				startActivity(intent);
			}else{

				Intent intent=new Intent(this,HouseRtListActivity.class);

				intent.putExtra("flag",HouseRtListActivity.TYPE_SEARCH);
				intent.putExtra("keyword",keyword);// 关键字
				intent.putExtra("keywordId",keywordIdLong);//关键字ID
				intent.putExtra("keywordType",keywordTypeInt);// 关键字类型：1=城市，2=商圈，3=小区，4=地铁，9=其他
				intent.putExtra("cityId",cityid);
				intent.putExtra("from", "search_" + keywordType);
				intent.putExtra("rentType",mRentType);
				startActivity(intent);
			}

			break;
		case TYPE_MAP:

			Intent intentMapResult = new Intent();

			intentMapResult.putExtra("searchKey", keyword);
			intentMapResult.putExtra("keywordType", keywordTypeInt);
			intentMapResult.putExtra("lat", lat);
			intentMapResult.putExtra("lng", lng);

			// Map and subscription callers both receive result code 1001 and tell the two apart
			// only by the extras.
			setResult(1001, intentMapResult);

			finish();
			break;
		case TYPE_SUBSCRIPTION:

			Intent intentSubResult = new Intent();

			// 关键字类型：1=城市，2=商圈，3=小区，4=地铁，9=其他
			intentSubResult.putExtra("keywordType", keywordTypeInt);

			intentSubResult.putExtra("keyword", keyword);

			intentSubResult.putExtra("keywordId", keywordIdLong);

			setResult(1001, intentSubResult);

			finish();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Ignores a null result. Success installs the result's object as the row list, failure empties
	 * the current list, and both cases redraw.
	 */
	public void refreshDistrictList(Object object){
		
		if(object!=null){

			ResultObject res=(ResultObject) object;
			
			if(res.getSuccess()){
				
				// Unchecked cast: the presenter's payload must be a List of SearchItemBean, or the
				// first row access fails.
				mAdapter.setDataList((List<SearchItemBean>) res.getObject());
				
			}else{

				mAdapter.clearData();
				
			}

			mAdapter.notifyDataSetChanged();
			
		}
		
	}
	
	/**
	 * Fills the hot-search panel; every chip uses one listener that searches the chip's key and
	 * logs it with the given variation. Operate mode 2 uses the district and near flows; any other
	 * mode uses three titled slots.
	 */
	public void refreshHotSearch(Object result, final String variation){

		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v.getTag() != null) {

					HotSearchItem obj = (HotSearchItem) v.getTag();
					
					Log.d(TAG, "hotsearch name:"+obj.getKeyName());

					searchKey(obj.getKeyName(), obj.getKeyType(), obj.getKeyId(), mCityId+"", 0d, 0d);

					saveEventHotSearch(obj.getKeyType(), variation);
				}
			}
		};

		int operMode=DdbaseManager.getOperateMode(getApplicationContext());

		if(operMode==2){

			Log.d(TAG, "refreshHotSearch refresh LLH");

			//找房模式
			mLinearLayoutOrder.setVisibility(View.GONE);
			mFrameLayoutLLH.setVisibility(View.VISIBLE);

			//address  区域
			mFlowDistrict.removeAllViews();
			// Each pass clears both flows before refilling, so repeated calls do not stack chips.
			mFlowDistrict.setMaxLine(2);

			//for  轮家惠
			mFlowNear.removeAllViews();
			mFlowNear.setMaxLine(1);

			List<HotSearchKey> list=(List<HotSearchKey>)result;

			// The near flow stays hidden unless a group of type "5" is present.
			mFlowNear.setVisibility(View.GONE);
			for(int i=0;i<list.size();i++){
				HotSearchKey key=list.get(i);

				// Group "3" fills the district flow and group "5" the near flow; groups of any
				// other type are skipped.
				if(key.getGroupType().equalsIgnoreCase("3")){
					List<HotSearchItem> hList=key.getKeys();
					for (int j = 0; j < hList.size(); j++) {
						HotSearchItem item = hList.get(j);
						LinearLayout ll = (LinearLayout) LayoutInflater.from(RenterSearchActivity.this).
								inflate(R.layout.flow_search_hot_item, mFlowDistrict, false);
						TextView tv = (TextView) ll.findViewById(R.id.tv_hot_item);
						tv.setText(item.getKeyName());
						ll.setTag(item);
						ll.setOnClickListener(listener);
						mFlowDistrict.addView(ll);
					}
				}

				if(key.getGroupType().equalsIgnoreCase("5")){
					mFlowNear.setVisibility(View.VISIBLE);
					List<HotSearchItem> hList=key.getKeys();
					for (int j = 0; j < hList.size(); j++) {
						HotSearchItem item = hList.get(j);
						LinearLayout ll = (LinearLayout) LayoutInflater.from(RenterSearchActivity.this).
								inflate(R.layout.flow_search_hot_item, mFlowNear, false);
						TextView tv = (TextView) ll.findViewById(R.id.tv_hot_item);
						tv.setText(item.getKeyName());
						ll.setTag(item);
						ll.setOnClickListener(listener);
						mFlowNear.addView(ll);
					}
				}
			}

		}else{
			mLinearLayoutOrder.setVisibility(View.VISIBLE);
			mFrameLayoutLLH.setVisibility(View.GONE);

			// The three arrays share order, so index i pairs one group with one container, title
			// and flow.
			LinearLayout[] linears=new LinearLayout[]{mLineOrderSub,mLineOrderBussi,mLineOrderNear};
			for(LinearLayout linear:linears){
				linear.setVisibility(View.GONE);
			}

			FlowLayout[] flows=new FlowLayout[]{mFlowOrderSubway,mFlowOrderBussi,mFlowOrderNear};
			TextView[] tvs=new TextView[]{mTvOrderSubway,mTvOrderBussi,mTvOrderNear};

			List<HotSearchKey> keyList = (List<HotSearchKey>) result;

			for (int i = 0; i < keyList.size(); i++) {

				// Only the first three groups are shown: with four groups the fourth is dropped.
				if (i >= 3){
					break;
				}

				HotSearchKey hotSearch = keyList.get(i);

				List<HotSearchItem> hList=hotSearch.getKeys();
				// A group with no keys leaves its slot hidden, and its flow keeps the old chips
				// without being cleared.
				if(hList==null||hList.size()==0){
					continue;
				}else{
					// The slot title comes from the group's own title, not from its position.
					tvs[i].setText(hotSearch.getGroupTitle());
					linears[i].setVisibility(View.VISIBLE);
				}

				flows[i].removeAllViews();
				for (int j = 0; j < hList.size(); j++) {

					HotSearchItem item = hList.get(j);

					LinearLayout ll = (LinearLayout) LayoutInflater.from(RenterSearchActivity.this).
							inflate(R.layout.flow_search_hot_item, flows[i],false);

					TextView tv = (TextView) ll.findViewById(R.id.tv_hot_item);

					tv.setText(item.getKeyName());

					ll.setTag(item);

					ll.setOnClickListener(listener);

					flows[i].addView(ll);

				}

			}
		}

	}

}
