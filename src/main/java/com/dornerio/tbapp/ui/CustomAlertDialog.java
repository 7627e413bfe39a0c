package com.dornerio.tbapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;

/** A dialog with the given layout as its content. */
public class CustomAlertDialog extends Dialog {

    /** style 1 shows no title bar. */
    public CustomAlertDialog(Context context, int style, int layout) {
        super(context);
        if (style == 1) requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
    }

    /** Sizes the dialog to fractions of the screen's width and height. */
    public void setDimensions(float widthFraction, float heightFraction) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        getWindow().setLayout((int) (metrics.widthPixels * widthFraction), (int) (metrics.heightPixels * heightFraction));
    }
}
