/*
 * Drop-down city picker shown below a view's parent, listing TabCity entries with a mark beside
 * the current city. ShowPopupWindows builds the window lazily on the first call, afterwards
 * toggles it, and rebinds a fresh GroupAdapter each time. onItemClick stores the chosen city in
 * prefs, in TheApplication's static name and id, and in CityPrefs, notifies the optional listener,
 * then closes the window. GroupAdapter decides the mark by comparing each name with
 * TheApplication.cityName, so the list reflects a selection only after those statics change.
 */
package com.sydenex.client.widget;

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
import com.sydenex.client.TheApplication;
import com.sydenex.client.util.CityPrefs;
import com.sydenex.client.util.PrefsUtil;
import com.sydenex.client.modle.TabCity;

import java.util.List;

/**
 * CustomPopupWindow
 *
 * */
public class CustomPopupWindow implements AdapterView.OnItemClickListener,PopupWindow.OnDismissListener {

	//日志标记
	protected static final String TAG = "CustomPopupWindow";
	//PopupWindow对象
	private PopupWindow popupWindow;
	//页面中控件的浮动窗体视图
	private View conentView;
	//组Adapter
	private GroupAdapter groupAdapter;
	
	//ListView
	private ListView lvGroup;
	//屏幕宽度
	private int xPos;
	//上下文
	private Activity activity;
	//数据List
	private List<TabCity> list;
	//选项监听
	  private onItemSelectedListener mOnItemSelectedListener;
	//构造初始化
	  public CustomPopupWindow(Activity activity,List<TabCity> list) {
		this.activity = activity;
		this.list = list;
	}
	     
	@SuppressWarnings("deprecation")
	public void ShowPopupWindows(final View parent) {
		// Built only on the first call. The window is a seventh of the screen width wide, with
		// height wrapping content; for example, a 1080 px screen gives 154 px after integer
		// division.
		if (popupWindow == null) {
			//动态创建布局管理
			LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			conentView = layoutInflater.inflate(R.layout.layout_popup, null);
			//获取Widget布局的ListView
			lvGroup = (ListView) conentView.findViewById(R.id.lvGroup);
			//绑定数据适配器
			groupAdapter = new GroupAdapter(this,activity,list);    
			lvGroup.setAdapter(groupAdapter);    
		    //取得窗口属性   
			xPos = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
			//设置PopupWindow的宽度
			popupWindow = new PopupWindow(lvGroup,xPos*1/7,  
				     WindowManager.LayoutParams.WRAP_CONTENT); 
		}
	    //设置显示的视图
	    popupWindow.setContentView(conentView);    
	    // Focus lets the list take key events and lets the back key close the window.
	    popupWindow.setFocusable(true);
	    //设置触摸外面时消失
	    popupWindow.setOutsideTouchable(true);
	    //刷新
	    popupWindow.update();
	    //设置背景颜色才有作用
	    ColorDrawable cd = new ColorDrawable(0x00000000);
	    popupWindow.setBackgroundDrawable(cd); 
	    
	    //监听关闭窗口事件
	    popupWindow.setOnDismissListener(this);
		
		//更换适配器和list长度
		groupAdapter= new GroupAdapter(this,activity,list);    
		// A new adapter is bound on every call so the rows and check marks match the current list
		// contents and city.
		lvGroup.setAdapter(groupAdapter); 
		
		//设置显示效果
		if (!popupWindow.isShowing()) {
			// Anchored to the parent's parent, not the passed view, at zero offset; a second call
			// while showing closes the window instead.
			popupWindow.showAsDropDown(((View) parent.getParent()), 0, 0);
		} else {
			popupWindow.dismiss();
		}
		//为列表项设置点击侦听
		lvGroup.setOnItemClickListener(this);    
	}
		
	//设置选择事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,    
            long id) {   
	      // position indexes list directly, since the adapter's items are that same list in order.
	      PrefsUtil.put(activity, "select_city_name", list.get(position).getName());
	      PrefsUtil.put(activity, "select_city_id", list.get(position).getId());
	      TheApplication.cityName=list.get(position).getName();
	      TheApplication.cityId=list.get(position).getId();
	      // CityPrefs gets the id only after the statics are updated, and it reads
	      // TheApplication.cityId.
	      CityPrefs.setCity(activity, TheApplication.cityId);
	      		//如果设置了监听，则触发它
			if (mOnItemSelectedListener != null) {
				mOnItemSelectedListener.onItemSelected(view,position);
			}
			  // Redraw so getView moves the mark to the newly stored cityName before the window
			  // closes.
			  groupAdapter.notifyDataSetChanged(); 
			//自动隐藏
		    popupWindow.dismiss();    
	} 
	   
	//窗口关闭时不做处理
	@Override
	public void onDismiss() {
	}
       
    //向监听器变量赋值的方法   
    public void setOnItemSelectedListener(onItemSelectedListener listener) {   
        mOnItemSelectedListener = listener;   
    }   
    

	public interface onItemSelectedListener {
		void onItemSelected(View view, int position);
	}

	/**
	 * Adapter over the same TabCity list as the popup; item ids are just positions.
	 */
	public static class GroupAdapter extends BaseAdapter {    
	  
	    private Context context;    
       
	    private List<TabCity> list;
	    final CustomPopupWindow owner;
	    public GroupAdapter(CustomPopupWindow owner, Context context, List list){
	    	this.owner = owner;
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
  
	    @Override  
	    public View getView(int position, View convertView, ViewGroup parent) {    
	        ViewHolder holder = null;    
	        // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag
	        // only when no convertView is offered.
	        if(convertView == null){    
	            //convertView为null的时候初始化convertView。   
	        	 convertView =  LayoutInflater.from(context).inflate(R.layout.group_tem, null);  
	            holder = new ViewHolder(this);    
	            convertView.setTag(holder);    
	            holder.groupItem= (TextView)convertView.findViewById(R.id.groupItem);
	            holder.iv_groupItem= (ImageView)convertView.findViewById(R.id.iv_groupItem);
	        }else{    
        	
	            //Holder不为空的时候，取出Holder。   
	            holder = (ViewHolder)convertView.getTag();    
	        }  
	        //为控件赋值   
	        holder.groupItem.setText(list.get(position).getName());
	        // INVISIBLE rather than GONE keeps the mark's space, so names line up whether or not a
	        // row is the current city.
	        if(list.get(position).getName().equals(TheApplication.cityName)){
	        	holder.iv_groupItem.setVisibility(View.VISIBLE);
	        }else{
	        	holder.iv_groupItem.setVisibility(View.INVISIBLE);
	        }
	        return convertView;    
	    }   
    

		static class ViewHolder {
			TextView groupItem; 
			final GroupAdapter adapter;
			ImageView  iv_groupItem; 

			ViewHolder(GroupAdapter adapter) {
				this.adapter = adapter;
			}
		}
	}
}
