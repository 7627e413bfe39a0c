/*
 * What ReleasePlanPresenterImpl needs from the course release plan screen: a title, either exams
 * or categories with the product name, and the presenter link.
 */
package com.dornerio.tbapp.android.release_plan.course;

import com.dornerio.tbapp.models.release_plan.Category;
import com.dornerio.tbapp.models.release_plan.CourseExam;

import java.util.ArrayList;

public interface ReleasePlanView {
    void showTitle(String title);

    void showExams(ArrayList<CourseExam> exams);

    void showCategories(ArrayList<Category> categories, String productName);

    void setPresenter(ReleasePlanPresenter presenter);
}
