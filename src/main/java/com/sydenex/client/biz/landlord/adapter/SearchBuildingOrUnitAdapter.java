/*
 * Shows search suggestions in a BaseAdapter whose list may hold KeyWordEntity objects, plain
 * strings or HashMaps, each turned into one line of text. The first occurrence of the input set
 * through setInput is coloured red. A keyword's business-circle name is appended in full-width
 * parentheses after the searched text and is never matched. setPiList and setInput only store
 * values, with no change notification.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.KeyWordEntity;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class SearchBuildingOrUnitAdapter extends BaseAdapter {
	private Context context;
	private List<?> piList;
    private String input;
	private LayoutInflater mInflater;

	public void setPiList(List<?> piList) {
		this.piList = piList;
	}

    public void setInput(String input) {
        this.input = input;
    }

	public SearchBuildingOrUnitAdapter(Context context, List<?> piList) {
		this.context =context;
		this.piList = piList;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return piList.size();
	}

	@Override
	public Object getItem(int position) {
		return piList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.search_lishi_item,null);
		TextView rent_hidden_quyu_tv = (TextView) view.findViewById(R.id.rent_hidden_quyu_tv);

        StringBuilder sb = new StringBuilder();
        String extraName = "";
        // An element of any other type, or a null element, leaves the text empty.
        if (piList.get(position) instanceof KeyWordEntity) {
            KeyWordEntity pi = (KeyWordEntity) piList.get(position);
            if (pi != null) {
                sb.append(pi.getKeywordName());
                if (!StringUtils.isNull(pi.getBizcircleName())) {
                    extraName = "（" + pi.getBizcircleName() + "）";
                }
            }
        } else if (piList.get(position) instanceof String) {
            sb.append((String) piList.get(position));
        } else if (piList.get(position) instanceof HashMap) {
            // "floor" wins over "roomNo" when both are present; a map with neither gives empty
            // text.
            HashMap<String, Object> map = (HashMap<String, Object>) piList.get(position);
            if (map.get("floor") != null) {
                sb.append(map.get("floor").toString());
            } else if (map.get("roomNo") != null) {
                sb.append(map.get("roomNo").toString());
            }
        }

        SpannableString spanstr = new SpannableString(sb.toString() + extraName);
        // Only the name part is searched, and only its first match is coloured. With input "3" and
        // text "303", indexOf gives 0 and the span covers 0 to 1. An empty or null input colours
        // nothing.
        if (input != null && input.length() > 0&&sb.toString().contains(input)) {
            int start = sb.toString().indexOf(input);
            int end = start + input.length();
            spanstr.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        rent_hidden_quyu_tv.setText(spanstr);
		return view;
	}

}
