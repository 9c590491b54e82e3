/*
 * Serializable contract for an authorization screen. It opens the first login, logs in with
 * account and code while reporting to a LoginView, and reports cancellation.
 */
package com.sydenex.client.loginsdk;

import android.content.Context;

import java.io.Serializable;

public interface DDAuthorizeViewInterface extends Serializable {

    public void authorizeFirstLogin(Context context);// 启动登录界面

    public void authorizeLogin(Context context, String account, String code, LoginView view);// 授权登录方法

    public void authorizeViewDidCancel();// 授权登录界面被取消

}
