/*
 * Demo of an over-scrolling list that shows six fixed rows and slides in from below when the
 * screen opens. The list gets a transparent over-scroll header, over-scroll mode ALWAYS and a
 * maximum over-scroll distance of 120 dp in pixels. Its adapter reads the activity's data list
 * directly and caches row views in a holder.
 */
package com.lorletec.ddbase.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.widget.OverScrollListView;

import java.util.ArrayList;
import java.util.List;

public class OverScrollDemoActivity extends Activity {
    private List<String> mDatas =new ArrayList<>();
    MyAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_overscroll);
        OverScrollListView mListView=(OverScrollListView)findViewById(R.id.lv);
        mListView.setOverscrollHeader(new ColorDrawable(getResources().getColor(R.color.trans)));
        mListView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // The same 120 dp figure is the starting offset of the slide-in animation below.
        mListView.setMaxOverScrollY(Utils.dip2px(this,120));
        adapter=new MyAdapter(this,mDatas);
        mListView.setAdapter(adapter);
        // Must follow the adapter assignment above, because getData calls
        // adapter.notifyDataSetChanged and would hit a null adapter otherwise.
        getData();
        // Slide the list in from below
        ObjectAnimator animator=ObjectAnimator.ofFloat(mListView,"translationY",new float[]{Utils.dip2px(this,120),0});
        animator.setDuration(2000);
        animator.start();
    }

    private void getData() {
        mDatas.add("测试数据1");
        mDatas.add("测试数据2");
        mDatas.add("测试数据3");
        mDatas.add("测试数据4");
        mDatas.add("测试数据5");
        mDatas.add("测试数据6");
        adapter.notifyDataSetChanged();
    }
    public class MyAdapter extends BaseAdapter{
        private Context mContext;
        /**
         * Holds the activity's list itself, so rows added in getData are counted once the adapter
         * is notified.
         */
        private List<String> mDatas;
        public MyAdapter(Context context,List<String> datas){
            mContext=context;
            mDatas=datas;
        }
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int i) {
            return mDatas.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            // Both TextViews are looked up once, when a row is first inflated, and later reuse
            // reads them back from the tag.
            if(view==null){
                view= LayoutInflater.from(mContext).inflate(R.layout.item,null);
                viewHolder=new ViewHolder();
                viewHolder.tv_11123txrf=(TextView)view.findViewById(R.id.tv_11123txrf);
                viewHolder.tv_23txrf=(TextView)view.findViewById(R.id.tv_23txrf);
                view.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)view.getTag();
            }
            viewHolder.tv_11123txrf.setText(mDatas.get(i).toString().trim());
            viewHolder.tv_23txrf.setText("999");

            return view;
        }

    }
    /**
     * Declared on the activity rather than inside the adapter, but it is used only by the
     * adapter's getView.
     */
    class ViewHolder{
        public TextView tv_23txrf;
        public TextView tv_11123txrf;
    }
}
