/*
 * Scrolls the flag dialog until the free-text field's top edge meets the top of the scroll view;
 * FlagOptionClickListener posts it when the first reason is selected.
 */
package com.dornerio.tbapp.general;

import com.dornerio.tbapp.R;

class ScrollToOtherInputRunnable implements Runnable {
    final FlagOptionClickListener listener;

    ScrollToOtherInputRunnable(FlagOptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.scrollView.smoothScrollTo(0, listener.dialog.findViewById(R.id.other_edit_text).getTop());
    }
}
