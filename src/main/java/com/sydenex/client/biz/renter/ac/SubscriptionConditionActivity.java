/*
 * Lets a renter create or edit a housing subscription by picking an area keyword, a rent range and
 * room counts, then submits it through SubscriptionPresenter. The SubscriptionInfo passed in the
 * intent, or a blank one, is the shared state: the area search result, the rent popup and the
 * house-type popup each write their choice into it and into mirror fields on the activity. The
 * confirm button sends the mirror fields to the presenter. Rent is stored scaled by 100 in
 * SubscriptionInfo but in whole units in minRent and maxRent, so values moving between them are
 * multiplied or divided by 100. Presenter results come back through the IBaseView built in
 * setBaseView, which closes the screen on success.
 */
package com.sydenex.client.biz.renter.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.LandlordSearchActivity;
import com.sydenex.client.biz.renter.presenter.SubscriptionPresenter;
import com.sydenex.client.common.bean.SubscriptionInfo;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks for the three condition rows and the confirm button in one switch on the view id.
 */
public class SubscriptionConditionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Possible values of the "from" extra; initView compares against them to pick the button text,
     * and any other value leaves the layout's own text.
     */
    public static final String ADD_SUBSCRIPTION = "add_subscription";
    public static final String MOD_SUBSCRIPTION = "mod_subscription";

    private SubscriptionPresenter mPresenter;
    private IBaseView mIView;

    private RelativeLayout rlSubscriptionDistrict;
    private RelativeLayout rlSubscriptionRent;
    private RelativeLayout rlSubscriptionHouseType;
    private TextView tvDistrict;
    private TextView tvRent;
    private TextView tvHouseType;
    private Button btnSubscription;

    /**
     * Preset rent options, built on the first opening of the rent popup and kept for later
     * openings.
     */
    private List<PriceItem> rentData;
    private PriceAdapter rentAdapter;
    private PopupWindow rentPopWindow;
    private EditText et_rent_min;
    private EditText et_rent_max;

    private TypeAdapter typeAdapter;
    private PopupWindow houseTypePopWindow;
    /**
     * Room-count values sent to the presenter; they stay null until the house-type popup is
     * confirmed or an existing subscription is loaded.
     */
    private List<Integer> selItems;

    private String from;// 从哪个页面过来
    /**
     * The subscription being edited; initView replaces a missing one with a blank instance, so it
     * is non-null after that.
     */
    private SubscriptionInfo subscriptionInfo;
    /**
     * Nonzero only when an existing subscription was passed in; onClick uses it to choose between
     * modify and add.
     */
    private long subscriptionId;
    /**
     * Whole-unit rent bounds; 0 and 0 together mean no rent limit.
     */
    private int maxRent;
    private int minRent;
    /**
     * Area keyword type; codes 1 to 4 each get a label after the keyword, other codes show the
     * keyword alone.
     */
    private int keywordType;
    private String keyword;
    private long keywordId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run first, because initView reads subscriptionInfo and from, which
        // initData fills.
        initData();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the only result code acted on; any other code, including a cancelled search,
        // leaves the area untouched.
        if (resultCode == 1001) {
            keyword = data.getExtras().getString("keyWord");
            String str_keywordId = data.getExtras().getString("keywordId");
            String str_keywordType = data.getExtras().getString("keywordType");
            // The id and type arrive as strings; an empty value keeps the previous keywordId or
            // keywordType, so the old type label can be reused for the new keyword.
            if (!TextUtils.isEmpty(str_keywordId))
                keywordId = Long.parseLong(str_keywordId);
            if (!TextUtils.isEmpty(str_keywordType))
                keywordType = Integer.parseInt(str_keywordType);
            // For example, keyword X with type 2 is shown as X, a dash, then the second label;
            // type 0 or 5 shows just X.
            String type = "";
            if (keywordType == 1)
                type = "行政区";
            else if (keywordType == 2)
                type = "商圈";
            else if (keywordType == 3)
                type = "小区";
            else if (keywordType == 4)
                type = "地铁";
            if (TextUtils.isEmpty(type)) {
                tvDistrict.setText(keyword);
            } else {
                tvDistrict.setText(keyword + "-" + type);
            }
            // Writing through to subscriptionInfo lets the detail screen, opened after a
            // successful modify, show the new area.
            subscriptionInfo.setKeyword(keyword);
            subscriptionInfo.setKeywordId(keywordId);
            subscriptionInfo.setKeywordType(keywordType);
        }
    }

    @Override
    public IBaseView setBaseView() {
        // Built once and cached, so getBaseView and later calls share the same view callbacks.
        if (mIView == null) {
            mIView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                    showWaitDialog(SubscriptionConditionActivity.this);
                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String msg, String tag) {
                    showToast(msg);
                }

                @Override
                public void hideErrInfo(String tag) {
                }

                @Override
                public void refreshView(Object result, String tag) {

                }

                @Override
                public void refreshView(ResultObject data, String tag) {
                    // The tag says which presenter request the result belongs to; results with any
                    // other tag are ignored.
                    if ("add_subscription_record".equals(tag)) {
                        if (data.getSuccess()) {
                            showToast(data.getMessage());
                            // Result code 10 tells the starting activity that a subscription was
                            // added before this screen closes.
                            setResult(10);
                            finish();
                        } else {
                            showToast(data.getMessage());
                        }
                    }
                    if ("mod_subscription_record".equals(tag)) {
                        if (data.getSuccess()) {
                            showToast(data.getMessage());
                            // On a successful modify, the edited subscriptionInfo, with new area,
                            // scaled rent and room counts, is passed to the detail screen.
                            // overridePendingTransition after finish sets the slide animation for
                            // this switch.
                            Intent intent = new Intent(SubscriptionConditionActivity.this, SubscriptionDetailActivity.class);
                            intent.putExtra("subscriptionInfo", subscriptionInfo);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        } else {
                            showToast(data.getMessage());
                        }
                    }
                }
            };
        }
        return mIView;
    }

    @Override
    public IBaseView getBaseView() {
        return mIView == null ? setBaseView() : mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        // Lazily creates the single presenter; getPresenter falls back to this method.
        if (mPresenter == null) {
            mPresenter = new SubscriptionPresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter == null ? setPresenter() : mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // Returns null: no extra request parameters from this screen.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_subscription_district:
                Statistics.onEvent(this, "Area-Subscribe");

                tvDistrict.getText().toString();

                // The search screen is opened with type 3 and request code 1; its answer arrives
                // in onActivityResult with result code 1001.
                Intent search_intent = new Intent(this, LandlordSearchActivity.class);
                search_intent.putExtra("type", 3);
                startActivityForResult(search_intent, 1);
                break;
            case R.id.rl_subscription_rent:
                Statistics.onEvent(this, "Rent-Subscribe");

                // A showing popup is dismissed. Otherwise a new popup is built, because the init
                // method creates a new PopupWindow on every call, and it is shown below the action
                // bar.
                if (rentPopWindow != null && rentPopWindow.isShowing()) {
                    rentPopWindow.dismiss();
                } else {
                    initRentPopupWindowView();
                    rentPopWindow.showAsDropDown(mActionBar, 0, 0);
                }
                break;
            case R.id.rl_subscription_houseType:
                Statistics.onEvent(this, "ApartSubscribe");

                if (houseTypePopWindow != null && houseTypePopWindow.isShowing()) {
                    houseTypePopWindow.dismiss();
                } else {
                    initHouseTypePopupWindowView();
                    houseTypePopWindow.showAsDropDown(mActionBar, 0, 0);
                }
                break;
            case R.id.btn_subscription:
                Statistics.onEvent(this, "Confirm-Subscribe");

                LogUtils.i("milk","subscriptionId-->"+subscriptionId+
                                  "maxRent-->"+maxRent+
                                  "minRent-->"+minRent+
                                  "keywordType-->"+keywordType+
                                  "keyword-->"+keyword+
                                  "keywordId-->"+keywordId);

                // subscriptionId is nonzero only for a loaded subscription, so new ones take the
                // add path. Rent is sent in whole units, not in the scaled form kept in
                // subscriptionInfo.
                if (subscriptionId!=0) {
                    mPresenter.modSubscriptionRecord(subscriptionId,maxRent,minRent,selItems,keywordType,keyword,keywordId);
                } else {
                    mPresenter.AddSubscriptionRecord(maxRent, minRent, selItems, keywordType, keyword, keywordId);
                }
                break;
        }
    }

    private void initData() {
        // Reads the subscription to edit and the calling page marker; both may be absent.
        Intent intent = getIntent();
        subscriptionInfo = (SubscriptionInfo) intent.getSerializableExtra("subscriptionInfo");
        from = intent.getStringExtra("from");
    }

    private void initView() {
        setContentView(R.layout.subscription_condition);
        initTransActionBar(R.id.trans_bar);
        mActionBar.setTitle("订阅条件");

        rlSubscriptionDistrict = (RelativeLayout) findViewById(R.id.rl_subscription_district);
        rlSubscriptionRent = (RelativeLayout) findViewById(R.id.rl_subscription_rent);
        rlSubscriptionHouseType = (RelativeLayout) findViewById(R.id.rl_subscription_houseType);
        tvDistrict = (TextView) findViewById(R.id.tv_district);
        tvRent = (TextView) findViewById(R.id.tv_rent);
        tvHouseType = (TextView) findViewById(R.id.tv_houseType);
        btnSubscription = (Button) findViewById(R.id.btn_subscription);

        if (ADD_SUBSCRIPTION.equals(from)) {
            btnSubscription.setText("添加订阅");
        } else if (MOD_SUBSCRIPTION.equals(from)) {
            btnSubscription.setText("修改订阅");
        }

        rlSubscriptionDistrict.setOnClickListener(this);
        rlSubscriptionRent.setOnClickListener(this);
        rlSubscriptionHouseType.setOnClickListener(this);
        btnSubscription.setOnClickListener(this);

        // A blank instance lets the popup handlers and onActivityResult call setters without a
        // null check.
        if (subscriptionInfo == null) {
            subscriptionInfo = new SubscriptionInfo();
        } else {
            // Copies the loaded values into the mirror fields so confirming without changes
            // resends them.
            subscriptionId=subscriptionInfo.getSubscriptionId();
            keyword=subscriptionInfo.getKeyword();
            keywordId=subscriptionInfo.getKeywordId();
            keywordType=subscriptionInfo.getKeywordType();
            selItems=subscriptionInfo.getRoomCountList();
            // Dividing by 100 gives whole units, e.g. a stored 300000 becomes 3000.
            maxRent=subscriptionInfo.getMaxRent()/100;
            minRent=subscriptionInfo.getMinRent()/100;

            String type = "";
            if (subscriptionInfo.getKeywordType() == 1)
                type = "行政区";
            else if (subscriptionInfo.getKeywordType() == 2)
                type = "商圈";
            else if (subscriptionInfo.getKeywordType() == 3)
                type = "小区";
            else if (subscriptionInfo.getKeywordType() == 4)
                type = "地铁";
            if (TextUtils.isEmpty(type))
                tvDistrict.setText(subscriptionInfo.getKeyword());
            else
                tvDistrict.setText(subscriptionInfo.getKeyword() + " - " + type);
            // Zero for both bounds is shown as no limit; otherwise the range is shown in whole
            // units.
            if (subscriptionInfo.getMinRent() == 0 && subscriptionInfo.getMaxRent() == 0) {
                tvRent.setText("不限");
            } else {
                tvRent.setText(subscriptionInfo.getMinRent() / 100 + "-" + subscriptionInfo.getMaxRent() / 100 + "元");
            }
            // Labels are joined with no separator in stored order; values outside 0 to 4 add
            // nothing.
            if (subscriptionInfo.getRoomCountList().size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < subscriptionInfo.getRoomCountList().size(); i++) {
                    if (subscriptionInfo.getRoomCountList().get(i) == 1) {
                        sb.append("一室");
                    } else if (subscriptionInfo.getRoomCountList().get(i) == 2) {
                        sb.append("二室");
                    } else if (subscriptionInfo.getRoomCountList().get(i) == 3) {
                        sb.append("三室");
                    } else if (subscriptionInfo.getRoomCountList().get(i) == 4) {
                        sb.append("四室及以上");
                    } else if (subscriptionInfo.getRoomCountList().get(i) == 0) {
                        sb.append("不限");
                    }
                }
                tvHouseType.setText(sb.toString());
            } else {
                tvHouseType.setText("不限");
            }
        }
    }

    /**
     * Builds a new full-screen rent popup on each call. A preset row applies its range at once,
     * while the typed min and max are applied only by the confirm text.
     */
    public void initRentPopupWindowView() {
        // 获取自定义布局文件rent_popview.xml的视图
        View customView = getLayoutInflater().inflate(R.layout.rent_popview, null, false);
        // 创建PopupWindow实例,宽度和高度均为MATCH_PARENT
        rentPopWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        rentPopWindow.setAnimationStyle(R.style.AnimationFade);
        // 设置popview获取焦点
        rentPopWindow.setFocusable(true);
        // Touches that no child consumes reach this root-view listener and close the popup.
        // Returning false lets the event carry on.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (rentPopWindow != null) {
                    if (rentPopWindow.isShowing()) {
                        rentPopWindow.dismiss();
                        rentPopWindow = null;
                    }
                }
                return false;
            }
        });
        ListView rentLv = (ListView) customView.findViewById(R.id.lv_rent);
        et_rent_min = (EditText) customView.findViewById(R.id.et_rent_min);
        et_rent_max = (EditText) customView.findViewById(R.id.et_rent_max);
        TextView tv_price_cfm = (TextView) customView.findViewById(R.id.tv_price_cfm);

        // Bounds are whole units. The 0/0 row means no limit, the under-2000 row spans 0 to 1999,
        // and the top row starts at 10001.
        if (rentData == null) {
            rentData = new ArrayList<>();
            rentData.add(new PriceItem(0, 0, "不限"));
            rentData.add(new PriceItem(0, 1999, "2000元以下"));
            rentData.add(new PriceItem(2000, 3000, "2000-3000元"));
            rentData.add(new PriceItem(3000, 4000, "3000-4000元"));
            rentData.add(new PriceItem(4000, 5000, "4000-5000元"));
            rentData.add(new PriceItem(5000, 7000, "5000-7000元"));
            rentData.add(new PriceItem(7000, 10000, "7000-10000元"));
            rentData.add(new PriceItem(10001, 999999, "10000元以上"));
        }
        // The adapter is kept, so its highlighted row carries over between openings unless the
        // block below changes it.
        if (rentAdapter == null) {
            rentAdapter = new PriceAdapter(this, rentData);
        }

        //判断是自定义还是选的具体某个值
        if (subscriptionInfo!=null) {
            // Stored values are scaled, so each preset is matched after dividing by 100; e.g.
            // 500000 and 700000 give 5000 and 7000, which highlights row 5. With no match, the
            // custom values fill the two fields and the highlight is left as it was.
            if (subscriptionInfo.getMinRent()==0&&subscriptionInfo.getMaxRent()==0) {
                rentAdapter.setSelected(0);
            }else if (subscriptionInfo.getMinRent()==0&&subscriptionInfo.getMaxRent()/100==1999) {
                rentAdapter.setSelected(1);
            }else if (subscriptionInfo.getMinRent()/100==2000&&subscriptionInfo.getMaxRent()/100==3000) {
                rentAdapter.setSelected(2);
            }else if (subscriptionInfo.getMinRent()/100==3000&&subscriptionInfo.getMaxRent()/100==4000) {
                rentAdapter.setSelected(3);
            }else if (subscriptionInfo.getMinRent()/100==4000&&subscriptionInfo.getMaxRent()/100==5000) {
                rentAdapter.setSelected(4);
            }else if (subscriptionInfo.getMinRent()/100==5000&&subscriptionInfo.getMaxRent()/100==7000) {
                rentAdapter.setSelected(5);
            }else if (subscriptionInfo.getMinRent()/100==7000&&subscriptionInfo.getMaxRent()/100==10000) {
                rentAdapter.setSelected(6);
            }else if (subscriptionInfo.getMinRent()/100==10001&&subscriptionInfo.getMaxRent()/100==999999) {
                rentAdapter.setSelected(7);
            }else{
                et_rent_min.setText(subscriptionInfo.getMinRent()/100+"");
                et_rent_max.setText(subscriptionInfo.getMaxRent()/100+"");
            }
        }

        rentLv.setAdapter(rentAdapter);
        rentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (rentPopWindow != null) {
                    if (rentPopWindow.isShowing()) {
                        rentPopWindow.dismiss();
                        rentPopWindow = null;
                    }
                }
                // Picking a row closes the popup, highlights the row and stores its range; e.g.
                // row 3 sets minRent 3000 and maxRent 4000, and subscriptionInfo 300000 and
                // 400000.
                rentAdapter.setSelected(position);
                rentAdapter.notifyDataSetChanged();
                PriceItem itemInfo = (PriceItem) rentAdapter.getItem(position);
                minRent=itemInfo.mMin;
                maxRent=itemInfo.mMax;
                subscriptionInfo.setMinRent(minRent*100);
                subscriptionInfo.setMaxRent(maxRent*100);
                tvRent.setText(itemInfo.mTitle);
            }
        });

        tv_price_cfm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rentPopWindow != null) {
                    if (rentPopWindow.isShowing()) {
                        rentPopWindow.dismiss();
                        rentPopWindow = null;
                    }
                }

                // Empty fields count as 0, so leaving both blank means unlimited. A number that
                // does not fit, even scaled by 100, is refused and leaves minRent and maxRent as
                // they were, since they are sent as they are.
                int min, max;
                try {
                    if(!TextUtils.isEmpty(et_rent_min.getText().toString()))
                        min=Integer.valueOf(et_rent_min.getText().toString());
                    else
                        min=0;
                    if(!TextUtils.isEmpty(et_rent_max.getText().toString()))
                        max=Integer.valueOf(et_rent_max.getText().toString());
                    else
                        max=0;
                } catch (NumberFormatException e) {
                    showToast("请输入正确的租金");
                    return;
                }
                // Integer.MAX_VALUE/100 is 21474836, the largest value whose product with 100
                // still fits in an int; an entry of 30000000 stops here.
                if (min>Integer.MAX_VALUE/100||max>Integer.MAX_VALUE/100){
                    showToast("请输入正确的租金");
                    return;
                }
                minRent=min;
                maxRent=max;

                // A maximum below the minimum gets a toast, leaves subscriptionInfo unchanged, and
                // the popup is already closed.
                if (maxRent<minRent){
                    showToast("要在前面框框里填写最小值哦~");
                }else{
                    subscriptionInfo.setMinRent(minRent*100);
                    subscriptionInfo.setMaxRent(maxRent*100);
                    // -1 matches no position, so no preset row is highlighted after a custom
                    // range.
                    rentAdapter.setSelected(-1);
                    rentAdapter.notifyDataSetChanged();
                    // Both fields blank or zero give the no-limit label, as in initView.
                    if (minRent==0&&maxRent==0) {
                        tvRent.setText("不限");
                    }else{
                        tvRent.setText(minRent+"-"+maxRent+"元");
                    }
                }
            }
        });
    }

    /**
     * Builds a new popup and a new adapter on each call. The option list starts with only the
     * no-limit row selected, then the saved room counts are applied.
     */
    public void initHouseTypePopupWindowView() {
        // 获取自定义布局文件housetype_popview.xml的视图
        View customView = getLayoutInflater().inflate(R.layout.housetype_popview, null, false);
        // 创建PopupWindow实例,宽度和高度均为MATCH_PARENT
        houseTypePopWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        houseTypePopWindow.setAnimationStyle(R.style.AnimationFade);
        // 设置popview获取焦点
        houseTypePopWindow.setFocusable(true);
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (houseTypePopWindow != null) {
                    if (houseTypePopWindow.isShowing()) {
                        houseTypePopWindow.dismiss();
                        houseTypePopWindow = null;
                    }
                }
                return false;
            }
        });
        ListView houseTypeLv = (ListView) customView.findViewById(R.id.lv_houseType);
        Button btn_type_cfm = (Button) customView.findViewById(R.id.btn_type_cfm);

        ArrayList<HouseType> list = new ArrayList<>();
        list.add(new HouseType(0, "不限", true, false));
        list.add(new HouseType(1, "一室", false, false));
        list.add(new HouseType(2, "二室", false, false));
        list.add(new HouseType(3, "三室", false, false));
        list.add(new HouseType(4, "四室及以上", false, false));


        typeAdapter = new TypeAdapter(this, list);

        //根据已保存的户型列表设置选中项
        if (subscriptionInfo != null && subscriptionInfo.getRoomCountList() != null) {
            // Each saved value goes through setSelectPotison, which toggles. e.g. [1, 3] gives
            // rows 1 and 3. A value listed twice toggles back off, and a 0 clears the others.
            if (subscriptionInfo.getRoomCountList().size() > 0) {
                for (int i = 0; i < subscriptionInfo.getRoomCountList().size(); i++) {
                    if (subscriptionInfo.getRoomCountList().get(i) == 1) {
                        typeAdapter.setSelectPotison(1);
                    } else if (subscriptionInfo.getRoomCountList().get(i) == 2) {
                        typeAdapter.setSelectPotison(2);
                    } else if (subscriptionInfo.getRoomCountList().get(i) == 3) {
                        typeAdapter.setSelectPotison(3);
                    } else if (subscriptionInfo.getRoomCountList().get(i) == 4) {
                        typeAdapter.setSelectPotison(4);
                    } else if (subscriptionInfo.getRoomCountList().get(i) == 0) {
                        typeAdapter.setSelectPotison(0);
                    }
                }
            }
        }

        houseTypeLv.setAdapter(typeAdapter);
        // Tapping only changes the selection; nothing is stored until the confirm button.
        houseTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //弹窗不消失
                typeAdapter.setSelectPotison(position);
                typeAdapter.notifyDataSetChanged();
            }
        });

        btn_type_cfm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (houseTypePopWindow != null) {
                    if (houseTypePopWindow.isShowing()) {
                        houseTypePopWindow.dismiss();
                        houseTypePopWindow = null;
                    }
                }
                // getTypeList is never empty, and 0 only ever appears alone, because selecting 0
                // clears the other rows and selecting any other row clears 0.
                selItems = typeAdapter.getTypeList();
                subscriptionInfo.setRoomCountList(selItems);
                // A lone 0 means no room-count limit; otherwise the labels of the chosen counts
                // are joined with no separator.
                if (selItems.size() == 1 && selItems.get(0) == 0) {
                    tvHouseType.setText("不限");
                } else {
                    StringBuffer sb = new StringBuffer();
                    for (Integer type : selItems) {
                        if (type == 1) {
                            sb.append("一室");
                        } else if (type == 2) {
                            sb.append("二室");
                        } else if (type == 3) {
                            sb.append("三室");
                        } else if (type == 4) {
                            sb.append("四室及以上");
                        }
                    }
                    tvHouseType.setText(sb.toString());
                }
            }
        });
    }

    /**
     * View holder caching the icon and title lookups for a recycled house-type row.
     */
    private class TypeHolder {
        public ImageView mTvImg;
        public TextView mTvTitle;
    }

    /**
     * View holder caching the title lookup for a recycled rent row.
     */
    private class PriceHolder {
        public TextView tvTitle;
    }

    /**
     * mCount is the value sent (0 for no limit), bSel marks selection and bHideImg hides the row
     * icon; every entry built in this file passes false for it.
     */
    private class HouseType {
        public int mCount;
        public String mTitle;
        public boolean bSel;
        public boolean bHideImg;

        public HouseType(int value, String title, boolean b1, boolean b2) {
            mCount = value;
            mTitle = title;
            bSel = b1;
            bHideImg = b2;
        }
    }

    /**
     * A preset rent range in whole units with its display label.
     */
    private class PriceItem {
        public int mMin;
        public int mMax;
        public String mTitle;

        public PriceItem(int min, int max, String title) {
            mMin = min;
            mMax = max;
            mTitle = title;
        }
    }

    /**
     * Multi-select adapter in which row 0, the no-limit row, excludes all the others.
     */
    private class TypeAdapter extends BaseAdapter {
        private Context mCtx;
        private List<HouseType> mListData;

        public TypeAdapter(Context ctx, List<HouseType> list) {
            mCtx = ctx;
            mListData = list;
        }

        /**
         * Trace: from {0}, tapping 2 gives {2}, tapping 4 gives {2,4}, tapping 2 gives {4}.
         * Tapping 4 then empties the set, so row 0 is reselected. Tapping 0 at any time gives {0}.
         * The position must lie inside the list.
         */
        public void setSelectPotison(int position) {
            LogUtils.i("milk", "位置---->" + position);
            if (position == 0) {
                mListData.get(0).bSel = true;
                for (int i = 1; i < mListData.size(); i++) {
                    mListData.get(i).bSel = false;
                }
            } else {
                mListData.get(0).bSel = false;
                mListData.get(position).bSel = !mListData.get(position).bSel;
            }

            //当都不选恢复”不限“
            boolean flag = false;
            for (int i = 0; i < mListData.size(); i++) {
                if (mListData.get(i).bSel) {
                    flag = true;
                }
            }
            if (!flag&&mListData.size()>0) {
                mListData.get(0).bSel = true;
            }
        }

        /**
         * Joins the selected titles in list order with an enumeration comma, e.g. rows 1 and 3
         * give their two titles separated by that comma.
         */
        public String getTitle() {
            StringBuilder sbBuilder = new StringBuilder();
            for (int i = 0; i < mListData.size(); i++) {
                HouseType info = mListData.get(i);
                if (info.bSel) {
                    if (sbBuilder.length() > 0) {
                        sbBuilder.append("、");
                    }
                    sbBuilder.append(info.mTitle);
                }
            }
            return sbBuilder.toString();
        }

        /**
         * Collects mCount of each selected row in list order; an empty result falls back to [0],
         * the no-limit value.
         */
        public List<Integer> getTypeList() {
            List<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < mListData.size(); i++) {
                HouseType info = mListData.get(i);
                if (info.bSel) {
                    list.add(info.mCount);
                }
            }

            //当都不选恢复”不限“
            if (list.size() == 0) {
                list.add(0);
            }
            return list;
        }

        @Override
        public int getCount() {
            return mListData.size();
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

            TypeHolder holder = null;
            // A new row is inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.houselist_type_item_layout, null);
                holder = new TypeHolder();
                holder.mTvImg = (ImageView) convertView.findViewById(R.id.iv_type);
                holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_type_title);
                convertView.setTag(holder);
            } else {
                holder = (TypeHolder) convertView.getTag();
            }

            HouseType item = mListData.get(position);
            // Both branches set color and icon, because a recycled row may still show another
            // row's state.
            if (item.bSel) {
                holder.mTvTitle.setTextColor(getResources().getColor(R.color.color_price_sel));
                holder.mTvImg.setImageResource(R.drawable.aarenter_icon_option_selected2x);
            } else {
                holder.mTvTitle.setTextColor(getResources().getColor(R.color.color_price_unsel));
                holder.mTvImg.setImageResource(R.drawable.aarenter_icon_option2x);
            }
            holder.mTvImg.setVisibility(item.bHideImg ? View.GONE : View.VISIBLE);
            holder.mTvTitle.setText(item.mTitle);

            return convertView;
        }
    }

    /**
     * Single-select adapter. mSelPos starts at 0, so the no-limit row is highlighted until
     * setSelected changes it; -1 highlights nothing.
     */
    private class PriceAdapter extends BaseAdapter {
        private Context mCtx;
        private List<PriceItem> mListData;
        private int mSelPos;

        public PriceAdapter(Context ctx, List<PriceItem> list) {
            mCtx = ctx;
            mListData = list;
        }

        public void setSelected(int position) {
            LogUtils.i("milk", "位置---->" + position);
            mSelPos = position;
        }

        @Override
        public int getCount() {
            return mListData.size();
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

            PriceHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.houselist_price_item_layout, null);
                holder = new PriceHolder();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_price_title);
                convertView.setTag(holder);
            } else {
                holder = (PriceHolder) convertView.getTag();
            }

            PriceItem item = mListData.get(position);
            // Every row sets its color, so a recycled view never keeps the previous row's
            // highlight.
            if (mSelPos == position) {
                holder.tvTitle.setTextColor(getResources().getColor(R.color.color_price_sel));
            } else {
                holder.tvTitle.setTextColor(getResources().getColor(R.color.color_price_unsel));
            }
            holder.tvTitle.setText(item.mTitle);

            return convertView;
        }
    }

}
