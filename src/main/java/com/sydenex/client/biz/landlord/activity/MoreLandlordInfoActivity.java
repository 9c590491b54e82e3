/*
 * Lets the owner review the optional parts of a listing (photos, configuration, description,
 * tenant requirements, landlord's note and property card), open an editor for each, and see an
 * integrity score. onCreate reads the listing and the counts from the launching intent. Each check
 * method then inspects houseInfo, ticks its section's checkbox and sets a per-section count.
 * Tapping a row starts that section's editor for a result. onActivityResult chooses its case by
 * the result code the editor sets, stores the returned data, reruns that section's check and
 * recomputes the score. The title's return button, the back key and the confirm text all send the
 * counts and the updated houseInfo back to the caller.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.integrity.CalculationIntegrity;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HousePicEntity;
import com.sydenex.client.common.bean.PublishPersonType;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.oldbiz.widget.MyProgress;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 完善房源信息（屋主）
 */
public class MoreLandlordInfoActivity extends BaseActivity implements
        View.OnClickListener, TitleWidget.onReturnListener {

    @Bind(R.id.title)
    TitleWidget title;
    @Bind(R.id.cb_house_photo)
    CheckBox cbHousePhoto;
    @Bind(R.id.rl_house_photo)
    RelativeLayout rlHousePhoto;
    @Bind(R.id.cb_house_conf)
    CheckBox cbHouseConf;
    @Bind(R.id.rl_house_conf)
    RelativeLayout rlHouseConf;
    @Bind(R.id.pb_about_house)
    MyProgress pbAboutHouse;
    @Bind(R.id.cb_about_house)
    CheckBox cbAboutHouse;
    @Bind(R.id.rl_about_house)
    RelativeLayout rlAboutHouse;
    @Bind(R.id.pb_requirement)
    MyProgress pbRequirement;
    @Bind(R.id.cb_requirement)
    CheckBox cbRequirement;
    @Bind(R.id.rl_requirement)
    RelativeLayout rlRequirement;
    @Bind(R.id.cb_landlord_say)
    CheckBox cbLandlordSay;
    @Bind(R.id.rl_landlord_say)
    RelativeLayout rlLandlordSay;
    @Bind(R.id.cb_house_card)
    CheckBox cbHouseCard;
    @Bind(R.id.rl_house_card)
    RelativeLayout rlHouseCard;
    @Bind(R.id.rl_house_info)
    LinearLayout rlHouseInfo;
    @Bind(R.id.tv_information_integrity)
    TextView tvInformationIntegrity;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    /**
     * The listing edited here. It is replaced outright when the configuration, description, note
     * or requirement editors return, and it is handed back to the caller on exit.
     */
    private HouseInfo houseInfo;
    /**
     * Received from the caller and only passed through to the score calculation.
     */
    private int mustCount;
    /**
     * 1 when the property card has a primary image URL, otherwise 0; set by checkCard.
     */
    private int cardCount;
    /**
     * 1 when at least one photo was uploaded by the owner, otherwise 0; set by checkPhoto, which
     * replaces the caller's value before the first score.
     */
    private int imgCount;
    /**
     * Starts as the caller's value and is used for the first score. After any editor returns, it
     * becomes the sum of moreCount1 to moreCount4.
     */
    private int moreCount;
    /**
     * Value of the "from" extra, forwarded to the description, card, note and photo editors.
     */
    private int flag;
    private ArrayList<HousePicEntity> housePicEntitys = new ArrayList<HousePicEntity>();
    private CalculationIntegrity calculationIntegrity = new CalculationIntegrity();
    /**
     * Score held until initData computes one.
     */
    private int integrity = 5;
    /**
     * False when any photo came from someone other than the owner; passed to the photo editor.
     */
    private boolean showCover = true;
    /**
     * The owner's own photos. These are the only ones sent to the photo editor, and they are
     * replaced by the selection it returns.
     */
    private ArrayList<HousePicEntity> owernerInfos = new ArrayList<>();
    /**
     * Photos by other creators, kept aside so they survive when the owner's selection is replaced.
     */
    private ArrayList<HousePicEntity> otherInfos = new ArrayList<>();
    /**
     * Per-section 0/1 flags for configuration, description, tenant requirements and landlord's
     * note, in that order; each is set by its check method.
     */
    private int moreCount1;
    private int moreCount2;
    private int moreCount3;
    private int moreCount4;
    /**
     * Number of ticked section checkboxes out of six, computed just before the result is returned.
     */
    private int moreProgress;
    /**
     * The caller's "boolOwer" extra, forwarded only to the description editor. checkAbout reads
     * the listing's own boolOwer instead.
     */
    private int boolOwer;
    /**
     * Request codes passed when launching editors. onActivityResult ignores them and switches on
     * the result code instead.
     */
    private static final int ITEM_HOUSE_PHOTO = 1;
    private static final int ITEM_HOUSE_CONF = 2;
    private static final int ITEM_ABOUT_HOUSE = 3;
    private static final int ITEM_RENTER_REQUIRMENT = 4;
    private static final int ITEM_LANDLORD_SAY = 5;
    private static final int ITEM_HOUSE_CARD = 6;

    /**
     * No view or presenter layer is used, so the base class receives null for these hooks and for
     * the extra parameters.
     */
    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_landlord_info);
        ButterKnife.bind(this);
        // The caller must supply "houseInfo"; without it, the getHousePic call below fails on a
        // null reference.
        houseInfo = getIntent().getParcelableExtra("houseInfo");
        mustCount = getIntent().getIntExtra("mustCount", 0);
        cardCount = getIntent().getIntExtra("cardCount", 0);
        imgCount = getIntent().getIntExtra("imgCount", 0);
        moreCount = getIntent().getIntExtra("moreCount", 0);
        flag = getIntent().getIntExtra("from", 0);
        boolOwer = getIntent().getIntExtra("boolOwer", 0);
        // The cast requires the picture list to be an ArrayList. A null list is allowed, since
        // checkPhoto tests for it.
        housePicEntitys = (ArrayList<HousePicEntity>) houseInfo.getHousePic();

        // initData writes to bound widgets, so it must run after ButterKnife.bind; initView has no
        // body.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        rlHousePhoto.setOnClickListener(this);
        rlHouseConf.setOnClickListener(this);
        rlAboutHouse.setOnClickListener(this);
        rlRequirement.setOnClickListener(this);
        rlLandlordSay.setOnClickListener(this);
        rlHouseCard.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        title.setReturnListener(this);
    }

    private void initView() {

    }

    /**
     * Runs every section check, then scores with mustCount and moreCount from the intent but with
     * imgCount and cardCount just recomputed. Example: if the caller passes imgCount 1 but no
     * owner photo exists, the score uses 0.
     */
    private void initData() {
        checkPhoto();//房源图片
        checkConf();//房源配置信息
        checkAbout();//房源信息
        checkRequirment();//租客要求
        checkLandlordSay();//房东说
        checkCard();//房产证
        integrity = calculationIntegrity.cal(mustCount, cardCount, imgCount, moreCount);
        // The score fills the placeholder of the information_integrity string, which is then
        // parsed as HTML.
        tvInformationIntegrity.setText(Html.fromHtml(getResources().getString(
                R.string.information_integrity, integrity)));
    }

    private void checkPhoto() {
        // Resets all photo state first so the method can be rerun after the photo editor returns.
        imgCount = 0;
        owernerInfos.clear();
        otherInfos.clear();
        showCover = true;
        cbHousePhoto.setChecked(false);
        if (housePicEntitys != null && housePicEntitys.size() > 0) {
            //将房东上传的房源图片与其他上传的房源图片分开存放
            for (HousePicEntity housePicEntity : housePicEntitys) {
                // A picture whose creator type is null or differs from the owner index counts as
                // another creator's. Example: two owner pictures and one with a null type give
                // owernerInfos 2 and otherInfos 1, so showCover becomes false and imgCount becomes
                // 1.
                if (housePicEntity.getCreaterType() != null && housePicEntity.getCreaterType() == PublishPersonType.OWNER_SELF.getIndex())
                    owernerInfos.add(housePicEntity);
                else
                    otherInfos.add(housePicEntity);
            }
            if (otherInfos.size() > 0) {
                showCover = false;
            }
            if (owernerInfos.size() > 0) {
                cbHousePhoto.setChecked(true);
                imgCount = 1;
            }
        }
    }

    private void checkCard() {
        HousePicEntity propertyCard = houseInfo.getPropertyCard();
        // The card counts only when it exists and StringUtils.isNull rejects its primary image
        // URL.
        if (propertyCard == null || StringUtils.isNull(propertyCard.getPrimaryImageUrl())) {
            cardCount = 0;
            cbHouseCard.setChecked(false);
        } else {
            cardCount = 1;
            cbHouseCard.setChecked(true);
        }
    }

    /**
     * Each row opens its editor with the current houseInfo, except the photo row, which passes
     * only the owner's photos and showCover. tv_sure returns to the caller at once with the
     * current state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                setHouseInfo();
                break;
            case R.id.rl_about_house://房源信息
                Intent intent = new Intent(this, AboutHouseActivity.class);
                intent.putExtra("houseInfo", houseInfo);
                intent.putExtra("from", flag);
                intent.putExtra("boolOwer", boolOwer);
                startActivityForResult(intent, ITEM_ABOUT_HOUSE);
                Statistics.onEvent(this, "Description");
                break;
            case R.id.rl_house_card://房产证
                Intent intent2 = new Intent(this, HouseCardActivity.class);
                intent2.putExtra("houseInfo", houseInfo);
                intent2.putExtra("from", flag);
                startActivityForResult(intent2, ITEM_HOUSE_CARD);
                Statistics.onEvent(this, "HPermit");
                break;
            case R.id.rl_house_conf://房源配置
                Intent intent3 = new Intent(this, HouseAllocationActivity.class);
                intent3.putExtra("houseInfo", houseInfo);
                startActivityForResult(intent3, ITEM_HOUSE_CONF);
                Statistics.onEvent(this, "Furnitures");
                break;
            case R.id.rl_house_photo://房源照片
                Intent intent4 = new Intent(this, PhotoManageActivity.class);
                intent4.putExtra("selectPics", owernerInfos);
                intent4.putExtra("showCover", showCover);
                intent4.putExtra("flag", flag);
                startActivityForResult(intent4, 1007);
                break;
            case R.id.rl_landlord_say://房东说
                Intent intent5 = new Intent(this, LandlordSayActivity.class);
                intent5.putExtra("houseInfo", houseInfo);
                intent5.putExtra("from", flag);
                startActivityForResult(intent5, ITEM_LANDLORD_SAY);
                Statistics.onEvent(this, "HPermit");
                break;
            case R.id.rl_requirement://租客要求
                Intent intent6 = new Intent(this, TenantRequirementActivity.class);
                intent6.putExtra("houseInfo", houseInfo);
                startActivityForResult(intent6, ITEM_RENTER_REQUIRMENT);
                Statistics.onEvent(this, "Requirement");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so each editor must finish with its own
        // Constant.RESULT_ value. Any other code, such as a cancel, matches no case but still
        // reaches calIntegrity.
        switch (resultCode) {
            case Constant.RESULT_PHOTO://房源图片
                if (data != null) {
                    if (housePicEntitys == null)
                        housePicEntitys = new ArrayList<>();
                    housePicEntitys.clear();
                    // otherInfos still holds the split made before the editor opened, so the
                    // rebuilt list has other creators' photos first, then the owner's selection.
                    // checkPhoto must run after this rebuild, since it clears and re-splits both
                    // lists.
                    owernerInfos = (ArrayList<HousePicEntity>) data.getSerializableExtra("selectPics");
                    housePicEntitys.addAll(otherInfos);
                    housePicEntitys.addAll(owernerInfos);
                    houseInfo.setHousePic(housePicEntitys);
                    checkPhoto();
                } else return;
                break;
            case Constant.RESULT_CARD://房产证
                // Expects a returned intent carrying the card under "selectPics"; a null card
                // makes checkCard count 0.
                HousePicEntity propertyCard = data.getParcelableExtra("selectPics");
                houseInfo.setPropertyCard(propertyCard);
                checkCard();
                break;
            case Constant.RESULT_CONF://房源配置信息
                // The returned listing replaces houseInfo entirely.
                houseInfo = data.getParcelableExtra("houseInfo");
                checkConf();
                break;
            case Constant.RESULT_ABOUT://房源信息
                houseInfo = data.getParcelableExtra("houseInfo");
                checkAbout();
                break;
            case Constant.RESULT_LANDLORD_SAY://房东说
                houseInfo = data.getParcelableExtra("houseInfo");
                checkLandlordSay();
                break;
            case Constant.RESULT_REQUIR://租客要求
                houseInfo = data.getParcelableExtra("houseInfo");
                checkRequirment();
                break;
        }
        // Runs after every result, whether or not a case matched.
        calIntegrity();
    }

    private void checkConf() {
        moreCount1 = 0;
        List<Integer> goodsTags = houseInfo.getGoodsTags();
        // Configuration counts as done once at least one goods tag is set.
        if (goodsTags == null || goodsTags.size() <= 0) {
            cbHouseConf.setChecked(false);
        } else {
            moreCount1 = 1;
            cbHouseConf.setChecked(true);
        }
    }

    /**
     * 房东说
     */
    private void checkLandlordSay() {
        moreCount4 = 0;
        // Done when StringUtils.isNull rejects the house description.
        if (StringUtils.isNull(houseInfo.getHouseDesc())) {
            cbLandlordSay.setChecked(false);
        } else {
            moreCount4 = 1;
            cbLandlordSay.setChecked(true);
        }
    }

    /**
     * 租客要求
     */
    private void checkRequirment() {
        moreCount3 = 0;
        // Scores three items: maximum people, pay type and at least one expected-renter tag.
        // Example: maxPeopleNum 2, payType 0 and one tag give progress 2, so the bar shows 2 of 3,
        // the box stays unchecked and moreCount3 stays 0.
        int progress = 0;
        if (houseInfo.getMaxPeopleNum() != 0) progress += 1;
        if (houseInfo.getPayType() != 0) progress += 1;
        List<Integer> expectRenterTags = houseInfo.getExpectRenterTags();
        if (expectRenterTags != null && expectRenterTags.size() > 0)
            progress += 1;
        int max = 3;
        pbRequirement.setMax(max);
        if (progress == max) {
            moreCount3 = 1;
            cbRequirement.setChecked(true);
            pbRequirement.setVisibility(View.GONE);
        } else if (progress == 0) {
            pbRequirement.setVisibility(View.GONE);
            cbRequirement.setChecked(false);
        } else {
            pbRequirement.setProgress(progress);
            pbRequirement.setVisibility(View.VISIBLE);
            cbRequirement.setChecked(false);
        }
    }

    private void checkAbout() {
        moreCount2 = 0;
        // Counts present, fitment type, ownership, owner phone and the two feature tag lists
        // against a bar maximum chosen by boolOwer.
        int progress = 0;
        if (houseInfo.getPresent() != 0) progress += 1;
        if (houseInfo.getFitmentType() != 0) progress += 1;
        if (houseInfo.getBoolOwer() != 0) ;
        // boolOwer 2 raises the maximum to 6, scores one point for itself and one more for a
        // non-empty owner phone. boolOwer 1 scores one point out of 5. Any other value scores none
        // out of 5, so progress tops out at 4 and the section cannot be ticked. Example: boolOwer
        // 2, present set, fitment 0, phone set, house tags present and village tags empty give 4
        // of 6.
        if (houseInfo.getBoolOwer() == 2) {
            pbAboutHouse.setMax(6);
            progress += 1;
            if (houseInfo.getHouseOwnerPhone() != null && !"".equals(houseInfo.getHouseOwnerPhone())) progress += 1;
        } else {
            pbAboutHouse.setMax(5);
            if (houseInfo.getBoolOwer() == 1)
                progress += 1;
        }
        List<Integer> houseFeatureTags = houseInfo.getHouseFeatureTags();
        List<Integer> villageFeatureTags = houseInfo.getVillageFeatureTags();
        if (houseFeatureTags != null && houseFeatureTags.size() > 0)
            progress += 1;
        if (villageFeatureTags != null && villageFeatureTags.size() > 0)
            progress += 1;
        // Compares against the maximum set just above, so that branch must run before this test.
        if (progress == pbAboutHouse.getMax()) {
            moreCount2 = 1;
            cbAboutHouse.setChecked(true);
            pbAboutHouse.setVisibility(View.GONE);
        } else if (progress == 0) {
            pbAboutHouse.setVisibility(View.GONE);
            cbAboutHouse.setChecked(false);
        } else {
            pbAboutHouse.setProgress(progress);
            pbAboutHouse.setVisibility(View.VISIBLE);
            cbAboutHouse.setChecked(false);
        }
    }

    private void checkMoreProgress() {
        // Counts ticked boxes across all six sections, including photo and card, so the value
        // ranges from 0 to 6.
        moreProgress = 0;
        if (cbHousePhoto.isChecked()) moreProgress += 1;
        if (cbHouseConf.isChecked()) moreProgress += 1;
        if (cbAboutHouse.isChecked()) moreProgress += 1;
        if (cbRequirement.isChecked()) moreProgress += 1;
        if (cbLandlordSay.isChecked()) moreProgress += 1;
        if (cbHouseCard.isChecked()) moreProgress += 1;
    }

    /**
     * 计算完整度
     */
    private void calIntegrity() {
        // Covers only four sections; photo and card enter the score separately through imgCount
        // and cardCount. Example: configuration and note done gives moreCount 2.
        moreCount = moreCount1 + moreCount2 + moreCount3 + moreCount4;
        integrity = calculationIntegrity.cal(mustCount, cardCount, imgCount, moreCount);
        tvInformationIntegrity.setText(Html.fromHtml(getResources().getString(
                R.string.information_integrity, integrity)));
    }

    @Override
    public void onReturn(View v) {
        setHouseInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // setHouseInfo finishes the activity before the key is passed on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setHouseInfo();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setHouseInfo() {
        // Sets the result, then finishes. The moreCount sent is the caller's value if no editor
        // has returned yet, otherwise the latest sum from calIntegrity.
        checkMoreProgress();
        Intent intent = new Intent();
        intent.putExtra("imgCount", imgCount);
        intent.putExtra("cardCount", cardCount);
        intent.putExtra("moreCount", moreCount);
        intent.putExtra("moreProgress", moreProgress);
        intent.putExtra("houseInfo", houseInfo);
        setResult(Constant.RESULT_MORE_INFO, intent);
        finish();
    }

}
