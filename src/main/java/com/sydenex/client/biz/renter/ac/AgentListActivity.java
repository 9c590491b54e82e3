/*
 * Hosts one publisher's house list. It takes the title, publisher id and source tag from the
 * launching Intent and passes the last two to an AgentListFragment before adding it to the content
 * root.
 */
package com.sydenex.client.biz.renter.ac;

import android.os.Bundle;

import com.sydenex.client.biz.renter.fragments.AgentListFragment;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 经纪人（品牌公寓）的房源列表页：显示 AgentListFragment，标题是 agentHouseFrom
 */
public class AgentListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        // If the "agentHouseFrom" extra is absent, the action bar keeps its default title.
        String title = getIntent().getStringExtra("agentHouseFrom");
        if (getBaseActionBar() != null && title != null) {
            getBaseActionBar().setTitle(title);
        }
        // 重建时 FragmentManager 会自己恢复列表页
        if (savedInstanceState == null) {
            AgentListFragment fragment = new AgentListFragment();
            // Both values are handed over before the commit, so the fragment already has them when
            // it starts. A missing extra reaches it as null.
            fragment.setPublisheId(getIntent().getStringExtra("publisherId"));
            fragment.setLogFrom(getIntent().getStringExtra("from"));
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commit();
        }
    }

    /**
     * 列表的请求由 AgentListFragment 自己完成，这个页面不使用 presenter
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
