/*
 * Edits the extra rent-search filters held in a RequestParams and hands the updated params back to
 * the caller. onCreate reads the params from the "buildSearch" extra, binds the views, builds the
 * option arrays, copies the stored filter values into labels and indexes, then places three wheels
 * on those indexes. Each wheel sits in a panel opened from its row. Turning a wheel only changes a
 * pending index; the title confirm copies pending into committed indexes, and the title cancel
 * rolls the wheels back. Rent type and room count change directly on tap, and the bottom button
 * writes every committed value into the same RequestParams and returns it with result code 1002.
 */
package com.sydenex.client.ac;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.adapter.ArrayWheelAdapter;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.listener.OnWheelChangedListener;
import com.sydenex.client.widget.WheelView;

import java.util.Map;

public class RentMoreActivity extends AFinalActivity implements View.OnClickListener, OnWheelChangedListener {
  /**
   * Rent type code sent on submit: 0 comes from selectUnlimitedRent, 1 from selectWholeRent and 2
   * from selectSharedRent. applyParams accepts only 1 and 2 and otherwise leaves 0.
   */
  private int rentType = 0;
  /**
   * Committed wheel positions, each an index into the matching options array, with 0 meaning the
   * first option "不限". They change only in applyParams and restoreSelection, and they are what
   * submitResult sends.
   */
  private int houseTypeIndex = 0;
  private int featureIndex = 0;
  private int decorationIndex = 0;
  protected String[] decorationOptions;
  protected String[] houseTypeOptions;
  protected String[] featureOptions;
  /**
   * Room count labels indexed by roomCountIndex. There are five entries, so the index runs from 0
   * to 4, and increaseRoomCount disables the add control at 4.
   */
  protected String[] roomCountOptions;
  private WheelView decorationWheel;
  private WheelView typeWheel;
  private WheelView featureWheel;
  private RelativeLayout decorationLayout;
  private RelativeLayout typeLayout;
  private RelativeLayout featureLayout;
  private RelativeLayout hiddenLayout;
  private RelativeLayout backgroundLayout;
  private RelativeLayout subLayout;
  private RelativeLayout addLayout;
  private LinearLayout decorationPanel;
  private LinearLayout typePanel;
  private LinearLayout featurePanel;
  private TextView roomCountLabel;
  private RelativeLayout roomLayout;
  private TextView decorationText;
  private TextView typeText;
  private TextView featureText;
  private TextView sureTitleText;
  private TextView cancelTitleText;
  /**
   * Which wheel panel is open: 0 for none yet, 1 for decoration, 2 for house type and 3 for
   * feature. updateSelectedText uses it to refresh only that panel's label, and hidePanels leaves
   * it unchanged.
   */
  private int currentPanel = 0;
  private TextView unlimitedText;
  private TextView sharedText;
  private TextView wholeText;
  private TextView roomCountText;
  private ImageView unlimitedIcon;
  private ImageView sharedIcon;
  private ImageView wholeIcon;
  private Button sureButton;
  private RelativeLayout unlimitedLayout;
  private RelativeLayout sharedLayout;
  private RelativeLayout wholeLayout;
  private RequestParams requestParams;
  /**
   * Set from the "fromRentFragment" extra, which defaults to true when absent. When false, the
   * room count row is hidden and no room count is written on submit.
   */
  private boolean fromRentFragment;
  /**
   * Wheel positions recorded by onChanged but not yet confirmed. setupWheels and the title cancel
   * reset them to the committed indexes.
   */
  private int pendingHouseTypeIndex = 0;
  private int pendingFeatureIndex = 0;
  private int pendingDecorationIndex = 0;
  /**
   * Index into roomCountOptions, and also the room count value written to the params, so 0 sends
   * the "不限" position.
   */
  private int roomCountIndex = 0;

  /**
   * Copies stored filter values from the params map into the labels and indexes. Each cast assumes
   * the key holds the type used here, so a value of another type throws ClassCastException.
   * Missing keys leave the defaults of 0.
   */
  private void applyParams() {
    Map params = this.requestParams.getParamMap();

    // Only codes 1 and 2 change the selection. Any other code leaves rentType at 0 without calling
    // selectUnlimitedRent.
    if (params.get("rentType") != null) {
      int type = ((Integer)params.get("rentType")).intValue();
      if (type == 1)
        selectWholeRent();
      else if (type == 2) {
        selectSharedRent();
      }
    }

    if (this.fromRentFragment) {
      if (params.get("roomCount") != null) {
        int roomCount = ((Integer)params.get("roomCount")).intValue();
        // A stored 0 leaves the label untouched. Otherwise the stored count must be 1 to 4. For
        // example, 3 sets the index to 2, increaseRoomCount raises it to 3 and shows "三室". A value
        // of 4 ends at index 4, which also disables the add control, while 5 or more would step
        // past the end of roomCountOptions.
        if (roomCount != 0) {
          // increaseRoomCount() steps the index back up to the stored value
          this.roomCountIndex = (roomCount - 1);
          increaseRoomCount();
        }
      }
    }
    else {
      // Hidden here to match submitResult, which skips the room count in this case.
      this.roomCountLabel.setVisibility(View.GONE);
      this.roomLayout.setVisibility(View.GONE);
    }

    if (params.get("hardback") != null) {
      String hardback = (String)params.get("hardback");
      // The label shows the stored string as is, but the index moves only for the three known
      // decoration names, whose positions match decorationOptions. Any other string keeps index 0.
      this.decorationText.setText(hardback);

      if (hardback.equals("精装修")) {
        this.decorationIndex = 1;
      }
      if (hardback.equals("简装")) {
        this.decorationIndex = 2;
      }
      if (hardback.equals("毛坯"))
        this.decorationIndex = 3;
    }
    if (params.get("houseType") != null) {
      // Uses the same string-to-index mapping against houseTypeOptions positions 1 to 6. Unlike
      // the decoration label, this label is also recolored.
      String houseType = (String)params.get("houseType");
      this.typeText.setText(houseType);
      this.typeText.setTextColor(Color.parseColor("#ff7b57"));

      if (houseType.equals("普通住宅")) {
        this.houseTypeIndex = 1;
      }
      if (houseType.equals("公寓")) {
        this.houseTypeIndex = 2;
      }
      if (houseType.equals("写字楼")) {
        this.houseTypeIndex = 3;
      }
      if (houseType.equals("别墅")) {
        this.houseTypeIndex = 4;
      }
      if (houseType.equals("四合院")) {
        this.houseTypeIndex = 5;
      }
      if (houseType.equals("其他"))
        this.houseTypeIndex = 6;
    }
    // The feature flags are checked in this order, and each true flag overwrites the label and
    // index. When several are set, the last one wins: isNew beats isSllAppliance, which beats
    // isAnyTime, which beats isFineDecoration. The resulting indexes match featureOptions
    // positions.
    if ((params.get("isFineDecoration") != null) && (((Boolean)params.get("isFineDecoration")).booleanValue())) {
      this.featureText.setText("精装修");
      this.featureText.setTextColor(Color.parseColor("#ff7b57"));
      this.featureIndex = 2;
    }
    if ((params.get("isAnyTime") != null) && (((Boolean)params.get("isAnyTime")).booleanValue())) {
      this.featureText.setText("随时可看");
      this.featureText.setTextColor(Color.parseColor("#ff7b57"));
      this.featureIndex = 1;
    }
    if ((params.get("isSllAppliance") != null) && (((Boolean)params.get("isSllAppliance")).booleanValue())) {
      this.featureText.setText("家电齐全");
      this.featureText.setTextColor(Color.parseColor("#ff7b57"));
      this.featureIndex = 3;
    }
    // isNew is an Integer flag where only 1 counts, unlike the Boolean flags above.
    if ((params.get("isNew") != null) && (((Integer)params.get("isNew")).intValue() == 1)) {
      this.featureText.setText("新上房源");
      this.featureText.setTextColor(Color.parseColor("#ff7b57"));
      this.featureIndex = 4;
    }
  }

  /**
   * Looks up every view the activity touches and registers this activity as the listener for wheel
   * changes and clicks. It must run before applyParams and setupWheels, which use these fields.
   */
  private void bindViews() {
    this.roomCountLabel = ((TextView)findViewById(R.id.tv_rent_more_fjsl));

    this.roomLayout = ((RelativeLayout)findViewById(R.id.rl_rent_more_fjsl));

    this.decorationText = ((TextView)findViewById(R.id.tv_zhxiu));

    this.typeText = ((TextView)findViewById(R.id.tv_leixing));

    this.featureText = ((TextView)findViewById(R.id.tv_tese));

    this.decorationLayout = ((RelativeLayout)findViewById(R.id.rl_zhxiu));
    this.typeLayout = ((RelativeLayout)findViewById(R.id.rl_leixing));
    this.featureLayout = ((RelativeLayout)findViewById(R.id.rl_tese));

    this.featureWheel = ((WheelView)findViewById(R.id.wheel_tese));

    this.typeWheel = ((WheelView)findViewById(R.id.wheel_leixing));

    this.decorationWheel = ((WheelView)findViewById(R.id.wheel_zhxiu));

    this.featureWheel.addChangingListener(this);
    this.typeWheel.addChangingListener(this);
    this.decorationWheel.addChangingListener(this);

    this.decorationPanel = ((LinearLayout)findViewById(R.id.ll_zhxiu));
    this.typePanel = ((LinearLayout)findViewById(R.id.ll_leixing));
    this.featurePanel = ((LinearLayout)findViewById(R.id.ll_tese));

    this.hiddenLayout = ((RelativeLayout)findViewById(R.id.rl_hidden));
    this.backgroundLayout = ((RelativeLayout)findViewById(R.id.rl_bg));

    this.sureTitleText = ((TextView)findViewById(R.id.tv_title_sure));
    this.cancelTitleText = ((TextView)findViewById(R.id.tv_title_cancle));

    this.sureButton = ((Button)findViewById(R.id.bt_sure));

    this.unlimitedLayout = ((RelativeLayout)findViewById(R.id.rl_type_buxian));
    this.sharedLayout = ((RelativeLayout)findViewById(R.id.rl_type_zhzu));
    this.wholeLayout = ((RelativeLayout)findViewById(R.id.rl_type_hezu));

    this.unlimitedText = ((TextView)findViewById(R.id.tv_buxian));
    this.sharedText = ((TextView)findViewById(R.id.tv_zhzu));
    this.wholeText = ((TextView)findViewById(R.id.tv_hezu));
    this.roomCountText = ((TextView)findViewById(R.id.rent_more_tv_num));

    this.unlimitedIcon = ((ImageView)findViewById(R.id.iv_buxian));
    this.sharedIcon = ((ImageView)findViewById(R.id.iv_zhzu));
    this.wholeIcon = ((ImageView)findViewById(R.id.iv_hezu));

    this.subLayout = ((RelativeLayout)findViewById(R.id.rl_rent_more_sub));
    this.addLayout = ((RelativeLayout)findViewById(R.id.rl_rent_more_add));

    this.unlimitedLayout.setOnClickListener(this);
    this.sharedLayout.setOnClickListener(this);
    this.wholeLayout.setOnClickListener(this);
    this.addLayout.setOnClickListener(this);
    this.subLayout.setOnClickListener(this);
    this.decorationLayout.setOnClickListener(this);
    this.typeLayout.setOnClickListener(this);
    this.featureLayout.setOnClickListener(this);
    this.sureButton.setOnClickListener(this);
    this.sureTitleText.setOnClickListener(this);
    this.cancelTitleText.setOnClickListener(this);
  }

  /**
   * Commits all three wheel positions at once, not only the open panel's. Cancel resets a turned
   * wheel first, so it is not committed on the next confirm.
   */
  private void restoreSelection() {
    this.decorationIndex = this.pendingDecorationIndex;
    this.houseTypeIndex = this.pendingHouseTypeIndex;
    this.featureIndex = this.pendingFeatureIndex;
  }

  /**
   * Writes the committed selections into the same RequestParams object received in onCreate and
   * returns it under "buildSearch", the key it was read from, with result code 1002. Wheel turns
   * not yet confirmed with the title button are not included.
   */
  private void submitResult() {
    this.requestParams.setRentType(this.rentType);

    if (this.fromRentFragment) {
      this.requestParams.setRoomCount(this.roomCountIndex);
    }

    // Decoration and house type are sent as option strings, so index 0 sends "不限" itself rather
    // than an empty value.
    this.requestParams.setHardback(this.decorationOptions[this.decorationIndex]);
    this.requestParams.setHouseType(this.houseTypeOptions[this.houseTypeIndex]);

    // Only the feature matching the selected wheel index is switched on
    if (this.featureIndex == 0) {
      // Index 0 turns all four feature values off, which is how a feature stored earlier gets
      // cleared.
      this.requestParams.setFineDecoration(false);
      this.requestParams.setAnyTime(false);
      this.requestParams.setAllAppliance(false);
      this.requestParams.setIsNew(0);
    }
    else if (this.featureIndex == 1) {
      this.requestParams.setFineDecoration(false);
      this.requestParams.setAnyTime(true);
      this.requestParams.setAllAppliance(false);
      this.requestParams.setIsNew(0);
    }
    else if (this.featureIndex == 2) {
      this.requestParams.setFineDecoration(true);
      this.requestParams.setAnyTime(false);
      this.requestParams.setAllAppliance(false);
      this.requestParams.setIsNew(0);
    }
    else if (this.featureIndex == 3) {
      this.requestParams.setFineDecoration(false);
      this.requestParams.setAnyTime(false);
      this.requestParams.setAllAppliance(true);
      this.requestParams.setIsNew(0);
    }
    else if (this.featureIndex == 4) {
      this.requestParams.setFineDecoration(false);
      this.requestParams.setAnyTime(false);
      this.requestParams.setAllAppliance(false);
      this.requestParams.setIsNew(1);
    }

    Intent mIntent = new Intent();
    Bundle mBundle = new Bundle();
    mBundle.putSerializable("buildSearch", this.requestParams);

    mIntent.putExtras(mBundle);
    setResult(1002, mIntent);

    finish();
  }

  /**
   * Raises the room count by one and re-enables the subtract control. It has no upper bound check
   * of its own; instead, the add control is disabled once the index reaches 4, the last
   * roomCountOptions entry, so taps cannot index past the array. applyParams also uses this method
   * to show a stored count.
   */
  private void increaseRoomCount() {
    this.subLayout.setEnabled(true);
    this.subLayout.setClickable(true);
    this.roomCountIndex += 1;
    this.roomCountText.setText(this.roomCountOptions[this.roomCountIndex]);
    if (this.roomCountIndex >= 4) {
      this.addLayout.setEnabled(false);
      this.addLayout.setClickable(false);
    }
  }

  /**
   * Lowers the room count by one unless it is already at 0. It re-enables the add control, and it
   * disables the subtract control when the index returns to 0. For example, at 1 a tap gives 0,
   * shows "不限" and disables subtract.
   */
  private void decreaseRoomCount() {
    if (this.roomCountIndex != 0) {
      this.addLayout.setEnabled(true);
      this.addLayout.setClickable(true);
      this.roomCountIndex -= 1;
      this.roomCountText.setText(this.roomCountOptions[this.roomCountIndex]);
      if (this.roomCountIndex <= 0) {
        this.subLayout.setEnabled(false);
        this.subLayout.setClickable(false); }
    }
  }

  /**
   * Each of the three select methods sets rentType, then paints its own option orange and the
   * other two grey, so one option looks selected after any call.
   */
  private void selectUnlimitedRent() {
    this.rentType = 0;

    this.unlimitedText.setTextColor(Color.parseColor("#ff7b57"));
    this.unlimitedIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.rent_more_buxian_click));

    this.sharedText.setTextColor(Color.parseColor("#9b9b9b"));
    this.sharedIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.rent_more_zhzu_normal));

    this.wholeText.setTextColor(Color.parseColor("#9b9b9b"));
    this.wholeIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.rent_more_hezu_normal));
  }

  /**
   * Code 2 is the value applyParams maps back to this method.
   */
  private void selectSharedRent() {
    this.rentType = 2;

    this.unlimitedText.setTextColor(Color.parseColor("#9b9b9b"));
    this.unlimitedIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.rent_more_buxian_normal));

    this.sharedText.setTextColor(Color.parseColor("#ff7b57"));
    this.sharedIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.rent_more_zhzu_click));

    this.wholeText.setTextColor(Color.parseColor("#9b9b9b"));
    this.wholeIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.rent_more_hezu_normal));
  }

  /**
   * Code 1 is the value applyParams maps back to this method.
   */
  private void selectWholeRent() {
    this.rentType = 1;

    this.unlimitedText.setTextColor(Color.parseColor("#9b9b9b"));
    this.unlimitedIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.rent_more_buxian_normal));

    this.sharedText.setTextColor(Color.parseColor("#9b9b9b"));
    this.sharedIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.rent_more_zhzu_normal));

    this.wholeText.setTextColor(Color.parseColor("#ff7b57"));
    this.wholeIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.rent_more_hezu_click));
  }

  /**
   * Opens the overlay with only the decoration wheel visible and records panel 1 for
   * updateSelectedText. The other two show methods do the same for panels 2 and 3.
   */
  private void showDecorationPanel()
  {
    this.currentPanel = 1;
    this.hiddenLayout.setVisibility(View.VISIBLE);
    this.backgroundLayout.setVisibility(View.VISIBLE);
    this.decorationPanel.setVisibility(View.VISIBLE);
    this.typePanel.setVisibility(View.INVISIBLE);
    this.featurePanel.setVisibility(View.INVISIBLE);
  }

  private void showTypePanel()
  {
    this.currentPanel = 2;
    this.hiddenLayout.setVisibility(View.VISIBLE);
    this.backgroundLayout.setVisibility(View.VISIBLE);
    this.decorationPanel.setVisibility(View.INVISIBLE);
    this.typePanel.setVisibility(View.VISIBLE);
    this.featurePanel.setVisibility(View.INVISIBLE);
  }

  private void showFeaturePanel()
  {
    this.currentPanel = 3;
    this.hiddenLayout.setVisibility(View.VISIBLE);
    this.backgroundLayout.setVisibility(View.VISIBLE);
    this.decorationPanel.setVisibility(View.INVISIBLE);
    this.typePanel.setVisibility(View.INVISIBLE);
    this.featurePanel.setVisibility(View.VISIBLE);
  }

  /**
   * Hides the overlay and all three panels but leaves currentPanel as it was.
   */
  private void hidePanels()
  {
    this.hiddenLayout.setVisibility(View.INVISIBLE);
    this.backgroundLayout.setVisibility(View.INVISIBLE);
    this.decorationPanel.setVisibility(View.INVISIBLE);
    this.typePanel.setVisibility(View.INVISIBLE);
    this.featurePanel.setVisibility(View.INVISIBLE);
  }

  /**
   * Builds the wheels from the option arrays and places them on the committed indexes set by
   * applyParams, so it must run after both initOptions and applyParams. Because the pending
   * indexes are set equal to the committed ones, a confirm without turning any wheel changes
   * nothing.
   */
  private void setupWheels()
  {
    ArrayWheelAdapter decorationAdapter = new ArrayWheelAdapter(this, this.decorationOptions);
    this.decorationWheel.setViewAdapter(decorationAdapter);

    ArrayWheelAdapter typeAdapter = new ArrayWheelAdapter(this, this.houseTypeOptions);
    this.typeWheel.setViewAdapter(typeAdapter);

    ArrayWheelAdapter featureAdapter = new ArrayWheelAdapter(this, this.featureOptions);
    this.featureWheel.setViewAdapter(featureAdapter);

    this.decorationWheel.setVisibleItems(5);
    this.typeWheel.setVisibleItems(5);
    this.featureWheel.setVisibleItems(5);

    this.decorationWheel.setCurrentItem(this.decorationIndex);
    this.typeWheel.setCurrentItem(this.houseTypeIndex);
    this.featureWheel.setCurrentItem(this.featureIndex);

    this.pendingDecorationIndex = this.decorationIndex;
    this.pendingHouseTypeIndex = this.houseTypeIndex;
    this.pendingFeatureIndex = this.featureIndex;
  }

  /**
   * Refreshes only the open panel's label, even though restoreSelection commits all three indexes.
   * Only the feature label is recolored here, so a feature index of 0 shows "不限" in orange.
   */
  private void updateSelectedText() {
    if (this.currentPanel == 1) {
      this.decorationText.setText(this.decorationOptions[this.decorationIndex]);
    }
    else if (this.currentPanel == 2) {
      this.typeText.setText(this.houseTypeOptions[this.houseTypeIndex]);
    }
    else if (this.currentPanel == 3) {
      this.featureText.setText(this.featureOptions[this.featureIndex]);
      this.featureText.setTextColor(Color.parseColor("#ff7b57"));
    }
  }

  /**
   * Other methods rely on these array positions: applyParams maps stored strings and flags to
   * these indexes, and submitResult's feature branches assume this featureOptions order.
   */
  private void initOptions()
  {
    this.decorationOptions = new String[] { "不限", "精装修", "简装", "毛坯" };

    this.houseTypeOptions = new String[] { "不限", "普通住宅", "公寓", "写字楼", "别墅", 
      "四合院", "其他" };

    this.featureOptions = new String[] { "不限", "随时可看", "精装修", "家电齐全", "新上房源" };

    this.roomCountOptions = new String[] { "不限", "一室", "二室", "三室", "四室及以上" };
  }

  /**
   * Closes without calling setResult, so the caller gets no params back.
   */
  public void goBack(View v)
  {
    finish();
  }

  /**
   * Records the wheel's new position as pending only. Nothing is committed or shown until the
   * title confirm.
   */
  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue)
  {
    if (wheel == this.decorationWheel) {
      this.pendingDecorationIndex = this.decorationWheel.getCurrentItem();
    }
    else if (wheel == this.typeWheel) {
      this.pendingHouseTypeIndex = this.typeWheel.getCurrentItem();
    }
    else if (wheel == this.featureWheel)
      this.pendingFeatureIndex = this.featureWheel.getCurrentItem();
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.rl_type_buxian:
      selectUnlimitedRent();
      break;
    case R.id.rl_type_zhzu:
      selectSharedRent();
      break;
    case R.id.rl_type_hezu:
      selectWholeRent();
      break;
    case R.id.rl_leixing:
      showTypePanel();
      break;
    case R.id.rl_tese:
      showFeaturePanel();
      break;
    case R.id.rl_zhxiu:
      showDecorationPanel();
      break;
    case R.id.bt_sure:
      submitResult();
      break;
    case R.id.rl_rent_more_sub:
      decreaseRoomCount();
      break;
    case R.id.rl_rent_more_add:
      increaseRoomCount();
      break;
    // Confirm commits the pending wheel positions, updates the open panel's label, then closes the
    // overlay.
    case R.id.tv_title_sure:
      restoreSelection();
      updateSelectedText();
      hidePanels();
      break;
    // Cancel puts the wheels and their pending values back to the committed indexes.
    case R.id.tv_title_cancle:
      this.decorationWheel.setCurrentItem(this.decorationIndex);
      this.typeWheel.setCurrentItem(this.houseTypeIndex);
      this.featureWheel.setCurrentItem(this.featureIndex);
      this.pendingDecorationIndex = this.decorationIndex;
      this.pendingHouseTypeIndex = this.houseTypeIndex;
      this.pendingFeatureIndex = this.featureIndex;
      hidePanels();
    }
  }

  /**
   * The order here matters. Views must be bound and the option arrays built before applyParams
   * writes labels and steps the room count, and setupWheels needs the indexes that applyParams
   * sets.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rent_more);
    if (getIntent() != null) {
      this.requestParams = ((RequestParams)getIntent().getSerializableExtra("buildSearch"));
      // A missing extra defaults to true, which keeps the room count row.
      this.fromRentFragment = Boolean.valueOf(getIntent().getBooleanExtra("fromRentFragment", true)).booleanValue();
    }
    bindViews();

    initOptions();
    applyParams();
    setupWheels();
  }
}
