/*
 * Shows up to four service badges for a shop, each with a label and an icon. onFinishInflate binds
 * the four row, label and image slots from the inflated children. showServiceInfo then matches the
 * shop's promise type ids against tag records of type 8 read through DBManager, sorts the matches
 * by weight and fills the slots in that order. The whole layout is hidden when the shop has no
 * promise types or none of them match a tag. showServiceInfo reads the slot arrays, so it works
 * only after inflation has finished.
 */
package com.sydenex.client.biz.renter.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.ShopDetail;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.TagInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AgentServiceLayout extends LinearLayout
{
    /**
     * Row containers for the four slots; index i goes with mTvs[i] and mDvs[i].
     */
    private RelativeLayout[] mRls;
    
    private TextView[] mTvs;
    
    private SimpleDraweeView[] mDvs;
    
    public AgentServiceLayout(Context context)
    {
        super(context);
    }
    
    public AgentServiceLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        
        // Index order one to four sets the order in which showServiceInfo fills the slots.
        mRls = new RelativeLayout[4];
        mRls[0] = (RelativeLayout)findViewById(R.id.rl_service_one);
        mRls[1] = (RelativeLayout)findViewById(R.id.rl_service_two);
        mRls[2] = (RelativeLayout)findViewById(R.id.rl_service_three);
        mRls[3] = (RelativeLayout)findViewById(R.id.rl_service_four);
        
        mTvs = new TextView[4];
        mTvs[0] = (TextView)findViewById(R.id.tv_one);
        mTvs[1] = (TextView)findViewById(R.id.tv_two);
        mTvs[2] = (TextView)findViewById(R.id.tv_three);
        mTvs[3] = (TextView)findViewById(R.id.tv_four);
        
        mDvs = new SimpleDraweeView[4];
        mDvs[0] = (SimpleDraweeView)findViewById(R.id.image_one);
        mDvs[1] = (SimpleDraweeView)findViewById(R.id.image_two);
        mDvs[2] = (SimpleDraweeView)findViewById(R.id.image_three);
        mDvs[3] = (SimpleDraweeView)findViewById(R.id.image_four);
    }
    
    public void showServiceInfo(Context ctx, ShopDetail detail)
    {
        List<Integer> list = detail.getPromiseTypes();
        if (null == list || list.size() == 0)
        {
            setVisibility(GONE);
            return;
        }
        else
        {
            setVisibility(VISIBLE);
        }
        // Every row is hidden first, so rows filled for a previous shop do not stay visible when
        // fewer tags match now.
        for (int i = 0; i < mRls.length; i++)
        {
            mRls[i].setVisibility(GONE);
        }
        
        List<TagInfo> tagInfos = DBManager.getTagListByType(ctx, 8);
        
        // 得到经济人 服务点，按服务点优先级排列
        ArrayList< TagInfo > arrayData = new ArrayList<TagInfo>();
        // For each promise id, every tag with that id is added. Duplicate ids give duplicate
        // entries, ids with no tag are dropped, and a null tag list gives no matches.
        for (int i = 0; i < list.size(); i++)
        {
            int id = list.get(i);
            for (int j = 0; null != tagInfos && j < tagInfos.size(); j++)
            {
                TagInfo info = tagInfos.get(j);
                if (info.getId() == id)
                {
                    arrayData.add(info);
                }
            }
        }
        
        Collections.sort(arrayData, new Comparator<TagInfo>()
        {
            @Override
            public int compare(TagInfo lhs, TagInfo rhs)
            {
                // Ascending by weight, so lower weights are shown first; e.g. weights 5, 2, 9 come
                // out as 2, 5, 9.
                return lhs.getWeight() < rhs.getWeight() ? -1 : lhs.getWeight() == rhs.getWeight() ? 0 : 1;
            }
        });
        
        // Checked again because promise ids that match no tag leave arrayData empty even when list
        // was not.
        if (arrayData.size() == 0)
        {
            setVisibility(GONE);
        }
        else
        {
            setVisibility(VISIBLE);
        }
        // Only the first four sorted tags get a slot; any further tags are not shown.
        for (int i = 0; i < arrayData.size() && i < 4; i++)
        {
            TagInfo info = arrayData.get(i);
            mRls[i].setVisibility(VISIBLE);
            
            mTvs[i].setText((info.getName() == null) ? "" : info.getName());
            
            try
            {
                // A failure here, such as a null icon URL, is only logged; the label set above
                // still shows.
                mDvs[i].setImageURI(Uri.parse(info.getIconUrl()));
            }catch(Exception ex)
            {
                ex.printStackTrace();
            }
            
        }
    }
    
}
