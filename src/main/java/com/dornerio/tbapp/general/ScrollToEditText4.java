package com.dornerio.tbapp.general;

import com.dornerio.tbapp.R;

/**
 * Scrolls the options so the text box's top edge is in view.
 */
class ScrollToEditText4 implements Runnable {
    final ReportSubmitListener listener;

    ScrollToEditText4(ReportSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.scrollView.smoothScrollTo(0, listener.dialog.findViewById(R.id.other_edit_text).getTop());
    }
}
