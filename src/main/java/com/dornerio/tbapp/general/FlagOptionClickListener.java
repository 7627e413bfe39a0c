/*
 * Handles taps on the six report-reason rows of the flag dialog. Each tap flips one slot of the
 * selections array it shares with ReportSubmitListener, marks the row selected and updates a
 * running count. The free-text field and its divider stay visible while at least one reason is
 * selected, and picking the first reason posts a scroll to that field.
 */
package com.dornerio.tbapp.general;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.dornerio.tbapp.R;

class FlagOptionClickListener implements View.OnClickListener {
    final View divider;
    final EditText otherText;
    final Dialog dialog;
    final boolean[] selections;
    final ScrollView scrollView;
    /**
     * Number of true slots in selections; it starts at 0 because the array starts all false.
     */
    int selectedCount;

    FlagOptionClickListener(boolean[] selections, ScrollView scrollView, Dialog dialog, View editTextDivider, EditText otherText) {
        this.selections = selections;
        this.scrollView = scrollView;
        this.dialog = dialog;
        this.divider = editTextDivider;
        this.otherText = otherText;
        this.selectedCount = 0;
    }

    private void updateSelection(boolean isSelected) {

        // A count of 0 here means this tap selects the first reason. Posting delays the scroll
        // until the visibility change below has been laid out.
        if (this.selectedCount == 0) {
            this.scrollView.post(new ScrollToOtherInputRunnable(this));
        }

        if (isSelected)
            this.selectedCount += 1;
        else
            this.selectedCount -= 1;

        int style = this.selectedCount == 0 ? View.GONE : View.VISIBLE;
        this.divider.setVisibility(style);
        this.otherText.setVisibility(style);
    }

    @Override
    public void onClick(View v) {
        int idx = 0;
        // Indexes 0 to 5 must match the order in which ReportSubmitListener checks the slots and
        // builds its reason labels.
        switch (v.getId()) {
            case R.id.container_wrong_ques:
                idx = 0;
                break;
            case R.id.container_wrong_answer:
                idx = 1;
                break;
            case R.id.container_format_issue:
                idx = 2;
                break;
            case R.id.container_no_solution:
                idx = 3;
                break;
            case R.id.container_report_wrong_translated_question:
                idx = 4;
                break;
            case R.id.container_other:
                idx = 5;
                break;
        }
        this.selections[idx] = !this.selections[idx];
        v.setSelected(this.selections[idx]);
        updateSelection(this.selections[idx]);
    }
}
