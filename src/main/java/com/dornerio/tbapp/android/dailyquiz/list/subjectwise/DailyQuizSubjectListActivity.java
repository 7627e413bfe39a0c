/*
 * Shows one subject's quizzes as a searchable, filterable list and acts as the view for a
 * presenter. onCreate builds a model from the launch intent's extras, plus a router and a
 * presenter, and forwards list clicks to the presenter. The presenter is started on every resume
 * and stopped on every stop, and it answers through setLoading, onQuizzesLoaded or the error and
 * empty-state methods, which toggle overlapping containers. Search text and filter choices both
 * narrow the adapter through its filter. Within this class the filter controller is created only
 * in onQuizzesLoaded, so code that runs earlier treats it as null and shows a badge count of zero.
 */
package com.dornerio.tbapp.android.dailyquiz.list.subjectwise;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.AnalyticsManager;
import com.dornerio.tbapp.android.dailyquiz.attempt.DailyQuizAttemptActivity;
import com.dornerio.tbapp.android.dailyquiz.list.DailyQuizViewHolder;
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.base.utils.ToolbarUtils;
import com.dornerio.tbapp.base.ui.customViews.ArrayAdapterSearchView;
import com.dornerio.tbapp.customviews.FilterCountDrawable;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.libs.DateUtils2;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams;

import java.util.ArrayList;
import java.util.Date;

public class DailyQuizSubjectListActivity extends BaseActivity implements DailyQuizSubjectListView,
        View.OnClickListener, SearchView.OnQueryTextListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_state_error_container)
    View serverErrorView;
    @BindView(R.id.empty_state_no_network_container)
    View networkErrorView;
    @BindView(R.id.empty_state_no_quiz_container)
    View noQuizView;
    @BindView(R.id.progress_bar)
    View progressBarView;
    @BindView(R.id.test_no_filters_result_container)
    View noFilterView;

    SubjectTestsAdapter adapter;
    private DailyQuizSubjectPresenter presenter;
    /**
     * Set in onCreateOptionsMenu, so it stays null until the menu is built; onQuizzesLoaded checks
     * for that before updating the badge.
     */
    private LayerDrawable filterIconDrawable;
    private MenuItem searchMenuItem;
    private ArrayAdapterSearchView searchView;
    /**
     * Replaced by a new instance, with a new listener, on every onQuizzesLoaded. filterTests,
     * onFilterIconClicked and the menu code all allow for it being null.
     */
    protected FilterAdapters filterController;

    /**
     * Writes the applied-filter count into the layer with id filter_count. An existing
     * FilterCountDrawable in that layer is reused, so repeated calls update one badge instead of
     * stacking new ones.
     */
    private void updateFilterBadge(LayerDrawable icon, int count) {
        FilterCountDrawable badge;
        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.filter_count);
        if (reuse != null && reuse instanceof FilterCountDrawable) {
            badge = (FilterCountDrawable) reuse;
        } else {
            badge = new FilterCountDrawable(this);
        }

        badge.setCount(count);
        // Mutating first keeps the layer change from leaking into other drawables that share this
        // icon's constant state.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.filter_count, badge);
    }

    /**
     * Does nothing when the menu has no search item. Otherwise it makes the item visible, connects
     * the search field to this activity's searchable info, and sends every text change to
     * onQueryTextChange.
     */
    private void setupSearchView() {
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(true);
            // The collapse flag lets the field expand from an icon and fold back into it.
            searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchView = (ArrayAdapterSearchView)  MenuItemCompat.getActionView(searchMenuItem);
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            // The close button is rebound so that tapping it collapses the whole search item.
            searchView.findViewById(R.id.search_close_btn).setOnClickListener(new View.OnClickListener() { //Collapse the search view on close
                @Override
                public void onClick(View v) {
                    searchMenuItem.collapseActionView();
                }
            });
            searchView.setOnQueryTextListener(this);
            searchView.setQueryHint(getString(R.string.search_tests));
        }
    }

    /**
     * Opens the screen with no test list and no subject id, stamped with the current time, for the
     * course of that name.
     */
    public static void launchWithoutTests(Context context, String subjectName, String courseName){
        // With a null subject id, onCreate does not seed the model with tests or a subject id.
        launch(context, Common.findKeyByValue(courseName), null , subjectName,null, System.currentTimeMillis());
    }

    /**
     * The test list and subject id reach the model only when both are non-null; see onCreate.
     */
    public static void launch(Context context, String courseId, ArrayList<Test> tests, String subjectName, String subjectId, long currentTimeMillis) {
        // Any failure while building the intent or starting the activity is printed and swallowed,
        // so the caller keeps running and the screen simply does not open.
        try{
            Intent intent = new Intent(context, DailyQuizSubjectListActivity.class);
            intent.putExtra("subjectName", subjectName);
            intent.putExtra("currentTime", currentTimeMillis);
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("courseId", courseId);
            intent.putParcelableArrayListExtra("subjectTests",tests);
            // The analytics event is sent only when the remote config value
            // "accept_parcelable_event" equals the string "true". It records the caller's class
            // name, this class's name and the size of the intent extras.
            boolean isEnabled = String.valueOf(true).equals(AnalyticsManager.getInstance().config.getValue("accept_parcelable_event"));
            if(isEnabled){
                com.dornerio.tbapp.base_question.ParcelableEvent event = new com.dornerio.tbapp.base_question.ParcelableEvent(context.getClass().getSimpleName(), DailyQuizSubjectListActivity.class.getSimpleName(), DateUtils2.getExtrasSize(intent));
                Analytics.trackEvent(event, context);
            }
            context.startActivity(intent);
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * The query goes to the filter controller, when one exists, before the adapter filters. The
     * adapter holds the same controller through setFilterController.
     */
    private void filterTests(String text) {
        if (filterController != null) {
            filterController.setSearchQuery(text);
        }
        adapter.getFilter().filter(text);
    }

    /**
     * Runs before another screen opens. It dereferences searchView and searchMenuItem, so the
     * options menu must already have been built.
     */
    private void clearSearch() {
        // Close search view
        searchView.setText("");
        searchView.clearFocus();
        searchMenuItem.collapseActionView();
    }

    private String getCourseId() {
        if(getIntent()==null)
            return null;
        return getIntent().getStringExtra("courseId");
    }

    private String getSubjectName() {
        if(getIntent()!=null)
            return getIntent().getStringExtra("subjectName");
        return null;
    }

    /**
     * Returns null when no list was passed, as with launchWithoutTests.
     */
    private ArrayList<Test> getSubjectTests() {
        if(getIntent() != null) {
            return getIntent().getParcelableArrayListExtra("subjectTests");
        }
        return null;
    }

    /**
     * Hides the no-result panel first. Before quizzes load there is no controller, so nothing more
     * happens. When a controller exists but has no filters, a toast is shown instead of the filter
     * screen.
     */
    private void onFilterIconClicked() {
        hideNoFilterView();
        if (filterController == null) {
            return;
        }

        if (!filterController.hasFilters()) {
            Toast.makeText(this, R.string.no_tests_filter, Toast.LENGTH_SHORT).show();
        } else {
            filterController.showFilters();
        }
    }

    @Override
    public void setPresenter(DailyQuizSubjectPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The count picks the plural form. For example, a count of 1 selects the "one" quantity of
     * plural_quiz, which is appended to the subject title after a space. Tapping the toolbar
     * navigates back.
     */
    @Override
    public void setToolbarTitle(String title, int dailyQuizCount) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        String updatedTitle = title+" "+getResources().getQuantityString(R.plurals.plural_quiz, dailyQuizCount);
        ToolbarUtils.setupToolbar(toolbar, updatedTitle, "").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
    }

    /**
     * Collapses the search before starting the attempt screen with the "Subjectwise Quizzes" label
     * and a slide-from-right transition.
     */
    @Override
    public void openQuizAttempt(String courseId, String subjectId, Test quiz) {
        clearSearch();
        DailyQuizAttemptActivity.start(this, subjectId, quiz,"Subjectwise Quizzes");
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void hideNoFilterView() {
        noFilterView.setVisibility(View.GONE);
    }

    /**
     * Shows only the server-error container. showNetworkError is its mirror for the network
     * container.
     */
    @Override
    public void showServerError() {
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
    }

    /**
     * Unlike the error methods, this only reveals its own view and leaves the others as they are.
     */
    @Override
    public void showNoQuiz() {
        noQuizView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the time stamped at launch, not the current time. It is 0 when there is no intent or
     * the extra is missing.
     */
    public long getCurrentTime() {
        if (getIntent() != null) {
            return getIntent().getLongExtra("currentTime", 0);
        }
        return 0;
    }

    @Override
    public void showMessage(String message) {
        Common.showError(this, message);
    }

    /**
     * Both retry buttons, in the server-error and network-error containers, are routed here.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.retry) {
            presenter.retry();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_quiz_subject);

        // Must run before any bound view field is used below.
        ButterKnife.bind(this);
        DailyQuizSubjectModel model = new DailyQuizSubjectModel(this, getCourseId());
        // Seeds the model only when both the tests and the subject id were passed. Otherwise
        // neither is set.
        if(getSubjectTests()!=null && getSubjectId()!=null){
            model.setSubjectTests(getSubjectTests());
            model.setSubjectId(getSubjectId());
        }
        model.setCurrentTime(getCurrentTime());
        model.setSubjectName(getSubjectName());

        DailyQuizSubjectRouter router = new DailyQuizSubjectRouter(this);
        // setPresenter can replace this instance later.
        presenter = new DailyQuizSubjectPresenterImpl(this, model, router);
        adapter = new SubjectTestsAdapter();
        adapter.setQuizSelectionListener(new DailyQuizViewHolder.QuizClickListener() {
            @Override
            public void onQuizSelected(Test item) {
                presenter.onQuizSelected(item);
            }
        });

        noFilterView.setVisibility(View.GONE);

        // Each error container has its own child with the retry id, so each lookup is scoped to
        // its own container.
        View retryButton = serverErrorView.findViewById(R.id.retry);
        retryButton.setOnClickListener(this);

        retryButton = networkErrorView.findViewById(R.id.retry);
        retryButton.setOnClickListener(this);

        TextView textView = (TextView) noFilterView.findViewById(R.id.no_filter_text);
        textView.setText(getResources().getString(R.string.quiz_no_filter));
        View resetFilter = noFilterView.findViewById(R.id.test_reset_filter);
        // Clears filters and search text, hides the panel, refreshes the filter UI, and then
        // recomputes the badge from the now-reset count.
        resetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterController.resetFilters();
                searchView.setText("");

                hideNoFilterView();
                filterController.refreshFilters();
                updateFilterBadge(filterIconDrawable, filterController == null ? 0 : filterController.getAppliedFilterCount());
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu can be built before or after the quizzes load. With no controller yet, the
        // badge shows 0, and onQuizzesLoaded updates it later.
        getMenuInflater().inflate(R.menu.daily_quiz_subject_list, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        setupSearchView();

        MenuItem filterMenuItem = menu.findItem(R.id.action_filter);
        if (filterMenuItem != null) {
            // Expects the filter icon to be a LayerDrawable that contains a filter_count layer.
            filterIconDrawable = (LayerDrawable) filterMenuItem.getIcon();
            updateFilterBadge(filterIconDrawable, filterController == null ? 0 : filterController.getAppliedFilterCount());
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case R.id.action_filter:
                onFilterIconClicked();
                return true;

            // Consumed, because expanding the search is handled by the action view itself. Unknown
            // items return false.
            case R.id.action_search:
                return true;
        }

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to the SearchView's default handling. Filtering
        // already happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filterTests(newText);
        return true;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the presenter starts again when the user comes back from an
        // attempt or promotion screen.
        super.onResume();

        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pairs with the start in onResume.
        presenter.stop();
    }

    public String getSubjectId() {
        if(getIntent()!=null)
            return getIntent().getStringExtra("subjectId");
        return null;
    }

    @Override
    public void showNoFilter() {
        noFilterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void openTestPromotion(String courseId, String topicId) {
        clearSearch();
        TestPromoStartParams testPromoStartParams =
                new TestPromoStartParams(topicId, -1, true, new Date(System.currentTimeMillis()),"QUIZ", courseId, "Quiz", false, false, true, false, "", false);
        TestPromotionActivity.Companion.start(this, testPromoStartParams);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onQuizzesLoaded(ArrayList<DailyQuizQuizItem> upcomingQuizzes, ArrayList<DailyQuizQuizItem> completedQuizzes) {
        adapter.clearItems();
        adapter.addItems(upcomingQuizzes);
        adapter.addItems(completedQuizzes);

        filterController = new FilterAdapters(getSupportFragmentManager(), R.id.daily_quiz_filter_container);
        filterController.setFilterListener(new FilterAdapters.FilterListener() {
            @Override
            public void onFilterReset() {
                // Resetting shows the full list again through an empty filter and pops the back
                // stack.
                adapter.getFilter().filter("");
                getSupportFragmentManager().popBackStack();
            }
        });
        filterController.setQuizzes(upcomingQuizzes, completedQuizzes);
        if (filterIconDrawable != null && filterController != null) {
            updateFilterBadge(filterIconDrawable, filterController.getAppliedFilterCount());
        }
        adapter.setFilterController(filterController);
        // Notifies the adapter once, after both groups and the controller are in place.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean loading) {
        adapter.clearItems();
        progressBarView.setVisibility(loading ? View.VISIBLE : View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        noQuizView.setVisibility(View.GONE);
    }
}
