/*
 * Drives a three-column area filter. processAreaBusiData builds the column data from the server
 * lists and fills the first column with the business, subway and nearby categories. Each category
 * choice swaps the second column's adapter and click handler, and picking a district or line fills
 * the third column. Clicks report the choice through IAreaCallBack, and a choice in one category
 * resets the other categories' second-column selection to position 0. The adapters are created
 * with mCtx and the handlers call mCallBack, so setContext must come before processAreaBusiData
 * and setCallBack before any click.
 */
package com.sydenex.client.biz.renter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv1Adapter;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv2Adapter;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv3Adapter;
import com.sydenex.client.biz.renter.view.IAreaCallBack;
import com.sydenex.client.common.bean.TabArea;
import com.sydenex.client.common.bean.TabAreaSub;
import com.sydenex.client.oldbiz.modle.PersonalFlag;

import java.util.ArrayList;
import java.util.List;

public class AreaExtView extends LinearLayout{
	
	private ListView mLvArea1;
	private ListView mLvArea2;
	private ListView mLvArea3;
	private HouseListAreaLv1Adapter mAreaLv1Adapter;
	/**
	 * Second-column adapters, one per category. The business and subway ones are replaced on each
	 * processAreaBusiData call, while the nearby one is created once and then reused.
	 */
	private HouseListAreaLv2Adapter mAreaLv2BusiAdapter;
	private HouseListAreaLv2Adapter mAreaLv2SubAdapter;
	private HouseListAreaLv2Adapter mAreaLv2NearAdapter;
	/**
	 * Third-column adapters, created again each time a district or line is picked.
	 */
	private HouseListAreaLv3Adapter mAreaLv3BusiAdapter;
	private HouseListAreaLv3Adapter mAreaLv3SubAdapter;
	
	/**
	 * Ids of the first-column categories; setAreaLv2Data switches on the same values written as
	 * the literals 0, 1 and 2.
	 */
	private final int AREA_EXT_BUSINESS = 0;
	private final int AREA_EXT_SUBWAY = 1;
	private final int AREA_EXT_NEAR = 2;
	private Context mCtx;
	private IAreaCallBack mCallBack;
	
	public AreaExtView(Context context) {
		super(context);
	}

	public AreaExtView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		mLvArea1 = (ListView)findViewById(R.id.lv_first_area);
		mLvArea2 = (ListView)findViewById(R.id.lv_second_area);
		mLvArea3 = (ListView)findViewById(R.id.lv_third_area);

	}
	
	public void setContext(Context ctx){
		mCtx = ctx;
	}
	
	public void setCallBack(IAreaCallBack callBack){
		mCallBack = callBack;
	}
	
	/**
	 * data must be a list whose element 0 holds the business-district areas and element 1 the
	 * subway lines, both as TabArea lists; any other shape fails the casts.
	 */
	@SuppressWarnings("unchecked")
	public void processAreaBusiData(Object data){
		ArrayList<List<?>> object = (ArrayList<List<?>>)data;
		ArrayList<TabArea> svrBusiData = (ArrayList<TabArea>)object.get(0);
		ArrayList<TabArea> svrSubData = (ArrayList<TabArea>)object.get(1);
		
		// Both second-column lists start with the same "不限" entry at position 0, which the click
		// handlers treat as no choice.
		ArrayList<TabArea> tmpBusiData = new ArrayList<TabArea>();
		ArrayList<TabArea> tmpSubData = new ArrayList<TabArea>();
		TabArea area = new TabArea();
		area.setName("不限");
		tmpBusiData.add(area);
		tmpSubData.add(area);
		
		// 商圈数据填充
		for (int i = 0; i < svrBusiData.size(); i++)
		{
			TabArea tmpArea = svrBusiData.get(i);
			TabArea newArea = new TabArea();
			newArea.setName(tmpArea.getName());
			newArea.setCityId(tmpArea.getCityId());
			newArea.setId(tmpArea.getId());
			newArea.setLat(tmpArea.getLat());
			newArea.setLng(tmpArea.getLng());
			
			// Each sub list is rebuilt with a leading "不限" entry, so in the third column position
			// 0 means the whole district or line; e.g. server subs [A, B] become ["不限", A, B], and
			// A moves to position 1.
			ArrayList<TabAreaSub> listData = new ArrayList<TabAreaSub>();
			TabAreaSub defaultSub = new TabAreaSub();
			defaultSub.setName("不限");
			listData.add(defaultSub);
			
			// A null server sub list leaves only the "不限" entry.
			for (int j = 0; null != tmpArea.getList() && j < tmpArea.getList().size(); j++)
			{
				TabAreaSub tmpSub = tmpArea.getList().get(j);
				TabAreaSub newSub = new TabAreaSub();
				newSub.setLng(tmpSub.getLng());
				newSub.setName(tmpSub.getName());
				newSub.setId(tmpSub.getId());
				newSub.setLat(tmpSub.getLat());
				listData.add(newSub);
			}
			
			newArea.setList(listData);
			tmpBusiData.add(newArea);
		}
		
		// 地铁数据填充
		for (int i = 0; i < svrSubData.size(); i++)
		{
			// Subway lines are copied the same way as the districts above.
			TabArea tmpArea = svrSubData.get(i);
			TabArea newArea = new TabArea();
			newArea.setName(tmpArea.getName());
			newArea.setCityId(tmpArea.getCityId());
			newArea.setId(tmpArea.getId());
			newArea.setLat(tmpArea.getLat());
			newArea.setLng(tmpArea.getLng());
			
			ArrayList<TabAreaSub> listData = new ArrayList<TabAreaSub>();
			TabAreaSub defaultSub = new TabAreaSub();
			defaultSub.setName("不限");
			listData.add(defaultSub);
			
			for (int j = 0; null != tmpArea.getList() && j < tmpArea.getList().size(); j++)
			{
				TabAreaSub tmpSub = tmpArea.getList().get(j);
				TabAreaSub newSub = new TabAreaSub();
				newSub.setLng(tmpSub.getLng());
				newSub.setName(tmpSub.getName());
				newSub.setId(tmpSub.getId());
				newSub.setLat(tmpSub.getLat());
				listData.add(newSub);
			}
			
			newArea.setList(listData);
			tmpSubData.add(newArea);
		}
		
		// These adapters are rebuilt on every call so they hold the current data.
		mAreaLv2BusiAdapter = null;
		mAreaLv2SubAdapter = null;
		if(mAreaLv2BusiAdapter == null){
			mAreaLv2BusiAdapter = new HouseListAreaLv2Adapter(mCtx,tmpBusiData);
		}
		if(mAreaLv2SubAdapter == null){
			mAreaLv2SubAdapter = new HouseListAreaLv2Adapter(mCtx,tmpSubData);
		}
		
		// The subway category is added only when at least one line exists besides the leading "不限"
		// entry. Without it, nearby moves to position 1, which is why clicks pass the item to
		// setAreaLv2Data, where the switch reads its id rather than its position.
		ArrayList<PersonalFlag> lv1Data = new ArrayList<PersonalFlag>();
		lv1Data.add(new PersonalFlag(AREA_EXT_BUSINESS, "商圈"));
		if(tmpSubData != null && tmpSubData.size()>1){
			lv1Data.add(new PersonalFlag(AREA_EXT_SUBWAY, "地铁"));
		}
		lv1Data.add(new PersonalFlag(AREA_EXT_NEAR, "附近"));
		mAreaLv1Adapter = new HouseListAreaLv1Adapter(mCtx, lv1Data);
		//默认选中第一个
		mAreaLv1Adapter.setSelectPotison(0);
		mLvArea1.setAdapter(mAreaLv1Adapter);
		mLvArea1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				mAreaLv1Adapter.setSelectPotison(position);
				mAreaLv1Adapter.notifyDataSetChanged();
				setAreaLv2Data((PersonalFlag) mAreaLv1Adapter.getItem(position));
			}
		});
		//默认选中
		setAreaLv2Data((PersonalFlag) mAreaLv1Adapter.getItem(0));
	}

	//根据选中的大项来显示二级列表的数据
	private void setAreaLv2Data(PersonalFlag area){
		// The third column is hidden on every category switch, so it does not keep showing entries
		// from the previous category.
		mLvArea3.setVisibility(View.GONE);
		mLvArea2.setVisibility(View.VISIBLE);
		switch(area.getId()){
			//商圈
			case 0:{
				setAreaLv2BussData();
				break;
			}
			//地铁
			case 1:{
				setAreaLv2SubwayData();
				break;
			}
			//附近
			case 2:{
				setAreaLv2NearData();
				break;
			}
			default:{
				break;
			}
		}
	}
	
	/**
	 * The adapter is created only on the first call and reused after that, so the chosen distance
	 * stays selected across category switches.
	 */
	private void setAreaLv2NearData(){
		List<TabArea> listNear = new ArrayList<TabArea>();
		TabArea area0 = new TabArea(); area0.setName("不限");
		TabArea area1 = new TabArea(); area1.setName("1千米内");
		TabArea area2 = new TabArea(); area2.setName("2千米内");
		TabArea area3 = new TabArea(); area3.setName("3千米内");
		listNear.add(area0); listNear.add(area1); listNear.add(area2);listNear.add(area3);
		if(mAreaLv2NearAdapter == null){
			mAreaLv2NearAdapter = new HouseListAreaLv2Adapter(mCtx, listNear);
		}
		mLvArea2.setAdapter(mAreaLv2NearAdapter);
		mLvArea2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Maps the position to the radius passed to getAreaByDistance: 1 gives 1000, 2
				// gives 2000 and 3 gives 3000. The "不限" entry at 0 passes 0.
				if(position == 1){
					mCallBack.getAreaByDistance(1000);
				}else if(position == 2){
					mCallBack.getAreaByDistance(2000);
				}else if(position == 3){
					mCallBack.getAreaByDistance(3000);
				}else{
					mCallBack.getAreaByDistance(0);
				}
				
				// The other categories' selections are reset without notifying their adapters; the
				// reset shows once those adapters are set on the list again.
				if(mAreaLv2BusiAdapter != null){
					mAreaLv2BusiAdapter.setSelectPotison(0);
				}
				if(mAreaLv2SubAdapter != null){
					mAreaLv2SubAdapter.setSelectPotison(0);
				}
				mAreaLv2NearAdapter.setSelectPotison(position);
				mAreaLv2NearAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * In the business-district list, position 0 clears all filters and resets the other
	 * categories. Any other position opens that district's third column.
	 */
	private void setAreaLv2BussData(){
		mLvArea2.setAdapter(mAreaLv2BusiAdapter);
		
		mLvArea2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				mAreaLv2BusiAdapter.setSelectPotison(position);
				mAreaLv2BusiAdapter.notifyDataSetChanged();
				
				if(position == 0){
					if(mAreaLv2SubAdapter != null){
						mAreaLv2SubAdapter.setSelectPotison(0);
					}
					if(mAreaLv2NearAdapter != null){
						mAreaLv2NearAdapter.setSelectPotison(0);
					}
					mCallBack.clearAllChoice();
				}else{
					//处理三级商圈数据
					TabArea area = (TabArea)mAreaLv2BusiAdapter.getItem(position);
					// The district's sub list always starts with "不限", so the third column shows
					// at least that entry.
					setAreaLv3BussData(area);
				}
			}
		});
	}
	
	/**
	 * If the list is empty, the method returns without changing the third column.
	 */
	private void setAreaLv3BussData(final TabArea area){
		List<?> list = area.getList();
		if (list.size() == 0)
			return;
		mAreaLv3BusiAdapter = new HouseListAreaLv3Adapter(mCtx, list);
		mLvArea3.setAdapter(mAreaLv3BusiAdapter);

		mLvArea3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TabAreaSub sub = (TabAreaSub) mAreaLv3BusiAdapter
						.getItem(position);
				// The district comes from the second column's stored selection, which the business
				// click handler set before opening this column.
				TabArea area = (TabArea)mAreaLv2BusiAdapter.getSeletItem();
				
				//处理地铁数据和附近数据
				if(mAreaLv2SubAdapter != null){
					mAreaLv2SubAdapter.setSelectPotison(0);
				}
				if(mAreaLv2NearAdapter != null){
					mAreaLv2NearAdapter.setSelectPotison(0);
				}
				
				mAreaLv3BusiAdapter.setSelectPotison(position);
				mAreaLv3BusiAdapter.notifyDataSetChanged();
				// Position 0 is "不限", so the whole district is reported by its name and id. Other
				// positions report the sub-entry's name and id together with its parent district's
				// id.
				if(position == 0)
					mCallBack.getAreaDisrictById(area.getName(), area.getId());
				else
					mCallBack.getAreaBusiById(sub.getName(), area.getId(),sub.getId());
			}
		});
		mLvArea3.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Picking a line builds a new third-column adapter and a click handler that captures that
	 * line.
	 */
	private void setAreaLv2SubwayData(){
		mLvArea2.setAdapter(mAreaLv2SubAdapter);
		
		mLvArea2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				mAreaLv2SubAdapter.setSelectPotison(position);
				mAreaLv2SubAdapter.notifyDataSetChanged();
				
				// Unlike the business handler, position 0 here only clears the choice and leaves
				// the other categories' selections as they are.
				if(position == 0){
					mCallBack.clearAllChoice();
				}else{
					final TabArea area = (TabArea)mAreaLv2SubAdapter.getItem(position);
					mAreaLv3SubAdapter = new HouseListAreaLv3Adapter(mCtx, area.getList());
					mLvArea3.setAdapter(mAreaLv3SubAdapter);
					
					mLvArea3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							TabAreaSub sub = (TabAreaSub) mAreaLv3SubAdapter.getItem(position);
							// Position 0 reports the line with a null second name. Other positions
							// report the line name, taken from the second column's selection, with
							// the chosen entry's name.
							if(position == 0)
								mCallBack.getAreaSubWay(area.getName(), null);
							else{
								TabArea area = (TabArea) mAreaLv2SubAdapter.getSeletItem();
								mCallBack.getAreaSubWay(area.getName(),sub.getName());
							}
							
							// Here the selection is recorded after the callback, while the
							// business third-column handler records it before.
							mAreaLv3SubAdapter.setSelectPotison(position);
							mAreaLv3SubAdapter.notifyDataSetChanged();
							//处理附近数据和商圈的位置
							if(mAreaLv2NearAdapter != null){
								mAreaLv2NearAdapter.setSelectPotison(0);
							}
							if(mAreaLv2BusiAdapter != null){
								mAreaLv2BusiAdapter.setSelectPotison(0);
							}
						}
					});
					mLvArea3.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
