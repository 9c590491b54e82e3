/*
 * Base activity that registers each instance with App in onCreate and removes it in onDestroy, so
 * App.stopAll can reach every open screen. It also offers a network check, a custom-layout toast,
 * progress and loading dialogs, and keyboard hiding on touch.
 */
package com.sydenex.client.ac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.modle.App;

@SuppressLint("NewApi")
public class AFinalActivity extends Activity
{
  private ProgressDialog progressDialog;
  private AlertDialog alertDialog; 

  public static boolean isNetworkAvailable(Context context)
  {
    // The connectivity service is looked up through TheApplication.appContext, so the context
    // argument does not change the result.
    ConnectivityManager connectivityManager = (ConnectivityManager)TheApplication.appContext.getSystemService("connectivity");
    if (connectivityManager != null)
    {
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      // Counts only a network that reports itself connected and is in the CONNECTED state;
      // otherwise, or with no service, the result is false.
      if ((networkInfo != null) && (networkInfo.isConnected())){
        if (networkInfo.getState() == NetworkInfo.State.CONNECTED){
          return true;
        }
      }         
    }
    return false;
  }

  public void showToast(String msg)
  {
	  Toast toast = Toast.makeText(this.getApplicationContext(), msg,
			  Toast.LENGTH_SHORT);
	  LayoutInflater inflater = LayoutInflater.from(AFinalActivity.this);
		View layout = inflater.inflate(R.layout.toast, null);
		TextView text = (TextView) layout.findViewById(R.id.tv_toast);
		text.setText(msg);
		toast.setView(layout);
		// 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, and the toast sits 100 px above the
		// bottom edge.
		toast.setGravity(81, 0, 100);
		  toast.show();
  }

  public void dismissProgressDialog() {
    if ((this.progressDialog != null) && (this.progressDialog.isShowing())){
      this.progressDialog.dismiss();
      // The reference is cleared only after a dismiss; a dialog that is not showing keeps its
      // reference.
      this.progressDialog = null;
    }
  }


  protected void showLoadingDialog(Context context)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
    View layout = View.inflate(context, R.layout.pb_bg, null);
    builder.setView(layout);
    // Each call replaces alertDialog, so only the latest loading dialog can be closed with
    // dismissLoadingDialog.
    this.alertDialog = builder.show();
  }

  public void dismissLoadingDialog() {
    if ((this.alertDialog != null) && (this.alertDialog.isShowing())){
      this.alertDialog.dismiss();
      this.alertDialog = null;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        App.add(this);
      }

  @Override
  protected void onDestroy(){
    // The loading dialog is closed before the activity finishes, so it is not left showing over a
    // destroyed activity.
    dismissLoadingDialog();
	  super.onDestroy();
    App.remove(this);
    Log.w("AppActivity", "onDestroy");
  }

  // 按下时若有焦点控件则收起软键盘
  @Override
  public boolean onTouchEvent(MotionEvent event){
    if ((event.getAction() == MotionEvent.ACTION_DOWN) && (getCurrentFocus() != null) && (getCurrentFocus().getWindowToken() != null))
    {
      // The event counts as handled only if the keyboard was actually hidden, and in that case the
      // superclass is not called.
      return ((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    return super.onTouchEvent(event);
  }
}
