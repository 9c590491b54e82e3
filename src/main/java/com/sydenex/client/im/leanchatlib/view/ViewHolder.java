/*
 * Static lookup that a list adapter calls for each child id on a possibly recycled row view.
 */
package com.sydenex.client.im.leanchatlib.view;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的子 View 缓存：第一次按 id 查找后记在行 View 的 tag 里
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View view, int id) {
        // The row view's tag is taken over as the cache, so the row must not use its tag for
        // anything else.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            // A missing id stores null, so the next call searches the view again.
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
