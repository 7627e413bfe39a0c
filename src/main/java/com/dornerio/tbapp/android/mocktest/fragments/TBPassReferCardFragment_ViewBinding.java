/*
 * Links TBPassReferCardFragment to its layout: the constructor finds the two text views, the
 * network image and the cashback image in the given view and stores them on the fragment, and
 * unbind sets all four fields back to null.
 */
package com.dornerio.tbapp.android.mocktest.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.ui.NetworkCircularImageView;

public class TBPassReferCardFragment_ViewBinding implements Unbinder {
    private TBPassReferCardFragment target;

    public TBPassReferCardFragment_ViewBinding(TBPassReferCardFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has the wrong type, so the layout must
        // contain all four ids.
        target.subText = Utils.findRequiredViewAsType(source, R.id.subtext, "field 'subText'", TextView.class);
        target.userInfoText = Utils.findRequiredViewAsType(source, R.id.user_info_text, "field 'userInfoText'", TextView.class);
        target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", NetworkCircularImageView.class);
        target.cashbackImage = Utils.findRequiredViewAsType(source, R.id.paytm_cashback_image, "field 'cashbackImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        TBPassReferCardFragment target = this.target;
        // Bindings can be cleared only once; a second unbind throws an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the fragment from keeping the old views after unbind.
        target.subText = null;
        target.userInfoText = null;
        target.userImage = null;
        target.cashbackImage = null;
    }
}
