/*
 * Builds three bottom popups for a chat screen and routes their taps to a ChatPopupWindowCallBack:
 * a day-and-hour picker, a "more" menu with an optional single-choice list of black-list reasons,
 * and a list of stock phrases. Each init method inflates a layout, stores the views it needs in
 * fields, wires them to this object's onClick or onItemClick, and returns the PopupWindow for the
 * caller to show. The fields hold the views of the latest popup of each kind, so a click handler
 * reads whichever was built last, and an init method must run before its popup's taps arrive.
 * Every dismissal asks the callback to restore the background alpha.
 */
package com.sydenex.client.im.chat.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.im.chat.base.ChatPopupWindowCallBack;
import com.sydenex.client.im.chat.model.MoveBlackReason;
import com.sydenex.client.im.chat.ui.adapter.CommonlyUsedListAdapter;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.widget.wheelview.OnWheelChangedListener;
import com.lorletec.ddbase.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ConversationPopupManager implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context context;
    private ChatPopupWindowCallBack popupWindowCallBack;
    private TextView choiceTimeCancel;
    private TextView choiceTimeSure;
    private WheelView dayWheelView;
    private WheelView hoursWheelView;
    /**
     * Day wheel adapter; onClick and the day listener read dates from it by wheel position.
     */
    private DateArrayWheelAdapter dateArrayWheelAdapter;
    /**
     * Rebuilt in bindWheelViewData and on every day change, so onClick reads hours for the day
     * last picked.
     */
    private DateArrayWheelAdapter hoursArrayWheelAdapter;
    private TextView tvMessageTop;
    private TextView tvDeleteConversation;
    private TextView tvAddBlack;
    private TextView tvCancel;
    /**
     * Container shown or hidden as a whole; llBlackReasonList below receives one inflated row per
     * reason.
     */
    private LinearLayout llBlackReasonListParent;
    private LinearLayout llBlackReasonList;
    private ListView lvCommonlyUsed;
    private TextView tvCommonlyUsedCancel;
    /**
     * Set by bindCommonlyUsedView; onItemClick reads the tapped phrase and the landlord flag from
     * it.
     */
    private CommonlyUsedListAdapter adapter;

    public ConversationPopupManager(ChatPopupWindowCallBack popupWindowCallBack, Context context) {
        this.popupWindowCallBack = popupWindowCallBack;
        this.context = context;
    }

    /**
     * Returns a focusable popup that the caller shows. isHouseDetail goes to both wheel adapters
     * and decides whether the day wheel gets the leading marker entry handled in
     * DateArrayWheelAdapter.
     */
    public PopupWindow initChoiceTimePopupWindow(boolean isHouseDetail) {
        View view = View.inflate(context, R.layout.chat_look_house_time_choice, null);
        final PopupWindow choiceTimePopupwindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, true);
        // Outside touches dismiss the window; on older platform versions this works only when a
        // background drawable is set, hence the empty BitmapDrawable.
        choiceTimePopupwindow.setOutsideTouchable(true);
        choiceTimePopupwindow.setAnimationStyle(R.style.popupAnimation);
        choiceTimePopupwindow.setBackgroundDrawable(new BitmapDrawable());
        choiceTimePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindowCallBack.backgroundAlpha();
            }
        });
        // Views must be found before binding, because bindWheelViewData sets adapters on
        // dayWheelView and hoursWheelView.
        findChoiceTimePopupWindow(view);
        bindWheelViewData(isHouseDetail);
        return choiceTimePopupwindow;
    }

    private void findChoiceTimePopupWindow(View view) {
        choiceTimeCancel = (TextView) view.findViewById(R.id.chat_choice_time_cancel);
        choiceTimeSure = (TextView) view.findViewById(R.id.chat_choice_time_sure);
        dayWheelView = (WheelView) view.findViewById(R.id.chat_choice_day);
        hoursWheelView = (WheelView) view.findViewById(R.id.chat_choice_hours);

        choiceTimeCancel.setOnClickListener(this);
        choiceTimeSure.setOnClickListener(this);
    }

    /**
     * The day adapter is built from DateFormatUtils.findDates() and, in house-detail mode, gets
     * the marker date 1970/01/02 inserted at index 0.
     */
    private void bindWheelViewData(final boolean isHouseDetail) {
        //天
        dateArrayWheelAdapter = new DateArrayWheelAdapter(context, DateFormatUtils.findDates(), true,
                isHouseDetail, true);
        dayWheelView.setViewAdapter(dateArrayWheelAdapter);
        //时
        Date dayDate = dateArrayWheelAdapter.getDateItem(dayWheelView.getCurrentItem());

        // When the current day is the marker, the hour wheel gets a fresh list that the adapter
        // turns into the marker alone in house-detail mode, shown as a blank row; any other day
        // lists the times from DateFormatUtils.findDates(dayDate). Example: if the day wheel's
        // current item is the marker at index 0, the hour wheel shows one blank row.
        if (DateFormatUtils.formatDateOfDay(dayDate).equals("1970/01/02")) {
            hoursArrayWheelAdapter = new DateArrayWheelAdapter(context, new ArrayList<Date>(), false, isHouseDetail,
                    true);
        } else {
            hoursArrayWheelAdapter = new DateArrayWheelAdapter(context,
                    DateFormatUtils.findDates(dayDate), false, isHouseDetail, false);
        }
        hoursWheelView.setViewAdapter(hoursArrayWheelAdapter);

        // Repeats the same choice each time the day changes, replacing the hour adapter so its
        // times match the newly selected day.
        dayWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Date dayDate = dateArrayWheelAdapter.getDateItem(newValue);

                if (DateFormatUtils.formatDateOfDay(dayDate).equals("1970/01/02")) {
                    hoursArrayWheelAdapter = new DateArrayWheelAdapter(context, new
                            ArrayList<Date>(), false, isHouseDetail, true);
                } else {
                    hoursArrayWheelAdapter = new DateArrayWheelAdapter(context,
                            DateFormatUtils.findDates(dayDate), false, isHouseDetail, false);
                }

                hoursWheelView.setViewAdapter(hoursArrayWheelAdapter);
            }
        });

    }

    /**
     * isChat picks the variant: outside a chat the delete entry is hidden and the top and black
     * entries get other labels; in a chat only the black entry stays and its reason list is opened
     * at once. blacks gives the reason texts, turned into MoveBlackReason items that keep
     * references to their rows.
     */
    public PopupWindow initMorePopupWindow(boolean isChat, String[] blacks) {
        View morePopupwindow = View.inflate(context, R.layout.chat_more_popupwindow, null);
        final ArrayList<MoveBlackReason> moveBlackReason = MoveBlackReason.createMoveBlackReason(blacks);
        final PopupWindow morePopupWindow = new PopupWindow(morePopupwindow, ViewGroup
                .LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopupWindow.setOutsideTouchable(true);
        morePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        morePopupWindow.setAnimationStyle(R.style.popupAnimation);
        morePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing ticks and collapsing the list on dismiss means the next showing starts
                // with no reason ticked.
                clearCheckedReason(moveBlackReason);
                hideMoreBlackReasonParent();
                popupWindowCallBack.backgroundAlpha();
            }
        });
        findMorePopupWindowView(morePopupwindow);

        // Rows must be bound after findMorePopupWindowView, since they are added to
        // llBlackReasonList.
        bindBlackMoveReason(moveBlackReason, context);
        if (!isChat) {
            morePopupwindow.findViewById(R.id.top_divider).setVisibility(View.GONE);
            morePopupwindow.findViewById(R.id.delete_conversation).setVisibility(View.GONE);
            (((TextView) morePopupwindow.findViewById(R.id.message_top))).setText
                    ("暂不支付");
            (((TextView) morePopupwindow.findViewById(R.id.add_move_black))).setText
                    ("下载合同");
            morePopupwindow.findViewById(R.id.tv_arrow_black_reason).setVisibility(View.GONE);
        } else {
            morePopupwindow.findViewById(R.id.message_top).setVisibility(View.GONE);
            morePopupwindow.findViewById(R.id.top_divider).setVisibility(View.GONE);
            morePopupwindow.findViewById(R.id.delete_conversation).setVisibility(View.GONE);
            morePopupwindow.findViewById(R.id.delete_conversation).setVisibility(View.GONE);

            // Toggles the list container, so it opens here when the layout starts it hidden, and
            // marks the black entry selected.
            showMoreBlackReasonParent();
        }
        return morePopupWindow;
    }

    /**
     * Variant with only the top entry, relabelled with R.string.unbind, plus cancel; the divider,
     * delete and black entries are hidden and no reasons are bound, so its dismiss only collapses
     * the empty list container.
     */
    public PopupWindow initMorePopupWindow() {
        View morePopupwindow = View.inflate(context, R.layout.chat_more_popupwindow, null);
        final PopupWindow morePopupWindow = new PopupWindow(morePopupwindow, ViewGroup
                .LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopupWindow.setOutsideTouchable(true);
        morePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        morePopupWindow.setAnimationStyle(R.style.popupAnimation);
        morePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideMoreBlackReasonParent();
                popupWindowCallBack.backgroundAlpha();
            }
        });
        findMorePopupWindowView(morePopupwindow);
        morePopupwindow.findViewById(R.id.top_divider).setVisibility(View.GONE);
        morePopupwindow.findViewById(R.id.delete_conversation).setVisibility(View.GONE);
        (((TextView) morePopupwindow.findViewById(R.id.message_top))).setText(R.string.unbind);
        morePopupwindow.findViewById(R.id.add_move_black).setVisibility(View.GONE);
        morePopupwindow.findViewById(R.id.tv_arrow_black_reason).setVisibility(View.GONE);
        return morePopupWindow;
    }

    /**
     * Stores this menu's views in fields, replacing any from an earlier call, and routes their
     * taps to onClick.
     */
    private void findMorePopupWindowView(View view) {
        tvMessageTop = (TextView) view.findViewById(R.id.message_top);
        tvDeleteConversation = (TextView) view.findViewById(R.id.delete_conversation);
        tvAddBlack = (TextView) view.findViewById(R.id.add_move_black);
        tvCancel = (TextView) view.findViewById(R.id.chat_more_cancel);
        llBlackReasonListParent = (LinearLayout) view.findViewById(R.id.chat_choice_move_black_reason);
        llBlackReasonList = (LinearLayout) view.findViewById(R.id.chat_move_black_reason);

        tvMessageTop.setOnClickListener(this);
        tvDeleteConversation.setOnClickListener(this);
        tvAddBlack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * Adds one row per reason and gives each MoveBlackReason its text and tick views, which
     * clearCheckedReason later relies on.
     */
    private void bindBlackMoveReason(final ArrayList<MoveBlackReason> moveBlackReasons, Context context) {
        for (int i = 0; i < moveBlackReasons.size(); i++) {
            // Reasons are reported 1-based: the third entry (i = 2) calls addBlackReason(3).
            final int position = i + 1;
            final MoveBlackReason moveBlackReason = moveBlackReasons.get(i);
            View item = View.inflate(context, R.layout.chat_move_black_reason_item, null);
            final TextView reason = (TextView) item.findViewById(R.id.chat_move_black_reason);
            final ImageView reasonCheck = (ImageView) item.findViewById(R.id.chat_move_black_reason_check);
            final RelativeLayout reasonItem = (RelativeLayout) item.findViewById(R.id.chat_move_black_reason_item);
            moveBlackReason.setReason(reason);
            moveBlackReason.setReasonCheck(reasonCheck);
            reason.setText(moveBlackReason.getReasonStr());

            // Single choice: tapping a ticked row unticks it, tapping another clears all ticks
            // first and then ticks this one. Either way the menu closes and the position is
            // reported, so the callback receives it even after an untick.
            reasonItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reasonCheck.getVisibility() == View.VISIBLE) {
                        reasonCheck.setVisibility(View.GONE);
                        reason.setSelected(false);
                        moveBlackReason.setIsCheck(false);
                    } else {
                        clearCheckedReason(moveBlackReasons);

                        reasonCheck.setVisibility(View.VISIBLE);
                        reason.setSelected(true);
                        moveBlackReason.setIsCheck(true);
                    }
                    popupWindowCallBack.dissmissMorePopupWindow();
                    popupWindowCallBack.backgroundAlpha();
                    popupWindowCallBack.addBlackReason(position);
                }
            });
            // The last row hides its divider line.
            if (i == moveBlackReasons.size() - 1) {
                (item.findViewById(R.id.chat_move_black_reason_line)).setVisibility(View.GONE);
            }
            llBlackReasonList.addView(item);
        }
    }

    /**
     * Needs the views set by bindBlackMoveReason; resets the flag, selection and tick of each
     * reason.
     */
    private void clearCheckedReason(ArrayList<MoveBlackReason> moveBlackReasons) {
        for (int i = 0; i < moveBlackReasons.size(); i++) {
            MoveBlackReason theMoveBlackReason = moveBlackReasons.get(i);
            theMoveBlackReason.setIsCheck(false);
            theMoveBlackReason.getReason().setSelected(false);
            theMoveBlackReason.getReasonCheck().setVisibility(View.GONE);
        }
    }

    /**
     * Acts as a toggle: a visible list is collapsed, a hidden one is shown with the black entry
     * selected and given a white background.
     */
    private void showMoreBlackReasonParent() {
        if (llBlackReasonListParent.getVisibility() == View.VISIBLE) {
            hideMoreBlackReasonParent();
        } else {
            llBlackReasonListParent.setVisibility(View.VISIBLE);
            tvAddBlack.setSelected(true);
            tvAddBlack.setBackgroundColor(context.getResources().getColor(R.color.wihte));
        }
    }

    /**
     * Unselects the black entry but leaves its background colour as it was set when the list was
     * shown.
     */
    private void hideMoreBlackReasonParent() {
        llBlackReasonListParent.setVisibility(View.GONE);
        tvAddBlack.setSelected(false);
    }

    /**
     * isLandlord chooses which stock phrase array fills the list.
     */
    public PopupWindow initCommonlyUsedPopupwindow(boolean isLandlord) {
        View commonlyUsed = View.inflate(context, R.layout.chat_commonly_used, null);
        final PopupWindow commonlyUsedPopupWindow = new PopupWindow(commonlyUsed, ViewGroup
                .LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commonlyUsedPopupWindow.setOutsideTouchable(true);
        commonlyUsedPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        commonlyUsedPopupWindow.setAnimationStyle(R.style.popupAnimation);
        commonlyUsedPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindowCallBack.backgroundAlpha();
            }
        });

        findCommonlyUsedView(commonlyUsed);
        bindCommonlyUsedView(isLandlord);
        return commonlyUsedPopupWindow;
    }

    private void findCommonlyUsedView(View view) {
        lvCommonlyUsed = (ListView) view.findViewById(R.id.commonly_used_phrase);
        tvCommonlyUsedCancel = (TextView) view.findViewById(R.id.commonly_used_cancel);

        lvCommonlyUsed.setOnItemClickListener(this);
        tvCommonlyUsedCancel.setOnClickListener(this);
    }

    private void bindCommonlyUsedView(boolean isLandlord) {
        String[] commonlyUsedArr;
        if (isLandlord) {
            commonlyUsedArr = context.getResources().getStringArray(R.array.landlord_commonly_used);
        } else {
            commonlyUsedArr = context.getResources().getStringArray(R.array.renter_commonly_used);
        }
        // The adapter keeps isLandlord so onItemClick can tell whether the last row is special.
        adapter = new CommonlyUsedListAdapter(context, commonlyUsedArr, isLandlord);
        lvCommonlyUsed.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles taps from every popup by view id; ids with no case are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commonly_used_cancel:
                popupWindowCallBack.dissmissCommonlyUsed();
                break;
            case R.id.chat_choice_time_cancel:
                popupWindowCallBack.cancelChoiceTimeCallBack();
                break;
            case R.id.chat_choice_time_sure:
                // Reads both wheels at their current positions, relying on the day listener to
                // keep the hour adapter matched to the selected day; in house-detail mode a marker
                // day yields the marker for both dates.
                Date dayDate = dateArrayWheelAdapter.getDateItem(dayWheelView.getCurrentItem());
                Date hoursDate = hoursArrayWheelAdapter.getDateItem(hoursWheelView.getCurrentItem());
                popupWindowCallBack.sendLookTimeCallBack(dayDate, hoursDate);
                break;
            case R.id.message_top:
                popupWindowCallBack.topConversationCallBack();
                break;
            case R.id.delete_conversation:
                popupWindowCallBack.deleteConversationCallBack();
                break;
            // Only toggles the reason list; the chosen reason is reported from the row's own
            // listener.
            case R.id.add_move_black:
                showMoreBlackReasonParent();
                break;
            case R.id.chat_more_cancel:
                popupWindowCallBack.dissmissMorePopupWindow();
                break;
        }
    }


    /**
     * Sends the tapped phrase and closes the list; for landlords, choosing the last phrase also
     * opens the bottom carriage dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popupWindowCallBack.sendTextMessage((String) adapter.getItem(position));
        popupWindowCallBack.dissmissCommonlyUsed();

        if (adapter.getIsLandlord() && position == adapter.getCount() - 1){
            popupWindowCallBack.showBottomCarriageDialog();
        }

        //统计聊天计数
        HashMap<String, String> data = new HashMap<>();
        // Logs the 1-based position, e.g. row 0 as "1". The cast requires context to be an
        // Activity.
        data.put("content", "" + (position + 1));
        Statistics.onEvent((Activity) context, "common", data);
    }
}
