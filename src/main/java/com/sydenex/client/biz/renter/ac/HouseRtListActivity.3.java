package com.sydenex.client.biz.renter.ac;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import com.sydenex.client.R;
import com.sydenex.client.biz.renter.presenter.HouseListPresenter;
import com.sydenex.client.biz.renter.presenter.IHouseListPresenter;
import com.sydenex.client.biz.renter.view.IHouseListView;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.NetUtils;
import java.util.HashMap;

/**
 * Rental house list screen: lifecycle handling, window attachment tracking,
 * extra request parameters, and click routing for the filter bar and toolbar buttons.
 */
public class HouseRtListActivity extends AFinalActivity implements
		View.OnClickListener, IHouseListView, AdapterView.OnItemClickListener {

    private boolean isAttached;
    private String mFrom;
    private boolean isOldSerach;
    private boolean mShowCallBarr;
    private IHouseListPresenter mPresenter;
    private Handler mHander;
    
    // 通勤所需参数
    private int mCommutingMode;
    private int mCommutingTime;
    private double mCommutingTargetLat;
    private double mCommutingTargetLng;
    private String mCommutingTargetName;
    
    private MoreChoiceManager mMoreManager;
	private MoreChoiceManagerExt mMoreManagerExt;

	// 0:不限，1:合租，2:整租
	private enum RENTTYPE {
		RENT_ALL("不限", 0), RENT_SHARE("合租", 1), RENT_ENTIRE("整租", 2);
		private int mType;
		private String mValue;

		private RENTTYPE(String value, int type) {
			mType = type;
			mValue = value;
		}

		public String getName() {
			return mValue;
		}

		public int getIndex() {
			return mType;
		}
	}

	private RENTTYPE mRentType = RENTTYPE.RENT_ALL;

	private boolean bFirstArea;
	private boolean bFirstHuxing;
	private boolean bFirstRent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rent_main_new);
        
        initViews();
        
        // 标记当前页面没有加载到界面
        isAttached = false;
        
		bFirstArea = true;
		bFirstHuxing = true;
		bFirstRent = true;

		mMoreManager = new MoreChoiceManager(this);
		mMoreManagerExt = new MoreChoiceManagerExt(this);

        //初始化DDLoginSDK
        DDLoginSDK sdk = DDLoginSDK.initDDSDK(this);
        int cityId = sdk.getCityId();
        mPresenter = new HouseListPresenter(getApplicationContext(), this);
        mPresenter.setCityId(cityId);
        
        judgeSource(getIntent());

        //网络检测
        if (!NetUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.network_not_connected));
        }
        // Only this city id turns on the call bar, whose pop timer is started in onResume and
        // stopped in onStop.
        if(cityId==131000){
            mShowCallBarr = true;
        }else{
            mShowCallBarr = false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mShowCallBarr){
            startPopTimer();
        }
        // Message 1001 is posted 5000 ms after every resume; onStop removes it, so each visible
        // period has at most one pending copy.
        mHander.sendEmptyMessageDelayed(1001, 5000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the post in onResume: without this removal the message could fire while the
        // screen is stopped, and each resume would queue another copy.
        mHander.removeMessages(1001);
        stopPopTimer();
    }

    /**
	 * 判断当前是否已经attached到windows
	 */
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

	@Override
	public HashMap<String, String> addExtParams() {
		HashMap<String, String> allExtParams = new HashMap<String, String>();
		// A null mFrom is still put, since HashMap accepts null values.
		allExtParams.put("from", mFrom);
		return allExtParams;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// 搜索
		case R.id.iv_search:
			// Every type except RENT_SHARE, including RENT_ALL, is logged as an entire-rent
			// search.
			if (mRentType == RENTTYPE.RENT_SHARE) {
				Statistics.onEvent(HouseRtListActivity.this,
						"JointSearch");
			} else {
				Statistics.onEvent(HouseRtListActivity.this,
						"EntireSearch");
			}
			Intent intent = new Intent(HouseRtListActivity.this,
					RenterSearchActivity.class);
			// Sends the numeric index (0, 1 or 2), not the display name.
			intent.putExtra("rentType", mRentType.getIndex());
			startActivity(intent);
			break;
        case R.id.iv_commuting:
            Intent intentCommutingMap = new Intent(HouseRtListActivity.this,
                    CommutingMapSearchActivity.class);
            // Fields never assigned go out as defaults: 0 for the numbers, null for the name.
            intentCommutingMap.putExtra("way", mCommutingMode);
            intentCommutingMap.putExtra("lat", mCommutingTargetLat);
            intentCommutingMap.putExtra("lng", mCommutingTargetLng);
            intentCommutingMap.putExtra("duration", mCommutingTime);
            intentCommutingMap.putExtra("name", mCommutingTargetName);

            startActivity(intentCommutingMap);
            Statistics.onEvent(HouseRtListActivity.this, "ComMap");
            break;
		case R.id.rent_ll_quyu:
			// In the old search mode this filter slot opens rent-type selection instead of area
			// selection.
			if(isOldSerach){
				onClickRentTypeBtn();
			}else{
				onClickAreaBtn();
			}
			break;
		case R.id.rent_ll_zujin:
			onClickRateBtn();
			break;
		case R.id.rent_ll_gengduo:
			onClickApartBtn();
			break;
		case R.id.rent_ll_paixu:
			onClickMoreBtn();
			break;
		default:
			break;
		}

	}

}
