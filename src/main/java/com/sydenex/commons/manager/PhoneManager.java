/*
 * Asks for a contact's phone number or changes call settings through DataService, and handles the
 * replies on one shared Handler. Each request method puts its arguments into a HashMap and passes
 * the handler. The reply's Message.what selects the case and its obj holds a ResultObject. A phone
 * reply opens the dialer on success, and failures and settings replies show the server message as
 * a toast. The singleton keeps the Context from the latest getInstance call, and the handler and
 * the dialer both use it.
 */
package com.sydenex.commons.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sydenex.client.biz.common.activity.LandlordHouseDetailActivity;
import com.sydenex.client.biz.landlord.net.DataService;
import com.sydenex.client.biz.landlord.net.MesType;
import com.sydenex.client.common.bean.PhoneInfo;
import com.sydenex.client.common.consts.Constant;
import com.lorletec.ddbase.commons.ResultObject;

import java.util.HashMap;

/**
 * 
 * 电话控制
 */
public class PhoneManager {

	/**
	 * Static and overwritten by each getInstance call, so toasts, the wait-dialog check and the
	 * dialer all use the most recent caller's Context.
	 */
	private static Context context;
	private static PhoneManager phoneManager;

	public static synchronized PhoneManager getInstance(Context ctx) {
		context = ctx;

		if (phoneManager == null) {
			phoneManager = new PhoneManager();
		}

		return phoneManager;
	}

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that creates the PhoneManager, and handleMessage runs on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Cast before the switch, so every message sent to this handler must carry a
			// ResultObject, even one that falls to default.
			ResultObject ro = (ResultObject) msg.obj;

			switch (msg.what) {

			// 房东电话
			case MesType.LANDLORD_PHONE:
				// On success the number from the PhoneInfo goes to dialPhoneNumber. In both
				// outcomes the wait dialog is closed when the current Context is a
				// LandlordHouseDetailActivity.
				if (ro.getCode() == Constant.RESULT_OK) {
					PhoneInfo info = (PhoneInfo) ro.getObject();
					dialPhoneNumber(info.getPhone());
				} else {
					Toast.makeText(context, ro.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}

				// 关闭对话框
				if (context instanceof LandlordHouseDetailActivity) {
					((LandlordHouseDetailActivity) context).closeWaitDialog();
				}

				break;
			// 租客电话
			case MesType.RENTER_PHONE:
				if (ro.getCode() == Constant.RESULT_OK) {
					PhoneInfo info = (PhoneInfo) ro.getObject();
					dialPhoneNumber(info.getPhone());
				} else {
					Toast.makeText(context, ro.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}

				break;
			case MesType.MOD_QUIET_CALL:


				// Both branches show the server message, so success and failure differ only in its
				// text.
				if (ro.getCode() == Constant.RESULT_OK) {
					Toast.makeText(context, ro.getMessage(), Toast.LENGTH_SHORT)
							.show();


				} else {
					Toast.makeText(context, ro.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}

				break;

			case MesType.SET_CANCONTACT_OWNER:
				if (ro.getCode() == Constant.RESULT_OK) {
					Toast.makeText(context, ro.getMessage(), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(context, ro.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}

	};

	public void callLandlordPhone(String productId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("productId", productId);

		DataService.getLandlordPhone(handler, map);
	}

	public void callRenterPhone(String callType, String productId,
			String contactId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("callType", callType);
		map.put("productId", productId);
		map.put("contactId", contactId);

		DataService.getRenterPhone(handler, map);
	}

	/**
	 * 禁止房东来电
	 */
	public void llAllowCallOnClick(String userId, int flag) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);
		map.put("flag", flag);

		DataService.setCanContactOwner(handler, map);
	}

	/**
	 * 是否允许房东来电
	 */
	public void llAllowCallOnClick(String userId, int flag,Handler handler) {
		// Same request as the two-argument overload, but the reply goes to the caller's handler,
		// so this class shows no toast for it.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userId", userId);
		map.put("flag", flag);

		DataService.setCanContactOwner(handler, map);
	}

	/**
	 * 需要将数据传给后台
	 */
	public void llAllowCallOnClick(int isQuiet) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("isQuiet", isQuiet);
		DataService.modQuietCall(handler, map);
	}

	/**
	 * 拨打电话
	 */
	public void dialPhoneNumber(String phoneNumber) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phoneNumber));
		// If no app handles the intent, nothing starts; starting it anyway would throw
		// ActivityNotFoundException.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		}
	}
}
