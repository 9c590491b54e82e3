/*
 * Lets the user edit the description of a HouseInfo passed in through the intent. It fills the
 * editor with the current description, removing emoji, and counts characters up to a cap of 200.
 * The title's submit menu is enabled only while the text is non-empty. On submit, the text is
 * written back into the HouseInfo, which is returned with moreCount under result code
 * Constant.RESULT_LANDLORD_SAY.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.oldbiz.utils.EmojiUtils;
import com.sydenex.client.oldbiz.widget.MyEmojiEditText;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class LandlordSayActivity extends BaseActivity implements TitleWidget.onMenuClickListener {

    @Bind(R.id.title)
    TitleWidget title;
    @Bind(R.id.et_remark)
    MyEmojiEditText etRemark;
    @Bind(R.id.child_scroller)
    ScrollView childScroller;

    /**
     * Read from the "houseInfo" extra; initData calls methods on it straight away, so the caller
     * must supply it.
     */
    private HouseInfo houseInfo;
    private String remark;
    private int moreCount;
    /**
     * 进来的入口
     */
    private int flag;


    /**
     * Character cap kept by the text watcher; the counter never shows more than this.
     */
    int mMaxLenth = 200;
    @Bind(R.id.tv_length)
    TextView tvLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_landlord_say);
        // Binding must follow setContentView and come before initView, which uses title.
        ButterKnife.bind(this);
        // Extras are read before initData, which depends on houseInfo.
        houseInfo = getIntent().getParcelableExtra("houseInfo");
        flag = getIntent().getIntExtra("from", 0);
        initView();
        initData();
        initListener();
    }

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

    private void initView() {
        title.setOnMenuClickListener(this);
        title.setMenu("提交");
    }

    private void initData() {
        // The counter is set here directly because the watcher is only attached later in onCreate,
        // so this setText does not pass through it. With emoji, the stored description itself is
        // replaced as well as the editor text, and a toast is shown.
        if (!StringUtils.isNull(houseInfo.getHouseDesc())) {
            if (!EmojiUtils.containsEmoji(houseInfo.getHouseDesc())) {
                etRemark.setText(houseInfo.getHouseDesc());
                remark = etRemark.getText().toString();
                tvLength.setText(remark.length() + "");
            } else {
                houseInfo.setHouseDesc(EmojiUtils.replaceEmoji(houseInfo.getHouseDesc()));
                etRemark.setText(EmojiUtils.replaceEmoji(houseInfo.getHouseDesc()));
                showToast("非常抱歉，目前不支持输入特殊字符哦");
            }
            // Any description present at start enables submit.
            showMenu();
        } else {
            hideMenu();
        }
    }

    private void initListener() {
        etRemark.addTextChangedListener(new TextWatcher() {
            // Editor length after the latest change, computed in onTextChanged and read in
            // afterTextChanged.
            private int cou = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cou = etRemark.length();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (cou > 0) {
                    if (cou > mMaxLenth) {
                        int selectionEnd = etRemark.getSelectionEnd();
                        // 删除光标前多出的字符
                        s.delete(Math.max(selectionEnd - (cou - mMaxLenth), 0), selectionEnd);
                        tvLength.setText(mMaxLenth + "");
                    } else {
                        tvLength.setText(cou + "");
                    }
                    // Any non-empty text enables submit, and an empty editor disables it below.
                    showMenu();
                } else {
                    tvLength.setText("0");
                    hideMenu();
                }
            }
        });
    }

    /**
     * Greys out the submit menu and makes it ignore taps.
     */
    private void hideMenu() {
        title.setMenuColor(R.color.no_preview);
        title.setMenuClick(false);
    }

    private void showMenu() {
        title.setMenuColor(R.color.main_red_color);
        title.setMenuClick(true);
    }

    @Override
    public void onMenuClick(View view) {
        // The edited text is copied into houseInfo before it is sent back, and setResult must run
        // before finish for the caller to receive it.
        setHouseInfo();
        Intent intent = new Intent();
        intent.putExtra("houseInfo", houseInfo);
        intent.putExtra("moreCount", moreCount);
        setResult(Constant.RESULT_LANDLORD_SAY, intent);
        finish();
    }

    private void setHouseInfo() {
        // The editor text, even when empty, replaces the stored description.
        String remark = etRemark.getText().toString();
        if (remark != null) {
            houseInfo.setHouseDesc(remark);
        }
    }
}
