package com.dornerio.tbapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/** A title-less dialog showing the given layout; its callers look up and bind its views. */
public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context, int type, int layoutId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }
}
