/*
 * Links TBPassIntroCardFragment to its layout: the constructor finds the container and three text
 * views in the given view and stores them on the fragment, and unbind sets all four fields back to
 * null.
 */
package com.dornerio.tbapp.android.mocktest.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.caapp.R;

public class TBPassIntroCardFragment_ViewBinding implements Unbinder {
    private TBPassIntroCardFragment target;

    public TBPassIntroCardFragment_ViewBinding(TBPassIntroCardFragment target, View source) {
        this.target = target;

        // The container id is read from the com.dornerio.caapp R class, while the three text views
        // below use com.dornerio.tbapp.R ids.
        target.layout = Utils.findRequiredViewAsType(source, R.id.container, "field 'layout'", RelativeLayout.class);
        target.knowMore = Utils.findRequiredViewAsType(source, com.dornerio.tbapp.R.id.know_more, "field 'knowMore'", TextView.class);
        target.desc1 = Utils.findRequiredViewAsType(source, com.dornerio.tbapp.R.id.description1, "field 'desc1'", TextView.class);
        target.desc2 = Utils.findRequiredViewAsType(source, com.dornerio.tbapp.R.id.description2, "field 'desc2'", TextView.class);
    }

    @Override
    public void unbind() {
        TBPassIntroCardFragment target = this.target;
        // Bindings can be cleared only once; a second unbind throws an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.knowMore = null;
        target.desc1 = null;
        target.desc2 = null;
    }
}
