/*
 * Looks up the best-score TextView in a holder's item view by id through ButterKnife's Utils,
 * which throws when that id is absent or the view has another type.
 */
package com.dornerio.tbapp.test.analysis.analysis.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.test.R;

public class BestAvgScoreItemHolder_ViewBinding implements Unbinder {
    private BestAvgScoreItemHolder target;

    public BestAvgScoreItemHolder_ViewBinding(BestAvgScoreItemHolder target, View source) {
        // The description string names the field in the error message if this lookup fails.
        TextView bestScore = Utils.findRequiredViewAsType(source, R.id.tv_best_score, "field 'bestScore'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}
