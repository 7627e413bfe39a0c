/*
 * Hosts the home screen: onCreate sets up the toolbar and, on a fresh start, puts
 * DashboardFragment in the container. navigateToTab is the one path for tabs, where home replaces
 * the container's fragment and the other tabs start activities. Public members expose the toolbar
 * texts, a shared dialog, a tooltip manager and a label translator.
 */
package com.dornerio.tbapp.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.android.home.dashboard.DashboardFragment;
import com.dornerio.tbapp.android.home.dashboard.DashboardRecyclerAdapter;
import com.dornerio.tbapp.android.ui.activities.dashboard.practice.PracticeGlobalActivity;
import com.dornerio.tbapp.android.ui.activities.exploreexams.ExploreExamsActivity;
import com.dornerio.tbapp.android.ui.activities.testSeries.EnrolledTestsActivity;
import com.dornerio.tbapp.prefs.UserPrefs;

import java.util.HashMap;

/** The launcher: the app's toolbar over the home screen, DashboardFragment, in its container. */
public class DashboardActivity extends AppCompatActivity {

    /**
     * Values for switchToTab and navigateToTab. Only TAB_HOME and TAB_PRACTICE are compared, so
     * TAB_COURSES counts as anything that is neither.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_PRACTICE = 1;
    public static final int TAB_COURSES = 2;

    /** Per exam id, whether its practice chapter has been shown on home. */
    public HashMap<String, Boolean> examChapterShown;
    public TooltipManager tooltipManager = new TooltipManager();
    /**
     * Set in onCreate, so it is null before then.
     */
    public LabelTranslator labelTranslator;

    private Dialog dashboardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, which makes the toolbar the action bar this call
        // changes; the title then comes from setToolBarTitle.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        labelTranslator = new LabelTranslator(this);
        // On recreation the fragment manager restores the fragment itself, so adding one again
        // would replace the restored one.
        if (savedInstanceState == null) {
            switchToTab(TAB_HOME);
        }
    }

    /** The toolbar's title and subtitle; an empty subtitle is hidden. */
    public void setToolBarTitle(String title, String subtitle) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        TextView subtitleView = findViewById(R.id.toolbar_subtitle);
        subtitleView.setText(subtitle);
        // TextUtils.isEmpty is true for null and "", so both hide the subtitle.
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    public void updateSelectedExam(String examId) {
        UserPrefs.setSelectedExamId(examId);
    }

    public void switchToTab(int tab) {
        navigateToTab(tab, null);
    }

    /** Home shows in the container; practice and courses open their screens with the extras given. */
    public void navigateToTab(int tab, Bundle extras) {
        if (tab == TAB_HOME) {
            // replace drops whatever fragment the container holds, and commit runs the change
            // later, not before the call returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new DashboardFragment()).commit();
        } else {
            // Any tab other than home and practice, such as TAB_COURSES or 7, opens
            // EnrolledTestsActivity.
            Intent intent = new Intent(this, tab == TAB_PRACTICE ? PracticeGlobalActivity.class : EnrolledTestsActivity.class);
            startActivity(extras == null ? intent : intent.putExtras(extras));
        }
    }

    /** Opens the exams screen at this exam. */
    public void openExam(String examId) {
        startActivity(new Intent(this, ExploreExamsActivity.class).putExtra("examId", examId));
    }

    /** Home hands on its quick-access icons' row; nothing here reads it. */
    public void setNavIconsViewHolder(DashboardRecyclerAdapter.NavIconsViewHolder holder) {
    }

    /** The dialog home shows over itself (the pass cards close it when bought). */
    public Dialog getDashboardDialog() {
        // The dialog is built once and reused, so every caller gets and shows the same Dialog.
        if (dashboardDialog == null) {
            dashboardDialog = new Dialog(this);
        }
        return dashboardDialog;
    }
}
