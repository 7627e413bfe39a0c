package com.dornerio.tbapp.base.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.dornerio.tbapp.models.misc.LoadingInterface;

/** A plain dialog with a spinner, shown while a request runs; API calls drive it as a LoadingInterface. */
public class LoadingDialog extends Dialog implements LoadingInterface {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }

    @Override
    public void startLoading(String message) {
        setMessage(message);
        if (!isShowing()) show();
    }

    @Override
    public void endLoading() {
        if (isShowing()) dismiss();
    }

    @Override
    public void setMessage(String message) {
        setTitle(message);
    }
}
