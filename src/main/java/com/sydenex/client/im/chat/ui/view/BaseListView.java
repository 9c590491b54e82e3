/*
 * Pull-to-refresh ListView. init wires a BaseListAdapter, a DataFactory and a RefreshLayout
 * together; a pull, or a direct call to onRefresh, copies the current rows, asks the factory for a
 * new list on a background AsyncTask, and on the UI thread replaces the adapter's rows and stops
 * the spinner. Taps and long presses are passed to an optional ItemListener with the row's item.
 * init must run before onRefresh or clearData, because both use the fields it sets.
 */
package com.sydenex.client.im.chat.ui.view;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可下拉刷新的列表：数据由 DataFactory 在后台线程取得，取回后整表替换；单击、长按交给 ItemListener
 */
public class BaseListView<T> extends ListView {

    /**
     * Page size passed to the factory; skip is always 0, so each refresh asks again for the first
     * 100 items.
     */
    private static final int LIMIT = 100;

    public interface DataFactory<T> {
        /**
         * Runs off the UI thread; currentDatas is a copy of the rows shown when the refresh
         * started, and an exception keeps the old list.
         */
        List<T> getDatasInBackground(int skip, int limit, List<T> currentDatas) throws Exception;
    }

    public interface ItemListener<T> {
        void onItemSelected(T item);

        void onItemLongPressed(T item);
    }

    private DataFactory<T> dataFactory;
    private BaseListAdapter<T> adapter;
    private RefreshLayout refreshLayout;
    private ItemListener<T> itemListener;

    public BaseListView(Context context) {
        super(context);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called once before the list is used; it sets the fields that onRefresh and clearData
     * read and registers the pull, tap and long-press handlers.
     */
    public void init(DataFactory<T> dataFactory, BaseListAdapter<T> adapter, RefreshLayout refreshLayout) {
        this.dataFactory = dataFactory;
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
        setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseListView.this.onRefresh();
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemListener != null) {
                    // The item is taken from parent.getAdapter() rather than from the adapter
                    // field, so the position stays right if the ListView wraps the adapter, for
                    // example to add header views.
                    itemListener.onItemSelected((T) parent.getAdapter().getItem(position));
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemListener != null) {
                    itemListener.onItemLongPressed((T) parent.getAdapter().getItem(position));
                }
                // Returning true consumes the long press, so no item click follows it, even when
                // no ItemListener is set.
                return true;
            }
        });
    }

    public void setItemListener(ItemListener<T> itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * 重新取数据；取数据出错时保留原来的列表
     */
    public void onRefresh() {
        // A snapshot is passed so that the background thread never reads the adapter's list while
        // the UI thread may be changing it.
        final List<T> current = new ArrayList<T>(adapter.getDatas());
        new AsyncTask<Void, Void, List<T>>() {
            @Override
            protected List<T> doInBackground(Void... params) {
                try {
                    return dataFactory.getDatasInBackground(0, LIMIT, current);
                } catch (Exception e) {
                    // A failure becomes null, which onPostExecute takes as "keep the current
                    // rows".
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<T> datas) {
                // The spinner is stopped on success and on failure alike, so a failed refresh does
                // not leave it spinning.
                refreshLayout.setRefreshing(false);
                if (datas != null) {
                    // The whole list is replaced, not appended to; rows missing from the new
                    // result disappear.
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                }
            }
        }.execute();
    }

    /**
     * Empties the adapter and redraws at once; the next refresh fills it again.
     */
    public void clearData() {
        adapter.clear();
        adapter.notifyDataSetChanged();
    }
}
