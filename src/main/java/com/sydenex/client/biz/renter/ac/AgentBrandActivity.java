/*
 * Hosts the brand apartment list by placing an AgentBrandFragment into the content root, after
 * giving the action bar a fixed title.
 */
package com.sydenex.client.biz.renter.ac;

import android.os.Bundle;

import com.sydenex.client.biz.renter.fragments.AgentBrandFragment;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 品牌公寓：显示品牌公寓列表（AgentBrandFragment）的页面
 */
public class AgentBrandActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActionBar runs after super.onCreate, and the title is set only if the base class
        // actually created an action bar.
        initActionBar();
        if (getBaseActionBar() != null) {
            getBaseActionBar().setTitle("品牌公寓");
        }
        // 重建时 FragmentManager 会自己恢复列表页
        if (savedInstanceState == null) {
            // No setContentView is called here, so the fragment becomes the whole screen content.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new AgentBrandFragment())
                    .commit();
        }
    }

    /**
     * 列表的请求由 AgentBrandFragment 自己完成，这个页面不使用 presenter
     */
    @Override
    public BasePresenter setPresenter() {
        // All five base-class hooks return null, because this screen has no presenter, view or
        // extra request parameters of its own.
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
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
    public HashMap<String, String> addExtParams() {
        return null;
    }
}
