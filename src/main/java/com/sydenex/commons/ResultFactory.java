/*
 * Resets every field of a ResultObject in place, which drops its references to parsed data. The
 * object itself stays with the caller.
 */
package com.sydenex.commons;

import com.lorletec.ddbase.commons.ResultObject;

/**
 * ResultObject 的回收
 */
public class ResultFactory {

	/**
	 * 处理完结果后调用：清空其中的数据，释放对解析结果的引用。调用后不可再读取该对象。
	 */
	public static void recyle(ResultObject ro) {
		if (ro == null) {
			return;
		}
		ro.setObject(null);
		ro.setMessage(null);
		ro.setToken(null);
		ro.setExtValue(null);
		ro.setCode(0);
		ro.setTotal(0);
		ro.setIsChange(0);
		ro.setSuccess(false);
	}
}
