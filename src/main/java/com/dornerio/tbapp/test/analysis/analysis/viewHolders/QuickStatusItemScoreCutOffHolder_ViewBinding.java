/*
 * Looks up the quick-status name TextView in a score cut-off row by id, using the same id as the
 * plain quick-status row, so both layouts must define it; ButterKnife's Utils throws if it is
 * missing.
 */
package com.dornerio.tbapp.test.analysis.analysis.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.test.R;

public class QuickStatusItemScoreCutOffHolder_ViewBinding implements Unbinder {
    private QuickStatusItemScoreCutOffHolder target;

    public QuickStatusItemScoreCutOffHolder_ViewBinding(QuickStatusItemScoreCutOffHolder target, View source) {
        // The description string names the field in the error message if this lookup fails.
        TextView quickStatusName = Utils.findRequiredViewAsType(source, R.id.quick_status_name, "field 'quick_status_name'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}
