/*
 * Binds SimilarHouseEntity records to rows of a similar-listings list. Each row shows a cover
 * image, a new badge based on the publish time, the community, layout and area, the business
 * circle, a source or room-type label, the distance, the rent and a flow of tag chips. Rows are
 * recycled through a ViewHolder kept in the view's tag, and getView resets each field on every
 * bind, including clearing the tag flow, so a reused row never shows the previous record's data.
 * Tag ids are turned into text through DBManager during binding. The list is held by reference and
 * setAdapterData only swaps it, so the owner calls notifyDataSetChanged afterwards.
 */
package com.sydenex.client.biz.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.SimilarHouseEntity;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.oldbiz.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseSimilarListAdapter extends BaseAdapter {

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    private class ViewHolder{
        FlowLayout fl_flags;
        TextView mNewHouse;
        TextView mCommunity;
        TextView mHouseModel;
        TextView mAreaSize;
        TextView mResblock;
        TextView mSource;
        TextView mDistance;
        TextView mRent;
        TextView mRentUnit;
        ImageView line;
        ImageView lastLine;
        SimpleDraweeView mHouseIcon;
        ImageView mIvDistance;
    }

    private Context mCtx;
    private String TAG = "HouseListRentAdapter";
    /**
     * Replaced by the constructor's list, whose reference is kept rather than copied. That list
     * must be non-null, since getCount reads its size.
     */
    private List<SimilarHouseEntity> mListData = new ArrayList<SimilarHouseEntity>();
    /**
     * Created once from the constructor's context and reused for both the row layouts and the tag
     * chips.
     */
    private LayoutInflater mInflater;

    public HouseSimilarListAdapter(Context context, List<SimilarHouseEntity> rentList) {
        this.mCtx = context;
        this.mListData = rentList;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return mListData.size();
    }
    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;

        // The first use of a row inflates the item layout and fills the holder; later binds read
        // the holder from the tag.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView =  mInflater.inflate(R.layout.rent_main_item_similar, null);
            viewholder.mHouseIcon = (SimpleDraweeView) convertView.findViewById(R.id.rent_image);
            viewholder.mNewHouse = (TextView) convertView.findViewById(R.id.rent_newhouse);
            viewholder.mCommunity = (TextView) convertView.findViewById(R.id.rent_community);
            viewholder.mHouseModel = (TextView) convertView.findViewById(R.id.rent_houseModel);
            viewholder.mAreaSize = (TextView)convertView.findViewById(R.id.rent_areasize);
            viewholder.mResblock = (TextView) convertView.findViewById(R.id.rent_resblockname);
            viewholder.mSource = (TextView) convertView.findViewById(R.id.rent_source);
            viewholder.mDistance = (TextView) convertView.findViewById(R.id.rent_distance);
            viewholder.mRent = (TextView) convertView.findViewById(R.id.rent_price);
            viewholder.mRentUnit = (TextView)convertView.findViewById(R.id.rent_price_unit);
            viewholder.line = (ImageView)convertView.findViewById(R.id.line);
            viewholder.lastLine = (ImageView)convertView.findViewById(R.id.image_last_line);
            viewholder.mIvDistance = (ImageView) convertView.findViewById(R.id.distance);
            viewholder.fl_flags = (FlowLayout) convertView.findViewById(R.id.fl_flags);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        SimilarHouseEntity houseEntity = mListData.get(position);

        // Both divider lines are hidden for every row, whatever its position.
        viewholder.line.setVisibility(View.GONE);
        viewholder.lastLine.setVisibility(View.GONE);

        FrescoUtils.disPlayImage(mCtx,viewholder.mHouseIcon, houseEntity.getCoverUrl());
        setNewTag(houseEntity, viewholder.mNewHouse);

        // Null community or business-circle names are written as empty text so a recycled row does
        // not keep the old name.
        if (houseEntity.getResblockName() != null) {
            viewholder.mCommunity.setText(houseEntity.getResblockName());//小区名
        } else {
            viewholder.mCommunity.setText("");
        }

        viewholder.mHouseModel.setText(houseEntity.getRoomCount() + "室"+ houseEntity.getHallCount()+"厅");
        viewholder.mAreaSize.setText(houseEntity.getProductSize()+"平米");//面积大小

        if (houseEntity.getBizcircleName() != null) {
            viewholder.mResblock.setText(houseEntity.getBizcircleName());//商圈
        } else {
            viewholder.mResblock.setText("");
        }

        // Rent type 1 takes precedence: such rows show their room type string, or the single-room
        // label when StringUtils.isNull accepts it. Otherwise publisher type 4 shows the merchant
        // label and every other type shows the individual label.
        if(houseEntity.getRentType() == 1){
            if(!StringUtils.isNull(houseEntity.getRoomTypeString())){
                viewholder.mSource.setText(houseEntity.getRoomTypeString());
            }else{
                viewholder.mSource.setText("单间");
            }
        }else if(houseEntity.getPublisherType() == 4) {
            viewholder.mSource.setText("商家");
        }else{
            viewholder.mSource.setText("个人");
        }

        if(!StringUtils.isNull(houseEntity.getDistanceStr())) viewholder.mDistance.setText(houseEntity.getDistanceStr());
        else viewholder.mDistance.setText("");

        // The rent value is divided by 100 before it is turned into text.
        viewholder.mRent.setText(""+(houseEntity.getRent()/100));//单位
        List<Integer> houseTagList = houseEntity.getHouseTagList();
        // Chips from the last bind are removed first, because the row may be recycled.
        viewholder.fl_flags.removeAllViews();
        if(houseTagList != null && houseTagList.size() > 0){
            // DBManager resolves the integer tag ids to display strings, called with a type
            // argument of 5. Blank results are skipped, so the flow can be visible yet empty.
            List<String> tagList = DBManager.getTagListSortByTypeAndList(mCtx, 5, houseTagList);
            for(int j = 0; j < tagList.size(); j++){
                final String tag = tagList.get(j);
                if (!StringUtils.isNull(tag)){
                    // Inflating against the flow layout without attaching gives the chip the
                    // flow's layout params before addView.
                    TextView textView = (TextView) mInflater.inflate(R.layout.tag_layout, viewholder.fl_flags,false);
                    textView.setText(tag);
                    viewholder.fl_flags.addView(textView);
                }
            }
            viewholder.fl_flags.setVisibility(View.VISIBLE);
        }else{
            viewholder.fl_flags.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Replaces the list reference without copying it or notifying observers.
     */
    public void setAdapterData(List<SimilarHouseEntity> data) {
        mListData = data;
    }

    /**
     * Shows the badge when DateFormatUtils.isNewTag accepts the publish time and hides it
     * otherwise, so recycled rows are reset either way.
     */
    private void setNewTag(SimilarHouseEntity rent, TextView textView) {
        String publishDate = rent.getPublishTime();
        if (DateFormatUtils.isNewTag(publishDate)) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
