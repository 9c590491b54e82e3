package com.lorletec.ddbase.view;

import com.lorletec.ddbase.commons.ResultObject;

/**
 * Activity中View的接口
 */

public interface IBaseView {

    //显示加载对话框
    void showLoadingDlg();

    //隐藏加载对话框
    void hideLoadingDlg();

    //刷新界面上的ListView
    void refreshView(ResultObject result, String tag);

    //刷新界面
    void refreshView(Object obj, String tag);

    //显示错误信息提示框
    void showErrInfo(String title, String info);

    //隐藏错误信息提示框
    void hideErrInfo(String tag);
}
