/*
 * Backs a list of evaluation options, each shown as a check box in a clickable row, and tracks
 * which rows are checked in a parallel flag vector. setList replaces the options and resets every
 * flag to false. getView draws each row from its option text and flag. A row click runs
 * changeState, which toggles flags in single- or multi-choice mode, and then notifies any
 * listener. getSelectScoreBadType reads the flags back as a comma-separated id string, so setList
 * must run before rows are drawn.
 */
package com.sydenex.client.oldbiz.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.database.tables.EvaluateType;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class EvaluateTypeListAdapter extends BaseAdapter {

  // 顾客未选择选项的标记为：sp = -1
  private int sp = -1;
  private int lastPosition = -1;
  private Context context;
  /**
   * Holds one flag per option at the same index; getView reads it by position, so its size must
   * match list.
   */
  private Vector<Boolean> mImage_bs = new Vector<>();// 默认值为false
  private List<Integer> mSelectItems = new ArrayList<>();
  private List<EvaluateType> list = new ArrayList<>();
  private int[] expectDrawables;//选择的图案集合
  private OnItemClickLitener mOnItemClickLitener;
  private boolean multiChoose; // 是否可以多选

  /**
   * @param context
   * @param multiChoose 是否支持多选
   */
  public EvaluateTypeListAdapter(Context context, boolean multiChoose) {
    this.context = context;
    this.multiChoose = multiChoose;
  }

  // 点击事件接口
  public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
    this.mOnItemClickLitener = mOnItemClickLitener;
  }

  @Override public int getCount() {
    return list.size();
  }

  @Override public Object getItem(int position) {
    return list.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.layout_evaluate_item, null);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    viewHolder.cbOption.setText(list.get(position).getContent());

    // 自定义选中和不选中的图片
    if (expectDrawables != null) {
      // Only whether expectDrawables is non-null matters here, since the same checkbox_appraise
      // drawable is used whatever the array holds; setBounds gives it its intrinsic size because
      // setCompoundDrawables draws with the bounds already set.
      Drawable drawableLeft = context.getResources().getDrawable(R.drawable.checkbox_appraise);
      drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
      viewHolder.cbOption.setCompoundDrawables(drawableLeft, null, null, null);
    }

    // 设置默认选中
    viewHolder.cbOption.setChecked(mImage_bs.get(position));

    viewHolder.rlOption.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The listener uses the captured position, and it is replaced on each bind so it matches
        // the row that the recycled view now shows.
        changeState(position);
        notifyDataSetChanged();
        if (mOnItemClickLitener != null) {
          mOnItemClickLitener.onItemClick(position);
        }
      }
    });

    return convertView;
  }

  /**
   * 根据position改变显示的图片
   */
  public void changeState(int position) {
    if (multiChoose) {
      //多选状态
      mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
    } else { // 只有单选
      //单选状态

      if (lastPosition != -1) {
        if (lastPosition != position) {
          mImage_bs.setElementAt(false, lastPosition);
        }
      }
      //反转指定位置position处的值
      mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
      lastPosition = position;
    }
    notifyDataSetChanged();
  }

  public void setSelectPotison(int sp) {
    this.sp = sp;
  }

  public void setDrawables(int[] expectDrawables) {
    this.expectDrawables = expectDrawables;
  }

  public void setList(List<EvaluateType> list) {
    lastPosition = -1;
    if (list == null) {
      this.list.clear();
      mImage_bs.clear();
    } else {
      this.list = list;
      mImage_bs.clear();
      for (int i = 0; i < list.size(); i++) {
        mImage_bs.add(false);
      }

      notifyDataSetChanged();
    }
  }

  public String getSelectScoreBadType() {
    StringBuilder stb = new StringBuilder();
    for (int i = 0; i < mImage_bs.size(); i++) {
      if (mImage_bs.elementAt(i)) {
        // Collects the ids of checked rows; for example, with ids 3 and 7 checked this gives "3,7"
        // once the trailing comma is cut, and with nothing checked it gives an empty string.
        stb.append(list.get(i).getId() + ",");
      }
    }

    if (stb.length() > 0) {
      stb.setLength(stb.length() - 1);
    }

    return stb.toString();
  }

  static class ViewHolder {
    @Bind(R.id.rl_option) RelativeLayout rlOption;
    @Bind(R.id.cb_option) CheckBox cbOption;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  public interface OnItemClickLitener {
    void onItemClick(int position);
  }
}
