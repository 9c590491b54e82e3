/*
 * Shows a full-width drop-down list of houses, which starts with a single "发布房源" entry until
 * setmHouseList supplies real data. The constructor builds the list and its adapter through
 * initData, then sizes the window using a row height of 95dp; setmHouseList later resizes it from
 * the new list length. A tap first checks the network. A house whose city is "燕郊" opens a prompt
 * to switch city. Any other row is marked in the adapter and passed to the registered listener, so
 * setOnItemClickLitener must be called before the list can be tapped.
 */
package com.sydenex.client.biz.landlord.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.adapter.ReleaseHouseAdapter;
import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:房源选择popwindow
 */
public class HouseSelectPopupWindow extends PopupWindow {
    /**
     * Host activity; the click handler casts it to BaseActivity to show a toast, so callers must
     * pass a BaseActivity.
     */
    private final Activity context;
    private ListView mMenuView;

    public HouseSelectPopupWindow(final Activity context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = (ListView) inflater.inflate(R.layout.release_house_list_layout, null);
        // initData needs mMenuView already inflated, because it attaches the adapter to it.
        initData();
        // w is the screen width in pixels; h is one row height (95dp), used both for the initial
        // one-row window and as the unit setmHouseList multiplies.
        w = context.getWindowManager().getDefaultDisplay().getWidth();
        h = Utils.dip2px(context, 95);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(h);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // With a background drawable set, outside touches close the window.
        this.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xfff4f4f4);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        mMenuView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a connection, the tap only shows the toast and closes the window;
                // neither the adapter nor the listener is touched.
                if (!NetUtils.isNetworkConnected(context.getApplicationContext())) {
                    ((BaseActivity) context).showToast("获取失败");
                    dismiss();
                } else {
                    // Reads from whichever list setmHouseList last stored, so positions match the
                    // list the adapter was given.
                    if ("燕郊".equals(mHouseList.get(position).getCityName())) {
                        // For this city the adapter state is left unchanged and the listener is
                        // not notified.
                        showChanegeToLLhCityDialog();
                    } else {
                        mReleaseHouseAdapter.changeState(position);
                        // No null check, so a listener must be registered before any online tap
                        // reaches here.
                        mOnItemClickListener.OnItemClick(parent, view, position, id);
                    }
                }
            }
        });
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickLitener) {
        mOnItemClickListener = onItemClickLitener;
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Asks whether to switch city; "是" saves the fixed city code below and opens the landlord main
     * screen, while "否" does nothing here.
     */
    private void showChanegeToLLhCityDialog() {
        MaterialDialogUtils.showCustomDaiDlg(context, -1, "是否切换至燕郊查看您的房源", "", "是", "否", new MaterialDialogUtils.ClickCallBack() {
            @Override
            public void onOk() {
                CityUtils.saveCityInfo(context, 131000);
                ActivityUtils.toLandlordMain(context);
            }

            @Override
            public void onCancel() {

            }
        }, 1);
    }

    /**
     * Holds the initial placeholder list from initData until setmHouseList replaces the reference
     * with the caller's list.
     */
    private List<HouseList> mHouseList = new ArrayList<>();

    /**
     * initData(初始化列表，添加发布房源项)
     */
    private void initData() {
		/* 房屋列表 */
        HouseList houseListLast = new HouseList();
        houseListLast.setResblockName("发布房源");
        // The placeholder has only a name set, so adapter code sees its other fields unset.
        mHouseList.add(houseListLast);
        /** 适配器 */
        mReleaseHouseAdapter = new ReleaseHouseAdapter(context, mHouseList);
        mMenuView.setAdapter(mReleaseHouseAdapter);
    }

    /**
     * setmHouseList(设置数据并更新)
     */
    public void setmHouseList(List<HouseList> mHouseList, int position) {
        this.mHouseList = mHouseList;
        // Height is capped at two and a half rows so a third row peeks out, hinting that the list
        // scrolls. For example, 5 items give 2.5·h, 2 items give 2·h, and an empty list gives
        // height 0.
        float n = mHouseList.size() > 2 ? 2.5f : mHouseList.size();
        this.setHeight((int) (h * n));
        // The adapter gets the same list reference and the position; the click handler reads this
        // same list.
        mReleaseHouseAdapter.setHouseInfos(mHouseList, position);
    }

    private int w;
    private int h;
    private ReleaseHouseAdapter mReleaseHouseAdapter;

    /**
     * Anchors the window directly below root with no offset.
     */
    @TargetApi(19)
    public void show(View root) {
        showAsDropDown(root);
    }

    public interface OnItemClickListener {
        void OnItemClick(AdapterView<?> parent, View convertView, int position, long id);
    }
}
