package com.dornerio.tbapp.android.dailyquiz.attempt;

import com.dornerio.tbapp.customviews.RecyclableTabs;

// Forwards the selected tab position to the attempt screen's presenter.
class PageChangeListener extends RecyclableTabs.TabsPageListener {
    final DailyQuizAttemptActivity activity;
    PageChangeListener(DailyQuizAttemptActivity activity, RecyclableTabs tabs) {
        // The qualified super call is required because TabsPageListener is an inner class of
        // RecyclableTabs. It ties this listener to the given tabs.
        tabs.super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The tabs' own handling runs before the presenter is told the new position.
        super.onPageSelected(position);
        activity.presenter.onQuestionSelected(position);
    }
}
