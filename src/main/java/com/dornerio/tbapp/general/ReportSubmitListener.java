/*
 * Validates and sends a question report when the flag dialog's submit button is pressed. It reads
 * the selections toggled by FlagOptionClickListener and turns each true slot into a reason label.
 * Whenever any reason is picked, the shared free-text field must hold at least 20 characters. When
 * the checks pass, it dismisses the dialog, hands the types and text to the optional callback,
 * then posts the report through QuestionReportApi, showing a snackbar on error and a thank-you
 * toast on success.
 */
package com.dornerio.tbapp.general;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent;
import com.dornerio.tbapp.android.practise.PracticeActivity;
import com.dornerio.tbapp.android.practise.RevisionActivity;
import com.dornerio.tbapp.libs.ResultCallback;
import com.dornerio.tbapp.test.TestQuestionsActivity;
import com.dornerio.tbapp.volley.ApiCallback;
import com.dornerio.tbapp.volley.QuestionReportApi;

import java.util.ArrayList;
import java.util.HashMap;

class ReportSubmitListener implements View.OnClickListener {
    final boolean[] selections;
    final Activity activity;
    final EditText otherText;
    final ScrollView scrollView;
    final Dialog dialog;
    final ResultCallback callback;
    final String questionId;
    final String testId;
    final String reportSource;
    final String reportTag;


    ReportSubmitListener(boolean[] selections,
                         Activity activity,
                         EditText otherText,
                         ScrollView scrollView,
                         Dialog dialog,
                         ResultCallback callback,
                         String questionId,
                         String testId, String reportSource, String reportTag) {
        this.selections = selections;
        this.activity = activity;
        this.otherText = otherText;
        this.scrollView = scrollView;
        this.dialog = dialog;
        this.callback = callback;
        this.questionId = questionId;
        this.testId = testId;
        this.reportSource = reportSource;
        this.reportTag = reportTag;
    }

    @Override
    public void onClick(View v) {

        // applicableSelection records whether any slot is true; types collects the labels in slot
        // order.
        boolean applicableSelection = false;
        final ArrayList<String> types = new ArrayList<String>();
        String value = "";

        // Every selected reason runs the same check on the same text field, so the first check
        // that fails scrolls to the field, shows a toast and returns, leaving the dialog open.
        // value is overwritten each time, but always with that field's text.
        if (selections[0]) {
            applicableSelection = true;
            types.add(activity.getString(R.string.report_question_type1));
            value = otherText.getText().toString();
            // A field with 19 characters fails; 20 or more passes.
            if (TextUtils.isEmpty(otherText.getText()) || otherText.getText().toString().length() < 20) {
                scrollView.post(new ScrollToEditText(this));
                Toast.makeText(activity.getApplicationContext(),
                        activity.getBaseContext().getString(R.string.tell_us_more_about_the_issue),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (selections[1]) {
            applicableSelection = true;
            types.add(activity.getString(R.string.report_question_type2));
            value = otherText.getText().toString();
            if (TextUtils.isEmpty(otherText.getText()) || otherText.getText().toString().length() < 20) {
                scrollView.post(new ScrollToEditText(this));
                Toast.makeText(activity.getApplicationContext(),
                        activity.getBaseContext().getString(R.string.tell_us_more_about_the_issue),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (selections[2]) {
            applicableSelection = true;
            types.add(activity.getString(R.string.report_question_type3));
            value = otherText.getText().toString();
            if (TextUtils.isEmpty(otherText.getText()) || otherText.getText().toString().length() < 20) {
                scrollView.post(new ScrollToEditText(this));
                Toast.makeText(activity.getApplicationContext(),
                        activity.getBaseContext().getString(R.string.tell_us_more_about_the_issue),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (selections[3]) {
            applicableSelection = true;
            types.add(activity.getString(R.string.report_question_type4));
            value = otherText.getText().toString();
            if (TextUtils.isEmpty(otherText.getText()) || otherText.getText().toString().length() < 20) {
                scrollView.post(new ScrollToEditText(this));
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.tell_us_more_about_the_issue),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (selections[4]) {
            applicableSelection = true;
            types.add(activity.getString(R.string.report_wrong_translation));
            value = otherText.getText().toString();
            if (TextUtils.isEmpty(otherText.getText()) || otherText.getText().toString().length() < 20) {
                scrollView.post(new ScrollToEditText(this));
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.tell_us_more_about_the_issue),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (selections[5]) {
            applicableSelection = true;
            // Slot 5 sends the literal "other" instead of a localized label.
            types.add("other");
            value = otherText.getText().toString();
            if (TextUtils.isEmpty(otherText.getText()) || otherText.getText().toString().length() < 20) {
                scrollView.post(new ScrollToEditText(this));
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.tell_us_more_about_the_issue),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Copied into a final local because the anonymous map below captures it.
        final String finalValue = value;
        // With no reason selected, the same prompt appears and the dialog stays open.
        if (!applicableSelection) {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.tell_us_more_about_the_issue),
                    Toast.LENGTH_SHORT).show();

            return;
        }

        // Dismissed before the network call, so the server result is shown on activity as a toast
        // or snackbar after the dialog is gone.
        dialog.dismiss();

        if (this.callback != null) {
            // The callback runs right away, before the server replies, with the keys "types" and
            // "value".
            this.callback.onResult(new HashMap<String, Object>() {{
                put("types", types);
                put("value", finalValue);
            }});
        }

        new QuestionReportApi().reportQuestion(
                activity,
                questionId,
                testId,
                types,
                finalValue,
                new ApiCallback<String>() {
                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        // An empty server message falls back to the generic server error string.
                        if (TextUtils.isEmpty(errorMessage)) {
                            errorMessage = activity.getString(R.string.server_error_occurred);
                        }
                        Common.showSnackbar(activity, errorMessage);
                    }

                    @Override
                    public void onSuccess(String response) {

                        if (activity instanceof PracticeActivity) {
                        } else if (activity instanceof RevisionActivity) {
                        }
                        // Only reports from TestQuestionsActivity are tracked in analytics.
                        if (activity instanceof TestQuestionsActivity) {
                            Analytics.trackEvent(new AnalyticsEvent("TestInterface", "", "QuestionReported", ""), activity);


                        }

                        Common.showToast(activity, activity.getString(R.string.thank_you_we_r_working));
                    }
                }, reportSource, reportTag);
    }

    /**
     * Scrolls until the top of the free-text field reaches the top of the scroll view; it is
     * posted so it runs after pending layout.
     */
    static class ScrollToEditText implements Runnable {
        final ReportSubmitListener listener;

        ScrollToEditText(ReportSubmitListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.scrollView.smoothScrollTo(0, listener.dialog.findViewById(R.id.other_edit_text).getTop());
        }
    }
}
