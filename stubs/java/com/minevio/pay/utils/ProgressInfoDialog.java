package com.minevio.pay.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the pay SDK's ProgressInfoDialog: a small dialog with a message and one button,
 * which calls the given HandleBtn (the pay entry screen asks there whether to stop waiting).
 */
public class ProgressInfoDialog extends Dialog {

    /** What the dialog's button does. */
    public interface HandleBtn {
        void handleOkBtn();
    }

    public ProgressInfoDialog(Context context, String message, final HandleBtn handleBtn) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(message);
        layout.addView(text);
        Button button = new Button(context);
        button.setText("取消");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handleBtn != null) {
                    handleBtn.handleOkBtn();
                }
            }
        });
        layout.addView(button);
        setContentView(layout);
    }
}
