/*
 * Links TBPassBuyCardFragment to its layout: the constructor finds the container LinearLayout in
 * the given view and stores it on the fragment, and unbind clears it again.
 */
package com.dornerio.tbapp.android.mocktest.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.caapp.R;

public class TBPassBuyCardFragment_ViewBinding implements Unbinder {
    private TBPassBuyCardFragment target;

    public TBPassBuyCardFragment_ViewBinding(TBPassBuyCardFragment target, View source) {
        this.target = target;

        target.cardContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'cardContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TBPassBuyCardFragment target = this.target;
        // Bindings can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardContainer = null;
    }
}
