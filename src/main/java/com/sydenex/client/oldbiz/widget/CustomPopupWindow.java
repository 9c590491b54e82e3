/*
 * Shows a drop-down list of TabCity rows and records the row the user taps as the current city.
 * ShowPopupWindows builds the PopupWindow on its first call and reuses it after that. Each call
 * sets a fresh adapter and then toggles the window: it opens below the anchor's parent, or it
 * closes if already open. A tap stores the city id and name through DDLoginSDK, calls
 * UpdateApp.updateCityData, notifies the optional listener, refreshes the rows and closes the
 * window. The adapter marks the row whose name matches the stored city name, so the mark follows
 * the last selection.
 */
package com.sydenex.client.oldbiz.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.database.tables.TabCity;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.utils.UpdateApp;

import java.util.List;

/**
 * 城市选择弹窗
 */
@Deprecated
public class CustomPopupWindow implements PopupWindow.OnDismissListener,
        AdapterView.OnItemClickListener {

    /**
     * Stays null until the first ShowPopupWindows call; later calls reuse the same window and
     * content view.
     */
    private PopupWindow popupWindow;
    private View conentView;
    private ListView lvGroup;
    private int xPos;
    /**
     * The window's adapters and onItemClick index into this same list, so positions must stay
     * aligned with it while the window is open.
     */
    private List<TabCity> list;
    private onItemSelectedListener mOnItemSelectedListener;
    private Activity activity;
    protected static final String TAG = "CustomPopupWindow";
    private GroupAdapter groupAdapter;

    public interface onItemSelectedListener {
        void onItemSelected(View view, int position);
    }

    public CustomPopupWindow(Activity context, List<TabCity> list) {
        this.activity = context;
        this.list = list;
    }

    public void ShowPopupWindows(View area) {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 引入窗口配置文件
            conentView = inflater.inflate(R.layout.layout_popup, null);

            // 找到布局控件
            lvGroup = (ListView) conentView.findViewById(R.id.lvGroup);
            // 设置适配器
            GroupAdapter adapter = new GroupAdapter(activity, list);
            lvGroup.setAdapter(adapter);
            // 获取屏幕宽度
            WindowManager wm = (WindowManager) activity
                    .getSystemService(Context.WINDOW_SERVICE);

            // The popup is one seventh of the screen width, rounded down by integer division. For
            // example, a width of 1080 gives 1080 * 1 / 7 = 154 pixels.
            xPos = wm.getDefaultDisplay().getWidth();
            // 创建一个PopuWindow
            popupWindow = new PopupWindow(lvGroup, xPos * 1 / 7,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // 设置PopupWindow的View
        popupWindow.setContentView(conentView);
        // 设置PopupWindow弹出窗体可点击
        popupWindow.setFocusable(true);
        // 点击外部可消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        // 实例化一个ColorDrawable颜色为透明

        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置PopupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        // popupWindow消失监听方法
        popupWindow.setOnDismissListener(this);
        // This replaces the adapter set during first-time setup. The field must be assigned before
        // any tap, because onItemClick calls notifyDataSetChanged on it.
        groupAdapter = new GroupAdapter(activity, list);
        lvGroup.setAdapter(groupAdapter);

        // 表示在视图的下方
        if (!popupWindow.isShowing()) {

            // The popup is anchored to the parent of area, not to area itself, so area must sit
            // inside a View parent.
            popupWindow.showAsDropDown((View) area.getParent(), 0, 0);
        } else {
            // A second call while the window is open closes it, so one button can open and close
            // the list.
            popupWindow.dismiss();
        }
        lvGroup.setOnItemClickListener(this);

    }

    @Override
    public void onDismiss() {

    }

    public void setOnItemSelectedListener(onItemSelectedListener l) {
        mOnItemSelectedListener = l;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The TabCity id is narrowed from long to int for setCityId, but passed as a long to
        // updateCityData.
        DDLoginSDK.initDDSDK(activity).setCityId((int) list.get(position).getId());

        DDLoginSDK.initDDSDK(activity).setCityName(
                list.get(position).getName());
        UpdateApp.updateCityData(activity, list.get(position).getId());
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(view, position);
        }
        // Refreshing the rows makes getView compare names with the newly stored city name, so the
        // check mark moves to the tapped row.
        groupAdapter.notifyDataSetChanged();
        popupWindow.dismiss();

    }

    public class GroupAdapter extends BaseAdapter {
        private Context context;
        private List<TabCity> list;

        public GroupAdapter(Context context, List<TabCity> list) {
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
            return position;
        }

        /**
         * Standard ViewHolder reuse: a new row view is inflated only when convertView is null;
         * otherwise its cached holder is read back through the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.group_tem, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.groupItem = (TextView) convertView
                        .findViewById(R.id.groupItem);

                holder.iv_groupItem = (ImageView) convertView
                        .findViewById(R.id.iv_groupItem);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }

            holder.groupItem.setText(list.get(position).getName());
            // equals is called on the row's name, so each TabCity must have a non-null name.
            // INVISIBLE keeps the icon's space, so row text stays aligned whether or not the row
            // is marked.
            if (list.get(position).getName()
                    .equals(DDLoginSDK.initDDSDK(context).getCityName())) {
                holder.iv_groupItem.setVisibility(View.VISIBLE);
            } else {
                holder.iv_groupItem.setVisibility(View.INVISIBLE);
            }
            return convertView;

        }

        class ViewHolder {
            TextView groupItem;
            ImageView iv_groupItem;
        }
    }

}
