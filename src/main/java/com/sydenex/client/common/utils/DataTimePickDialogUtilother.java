/*
 * Shows a date picker preset from a text date and writes the chosen date into an EditText; each
 * dateTimePicKDialog call parses the stored text afresh and shows a new dialog.
 */
package com.sydenex.client.common.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择对话框：初始日期为 "yyyy年MM月dd日" 格式（为空或无法解析时取今天），
 * 选定后以 "yyyy/MM/dd" 格式写入输入框
 */
public class DataTimePickDialogUtilother {

    private Activity activity;
    private String initDateTime;

    public DataTimePickDialogUtilother(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    public void dateTimePicKDialog(final EditText inputDate) {
        // Starts at now and stays there when initDateTime is null or fails to parse, such as text
        // written with slashes, because the ParseException is only printed.
        Calendar calendar = Calendar.getInstance();
        if (initDateTime != null) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy年MM月dd日").parse(initDateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // monthOfYear is 0-based like Calendar's month, so it goes in unchanged and the MM
                // pattern prints the 1-based month.
                picked.set(year, monthOfYear, dayOfMonth);
                inputDate.setText(new SimpleDateFormat("yyyy/MM/dd").format(picked.getTime()));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
}
