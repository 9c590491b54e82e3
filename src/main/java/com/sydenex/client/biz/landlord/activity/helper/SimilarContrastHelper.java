/*
 * Drives a panel that compares one listing with similar listings on views, follows and viewings.
 * The entry point is showContrastInfo: null input hides the panel. Otherwise it writes the three
 * sort numbers and has setListInfo rebuild a list of up to three leading listings, each tagged
 * with its measure. The inner adapter renders that shared list and uses the tag to choose the
 * row's label and count. Tapping a row opens the detail screen for that listing's product id.
 */
package com.sydenex.client.biz.landlord.activity.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.common.bean.ContrastInfo;
import com.sydenex.client.common.widget.ListenScrollScrollView;
import com.sydenex.client.oldbiz.widget.MyListView2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;

public class SimilarContrastHelper implements View.OnClickListener {

    @Bind(R.id.ll_similar_contrast)
    LinearLayout mRootView;
    @Bind(R.id.tv_browse)
    TextView mTvBrowse;
    @Bind(R.id.tv_focus)
    TextView mTvFocus;
    @Bind(R.id.tv_take_look)
    TextView mTvTakeLook;
    /**
     * Used to inflate rows, to load images and to start the detail screen.
     */
    private Activity mActivity;
    @Bind(R.id.lv_data_contrast)
    MyListView2 mLvContrast;
    /**
     * The adapter holds no copy of this list, so it must stay this same instance. It is only
     * cleared and refilled in place.
     */
    private ArrayList<ContrastInfo.HouseEntity> mList = new ArrayList<>();
    private MyAdapter mAdapter;
    private ListenScrollScrollView mScrollView;


    /**
     * rootView must contain every bound id, or binding throws before init runs.
     */
    public SimilarContrastHelper(View rootView, Activity activity, ListenScrollScrollView scrollView) {
        ButterKnife.bind(this, rootView);
        mActivity = activity;
        mScrollView = scrollView;
        init();
    }


    private void init() {
        mLvContrast.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, HouseInfoActivity.class);
                // Row positions index mList directly, because the adapter draws its rows from the
                // same list in the same order.
                intent.putExtra("productId", mList.get(position).getProductId());
                intent.putExtra("source", 4);
                mActivity.startActivity(intent);
            }
        });
        // Keeps the list from taking focus inside the enclosing scroll view.
        mLvContrast.setFocusable(false);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Calling this again with new data refreshes the counts and the rows. Passing null hides the
     * whole panel.
     */
    public void showContrastInfo(ContrastInfo contrastInfo) {
        if (contrastInfo != null) {
            show();
            // Converting the number to a String makes the text overload of setText run, rather
            // than setText(int), which would treat the number as a resource id.
            mTvBrowse.setText(contrastInfo.getViewSortNum()+"");
            mTvFocus.setText(contrastInfo.getFollowSortNum()+"");
            mTvTakeLook.setText(contrastInfo.getOrderSortNum() + "");
            setListInfo(contrastInfo);

        } else {
            hide();
        }

    }

    /**
     * Order is fixed: view leader, follow leader, order leader, tagged 1, 2 and 3 to match the
     * switch in getView. For example, with no follow leader the list holds two rows, tagged 1 and
     * 3. The tags are written onto the entities inside the passed ContrastInfo.
     */
    private void setListInfo(ContrastInfo contrastInfo) {
        mList.clear();
        if (contrastInfo.getViewHouse() != null) {
            contrastInfo.getViewHouse().setEntityType(1);
            mList.add(contrastInfo.getViewHouse());
        }
        if (contrastInfo.getFollowHouse() != null) {
            contrastInfo.getFollowHouse().setEntityType(2);
            mList.add(contrastInfo.getFollowHouse());
        }
        if (contrastInfo.getOrderHouse() != null) {
            contrastInfo.getOrderHouse().setEntityType(3);
            mList.add(contrastInfo.getOrderHouse());
        }

        // The adapter is created on the first call. Later calls only notify it, since it reads
        // mList directly.
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            mLvContrast.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }



    public void hide() {
        mRootView.setVisibility(View.GONE);
    }

    public void show() {
        mRootView.setVisibility(View.VISIBLE);
    }

    /**
     * Renders mList rows. getCount follows mList, so rows appear or vanish as setListInfo refills
     * the list.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater = LayoutInflater.from(mActivity);

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row's holder from its tag, and inflates and binds only when no row is
         * given.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_contrast_house_item,null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ContrastInfo.HouseEntity item = mList.get(position);
            FrescoUtils.disPlayImage(mActivity, viewHolder.ivPhoto, item.getCoverUrl());
            StringBuilder stringBuilder = new StringBuilder();
            // The first line reads the estate name, or 未知 (unknown) when it is null, followed by
            // the layout. For example, 3 rooms and 2 halls gives 3室2厅.
            if (item.getResblockName()!= null) {
                String r = item.getResblockName()+"  ";
                stringBuilder.append(r);
            }else{
                stringBuilder.append("未知"+"  ");
            }
            stringBuilder.append(item.getRoomCount() + "室" + item.getHallCount() + "厅");
            viewHolder.tvResblock.setText(stringBuilder.toString());
            // Clears the builder so it can be reused for the second line.
            stringBuilder.setLength(0);
            if (item.getProductSize() != 0) {
                // The cast drops the fraction, so a size of 89.6 shows as 89平米. A size of zero
                // leaves the size out.
                stringBuilder.append((int) item.getProductSize() + "平米");
            }
            if (item.getRent() != 0) {
                // The rent is divided by 100 before it is shown per month. A rent of zero leaves
                // the part out.
                stringBuilder.append(" · " + "租金" + item.getRent() / 100 + "元/月");
            }
            if (!StringUtils.isNull(item.getPublishTime())) {
                //上架时间
                String publish = item.getPublishTime();
                // Shows how many days the listing has been up: the publish string is parsed with
                // DATE_FORMAT and compared with now.
                Date pDate = DateFormatUtils.formatStr2Date(publish, DateFormatUtils.DATE_FORMAT);
                int day =  DateFormatUtils.differentDays(pDate, new Date());
                stringBuilder.append(" · " + "上架" + day + "天");
            }
            viewHolder.tvAddress.setText(stringBuilder.toString());
            // The entity type set in setListInfo picks which label and which counter the row
            // shows.
            switch (item.getEntityType()){
                case 1:
                    viewHolder.houseState.setText("浏览最高");
                    viewHolder.tvType.setText("浏览");
                    viewHolder.tvCount.setText(item.getViewTimes()+"");
                    break;
                case 2:
                    viewHolder.houseState.setText("关注最多");
                    viewHolder.tvType.setText("关注");
                    viewHolder.tvCount.setText(item.getFollowTimes()+"");
                    break;
                case 3:
                    viewHolder.houseState.setText("带看最多");
                    viewHolder.tvType.setText("带看");
                    viewHolder.tvCount.setText(item.getOrderTimes()+"");
                    break;
            }

            return convertView;
        }

        /**
         * Caches the six row views, so a recycled row skips the lookups.
         */
        class ViewHolder{
            @Bind(R.id.iv_photo)
            SimpleDraweeView ivPhoto;
            @Bind(R.id.house_state)
            TextView houseState;
            @Bind(R.id.tv_resblock)
            TextView tvResblock;
            @Bind(R.id.tv_address)
            TextView tvAddress;
            @Bind(R.id.tv_type)
            TextView tvType;
            @Bind(R.id.tv_count)
            TextView tvCount;

            public ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }
}
