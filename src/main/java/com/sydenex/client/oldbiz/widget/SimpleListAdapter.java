/*
 * Base adapter for lists with one row layout. getView inflates the layout once for each new row,
 * asks the subclass for a holder and stores it as the view's tag. On reuse it reads the holder
 * back from the tag, then calls bindView with the item. Subclasses still supply getCount and
 * getItem.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 单一条目布局的列表适配器：子类建 Holder、取数据、绑定，这里负责加载布局和复用 Holder
 */
public abstract class SimpleListAdapter<T, H extends SimpleListAdapter.ViewHolder> extends BaseAdapter {

    /**
     * 缓存条目里各个 View 的 Holder
     */
    public interface ViewHolder {
    }

    private LayoutInflater mInflater;
    private int mItemLayoutRes;

    public SimpleListAdapter(Context context, int itemLayoutRes) {
        mInflater = LayoutInflater.from(context);
        mItemLayoutRes = itemLayoutRes;
    }

    /**
     * Receives getItemViewType(position); every type shares the single layout given to the
     * constructor.
     */
    public abstract H onCreateViewHolder(View convertView, int itemType);

    public abstract void bindView(int position, H holder, T item);

    @Override
    public abstract T getItem(int position);

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the root's layout params without
            // adding the view yet.
            convertView = mInflater.inflate(mItemLayoutRes, parent, false);
            holder = onCreateViewHolder(convertView, getItemViewType(position));
            convertView.setTag(holder);
        } else {
            // The tag is the holder set at creation, so a recycled view must have been created by
            // this adapter.
            holder = (H) convertView.getTag();
        }
        bindView(position, holder, getItem(position));
        return convertView;
    }
}
