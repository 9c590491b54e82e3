package com.sydenex.client.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.modle.TabCity;

import java.util.List;

public class CustomPopupWindow$GroupAdapter extends BaseAdapter {    
	  
    private Context context;    
       
    private List<TabCity> list;
    final CustomPopupWindow owner;
    /**
     * Keeps the caller's list itself, so later changes show after notifyDataSetChanged.
     */
    public CustomPopupWindow$GroupAdapter(CustomPopupWindow owner, Context context, List list){
    	this.owner = owner;
        this.context = context;    
        this.list = list;    
    }  
       
    @Override  
    public int getCount() {    
        return list.size();    
    }    
    @Override  
    public Object getItem(int position) {    
        return list.get(position);    
    }    
    @Override  
    public long getItemId(int position) {    
        // Position doubles as id, so ids change when the list order changes.
        return position;    
    }    
  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {    
        CustomPopupWindow$GroupAdapter$ViewHolder holder = null;    
        // Rows are inflated only when nothing is recycled; recycled rows carry their holder as
        // tag.
        if(convertView == null){    
            //convertView为null的时候初始化convertView。   
        	 convertView =  LayoutInflater.from(context).inflate(R.layout.group_tem, null);  
            holder = new CustomPopupWindow$GroupAdapter$ViewHolder(this);    
            convertView.setTag(holder);    
            holder.groupItem= (TextView)convertView.findViewById(R.id.groupItem);
            holder.iv_groupItem= (ImageView)convertView.findViewById(R.id.iv_groupItem);
        }else{    
        	
            //Holder不为空的时候，取出Holder。   
            holder = (CustomPopupWindow$GroupAdapter$ViewHolder)convertView.getTag();    
        }  
        //为控件赋值   
        holder.groupItem.setText(list.get(position).getName());
        // Both branches are needed because recycled rows keep old visibility; 0 is VISIBLE, 4 is
        // INVISIBLE and keeps the icon's space.
        if(list.get(position).getName().equals(TheApplication.cityName)){
        	holder.iv_groupItem.setVisibility(View.VISIBLE);
        }else{
        	holder.iv_groupItem.setVisibility(View.INVISIBLE);
        }
        return convertView;    
    }   
    
}
