/*
 * Binds a list of rent payment records to list rows, one row per record. Each row shows the due
 * date, the amount paid formatted by Utils.flatMoney inside a fixed label, the installment number,
 * and a payment description whose text color follows the record's colorType. The list is held by
 * reference and can be swapped through setData. getView reuses rows through a ViewHolder stored as
 * the view tag, so each inflated row looks up its four TextViews once.
 */
package com.sydenex.client.deal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.RentPayRecord;
import com.lorletec.ddbase.utils.Utils;

import java.util.List;

/**
 * 接收月接口传过来参数，填写
 */
public class MonthPayRentListAdapter extends BaseAdapter {

    private Context           context;
    private ViewHolder        viewHolder;
    /**
     * Stored by the constructor but not read by any method in this class.
     */
    private int rentPayState;
    private List<RentPayRecord.PayRecordEntity> infos;

    public MonthPayRentListAdapter(Context context, List<RentPayRecord.PayRecordEntity> infos,int rentPayState) {
        this.context = context;
        this.infos = infos;
        this.rentPayState = rentPayState;
    }

    /**
     * Swaps the backing list by reference only; as with any BaseAdapter, the caller still has to
     * call notifyDataSetChanged for the list view to redraw.
     */
    public void setData(List<RentPayRecord.PayRecordEntity> infos){

        this.infos = infos;
    }

    @Override
    public int getCount() {
       // A null list reports zero rows, so the list view requests no views.
       return  infos == null ? 0:infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos == null ? null :  infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(infos == null || infos.isEmpty())
            return null;
        // A row is inflated and given a holder only when the list view has no view to recycle;
        // otherwise the holder cached in the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.month_pay_rent_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String dueDate = infos.get(position).getDueDate();
        // A date with a time part is cut to its first ten characters; a shorter string is shown
        // unchanged, and null sets empty text.
        if (dueDate != null && dueDate.length() >= 10){
            dueDate = dueDate.substring(0,10);
        }
       viewHolder.tvMonthPayItemMonth.setText(dueDate);
        viewHolder.tvMonthPayItemRent.setText("支出"+ Utils.flatMoney(infos.get(position).getPayAmount())+"元");
        viewHolder.tvMonthPayItemPeriod.setText(infos.get(position).getInstallmentNum());
        viewHolder.tvMonthPayItemPayType.setText(infos.get(position).getPayDesc());
       //colorType :1:灰色字体 2：绿色 3：红色
        int colorType = infos.get(position).getColorType();
        // Only colorType 1, 2 and 3 set a color; any other value leaves the TextView's current
        // color as it is.
        switch (colorType){
            case 1:
                viewHolder.tvMonthPayItemPayType.setTextColor(context.getResources().getColor(R.color.gray_text_color6));
                break;
            case 2:
                viewHolder.tvMonthPayItemPayType.setTextColor(context.getResources().getColor(R.color.green_text_color));
                break;
            case 3:
                viewHolder.tvMonthPayItemPayType.setTextColor(context.getResources().getColor(R.color.main_red_color));
                break;
        }
        return convertView;
    }

    /**
     * Holds the four TextViews of one row, so repeated getView calls for a recycled row skip
     * findViewById.
     */
    public static class ViewHolder {

        public TextView tvMonthPayItemMonth;
        public TextView tvMonthPayItemRent;
        public TextView tvMonthPayItemPeriod;
        public TextView tvMonthPayItemPayType;

        public ViewHolder(View rootView) {
            assignViews(rootView);
        }

        private void assignViews(View rootView) {
            tvMonthPayItemMonth = (TextView) rootView.findViewById(R.id.tv_month_pay_item_month);
            tvMonthPayItemRent = (TextView) rootView.findViewById(R.id.tv_month_pay_item_rent);
            tvMonthPayItemPeriod = (TextView) rootView.findViewById(R.id.tv_month_pay_item_period);
            tvMonthPayItemPayType = (TextView) rootView.findViewById(R.id.tv_month_pay_item_pay_type);
        }
    }
}
