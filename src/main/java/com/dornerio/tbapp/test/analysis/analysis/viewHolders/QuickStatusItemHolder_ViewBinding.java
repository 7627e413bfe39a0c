/*
 * Looks up the name TextView of a quick-status row by id through ButterKnife's Utils, which throws
 * when the id is absent from the item view or the found view is not a TextView.
 */
package com.dornerio.tbapp.test.analysis.analysis.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.test.R;

public class QuickStatusItemHolder_ViewBinding implements Unbinder {
    private QuickStatusItemHolder target;

    public QuickStatusItemHolder_ViewBinding(QuickStatusItemHolder target, View source) {
        // The description string names the field in the error message if this lookup fails.
        TextView nameTextView = Utils.findRequiredViewAsType(source, R.id.quick_status_name, "field 'nameTextView'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}
