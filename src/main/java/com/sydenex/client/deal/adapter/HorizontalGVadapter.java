/*
 * Adapts a list of image strings to a list-style view, one picture per position, each loaded into
 * a SimpleDraweeView through FrescoUtils.disPlayImage.
 */
package com.sydenex.client.deal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydenex.client.R;
import com.lorletec.ddbase.utils.FrescoUtils;

import java.util.List;

/**
 * 合同详情里横向一排的证件照片
 */
public class HorizontalGVadapter extends BaseAdapter {

	private List<String> pics;
	private Context context;

	public HorizontalGVadapter(List<String> pics, Context context) {
		this.pics = pics;
		this.context = context;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled row is given. The image is loaded again on every call so
		// a reused row shows the picture for its new position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contract_detail_pic, parent, false);
		}
		SimpleDraweeView iv_pic = (SimpleDraweeView) convertView.findViewById(R.id.iv_contract_pic);
		FrescoUtils.disPlayImage(context, iv_pic, pics.get(position));
		return convertView;
	}
}
