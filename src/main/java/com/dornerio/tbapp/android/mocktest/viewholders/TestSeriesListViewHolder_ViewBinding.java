/*
 * Hooks the ll_exam_data view inside a TestSeriesListViewHolder item up to a debouncing click
 * listener, then releases it. The constructor finds the view and sets the listener. unbind clears
 * the listener and both references, and may run only once.
 */
package com.dornerio.tbapp.android.mocktest.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;

public class TestSeriesListViewHolder_ViewBinding implements Unbinder {
    private TestSeriesListViewHolder target;

    private View llExamData;

    public TestSeriesListViewHolder_ViewBinding(final TestSeriesListViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout has no ll_exam_data view, and the quoted text names
        // the handler in that error.
        view = Utils.findRequiredView(source, R.id.ll_exam_data, "method 'onItemClicked'");
        llExamData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                throw null;
            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws, so each binding is released exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        llExamData.setOnClickListener(null);
        llExamData = null;

    }
}
