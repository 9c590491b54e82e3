/*
 * Shows three grids of house amenities (furniture, appliances and other) and returns the chosen
 * tags to the calling screen. onCreate builds one adapter per grid from string and int resource
 * arrays plus local icon arrays. If a HouseInfo arrives in the intent, initData splits its goods
 * tags across the adapters by value range. Every item click re-runs checkMenuState, which enables
 * the title menu only while some grid has a selection. Tapping the menu merges the three
 * selections into the HouseInfo and returns it, together with moreCount, under RESULT_CONF.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.adapter.AboutHouseAdapter;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.client.oldbiz.widget.MyGridView;
import com.sydenex.client.oldbiz.widget.TitleWidget;

import java.util.ArrayList;
import java.util.List;

/***
 * 房屋配置页面
 */
public class HouseAllocationActivity extends AFinalActivity implements TitleWidget.onMenuClickListener,
        AboutHouseAdapter.OnItemClickLitener {
    
    @Bind(R.id.title)
    TitleWidget title;
    @Bind(R.id.gv_furniture)
    MyGridView gvFurniture;
    @Bind(R.id.gv_appliance)
    MyGridView gvAppliance;
    @Bind(R.id.gv_other)
    MyGridView gvOther;

    // 房间对象
    private HouseInfo houseInfo;

    /**
     * Icon resources for each grid; setAdapter hands each array to its matching adapter through
     * setDrawables.
     */
    private int[] furnitureDrawables = new int[] { R.mipmap.icon_bed, R.mipmap.icon_wardrobe, R.mipmap.icon_sofa, R.mipmap.icon_desk,
            R.mipmap.icon_table, R.mipmap.icon_chair, R.mipmap.icon_ambry, R.mipmap.icon_chuangtougui };
    private int[] applianceDrawables = new int[] { R.mipmap.icon_tv, R.mipmap.icon_kongtiao, R.mipmap.icon_xiyiji, R.mipmap.icon_reshuiqi,
            R.mipmap.icon_icebox, R.mipmap.icon_weibolu, R.mipmap.icon_chouyouyanji };
    private int[] otherDrawables = new int[] { R.mipmap.icon_wifi, R.mipmap.icon_gas, R.mipmap.icon_heating, R.mipmap.icon_elevator,
            R.mipmap.icon_menjin, R.mipmap.icon_free_parking };

    private AboutHouseAdapter furnitureAdapter;
    private AboutHouseAdapter applianceAdapter;
    private AboutHouseAdapter otherAdapter;

    /**
     * Reassigned three times in setAdapter, so afterwards it holds other_int_array. Each adapter
     * has already received the array that was current when it was constructed.
     */
    private int[] indexArray;
    /**
     * Incremented by setHouseInfo once for each grid that has a selection, so after a single call
     * it lies between 0 and 3. It is sent back as the "moreCount" extra.
     */
    private int moreCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_allocation);
        ButterKnife.bind(this);

        // setAdapter has to run before initData, because initData pushes tag lists into the
        // adapters created here. It can use the grids because ButterKnife.bind has already filled
        // them.
        setAdapter();
        houseInfo = getIntent().getParcelableExtra("houseInfo");
        // With no incoming HouseInfo, an empty one is used and initData is skipped, so the
        // adapters get no tag lists.
        if (null == houseInfo) {
            houseInfo = new HouseInfo();
        }
        else {
            initData();
        }
        initView();
        initListener();
        // Sets the menu's initial enabled state from the adapters' selections once the data is
        // loaded.
        checkMenuState();

    }

    private void initListener() {
        furnitureAdapter.setOnItemClickLitener(this);
        applianceAdapter.setOnItemClickLitener(this);
        otherAdapter.setOnItemClickLitener(this);

    }

    private void setAdapter() {
        String[] furnitureArray = getResources().getStringArray(R.array.furniture_array);
        String[] applianceArray = getResources().getStringArray(R.array.appliance_array);
        String[] otherArray = getResources().getStringArray(R.array.other_array);

        indexArray = getResources().getIntArray(R.array.base_int_array);
        furnitureAdapter = new AboutHouseAdapter(this, furnitureArray, indexArray, true);

        indexArray = getResources().getIntArray(R.array.appliance_int_array);
        applianceAdapter = new AboutHouseAdapter(this, applianceArray, indexArray, true);

        indexArray = getResources().getIntArray(R.array.other_int_array);
        otherAdapter = new AboutHouseAdapter(this, otherArray, indexArray, true);

        furnitureAdapter.setDrawables(furnitureDrawables);
        applianceAdapter.setDrawables(applianceDrawables);
        otherAdapter.setDrawables(otherDrawables);

        gvFurniture.setAdapter(furnitureAdapter);
        gvAppliance.setAdapter(applianceAdapter);
        gvOther.setAdapter(otherAdapter);

    }

    private void initView() {
        title.setOnMenuClickListener(this);
        title.setMenu("确定");
    }

    /**
     * Splits the stored goods tags by value: below 9 go to furniture, 9 to 15 to appliances, and
     * 16 or more to other. For example, tags [2, 10, 20] give furniture [2], appliances [10] and
     * other [20]. Each adapter then receives its list and is redrawn. When getGoodsTags is null,
     * nothing is changed.
     */
    private void initData() {
        if (houseInfo.getGoodsTags() != null) {
            List<Integer> list = houseInfo.getGoodsTags();
            List<Integer> furlist = new ArrayList<Integer>();
            List<Integer> applist = new ArrayList<Integer>();
            List<Integer> otherlist = new ArrayList<Integer>();

            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    int j = list.get(i).intValue();
                    if (j < 9) {
                        furlist.add(list.get(i));
                    }
                    else if (j < 16) {
                        applist.add(list.get(i));
                    }
                    else {
                        otherlist.add(list.get(i));
                    }
                }
            }

            furnitureAdapter.setList(furlist);
            applianceAdapter.setList(applist);
            otherAdapter.setList(otherlist);
            furnitureAdapter.notifyDataSetChanged();
            applianceAdapter.notifyDataSetChanged();
            otherAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Builds the result before finishing: setHouseInfo writes the merged tags into houseInfo and
     * updates moreCount, and both travel back with result code RESULT_CONF.
     */
    @Override
    public void onMenuClick(View v) {
        setHouseInfo();
        Intent intent = new Intent();
        intent.putExtra("houseInfo", houseInfo);
        intent.putExtra("moreCount", moreCount);
        setResult(Constant.RESULT_CONF, intent);
        finish();
    }

    /**
     * Reused buffer: setHouseInfo clears it, refills it, and sets it on houseInfo as the goods
     * tags.
     */
    private List<Integer> goodsTagsList = new ArrayList<Integer>();

    /**
     * Concatenates the furniture, appliance and other selections in that order. It adds 1 to
     * moreCount for each non-empty selection; for example, selections only in furniture and other
     * add 2.
     */
    private void setHouseInfo() {
        goodsTagsList.clear();

        List<Integer> furnitureAdapterSelectList = furnitureAdapter.getSelectList();
        if (furnitureAdapterSelectList != null && furnitureAdapterSelectList.size() > 0) {
            moreCount++;
        }
        goodsTagsList.addAll(furnitureAdapterSelectList);

        List<Integer> applianceAdapterSelectList = applianceAdapter.getSelectList();
        if (applianceAdapterSelectList != null && applianceAdapterSelectList.size() > 0) {
            moreCount++;
        }
        goodsTagsList.addAll(applianceAdapterSelectList);

        List<Integer> otherAdapterSelectList = otherAdapter.getSelectList();
        if (otherAdapterSelectList != null && otherAdapterSelectList.size() > 0) {
            moreCount++;
        }
        goodsTagsList.addAll(otherAdapterSelectList);

        houseInfo.setGoodsTags(goodsTagsList);

    }

    /**
     * The local moreCount shadows the field, so this count only drives the menu. If any grid has a
     * selection, the menu is black and clickable; otherwise it is disabled and shown in the
     * no_preview colour.
     */
    private void checkMenuState() {
        int moreCount = 0;
        List<Integer> furnitureAdapterSelectList = furnitureAdapter.getSelectList();
        if (furnitureAdapterSelectList != null && furnitureAdapterSelectList.size() > 0) {
            moreCount++;
        }
        List<Integer> applianceAdapterSelectList = applianceAdapter.getSelectList();
        if (applianceAdapterSelectList != null && applianceAdapterSelectList.size() > 0) {
            moreCount++;
        }
        List<Integer> otherAdapterSelectList = otherAdapter.getSelectList();
        if (otherAdapterSelectList != null && otherAdapterSelectList.size() > 0) {
            moreCount++;
        }

        if (moreCount > 0) {
            title.setMenuColor(R.color.main_black_color);
            title.setMenuClick(true);
        }
        else {
            title.setMenuClick(false);
            title.setMenuColor(R.color.no_preview);
        }
    }

    /**
     * All three adapters report item clicks here, so the menu state is rechecked after a click in
     * any grid.
     */
    @Override
    public void onItemClick(int position) {
        checkMenuState();

    }
}
