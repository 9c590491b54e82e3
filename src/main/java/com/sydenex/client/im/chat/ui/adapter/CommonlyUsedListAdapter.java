/*
 * Adapter for a fixed array of quick chat phrases, one TextView row per phrase. The constructor
 * also records whether the list belongs to a landlord, which callers can read back with
 * getIsLandlord; rendering does not use it.
 */
package com.sydenex.client.im.chat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydenex.client.R;

/**
 * 聊天常用语列表，房东和租客各用一组
 */
public class CommonlyUsedListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; the row count is the array length, so null is not allowed.
     */
    private String[] phrases;
    private boolean isLandlord;

    public CommonlyUsedListAdapter(Context context, String[] phrases, boolean isLandlord) {
        this.context = context;
        this.phrases = phrases;
        this.isLandlord = isLandlord;
    }

    /**
     * Only returns the flag given to the constructor; the phrases to show are chosen by the
     * caller.
     */
    public boolean getIsLandlord() {
        return isLandlord;
    }

    @Override
    public int getCount() {
        return phrases.length;
    }

    @Override
    public Object getItem(int position) {
        return phrases[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the row's root layout params from XML are not used; a
            // recycled row is reused as it is.
            convertView = View.inflate(context, R.layout.chat_commonly_used_item, null);
        }
        ((TextView) convertView.findViewById(R.id.commonly_used_item_text)).setText(phrases[position]);
        return convertView;
    }
}
