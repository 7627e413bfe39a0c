/*
 * Shows the course names in the spinner, using one layout for both the closed spinner and its
 * drop-down rows.
 */
package com.dornerio.tbapp.android.home;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The course names of the toolbar's course spinner. */
public class ExamSpinnerAdapter extends ArrayAdapter<String> {

    public ExamSpinnerAdapter(Context context, int layout, List<String> courseNames) {
        super(context, layout, courseNames);
        setDropDownViewResource(layout);
    }
}
