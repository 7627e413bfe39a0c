/*
 * A Dialog that shows a given layout without a title bar and can be sized relative to the screen.
 */
package com.dornerio.tbapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;

/** A title-less dialog showing the given layout; its callers look up and bind its views. */
public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context, int type, int layoutId) {
        super(context);
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
    }

    /** Sizes the dialog to fractions of the screen's width and height. */
    public void setDimensions(float widthFraction, float heightFraction) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Fractions apply to pixels and are truncated, e.g. 0.9 of 1080 gives 972.
        getWindow().setLayout((int) (metrics.widthPixels * widthFraction), (int) (metrics.heightPixels * heightFraction));
    }
}
