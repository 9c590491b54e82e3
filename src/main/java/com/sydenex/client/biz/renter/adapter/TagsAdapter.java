/*
 * Shows appraisal tags as buttons: the constructor fills tagMap with fixed labels for ids "1" to
 * "13", and getView looks up the label for each id string in str_tags and puts it on a recycled
 * button row.
 */
package com.sydenex.client.biz.renter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.sydenex.client.R;

import java.util.HashMap;

public class TagsAdapter extends BaseAdapter {

    private String str_tags[];
    private Context context;
    private HashMap<String,String> tagMap = new HashMap<String,String>();//根据传过来的tag的ID拿到字符型的值

    public TagsAdapter(Context context, String[] str_tags) {
        this.context = context;
        this.str_tags = str_tags;
        this.tagMap.put("1","楼道整洁");
        this.tagMap.put("2","小区安静");
        this.tagMap.put("3","交通便利");
        this.tagMap.put("4","经纪人很准时");
        this.tagMap.put("5","服务很专业");
        this.tagMap.put("6","熟悉周边环境");
        this.tagMap.put("7","经纪人不守时");
        this.tagMap.put("8","不专业/态度差");
        this.tagMap.put("9","和照片不符");
        this.tagMap.put("10","中介房源");
        this.tagMap.put("11","房东爽约了");
        this.tagMap.put("12","我爽约了");
        this.tagMap.put("13","不想告诉你");
    }

    @Override
    public int getCount() {
        return str_tags.length;
    }

    @Override
    public Object getItem(int position) {
        return str_tags[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String tag = str_tags[position];
        // An empty id skips inflation and binding and returns convertView exactly as passed in.
        if(!TextUtils.isEmpty(tag)){
            ViewHolder viewHolder;
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.appraise_tags_item,null);
                viewHolder.btn_tags = (Button) convertView.findViewById(R.id.btn_tags);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // An id missing from tagMap makes HashMap.get return null, and that null is passed to
            // setText.
            viewHolder.btn_tags.setText(tagMap.get(tag));
        }
        return convertView;
    }

    static class ViewHolder{
        Button btn_tags;
    }
}
