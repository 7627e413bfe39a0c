/*
 * Implements LoadingInterface on a ProgressDialog: startLoading sets the text and shows the
 * dialog, and endLoading dismisses it.
 */
package com.dornerio.tbapp.base.ui.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import com.dornerio.tbapp.models.misc.LoadingInterface;

/** A modal spinner with a message, shown while something loads. */
public class LoadingDialog extends ProgressDialog implements LoadingInterface {

    public LoadingDialog(Context context) {
        super(context);
        // Back presses and outside touches can't close it, so only endLoading does.
        setCancelable(false);
    }

    /**
     * This String overload exists for LoadingInterface, since the dialog's own method takes a
     * CharSequence.
     */
    @Override
    public void setMessage(String message) {
        super.setMessage(message);
    }

    @Override
    public void startLoading(String message) {
        setMessage(message);
        show();
    }

    @Override
    public void endLoading() {
        // The check makes endLoading harmless on a dialog that was never shown or is already
        // closed.
        if (isShowing()) dismiss();
    }
}
