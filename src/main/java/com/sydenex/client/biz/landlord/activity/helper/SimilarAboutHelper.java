/*
 * Shows how many new, currently rented and dealt houses resemble one house, either in its own
 * resblock or in its bizcircle, and opens a list screen when one of the three count rows is
 * tapped. A radio group picks the scope. On each change, the group listener shows the cached
 * HouseNumInfo for that scope or asks the presenter's getAboutInfo for it. showSameResblockInfo
 * and showSameBizcircleInfo are the public entry points that cache counts and display them.
 * onClick reads the checked button and that scope's cache, and does nothing when the cache is
 * empty or the tapped count is zero.
 */
package com.sydenex.client.biz.landlord.activity.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.CommunityDealHouseActivity;
import com.sydenex.client.biz.landlord.presenter.HouseCompetitivePresenter;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.common.bean.HouseNumInfo;
import com.sydenex.client.common.widget.ListenScrollScrollView;

/**
 * RadioButton点击事件的实现类
 */
public class SimilarAboutHelper implements View.OnClickListener {

    /**
     * Set by ButterKnife.bind in the constructor, and they must be bound before init or any other
     * method touches them.
     */
    @Bind(R.id.rg_type)
    RadioGroup mRgType;

    @Bind(R.id.rb_same_resblock)
    RadioButton mRbSameResblock;
    @Bind(R.id.rb_same_bizcircle)
    RadioButton mRbSameBizcircle;

    @Bind(R.id.rl_new)
    RelativeLayout mRlNew;
    @Bind(R.id.tv_new)
    TextView mTvNew;


    @Bind(R.id.rl_now)
    RelativeLayout mRlNow;
    @Bind(R.id.tv_now)
    TextView mTvNow;

    @Bind(R.id.rl_history)
    RelativeLayout mRlHistory;
    @Bind(R.id.tv_history)
    TextView mTvHistory;

    private ListenScrollScrollView mScrollView;
    private Activity mActivity;
    private HouseCompetitivePresenter mPresenter;
    /**
     * Bizcircle-scope counts for the current house. Null means they have not been shown yet, which
     * sends a request on the next switch to that scope and blocks row clicks in that scope.
     */
    private HouseNumInfo bizHouseNumInfo;
    /**
     * Resblock-scope counts for the current house. Null has the same meaning as for the bizcircle
     * cache.
     */
    private HouseNumInfo resHouseNumInfo;

    /**
     * Supplies the ids, names, bedroom and parlor amounts used in requests and intent extras. It
     * must be non-null before any radio change or row click.
     */
    private HouseList mHouseInfo;
    /**
     * Both caches are cleared so counts from the previous house are not reused. setChecked calls
     * the group listener synchronously, and only when the selection actually changes, so the
     * caches are cleared and cityId is assigned first. The callers request the new house's
     * resblock counts right after this call.
     */
    public void setmHouseInfo(HouseList mHouseInfo,int cityId){
        this.mHouseInfo = mHouseInfo;
        resHouseNumInfo = null;
        bizHouseNumInfo = null;
        this.cityId = cityId;
        mRbSameResblock.setChecked(true);
    }

    /**
     * Passed to every getAboutInfo request. The constructor does not take it, so it stays 0 until
     * setmHouseInfo assigns it.
     */
    private int cityId;

    /**
     * Views are bound before init because init registers listeners on them. No button is checked
     * and no counts are requested here.
     */
    public SimilarAboutHelper(View root, Activity activity, ListenScrollScrollView scrollView, HouseCompetitivePresenter presenter,
                              HouseList houseInfo) {
        ButterKnife.bind(this, root);
        mActivity = activity;
        mScrollView = scrollView;
        mPresenter = presenter;
        mHouseInfo = houseInfo;
        init();
    }

    private void init() {
        mRlNew.setOnClickListener(this);
        mRlNow.setOnClickListener(this);
        mRlHistory.setOnClickListener(this);

        // Fires only when the checked id changes, so tapping the already checked button does not
        // refresh anything.
        mRgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_same_resblock:
                        /* 如果请求到了数据之后再更改radioButton状态,不需要再次请求 */
                        if (resHouseNumInfo != null) {
                            showSameResblockInfo(resHouseNumInfo);
                        } else {
                            // Asking with resblockId and a null bizcircle id requests
                            // resblock-scope counts. The bizcircle branch below swaps which id is
                            // null.
                            mPresenter.getAboutInfo(mHouseInfo.getBedroomAmount(), mHouseInfo.getParlorAmount(), mHouseInfo.getResblockId(), null,cityId);
                        }
                        break;
                    case R.id.rb_same_bizcircle:
                        if (bizHouseNumInfo != null) {
                            showSameBizcircleInfo(bizHouseNumInfo);
                        } else {
                            mPresenter.getAboutInfo(mHouseInfo.getBedroomAmount(), mHouseInfo.getParlorAmount(), null, mHouseInfo.getBizcircleId(),cityId);
                        }
                        break;
                }

            }
        });
    }

    /**
     * The counts are cached before they are shown, so switching away and back to the resblock
     * scope reuses them without a new request.
     */
    public void showSameResblockInfo(HouseNumInfo houseNumInfo) {
        this.resHouseNumInfo = houseNumInfo;
        showInfo(houseNumInfo);
    }

    public void showSameBizcircleInfo(HouseNumInfo houseNumInfo) {
        this.bizHouseNumInfo = houseNumInfo;
        showInfo(houseNumInfo);
    }

    /**
     * Concatenating with "" turns each count into its text, e.g. 12 shows as "12". houseNumInfo
     * must not be null.
     */
    private void showInfo(HouseNumInfo houseNumInfo) {
        mTvNew.setText("" + houseNumInfo.getNewProductCount());
        mTvNow.setText("" + houseNumInfo.getRentProductCount());
        mTvHistory.setText("" + houseNumInfo.getDealProductCount());
    }


    @Override
    public void onClick(View v) {
        // Each row builds its intent first and then branches on the checked scope. If neither
        // button is checked, nothing is started.
        switch (v.getId()) {
            case R.id.rl_new:
                Intent intentNew = new Intent(mActivity, HouseRtListActivity.class);
                if (mRbSameResblock.isChecked()) {
                    // Returning on a missing cache or a zero count keeps an empty list from
                    // opening.
                    if (resHouseNumInfo == null || resHouseNumInfo.getNewProductCount() == 0)
                        return;
                    intentNew.putExtra("flag", HouseRtListActivity.TYPE_OWNER_RESBLOCK);
                    intentNew.putExtra("resblockId", mHouseInfo.getResblockId());
                    intentNew.putExtra("resblockName", mHouseInfo.getResblockName());
                    intentNew.putExtra("roomCount", mHouseInfo.getBedroomAmount());
                    // The rent row below sends the same flag, id, name and roomCount extras, so
                    // isNew is the only extra that separates the new-listing list from the rent
                    // list.
                    intentNew.putExtra("isNew",true);
                    mActivity.startActivity(intentNew);
                } else if (mRbSameBizcircle.isChecked()) {
                    if (bizHouseNumInfo == null || bizHouseNumInfo.getNewProductCount() == 0)
                        return;
                    intentNew.putExtra("flag", HouseRtListActivity.TYPE_OWNER_BIZCIRCLE);
                    intentNew.putExtra("bizcircleId", mHouseInfo.getBizcircleId());
                    intentNew.putExtra("bizcircleName", mHouseInfo.getBizcircleName());
                    intentNew.putExtra("roomCount", mHouseInfo.getBedroomAmount());
                    intentNew.putExtra("isNew",true);
                    mActivity.startActivity(intentNew);
                }
                break;
            case R.id.rl_now:
                Intent intentRent = new Intent(mActivity, HouseRtListActivity.class);
                if (mRbSameResblock.isChecked()) {
                    if (resHouseNumInfo == null || resHouseNumInfo.getRentProductCount() == 0)
                        return;
                    intentRent.putExtra("flag", HouseRtListActivity.TYPE_OWNER_RESBLOCK);
                    intentRent.putExtra("resblockId", mHouseInfo.getResblockId());
                    intentRent.putExtra("resblockName", mHouseInfo.getResblockName());
                    intentRent.putExtra("roomCount", mHouseInfo.getBedroomAmount());
                    mActivity.startActivity(intentRent);
                } else if (mRbSameBizcircle.isChecked()) {
                    if (bizHouseNumInfo == null || bizHouseNumInfo.getRentProductCount() == 0)
                        return;
                    intentRent.putExtra("flag", HouseRtListActivity.TYPE_OWNER_BIZCIRCLE);
                    intentRent.putExtra("bizcircleId", mHouseInfo.getBizcircleId());
                    intentRent.putExtra("bizcircleName", mHouseInfo.getBizcircleName());
                    intentRent.putExtra("roomCount", mHouseInfo.getBedroomAmount());
                    mActivity.startActivity(intentRent);
                }
                break;
            case R.id.rl_history:
                // The deal screen takes generic keyType, keyId and keyName extras, and keyType
                // alone tells it whether the id belongs to a resblock or a bizcircle.
                Intent communityDealIntent = new Intent(mActivity, CommunityDealHouseActivity.class);
                if (mRbSameResblock.isChecked()){
                    if (resHouseNumInfo == null || resHouseNumInfo.getDealProductCount() == 0)
                        return;
                    communityDealIntent.putExtra("keyType", CommunityDealHouseActivity.TYPE_DEFAULT);//代表小区
                    communityDealIntent.putExtra("keyId", mHouseInfo.getResblockId());
                    communityDealIntent.putExtra("keyName", mHouseInfo.getResblockName());
                    communityDealIntent.putExtra("roomCount", mHouseInfo.getBedroomAmount());
                    mActivity.startActivity(communityDealIntent);
                }
                else if (mRbSameBizcircle.isChecked()) {
                    if (bizHouseNumInfo == null || bizHouseNumInfo.getDealProductCount() == 0)
                        return;
                    communityDealIntent.putExtra("keyType", CommunityDealHouseActivity.TYPE_BIZCIRCLE);//代表商圈
                    communityDealIntent.putExtra("keyId", mHouseInfo.getBizcircleId());
                    communityDealIntent.putExtra("keyName", mHouseInfo.getBizcircleName());
                    communityDealIntent.putExtra("roomCount", mHouseInfo.getBedroomAmount());
                    mActivity.startActivity(communityDealIntent);
                }
                break;
        }
    }

}
