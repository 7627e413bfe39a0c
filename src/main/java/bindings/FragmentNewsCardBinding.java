/*
 * Looks up the news-card screen's views once, in the constructor, and keeps them in final public
 * fields for the fragment. The fields cover the top controls (calendar, archive, saved, day
 * arrows, date, back, header), the pager with pull-to-refresh, the error and loading states, and a
 * bottom tab bar with a container and a label for each tab. No listeners or state live here;
 * callers attach behaviour to the views.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.binding.HandWrittenBinding;
import com.dornerio.tbapp.ca_module.customViews.NewsViewPager;

/** Binding of layout fragment_news_card, the current-affairs cards (written by hand). */
public class FragmentNewsCardBinding extends HandWrittenBinding {

    public final ImageView calendarIcon;
    public final SwipeRefreshLayout swipeRefresh;
    public final NewsViewPager viewPager;
    public final View topHint;
    public final View archiveButton;
    public final View savedButton;
    public final View previousDayButton;
    public final View nextDayButton;
    public final TextView dateText;
    public final View backButton;
    public final View header;
    public final LinearLayout bottomTabs;
    public final View errorState;
    public final View loadingIndicator;
    public final RelativeLayout buttonHome;
    public final RelativeLayout buttonExam;
    public final RelativeLayout buttonSuper;
    public final RelativeLayout studyTab;
    public final RelativeLayout buttonPass;
    public final RelativeLayout buttonLiveClass;
    public final RelativeLayout selectTab;
    public final RelativeLayout buttonTests;
    public final RelativeLayout buttonSkill;
    public final RelativeLayout buttonDoubts;
    public final RelativeLayout buttonCourses;
    public final TextView homeTabText;
    public final TextView examTabText;
    public final TextView superTabText;
    public final TextView studyTabText;
    public final TextView passTabText;
    public final TextView liveClassTabText;
    public final TextView selectTabText;
    public final TextView testsTabText;
    public final TextView skillTabText;
    public final TextView doubtsTabText;

    /**
     * An id missing from the layout leaves its field null. Nothing here checks for that, so
     * callers rely on every id being present.
     */
    public FragmentNewsCardBinding(View root) {
        super(root);
        // findViewById takes its return type from each field. If a view in the layout has a class
        // that differs from the field's type, a ClassCastException is thrown here, at
        // construction, not on first use.
        calendarIcon = root.findViewById(R.id.calendar_icon);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        // The pager field has the app's NewsViewPager type, so the layout must declare that class
        // for this assignment to succeed.
        viewPager = root.findViewById(R.id.view_pager);
        topHint = root.findViewById(R.id.top_hint);
        archiveButton = root.findViewById(R.id.archive_button);
        savedButton = root.findViewById(R.id.saved_button);
        previousDayButton = root.findViewById(R.id.previous_day_button);
        nextDayButton = root.findViewById(R.id.next_day_button);
        dateText = root.findViewById(R.id.date_text);
        backButton = root.findViewById(R.id.back_button);
        header = root.findViewById(R.id.header);
        bottomTabs = root.findViewById(R.id.bottom_tabs);
        errorState = root.findViewById(R.id.error_state);
        loadingIndicator = root.findViewById(R.id.loading_indicator);
        // Tab containers are RelativeLayouts and their labels are TextViews; each label pairs with
        // the container that has the same tab name.
        buttonHome = root.findViewById(R.id.button_home);
        buttonExam = root.findViewById(R.id.button_exam);
        buttonSuper = root.findViewById(R.id.button_super);
        studyTab = root.findViewById(R.id.study_tab);
        buttonPass = root.findViewById(R.id.button_pass);
        buttonLiveClass = root.findViewById(R.id.button_live_class);
        selectTab = root.findViewById(R.id.select_tab);
        buttonTests = root.findViewById(R.id.button_tests);
        buttonSkill = root.findViewById(R.id.button_skill);
        buttonDoubts = root.findViewById(R.id.button_doubts);
        // buttonCourses is the only tab container without a label field.
        buttonCourses = root.findViewById(R.id.button_courses);
        homeTabText = root.findViewById(R.id.home_tab_text);
        examTabText = root.findViewById(R.id.exam_tab_text);
        superTabText = root.findViewById(R.id.super_tab_text);
        studyTabText = root.findViewById(R.id.study_tab_text);
        passTabText = root.findViewById(R.id.pass_tab_text);
        liveClassTabText = root.findViewById(R.id.live_class_tab_text);
        selectTabText = root.findViewById(R.id.select_tab_text);
        testsTabText = root.findViewById(R.id.tests_tab_text);
        skillTabText = root.findViewById(R.id.skill_tab_text);
        doubtsTabText = root.findViewById(R.id.doubts_tab_text);
    }
}
