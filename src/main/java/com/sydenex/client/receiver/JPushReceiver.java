/*
 * Handles push broadcasts from the JPush library, acting only when the user opens a notification
 * and someone is logged in. The notification's extra JSON is parsed and its "type" field read.
 * Types "4000" and "3000" are saved through CartDao as a JPush record tied to the user's mobile
 * with count 1, and any non-null type then brings MainActivity to the front. Plain arrival
 * broadcasts, missing extras, null parse results and a missing type all end without effect.
 */
package com.sydenex.client.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.sydenex.client.MainActivity;
import com.sydenex.client.TheApplication;
import com.sydenex.client.dao.CartDao;
import com.sydenex.client.modle.JPush;
import com.sydenex.client.modle.User;

import java.util.Map;

/**
 * 极光推送广播接收器
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("JPush", "接收到推送下来的通知");
		if(intent!=null){
		
			//获取登录用户
			User user= TheApplication.userManager.getLoginUser();
		
        Bundle bundle = intent.getExtras();
        if (bundle != null && !JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.d("JPush", "接收到推送下来的通知");
				
                if(user!=null){
				String jPushMsg = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (jPushMsg != null) {
                    @SuppressWarnings("unchecked")
					Map<String, Object> map = (Map<String, Object>) JSON.parseObject(jPushMsg);
                    if (map != null) {
                        String type = (String) map.get("type");
						if (type != null) {
							if(type.equals("4000")){
								CartDao.save(context, new JPush(user.getMobile(),"4000",1));
                            } else if (type.equals("3000")) {
								CartDao.save(context, new JPush(user.getMobile(),"3000",1));
                            } 
							Intent isint=new Intent(context, MainActivity.class);
                            // NEW_TASK is required to start an activity from a receiver's context;
                            // CLEAR_TOP reuses an existing MainActivity and drops activities above
                            // it.
                            isint.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(isint);
						}
                    }
                }
				}
            }
        }}
	}

}
