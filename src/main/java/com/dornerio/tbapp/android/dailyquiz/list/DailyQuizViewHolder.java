/*
 * Shows one daily quiz row with an optional tag, the title, an expiry notice, a subtitle and a
 * start, resume or view button. bind fills all of these from the quiz item and chooses the
 * attempted or unattempted layout by whether attempt details exist. It catches any exception, so a
 * bad item only prints a stack trace. startQuiz later reads the item and listener that bind
 * stored, records the row's adapter position on the quiz and passes the quiz to the listener.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.MyTests;
import com.dornerio.tbapp.models.misc.Test;

import java.util.Locale;

public class DailyQuizViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.daily_quiz_title)
    TextView titleTextView;

    @BindView(R.id.daily_quiz_sub_title)
    TextView subTitleTextView;

    @BindView(R.id.button_start_quiz)
    TextView startQuizButton;

    @BindView(R.id.daily_quiz_tag)
    TextView tagTextView;

    @BindView(R.id.top_shadow)
    View topShadow;

    @BindView(R.id.bottom_shadow)
    View bottomShadow;

    @BindView(R.id.daily_quiz_expires)
    TextView expiry;

    @BindView(com.dornerio.caapp.R.id.divider)
    View divider;

    private DailyQuizQuizItem quizItem;
    private QuizClickListener listener;

    public DailyQuizViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    public void bind(final DailyQuizQuizItem dailyQuizQuizItem, QuizClickListener listener, boolean isLastItem, boolean isFirstItem) {
        // An exception, such as a null quiz, stops binding at that point and leaves the remaining
        // views showing whatever the previous item set on this recycled row.
        try {
            this.quizItem = dailyQuizQuizItem;
            this.listener = listener;
            // A null or empty tag hides the tag view. Otherwise the tag is set and the view is
            // shown again, because a recycled row may have hidden it.
            if (TextUtils.isEmpty(dailyQuizQuizItem.tag)) {
                tagTextView.setVisibility(View.GONE);
            } else {
                tagTextView.setText(dailyQuizQuizItem.tag);
                tagTextView.setVisibility(View.VISIBLE);
            }
            titleTextView.setText(dailyQuizQuizItem.quiz.title);
            divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
            bottomShadow.setVisibility(isLastItem ? View.VISIBLE : View.GONE);
            topShadow.setVisibility(isFirstItem ? View.VISIBLE : View.GONE);
            if (dailyQuizQuizItem.quiz.getAvailTillDateObject() == null) {
                expiry.setVisibility(View.GONE);
            } else {
                int hoursUntil = Common.hoursUntil(dailyQuizQuizItem.quiz.getAvailTillDateObject());
                // Expiry is only shown when less than a week (168 hours) remains
                if (hoursUntil < 168) {
                    expiry.setVisibility(View.VISIBLE);
                    String expiryText = itemView.getContext().getString(R.string.expires_in_space);

                    // Anything over 24 hours is shown in days and rounded up by integer division
                    // plus one: 50 hours gives 50/24 = 2, then 3 days, and exactly 48 hours also
                    // gives 3. At 24 hours or fewer the count stays in hours, so 24 reads as 24
                    // hours. getQuantityString picks the plural form from the final count.
                    if (hoursUntil > 24) {
                        hoursUntil = hoursUntil / 24;
                        hoursUntil += 1;
                        expiryText += hoursUntil + itemView.getContext().getResources().getQuantityString(R.plurals.day, hoursUntil);
                    } else {
                        expiryText += hoursUntil + itemView.getContext().getResources().getQuantityString(R.plurals.hour, hoursUntil);
                    }
                    expiry.setText(expiryText);
                } else {
                    expiry.setVisibility(View.GONE);
                }
            }

            // If attempt details are present the quiz was taken and the row shows the score. If
            // they are absent the row shows the question count and duration.
            if (dailyQuizQuizItem.quiz.getAttemptedTestDetails() != null) {
                bindAttemptedQuiz(dailyQuizQuizItem);
            } else {
                bindUnattemptedQuiz(dailyQuizQuizItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a count of seconds as minutes and zero-padded seconds: 125 gives "2:05", 600 gives
     * "10:00" and 0 gives "00:00". Minutes are neither padded nor capped at 60.
     */
    private String formatDuration(long second) {
        if (second == 0) {
            return "00:00";
        }

        long sec = second % 60;
        long minutes = second / 60;

        if (sec < 10) return minutes + ":0" + sec;
        else return minutes + ":" + sec;
    }

    /**
     * Builds text such as "20 " plus question_short, then " | 30 " plus mins, for 1800 seconds.
     * Integer division by 60 truncates, so 90 seconds shows 1.
     */
    private String formatQuestionsAndMinutes(long seconds, int totalQuestions) {
        String qText = totalQuestions + " " + itemView.getContext().getString(R.string.question_short);
        String mins = seconds / 60 + " " + itemView.getContext().getString(R.string.mins);
        return qText + " | " + mins;
    }

    /**
     * Shows the correct count over the total and the time taken, for example "7/10" with the
     * correct string and "2:05" with the mins string for 125 seconds. Null details give an empty
     * subtitle.
     */
    private String buildAttemptedSubtitle(MyTests.TestDetails td, int totalQuestions) {
        if (td == null) {
            return "";
        }
        String subtitle = String.format(Locale.US, "%d", td.correctQuestions) + "/" + totalQuestions;
        subtitle += " " + itemView.getContext().getString(R.string.correct);
        subtitle += " | " + formatDuration(td.time) + " " + itemView.getContext().getString(R.string.mins);
        return subtitle;
    }

    private void bindAttemptedQuiz(DailyQuizQuizItem dailyQuizQuizItem) {
        // An attempted quiz gets the view label on the default button background, and an
        // unattempted one gets the secondary background below.
        startQuizButton.setText(R.string.view_quiz);
        startQuizButton.setBackgroundResource(R.drawable.selector_bg_button_default);
        subTitleTextView.setText(buildAttemptedSubtitle(dailyQuizQuizItem.quiz.getAttemptedTestDetails(), dailyQuizQuizItem.quiz.getTotalQuestions()));
    }

    private void bindUnattemptedQuiz(DailyQuizQuizItem dailyQuizQuizItem) {
        startQuizButton.setBackgroundResource(R.drawable.selector_bg_button_secondary);
        if (dailyQuizQuizItem.quiz.resumable) {
            startQuizButton.setText(R.string.resume_quiz);
        } else {
            startQuizButton.setText(R.string.start_quiz);
        }
        // The test duration is divided by 1000 before it is treated as seconds, so 1800000 shows
        // 30 minutes.
        subTitleTextView.setText(formatQuestionsAndMinutes(dailyQuizQuizItem.quiz.getTestDuration() / 1000, dailyQuizQuizItem.quiz.getTotalQuestions()));
    }

    @OnClick(R.id.button_start_quiz)
    public void startQuiz() {
        // The adapter position is stored on the quiz before the callback so the listener can tell
        // which row the tap came from. RecyclerView returns NO_POSITION (-1) while layout is
        // pending or the row is being removed. Both quizItem and listener come from bind.
        quizItem.quiz.rvPosition = getAdapterPosition();
        listener.onQuizSelected(quizItem.quiz);
    }

    public interface QuizClickListener {
        void onQuizSelected(Test test);
    }
}
