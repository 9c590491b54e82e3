package com.sydenex.client.deal;

/**
 * Steps 1–4 are sent with sign requests; SIGN_MIN_VERIFY_TIME is 3 * 1000 = 3000 ms.
 */
public class SignConst {
	
	/**签约 step 1*/
	public static final int SIGN_STEP_ONE = 1;
	
	/**签约 step 2*/
	public static final int SIGN_STEP_TWO = 2;
	
	/**签约 step 3*/
	public static final int SIGN_STEP_THREE = 3;
	
	/**签约 step 4*/
	public static final int SIGN_STEP_FOUR = 4;

	/**签约最小等待时间 单位毫秒*/
	public static final int SIGN_MIN_VERIFY_TIME = 3 * 1000;
	
	/**修改租客电话号码*/
	public static final int REQUEST_CHANGE_RENTER_PHONE = 20;
	
	/**修改房东电话号码*/
	public static final int REQUEST_CHANGE_LANDLORD_PHONE = 30;
	
	/** 拍照请求 */
	public static final int REQUEST_CODE_CAPTURE_CAMERA = 1;
	
}
