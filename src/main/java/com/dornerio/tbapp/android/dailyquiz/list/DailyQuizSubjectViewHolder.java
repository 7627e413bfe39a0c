/*
 * Shows one subject row in the daily quiz subject list. ButterKnife fills the view fields in the
 * constructor. bind then stores the item and listener, sets the title and subtitle, and sets the
 * divider and shadow visibility. A click on the row container sends the stored subject's id and
 * name to the listener, so bind must run before any click.
 */
package com.dornerio.tbapp.android.dailyquiz.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizSubjectDataItem;

public class DailyQuizSubjectViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.daily_quiz_subject_title)
  TextView titleTextView;

  @BindView(R.id.daily_quiz_subject_sub_title)
  TextView subTitleTextView;

  @BindView(com.dornerio.caapp.R.id.divider)
  View divider;

  @BindView(R.id.bottom_shadow)
  View bottomShadow;

  @BindView(R.id.top_shadow)
  View topShadow;

  private DailyQuizSubjectDataItem subjectItem;
  private SubjectClickListener listener;

  DailyQuizSubjectViewHolder(View v) {
    super(v);
    ButterKnife.bind(this, v);
  }

  public void bind(DailyQuizSubjectDataItem dailyQuizSubjectDataItem, SubjectClickListener listener
      , boolean isLastItem, boolean isFirstItem) {
    this.subjectItem = dailyQuizSubjectDataItem;
    this.listener = listener;
    // The last row hides its divider and shows a bottom shadow, and the first row shows a top
    // shadow, so a list with one item shows both shadows.
    divider.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
    bottomShadow.setVisibility(isLastItem ? View.VISIBLE : View.GONE);
    topShadow.setVisibility(isFirstItem ? View.VISIBLE : View.GONE);
    titleTextView.setText(dailyQuizSubjectDataItem.name);
    // With no attempts the subtitle is only the total, for example "12 " plus the quizzes string.
    // Otherwise it reads like "3/12 " plus the quizzes-attempted string.
    if (dailyQuizSubjectDataItem.attempted == 0) {
      subTitleTextView.setText(dailyQuizSubjectDataItem.total + " " + itemView.getContext().getString(R.string.quizzes));
    } else {
      subTitleTextView.setText(dailyQuizSubjectDataItem.attempted + "/" + dailyQuizSubjectDataItem.total + " " + itemView.getContext().getString(R.string.quizzes_attempted));
    }
  }

  @OnClick(R.id.daily_quiz_subject_containter)
  public void onItemClicked() {
    listener.onSubjectSelected(subjectItem.id, subjectItem.name);
  }

  public interface SubjectClickListener {
    void onSubjectSelected(String id, String subName);
  }
}
