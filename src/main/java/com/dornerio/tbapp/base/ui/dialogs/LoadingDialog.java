package com.dornerio.tbapp.base.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A plain dialog with a spinner, shown while a request runs. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
