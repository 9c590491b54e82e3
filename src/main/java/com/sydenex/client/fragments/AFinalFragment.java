/*
 * Base fragment that gives subclasses a network check, short toasts, and a loading dialog held in
 * one field between showLoadingDialog and dismissLoadingDialog. Its onCreateView returns the
 * cached rootView after detaching it from any former parent, or null when nothing is cached.
 */
package com.sydenex.client.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;

@SuppressLint("NewApi")
public class AFinalFragment extends Fragment {
	private AlertDialog loadingDialog;
	protected View rootView;

	/**
	 * Returns true only when an active network exists, reports itself connected and is in the
	 * CONNECTED state. A missing service or no active network gives false.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) TheApplication.instance
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			// The field is cleared only after a dismiss, so a later call does nothing until
			// showLoadingDialog stores a new dialog.
			loadingDialog = null;
		}
	}

	public void showToast(String text) {
		Toast.makeText(TheApplication.instance, text, Toast.LENGTH_SHORT).show();
	}

	protected void showLoadingDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context,
				R.style.dialog);
		View root = View.inflate(context, R.layout.pb_bg, null);
		builder.setView(root);
		loadingDialog = builder.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				// A view can have only one parent, so it is detached before being handed to the
				// new container.
				parent.removeView(rootView);
			}
			return rootView;
		}
		return null;
	}
}
