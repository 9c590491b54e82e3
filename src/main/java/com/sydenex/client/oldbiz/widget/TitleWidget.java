/*
 * A reusable title bar that inflates widget_title into itself and adapts to the Activity hosting
 * it. The constructor picks the title text and whether the menu button shows from the host's type,
 * while optional landlord controls come later from a ViewStub. Clicks from every button go through
 * one onClick that dispatches by view id to at most one listener per button. Back finishes the
 * host Activity when no return listener is set. Focus, share and the landlord buttons only
 * dispatch taps after their show or setup methods have run.
 */
package com.sydenex.client.oldbiz.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.AboutHouseActivity;
import com.sydenex.client.biz.landlord.activity.HouseAllocationActivity;
import com.sydenex.client.biz.landlord.activity.HouseCardActivity;
import com.sydenex.client.biz.landlord.activity.LandlordSayActivity;
import com.sydenex.client.biz.landlord.activity.MoreLandlordInfoActivity;
import com.sydenex.client.biz.landlord.activity.PhotoManageActivity;
import com.sydenex.client.biz.landlord.activity.PhotosSelectActivity;
import com.sydenex.client.biz.landlord.activity.ReleaseHouseActivity;
import com.sydenex.client.biz.landlord.activity.TenantRequirementActivity;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.commons.FabricEs;

public class TitleWidget extends RelativeLayout implements View.OnClickListener {

    private static final String Tag = "TitleWidget";
    private TextView iv_back;
    private TextView iv_search;
    private TextView tv_title;
    private TextView iv_share_red;
    private TextView tv_focus;
    private Context context;
    /**
     * Each slot holds a single callback, and its setter replaces the previous one. When a slot is
     * null its button does nothing, except back, which falls back to finishing the Activity.
     */
    private onReturnListener mOnReturnListener;
    private onShareListener mOnShareListener;
    private onFocusListener mOnFocusListener;
    private onMenuClickListener mOnMenuClickListener;
    private onEditListener mOnEditListener;
    private onShelvesListener mOnShelvesListener;
    /**
     * tv_edit and tv_shelves stay null until setLandlord inflates the landlord stub.
     */
    private TextView tv_edit;
    private TextView tv_shelves;
    private RelativeLayout mTitleBar;
    private ViewStub vsLanlord;
    private ViewStub vsRenter;
    private TextView tv_menu;

    public TitleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing true attaches the inflated layout to this RelativeLayout, so the findViewById
        // calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.widget_title, this, true);
        mTitleBar = (RelativeLayout) findViewById(R.id.rl_title);

        iv_back = (TextView) findViewById(R.id.iv_back);
        iv_search = (TextView) findViewById(R.id.iv_search);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_share_red = (TextView) findViewById(R.id.iv_share);
        tv_focus = (TextView) findViewById(R.id.tv_focus);
        tv_menu = (TextView) findViewById(R.id.tv_menu);
        // Only back and search get listeners here. The menu is wired after the host checks, and
        // focus and share are wired in their show methods.
        iv_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        String title="";
        // The first matching host type wins. A host matching no branch keeps an empty title and a
        // menu button with the layout's default visibility. NewMainActivity is the main screen, so
        // it hides back and gets an empty title.
        if (context instanceof NewMainActivity) {
            iv_back.setVisibility(View.GONE);

        } 
        else if (context instanceof PhotosSelectActivity) {
            title="相机胶卷";
        } 
        else if (context instanceof ReleaseHouseActivity) {
            title="发布房源";
            tv_menu.setVisibility(VISIBLE);
        } 
        else if (context instanceof MoreLandlordInfoActivity) {
            title="更多信息";
        } 
        else if (context instanceof AboutHouseActivity) {
            title="关于房和小区";
            tv_menu.setVisibility(VISIBLE);
        } 
        else if(context instanceof TenantRequirementActivity){
            title="对租客的要求";
            tv_menu.setVisibility(VISIBLE);
        } 
        else if(context instanceof HouseAllocationActivity){
            title="房屋配置";
            tv_menu.setVisibility(VISIBLE);
        } 
        else if(context instanceof TenantRequirementActivity){
            title="对租客的要求";
            tv_menu.setVisibility(VISIBLE);
        } 
        else if(context instanceof LandlordSayActivity){
            title="房东说";
            tv_menu.setVisibility(VISIBLE);
            
        } 
        else if(context instanceof PhotoManageActivity){
            // This host shows the menu button but no title text, because title stays empty.
            tv_menu.setVisibility(VISIBLE);
        }
        else if(context instanceof HouseCardActivity){
            title="房本认证";
            tv_menu.setVisibility(VISIBLE);
        }
      
  
        // The menu listener is set for every host, even when the button stays hidden.
        tv_menu.setOnClickListener(this);
        setTitle(title);

    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void showFocus() {
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_collection);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; otherwise the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_focus.setCompoundDrawables(null, null, drawable, null);

    }

    /**
     * Swaps the focus icon back to the uncollected image. Alternating calls with showFocus toggle
     * the visible state.
     */
    public void showUnFocus() {
        Drawable unCollection = getResources().getDrawable(R.mipmap.icon_uncollection);
        unCollection.setBounds(0, 0, unCollection.getMinimumWidth(), unCollection.getMinimumHeight());
        tv_focus.setCompoundDrawables(null, null, unCollection, null);
    }

    /**
     * Inflates the landlord stub, sets a fixed detail title and wires edit and shelves. Call it
     * only once: after inflating, the stub is replaced in the hierarchy, so a second lookup
     * returns null.
     */
    public void setLandlord() {
        vsLanlord = (ViewStub) findViewById(R.id.viewstub_landlord);
        vsLanlord.inflate();
        tv_title.setText("房源详情");
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_shelves = (TextView) findViewById(R.id.tv_shelves);
        tv_edit.setOnClickListener(this);
        tv_shelves.setOnClickListener(this);


    }


    /**
     * The listener is attached whether the button is shown or hidden, so taps dispatch once it
     * becomes visible.
     */
    public void showFocusBtn(boolean isShow) {

        tv_focus.setVisibility(isShow ? VISIBLE : GONE);
        tv_focus.setOnClickListener(this);
    }

    /**
     * The share button only dispatches taps after this call attaches its listener.
     */
    public void showShare() {
        iv_share_red.setVisibility(VISIBLE);
        iv_share_red.setOnClickListener(this);
    }

    public void setMenu(String menu) {
        tv_menu.setText(menu);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the context's
     * resources.
     */
    public void setMenuColor(int resColorId) {
        tv_menu.setTextColor(context.getResources().getColor(resColorId));

    }

    /**
     * Replaces the back icon with a close icon, which setBackImageLogo reverses. Both set bounds
     * for the same reason as showFocus.
     */
    public void setCloseImageLogo() {
        Drawable drawable = getResources().getDrawable(R.drawable.in_close_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        iv_back.setCompoundDrawables(drawable, null, null, null);
    }
    public void setBackImageLogo(){
        Drawable drawable = getResources().getDrawable(R.drawable.icon_back);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        iv_back.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // The default path casts context to Activity, so a non-Activity context without a
            // return listener throws ClassCastException.
            case R.id.iv_back:
                if (mOnReturnListener != null) {
                    mOnReturnListener.onReturn(v);
                } else {
                    ((Activity) context).finish();
                }
                break;
            case R.id.iv_search:
                // Records the list_search custom event through FabricEs.
                FabricEs.CusEvent("list_search");

                if (intent != null) {
                    context.startActivity(intent);
                }
                break;
            case R.id.tv_shelves:
                if (mOnShelvesListener != null) {
                    mOnShelvesListener.onShelves(v);
                }
                break;

            case R.id.tv_focus:
                if (mOnFocusListener != null) {
                    mOnFocusListener.onFocus(v);
                }
                break;
            case R.id.tv_edit:
                if (mOnEditListener != null) {
                    mOnEditListener.onEdit(v);
                }
                break;
            case R.id.iv_share:
                if (mOnShareListener != null) {
                    mOnShareListener.onShare(v);
                }
                break;
            case R.id.tv_menu:
                if (mOnMenuClickListener != null) {
                    mOnMenuClickListener.onMenuClick(v);
                }
                break;
        }
    }

    /**
     * Passing null restores the default back behavior of finishing the Activity.
     */
    public void setReturnListener(onReturnListener listener) {
        mOnReturnListener = listener;
    }

    public void setShareListener(onShareListener listener) {
        mOnShareListener = listener;
    }

    public void setOnFocusListener(onFocusListener listener) {
        mOnFocusListener = listener;
    }

    public void setOnMenuClickListener(onMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    public void setOnEditListener(onEditListener listener) {
        mOnEditListener = listener;
    }

    public void setOnShelvesListener(onShelvesListener listener) {
        mOnShelvesListener = listener;
    }


    /**
     * Changes clickability only, leaving the text color as is, unlike the setSureBtn methods.
     */
    public void setMenuClick(boolean aBoolean) {
        tv_menu.setClickable(aBoolean);

    }


    /**
     * Does nothing before setLandlord has created tv_shelves.
     */
    public void setShelvesTitle(String title) {
        if (tv_shelves != null) {
            tv_shelves.setText(title);
        }

    }

    /**
     * Unlike the shelves and edit visibility setters, this has no null check, so setLandlord must
     * run first.
     */
    public void setEditClick(boolean aBoolean) {
        tv_edit.setClickable(aBoolean);

    }

    /**
     * Exposes the menu view so callers can act on it directly.
     */
    public View getMenu() {
        return tv_menu;
    }

    /**
     * The Boolean argument is auto-unboxed, so passing null throws NullPointerException once
     * tv_shelves exists.
     */
    public void setShelvesVisiable(Boolean aBoolean) {
        if (tv_shelves != null) {
            if (aBoolean) {
                tv_shelves.setVisibility(VISIBLE);
            } else {
                tv_shelves.setVisibility(GONE);
            }

        }


    }

    public void setEditVisiable(Boolean aBoolean) {
        if (tv_edit != null) {
            if (aBoolean) {
                tv_edit.setVisibility(VISIBLE);
            } else {
                tv_edit.setVisibility(GONE);
            }

        }
    }

    /**
     * Gray text plus no clickability presents the menu as a disabled confirm button.
     */
    public void setSureBtnFalse() {
        tv_menu.setTextColor(getResources().getColor(R.color.gray_text_color));
        tv_menu.setClickable(false);

    }

    /**
     * Re-enables the confirm menu with red text. setSureBtnTrue2 does the same with main black
     * text.
     */
    public void setSureBtnTrue() {
        tv_menu.setTextColor(getResources().getColor(R.color.red));
        tv_menu.setClickable(true);

    }
    public void setSureBtnTrue2() {
        tv_menu.setTextColor(getResources().getColor(R.color.main_black_color));
        tv_menu.setClickable(true);

    }
    /**
     * Single-method callbacks that a host registers through the matching setter; each receives the
     * tapped view.
     */
    public interface onShareListener {
        void onShare(View v);

    }

    public interface onReturnListener {
        void onReturn(View v);

    }

    public interface onFocusListener {
        void onFocus(View v);

    }

    public interface onMenuClickListener {
        void onMenuClick(View v);

    }

    public interface onEditListener {
        void onEdit(View v);

    }

    public interface onShelvesListener {
        void onShelves(View v);

    }

}
