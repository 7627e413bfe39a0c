/*
 * Row holder that shows how many quizzes were attempted out of a total and reports taps on its
 * progress container to an OpenQuizListener. ButterKnife.bind in the constructor fills
 * attemptedInfo and wires the click to openQuizList.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornerio.tbapp.R;

public class DailyQuizGeneralViewHolder extends RecyclerView.ViewHolder {
    View view;
    OpenQuizListener listener;

    public DailyQuizGeneralViewHolder(View view) {
        super(view);
        this.view = view;
        ButterKnife.bind(this, view);
    }

    @BindView(R.id.quiz_attempted_count)
    TextView attemptedInfo;

    public void bind(int attempted, int total, OpenQuizListener listener) {
        try {
            // Fills the {attempt} and {total} placeholders of the string resource; for example, 3
            // and 10 replace them with "3" and "10". If anything throws, the stack trace is
            // printed and listener keeps its previous value, which may still be null.
            attemptedInfo.setText(attemptedInfo.getContext().getString(R.string.quiz_attempted_info).replace("{attempt}", attempted + "").replace("{total}", total + ""));
            this.listener = listener;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.quiz_progress_container)
    public void openQuizList() {
        listener.onQuizOpen(view);
    }

    public interface OpenQuizListener {
        void onQuizOpen(View view);
    }
}
