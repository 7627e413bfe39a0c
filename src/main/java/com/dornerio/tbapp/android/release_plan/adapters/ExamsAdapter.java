/*
 * Adapter for a plain list of exams, one row each with the name and a subtitle formatted from the
 * release date and test count. ExamViewHolder is also the row holder of CategoriesAdapter, which
 * is why it carries a details view that this adapter never shows.
 */
package com.dornerio.tbapp.android.release_plan.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.models.release_plan.CourseExam;

import java.util.ArrayList;

/** Lists a course's exams with their release dates; the user's selected course stands out. */
public class ExamsAdapter extends RecyclerView.Adapter<ExamsAdapter.ExamViewHolder> {

    private final ArrayList<CourseExam> exams;
    private final String selectedCourseId;

    public ExamsAdapter(ArrayList<CourseExam> exams, String selectedCourseId) {
        this.exams = exams;
        this.selectedCourseId = selectedCourseId;
    }

    @NonNull
    @Override
    public ExamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ExamViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_release_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ExamViewHolder holder, int position) {
        CourseExam exam = exams.get(position);
        holder.title.setText(exam.name);
        holder.subtitle.setText(holder.itemView.getContext().getString(R.string.release_plan_exam_details,
                exam.releaseDate, exam.testCount));
        // Hidden on every bind because rows here have no expandable part.
        holder.details.setVisibility(View.GONE);
        // Set on every bind so that a recycled row drops the mark of its previous exam; an exam
        // with no id is never selected.
        holder.itemView.setSelected(exam.id != null && exam.id.equals(selectedCourseId));
    }

    @Override
    public int getItemCount() {
        return exams.size();
    }

    /**
     * Looks up the three text views once for each inflated row.
     */
    static class ExamViewHolder extends RecyclerView.ViewHolder {
        final TextView title, subtitle, details;

        ExamViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.release_plan_title);
            subtitle = itemView.findViewById(R.id.release_plan_subtitle);
            details = itemView.findViewById(R.id.release_plan_details);
        }
    }
}
