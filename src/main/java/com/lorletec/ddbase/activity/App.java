/*
 * Keeps a process-wide list of live activities, guarding every access by locking the list.
 * BaseActivity adds itself on create and removes itself on destroy, and stopAll finishes every
 * listed activity, empties the list and ends the process.
 */
package com.lorletec.ddbase.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class App {
	private static List<Activity> activities = new ArrayList<Activity>();

	public static void add(Activity act) {
		synchronized (activities) {
			activities.add(act);
		}
	}

	public static void remove(Activity act) {
		synchronized (activities) {
			if (activities.contains(act)) {
				activities.remove(act);
			}
		}
	}

	public static void stopAll() {
		synchronized (activities) {
			for (Activity act : activities) {
				act.finish();
			}
			activities.clear();
			// Exits inside the lock, so nothing after stopAll runs in this process.
			System.exit(0);
		}
	}
}
