/*
 * Shows a course's release plan in a dialog. onCreateView inflates and binds the layout, then
 * builds a ReleasePlanPresenterImpl from the context, a CourseDataSource over dataHolder and an
 * analytics object. The presenter talks back through the ReleasePlanView methods here; showExams
 * and showCategories each hide the progress and error views and fill the same RecyclerView.
 * setPresenter starts the presenter and onStop stops it, so the presenter field must be set before
 * the dialog stops.
 */
package com.dornerio.tbapp.android.release_plan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.common.data.DataHolder;
import com.dornerio.tbapp.android.release_plan.adapters.ExamsAdapter;
import com.dornerio.tbapp.android.release_plan.adapters.CategoriesAdapter;
import com.dornerio.tbapp.android.release_plan.course.CourseDataSource;
import com.dornerio.tbapp.android.release_plan.course.ReleasePlanAnalytics;
import com.dornerio.tbapp.android.release_plan.course.ReleasePlanPresenter;
import com.dornerio.tbapp.android.release_plan.course.ReleasePlanView;
import com.dornerio.tbapp.android.release_plan.course.ReleasePlanPresenterImpl;
import com.dornerio.tbapp.base.SmoothScrollLayoutManager;
import com.dornerio.tbapp.base.utils.ViewUtils;
import com.dornerio.tbapp.constants.Constants.CourseMap;
import com.dornerio.tbapp.models.release_plan.Category;
import com.dornerio.tbapp.models.release_plan.CourseExam;
import com.dornerio.tbapp.prefs.UserPrefs;

import java.util.ArrayList;

public class CourseReleasePlanDialog extends DialogFragment implements ReleasePlanView {

    /**
     * Bound by ButterKnife.bind in onCreateView and null before that, so the show methods rely on
     * the view already being created.
     */
    @BindView(R.id.exams)
    RecyclerView examsView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.empty_state_error_container)
    View serverErrorView;

    @BindView(R.id.empty_state_no_network_container)
    View networkErrorView;

    @BindView(com.facebook.share.R.id.progress_bar)
    View progressView;

    /** Handed to CourseDataSource in onCreateView; set by newInstance. */
    DataHolder dataHolder;

    ReleasePlanPresenter presenter;


    /**
     * STYLE_NO_TITLE removes the platform dialog title; the toolbar shows the title instead,
     * through showTitle.
     */
    public CourseReleasePlanDialog() {
        setStyle(STYLE_NO_TITLE, R.style.SubscriptionDialogTheme);
    }

    /**
     * Use this rather than the bare constructor, so that dataHolder is set before onCreateView
     * passes it on.
     */
    public static CourseReleasePlanDialog newInstance(DataHolder dataHolder) {
        CourseReleasePlanDialog dialog = new CourseReleasePlanDialog();
        dialog.dataHolder = dataHolder;
        return dialog;
    }


    @Override
    public void showTitle(String title) {
        // The toolbar's navigation icon closes the dialog. Both ids are looked up inside the
        // toolbar through com.dornerio.caapp.R.
        toolbar.findViewById(com.dornerio.caapp.R.id.toolbar_navigation_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ((TextView) toolbar.findViewById(com.dornerio.caapp.R.id.toolbar_title_tv)).setText(title);

    }

    @Override
    public void showExams(ArrayList<CourseExam> exams) {

        // Loading and both error states are hidden before the list is shown, so after an earlier
        // error only the list stays visible.
        progressView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        examsView.setVisibility(View.VISIBLE);

        // The shared setup runs first. The vertical SmoothScrollLayoutManager set next is the one
        // in use, and the cast in the scroll call below depends on it.
        ViewUtils.setupRecyclerView(examsView);
        LinearLayoutManager layoutManager = new SmoothScrollLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        examsView.setLayoutManager(layoutManager);
        // The course id comes from CourseMap.courseId, keyed by the course key saved in UserPrefs.
        // After the adapter is set, the list scrolls smoothly back to position 0.
        examsView.setAdapter(new ExamsAdapter(exams, CourseMap.courseId.get(UserPrefs.getSelectedCourseKey())));
        ((SmoothScrollLayoutManager) examsView.getLayoutManager()).smoothScrollToPosition(examsView, null, 0);
    }

    @Override
    public void showCategories(ArrayList<Category> categories, String productName) {

        progressView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        examsView.setVisibility(View.VISIBLE);

        ViewUtils.setupRecyclerView(examsView);
        LinearLayoutManager layoutManager = new SmoothScrollLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        examsView.setLayoutManager(layoutManager);
        // CategoriesAdapter also receives the RecyclerView itself. The title is rebuilt from
        // productName, so "Physics" becomes "Physics Release Plan". Unlike showExams, this method
        // does not scroll to the top.
        examsView.setAdapter(new CategoriesAdapter(categories, examsView));
        ((TextView) toolbar.findViewById(com.dornerio.caapp.R.id.toolbar_title_tv)).setText(productName + " Release Plan");
    }

    @Override
    public void setPresenter(ReleasePlanPresenter presenter) {
        // Starting happens here, so the caller of setPresenter sets off the presenter's work.
        this.presenter = presenter;
        this.presenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_release_plan_2, container, false);
        ButterKnife.bind(this, view);

        // The presenter assigned here may later be replaced through setPresenter. getActivity()
        // feeds the data source and analytics, and getContext() the presenter.
        presenter = new ReleasePlanPresenterImpl(getContext(), this,
                new CourseDataSource(getActivity(), dataHolder), new ReleasePlanAnalytics(getActivity()));

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stops the presenter before the fragment's own onStop. This relies on onCreateView having
        // assigned presenter.
        presenter.stop();
        super.onStop();
    }

}
