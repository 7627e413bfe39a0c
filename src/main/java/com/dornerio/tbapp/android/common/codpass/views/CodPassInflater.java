/*
 * Inflates the pay-on-delivery card with the list as its parent for layout params, then appends it
 * at the end of the list.
 */
package com.dornerio.tbapp.android.common.codpass.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dornerio.tbapp.R;

/** Adds the pay-on-delivery pass card to a list. */
public class CodPassInflater {

    public static void addCodPassView(Context context, LinearLayout linearLayout) {
        linearLayout.addView(LayoutInflater.from(context).inflate(R.layout.card_cod_pass, linearLayout, false));
    }
}
