/*
 * Demo screen for a pull-to-refresh list backed by a list of numeric strings that a custom adapter
 * displays. Both refresh and load-more answers are posted three seconds later through a handler:
 * refresh rebuilds the list as 0 to 19, while load-more appends the next 20 numbers after the
 * current last entry. Each path calls finishRefreshing and then notifies the adapter. A one-shot
 * global-layout listener and the action bar's right-hand button both call forceRefreshing, and
 * tapping a row toasts its position.
 */
package com.lorletec.ddbase.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.widget.BaseActionBar;
import com.lorletec.ddbase.widget.DemoRefreshHeaderView;
import com.lorletec.ddbase.widget.MultipleWheelView;
import com.lorletec.ddbase.widget.PullToRefreshBase;
import com.lorletec.ddbase.widget.PullToRefreshListView;

import java.util.ArrayList;

public class LvDemoActivity extends Activity {
    /**
     * Backing data shared by reference with the adapter, so edits here show up after
     * notifyDataSetChanged.
     */
    ArrayList<String> strings = new ArrayList<String>();
    MyAdapter adapter;
    PullToRefreshListView mPullToRefreshListView;
    BaseActionBar mActionBar;
    /**
     * Created in a field initializer, so it posts to the looper of the thread that builds the
     * activity, which is where the delayed list updates run.
     */
    Handler handler = new Handler();
    /**
     * Set on the first global layout so the forced refresh happens only once.
     */
    boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_lv_demo);

        initActionBar();
        MultipleWheelView mmv = (MultipleWheelView) findViewById(R.id.mmv);
        mmv.setWeight(3,1);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview);
        DemoRefreshHeaderView mCustomHeader = new DemoRefreshHeaderView(this);
        mPullToRefreshListView.setCustomRefreshHeader(this,mCustomHeader);

        adapter = new MyAdapter(this, strings);
        mPullToRefreshListView.getRefreshableView().setAdapter(adapter);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // The three-second delay means the data change and finishRefreshing land well
                // after the pull gesture.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 3000);
            }

            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 3000);
            }
        });
        // Trigger the first refresh once the list has been laid out
        mPullToRefreshListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // onGlobalLayout fires on every layout pass and the listener is never removed, so
                // this flag makes only the first pass force a refresh.
                if (!flag) {
                    flag = true;
                    mPullToRefreshListView.forceRefreshing();
                }
            }
        });

        mPullToRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(LvDemoActivity.this,""+position,Toast.LENGTH_SHORT).show();
            }
        });



    }

    /**
     * Precondition: strings is non-empty and its last entry parses as an int. Example: with
     * "0".."19" loaded, max is 19 and "20".."39" are appended.
     */
    void getData() {
        ArrayList<String> tmp = new ArrayList<>();
        int max = Integer.parseInt(strings.get(strings.size() - 1));
        for (int i = 0; i < 20; i++) {
            tmp.add((max+i+1)+"");
        }
        strings.addAll(tmp);
        // Called before the adapter is notified, matching the order used in refresh.
        mPullToRefreshListView.finishRefreshing();
        adapter.notifyDataSetChanged();
    }

    void refresh() {
        // Clearing the shared list in place keeps the adapter's reference valid.
        strings.clear();
        ArrayList<String> tmp = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            tmp.add(i+"");
        }
        strings.addAll(tmp);
        mPullToRefreshListView.finishRefreshing();

        adapter.notifyDataSetChanged();
    }




    private void initActionBar() {
        ActionBar bar = getActionBar();
        if (null != bar) {
            bar.setDisplayHomeAsUpEnabled(false);
            bar.setDisplayShowHomeEnabled(false);
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayShowCustomEnabled(true);
            // Reuses an existing bar view if initActionBar runs again instead of building a second
            // one.
            if (null == mActionBar) {
                mActionBar = new BaseActionBar(this);
            }
            bar.setCustomView(mActionBar);

            mActionBar.setTitle("测试Actionbar");
            mActionBar.setRightText("刷新");
            mActionBar.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPullToRefreshListView.forceRefreshing();
                }
            });

        }
    }

    class MyAdapter extends BaseAdapter {

        Context context;
        /**
         * Same list object as the activity's field, not a copy, so getCount tracks additions and
         * clears.
         */
        ArrayList<String> strings;


        public MyAdapter(Context context, ArrayList<String> strings) {
            super();
            this.context = context;
            this.strings = strings;
        }

        @Override
        public int getCount() {
            return strings.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row view is inflated only when there is no recycled one to reuse, and its
            // holder is stored in the view's tag.
            if (convertView==null) {
                convertView = View.inflate(context, R.layout.test_lv_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            // The TextView is looked up on every call, whether the row is new or recycled.
            holder.mTextView=(TextView)convertView.findViewById(R.id.tv);
            holder.mTextView.setText(strings.get(position));
            return convertView;
        }

        class ViewHolder {
            public TextView mTextView;
        }

    }
}
