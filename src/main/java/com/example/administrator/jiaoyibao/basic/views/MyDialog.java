package com.example.administrator.jiaoyibao.basic.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The "please wait" dialog shown while a file loads or uploads.
 */
public class MyDialog extends Dialog {

    private MyDialog(Context context) {
        super(context);
    }

    /**
     * Builds the dialog for context. It is not shown yet: callers show and hide it around their
     * requests.
     */
    public static MyDialog showDialog(Context context) {
        MyDialog dialog = new MyDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
