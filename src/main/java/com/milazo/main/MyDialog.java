package com.milazo.main;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The small "connecting" dialog shown while MainView waits for the controller.
 */
public class MyDialog extends Dialog {
    public MyDialog(Context context) {
        super(context);
    }

    /**
     * Makes the dialog without showing it; the caller shows and dismisses it.
     */
    public static MyDialog showDialog(Context context) {
        MyDialog dialog = new MyDialog(context);
        TextView text = new TextView(context);
        text.setText("正在连接Mcontroller...");
        text.setPadding(48, 48, 48, 48);
        dialog.setContentView(text);
        dialog.setCancelable(false);
        return dialog;
    }
}
