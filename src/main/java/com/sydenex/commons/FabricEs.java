/*
 * Logs a custom Crashlytics Answers event under the given name.
 */
package com.sydenex.commons;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class FabricEs {

	public static void CusEvent(String cusevent) { 
		Answers.getInstance().logCustom(
				new CustomEvent(cusevent));
	}
}
