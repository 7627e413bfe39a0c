/*
 * Shows a quiz's solutions as swipeable pages, one per question, under numbered tabs coloured by
 * how each question was answered. onCreate reads the quiz, course, starting question and language,
 * then builds a presenter around a request object. The presenter calls back through the view
 * methods to show loading, errors, languages and finally the questions. The first showQuestions
 * call creates the pager adapter, and later calls reuse it. Language changes come from the menu, a
 * two-language toggle or a bottom sheet, and each one goes to the presenter; bookmark, report,
 * like and ask-a-friend events act on the page currently in the pager.
 */
package com.dornerio.tbapp.android.dailyquiz.solution;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tbapp.sharedviewmodels.questions.QuestionBookmarkViewModel;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.ScreenVisitEvent;
import com.dornerio.tbapp.android.liveCourses.liveCoursesModules.lessons.LessonsExploreActivity;
import com.dornerio.tbapp.android.practise.SolutionsPagerAdapter;
import com.dornerio.tbapp.android.ui.activities.stateHandling.module.ModuleStateHandlingActivity;
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity;
import com.dornerio.tbapp.base.LiveEventBus;
import com.dornerio.tbapp.base.language.LanguagePrefs;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.base.utils.ThemeUtils;
import com.dornerio.tbapp.base.utils.ToastUtils;
import com.dornerio.tbapp.base.utils.ToolbarUtils;
import com.dornerio.tbapp.customviews.CustomDurationViewPager;
import com.dornerio.tbapp.customviews.RecyclableTabs;
import com.dornerio.tbapp.feedback.dialog.FeedbackDialog;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.events.EventAskAFriend;
import com.dornerio.caapp.events.EventGeneral;
import com.dornerio.tbapp.models.events.EventGsonLikeDislikePostResponse;
import com.dornerio.tbapp.models.events.EventQuestionBookmarked;
import com.dornerio.tbapp.models.events.EventQuestionReported;
import com.dornerio.tbapp.models.misc.Questions;
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams;
import com.dornerio.tbapp.network.RequestResult;
import com.dornerio.tbapp.prefs.UserPrefs;
import com.dornerio.tbapp.test.QuestionTypeConstants;
import com.dornerio.tbapp.test.language.ChooseLanguageBottomSheetFragment;
import com.dornerio.tbapp.test.zoom.ZoomTestContentDialogFragment;
import com.dornerio.tbapp.volley.VolleyRequestManager;
import com.dornerio.testapp.mobileverification.MobileVerificationDialog;
import com.dornerio.testapp.mobileverification.MobileVerificationUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Pair;

/**
 * Acts as the presenter's view, handles the retry buttons, and receives image and content
 * callbacks from the solutions adapter it creates in showQuestions.
 */
public class DailyQuizSolutionsActivity extends BaseActivity implements DailyQuizSolutionsView, View.OnClickListener, SolutionsPagerAdapter.ImageListener, SolutionsPagerAdapter.ContentListener {
    /**
     * Assigned only through setPresenter during onCreate; onStart, onStop, the menu handlers and
     * retry dereference it without a null check, so that construction must stay in onCreate.
     */
    private DailyQuizSolutionsPresenter presenter;
    /**
     * Built when the activity object is created, with the auth token stored at that moment; only
     * loadPassage uses it.
     */
    private VolleyRequestManager volleyRequestManager = new VolleyRequestManager(UserPrefs.getAuthToken());
    private Toolbar toolbar;
    /**
     * Null until onCreateOptionsMenu runs, so updateLanguageMenu and setLanguageMenuVisible do
     * nothing before the menu exists.
     */
    private MenuItem languageMenuItem;
    private MenuItem analysisMenuItem;
    @BindView(R.id.toolbar_title_tv)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_sub_title)
    TextView toolbarSubTitle;
    @BindView(R.id.network_error_view)
    View networkErrorView;
    @BindView(R.id.server_error_view)
    View serverErrorView;
    @BindView(R.id.progress_bar_view)
    View progressBarView;
    @BindView(R.id.pager)
    CustomDurationViewPager pager;
    @BindView(R.id.tabs)
    RecyclableTabs tabs;
    private SolutionsPagerAdapter solutionsAdapter;
    /**
     * The languages offered by the language control. setLanguages replaces it with the quiz's
     * list; for a quiz without several languages, updateLanguageMenu rebuilds it on each page from
     * that question's English and Hindi content.
     */
    ArrayList<String> languages = new ArrayList<>();
    /**
     * Set from the stored app language in onCreate before the request object is built, so the
     * first fetch uses it; later changed by the toggle, the Pair event or setLanguages.
     */
    String selectedLanguage = "";
    String quizId = "";
    String courseId = "";
    /**
     * Last page reported by the page-change listener; becomes the starting page when the adapter
     * is first created after a language change was requested.
     */
    int currentPosition = 0;
    /**
     * Written by updateLanguageMenu for the current page; while true, showLanguageOptions only
     * shows a toast and changes nothing.
     */
    Boolean languageToggleDisabled = false;
    Boolean hasSwitchedLanguage = false;
    /**
     * Page to open first, from the "currentQuestion" extra (default 0); an ask-a-friend event
     * overwrites it with that event's position.
     */
    private int initialQuestion = 0;
    private String targetId = "";
    private String targetName = "";
    /**
     * Indexed by pager position in onImageClicked, onBookmarkToggled and updateLanguageMenu, so it
     * must match the pages the adapter shows.
     */
    ArrayList<Questions.Question> questions = new ArrayList<>();
    /**
     * True only when setLanguages received more than one entry; it selects which rule
     * updateLanguageMenu applies.
     */
    Boolean hasMultipleLanguages = false;
    /**
     * Set once the user asks to change language; from then on, showQuestions opens at
     * currentPosition instead of the intent's initial question.
     */
    Boolean languageChangeRequested = false;
    private String subjectName = "";
    private QuestionBookmarkViewModel viewModel;
    private MobileVerificationDialog mobileVerificationDialog;

    /**
     * Null when the extra is absent; onBackPressed treats null as a reason to skip the module
     * screen.
     */
    private String getSectionName() {
        if (getIntent().hasExtra("sectionName")) {
            return getIntent().getStringExtra("sectionName");
        } else {
            return null;
        }
    }

    /**
     * Among the starters here, only startWithNextActivity sets this extra, so other launches
     * return false and back navigation stays plain.
     */
    private boolean shouldShowNextActivity () {
        if (getIntent().hasExtra("shouldShowNextActivity")) {
            return getIntent().getBooleanExtra("shouldShowNextActivity", false);
        } else {
            return false;
        }
    }

    /**
     * Returns null when the intent lacks the extra; openTestPromotion checks it with
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String getTargetId () {
        if (getIntent() == null) return null;
        return getIntent().getStringExtra("targetId");
    }

    /**
     * The result is not inspected: any emission of the removed-data LiveData shows the same toast.
     */
    private void onQuestionRemoved(RequestResult requestResult) {
        ToastUtils.showToast(getBaseContext(), "Question Removed");
    }

    private String getTargetName () {
        if (getIntent() == null) return null;
        return getIntent().getStringExtra("targetName");
    }

    /**
     * Puts only quizId and courseId, so isFromLesson and shouldShowNextActivity read false and
     * getParentType falls back to "class".
     */
    public static void start(Context context, String courseId,  String quizId){
        Intent intent = new Intent(context, DailyQuizSolutionsActivity.class);
        intent.putExtra("quizId" , quizId);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    /**
     * The quizName parameter is not forwarded; the params carry the quiz id, the courseId field,
     * the subject name and the current time.
     */
    private void startTestPromotion(String quizName, String quizId, String subjectName){
        Date now = new Date();
        TestPromoStartParams params = new TestPromoStartParams(quizId, -1, true, now, "QUIZ", courseId, subjectName, false, false, false, false, "", false);
        // Section, course name and temp course id are read from the intent at call time, so they
        // are null unless the launch came through startWithNextActivity; instanceFrom falls back
        // to "".
        TestPromotionActivity.Companion.start(this, params, getSectionId(), getSectionName(), getInstanceFrom(), getCourseName(), getTempCourseId());
    }

    /**
     * Shows the verification dialog only when no mobile number is stored; the dialog is bound to
     * this activity's lifecycle and kept in a field.
     */
    private void ensureMobileVerified() {
        if (TextUtils.isEmpty(UserPrefs.getMobileNumber())) {
            mobileVerificationDialog = MobileVerificationUtil.Companion.showDialog(
                    this,
                    getLifecycle(),
                    this.getClass().getSimpleName()
            );
        }
    }

    private String getTempCourseId() {
        if (getIntent().hasExtra("tempCourseId")) return getIntent().getStringExtra("tempCourseId");
        return null;
    }

    /**
     * Read once in onCreate into the quizId field; later code uses the field rather than calling
     * this again.
     */
    private String getQuizId () {
        if (getIntent() == null) return null;
        return getIntent().getStringExtra("quizId");
    }


    /**
     * Sets a "quiz" title with an empty subtitle; setToolbarSubtitle later replaces both once the
     * presenter supplies a language.
     */
    private void setupToolbar () {
        String title = getString(R.string.quiz);
        String subject = "";
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        View toolView  = ToolbarUtils.setupToolbar(toolbar, title, subject);
        // A tap on the toolbar's returned view runs the same back handling as the system back
        // button, including the module and lesson redirects in onBackPressed.
        toolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The text container is looked up by an id from another module's resource class and made
        // visible after ToolbarUtils has filled it.
        toolbar.findViewById(com.dornerio.caapp.R.id.toolbar_texts).setVisibility(View.VISIBLE);
    }

    private void registerBusEvents () {
        // Both observers are tied to this activity and removed in onDestroy. The report payload is
        // cast to Integer and re-posted on EventBus as a position, so it reaches the
        // EventQuestionReported handler only between onStart and onStop.
        LiveEventBus.INSTANCE.observe("bookmark_question_event", this, o -> onBookmarkToggled(o));
        LiveEventBus.INSTANCE.observe("report_question_event", this, o -> EventBus.getDefault().post(new EventQuestionReported((Integer) o)));
    }

    private String getCourseId() {
        if (getIntent() == null) return null;
        return getIntent().getStringExtra("courseId");
    }

    /**
     * Requires initViewModel to have run first, which onCreate ensures; both observers follow this
     * activity's lifecycle.
     */
    private void observeViewModel() {
        viewModel.getQuestionSavedData().observe(this, success -> onQuestionSaved(success));
        viewModel.getQuestionRemovedData().observe(this, requestResult -> onQuestionRemoved(requestResult));
    }

    private String getCourseName() {
        if (getIntent().hasExtra("courseName")) {
            return getIntent().getStringExtra("courseName");
        } else {
            return null;
        }
    }

    /**
     * Order matters: quizId, courseId and selectedLanguage must be read before the request object
     * is built, because their current values are passed into it, and the view model must exist
     * before it is observed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_quiz_solutions);
        ButterKnife.bind(this);
        quizId = getQuizId();
        courseId = getCourseId();
        readInitialQuestion();
        readLanguagePreference();
        initViewModel();
        observeViewModel();
        targetId = getTargetId();
        targetName = getTargetName();
        // Each error layout holds a view with id retry; both route to onClick, which asks the
        // presenter to retry.
        serverErrorView.findViewById(R.id.retry).setOnClickListener(this);
        networkErrorView.findViewById(R.id.retry).setOnClickListener(this);
        // The presenter hands itself back through setPresenter.
        new DailyQuizSolutionsPresenterImpl(this, new DailyQuizSolutionsRequest(this, quizId, courseId, selectedLanguage, getLessonId(), getParentId(), getParentType()));

        // bindTab dereferences solutionsAdapter, which is assigned only in showQuestions, just
        // before the tabs are connected to the pager.
        this.tabs.setCustomLayout(new RecyclableTabs.CustomLayout() {
            @Override
            public int getLayoutId() {
                return R.layout.tabs_custom_layout;
            }
            @Override
            public boolean bindTab(View tab, int position) {
                TextView textTabs = tab.findViewById(R.id.textTabs);
                textTabs.setText(solutionsAdapter.getPageTitle(position));
                int textColor;
                Drawable background;
                // Wrong, partial, correct and skipped get white text on their state circle, with
                // the skipped circle taken from a theme attribute. Any other state falls to
                // default and gets the theme's unseen circle with secondary text colour.
                switch (solutionsAdapter.getQuestionState (position)) {
                    case WRONG:
                        background = ContextCompat.getDrawable(DailyQuizSolutionsActivity.this, R.drawable.circle_wrong_drawable);
                        textColor = Color.WHITE;
                        break;
                    case PARTIAL:
                        background = ContextCompat.getDrawable(DailyQuizSolutionsActivity.this, R.drawable.circle_partial_drawable);
                        textColor = Color.WHITE;
                        break;
                    case CORRECT :
                        background = ContextCompat.getDrawable(DailyQuizSolutionsActivity.this, R.drawable.circle_correct_drawable);
                        textColor = Color.WHITE;
                        break;
                    case SKIPPED :
                        background = ContextCompat.getDrawable(DailyQuizSolutionsActivity.this, ThemeUtils.getAttrResId(DailyQuizSolutionsActivity.this, R.attr.circle_skip_drawable));
                        textColor = Color.WHITE;
                        break;
                    default:
                        background = ContextCompat.getDrawable(DailyQuizSolutionsActivity.this, ThemeUtils.getAttrResId(DailyQuizSolutionsActivity.this, R.attr.circle_unseen_drawable));
                        textColor = ThemeUtils.getAttrColor(DailyQuizSolutionsActivity.this, R.attr.color_textSecondary);
                        break;
                }
                textTabs.setBackground(background);
                textTabs.setTextColor(textColor);
                return true;
            }
        });

        // Run after setContentView and ButterKnife binding, because the toolbar and its text views
        // must already be inflated.
        setupToolbar();
        registerBusEvents();
    }

    /**
     * Whichever branch matches, the same startTestPromotion call runs with the subject name stored
     * by setSubjectName; this activity then finishes and plays a slide to the left.
     */
    @Override
    public void openTestPromotion(String quizId, String quizName) {
        if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(targetName)) {
            startTestPromotion(quizName, quizId, subjectName);
        } else if (getFromScreen() != null && getFromScreen().equals("Live Courses")) {
            startTestPromotion(quizName, quizId, subjectName);
        } else {
            startTestPromotion(quizName, quizId, subjectName);
        }
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private String getSectionId() {
        if (getIntent().hasExtra("sectionId"))
            return getIntent().getStringExtra("sectionId");
        else return null;
    }

    /**
     * The language icon is reset here, and the analysis item is hidden for launches flagged
     * isFromLesson (the lesson, lesson-submission and masterclass starters). The presenter is
     * notified afterwards so it can act on a menu that now exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_quiz, menu);
        languageMenuItem = menu.findItem(R.id.action_change_language);
        languageMenuItem.setIcon(R.drawable.ic_universal_lang);
        if (isFromLesson()) {
            analysisMenuItem = menu.findItem(R.id.action_analysis);
            analysisMenuItem.setVisible(false);
        }
        presenter.onOptionsMenuCreated();
        return super.onCreateOptionsMenu(menu);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(QuestionBookmarkViewModel.class);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes from LiveEventBus. The adapter is null if questions never loaded, hence
        // the check.
        LiveEventBus.INSTANCE.removeObservers(this);
        if(solutionsAdapter != null) {
            solutionsAdapter.release();
        }
        super.onDestroy();
    }

    /**
     * Delegates to the adapter with the pager, the quiz id and "Quiz" as the source label; it
     * assumes the adapter has already been created.
     */
    public void onEventMainThread(EventQuestionReported questionReported) {
        solutionsAdapter.onQuestionReported(questionReported.position, pager, quizId, "Quiz");
    }

    /**
     * A non-negative index picks an option. The options column for the current language is parsed
     * into rows, and column 1 of that row is zoomed; index 2 shows optionsArray[2][1]. A negative
     * index zooms the comprehension, or "" when there is none, followed by the question HTML.
     */
    @Override
    public void onImageClicked(int imageHandlerPosition) {
        // This local hides the currentPosition field and reads the pager directly, so it reflects
        // the visible page even if the listener has not fired.
        int currentPosition = pager.getCurrentItem();
        String questionContent = "";
        Questions.Question question = questions.get(currentPosition);
        if(imageHandlerPosition >= 0){
            String[][] optionsArray = Questions.stringToArray(question.getOptionsColumn(selectedLanguage));
            questionContent = optionsArray[imageHandlerPosition][1];
        } else {
            String comprehension =question.getComprehension(selectedLanguage);
            if(comprehension == null || comprehension.isEmpty()){
                comprehension = "";
            }
            questionContent = comprehension + question.getHTMLValue(selectedLanguage);
        }
        String finalQuestionContent = questionContent;
        // The dialog is shown through runOnUiThread so the fragment transaction runs on the main
        // thread, whatever thread the adapter calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZoomTestContentDialogFragment.Companion
                        .newInstance(finalQuestionContent, false)
                        .show(getSupportFragmentManager(), "ZoomTestContentDialogFragment");
            }
        });
    }

    /**
     * Unlike most getters here, this one falls back to "" instead of null.
     */
    private String getInstanceFrom() {
        if (getIntent().hasExtra("instanceFrom"))
            return getIntent().getStringExtra("instanceFrom");
        return "";
    }

    /**
     * Both items only inform the presenter, which decides what follows; the super call still runs
     * for every item.
     */
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_change_language) {
            presenter.onLanguageMenuClicked();
        } else if (itemId == R.id.action_analysis) {
            presenter.onAnalysisMenuClicked();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The analytics screen name depends on fromScreen being exactly "Live Courses". EventBus is
     * registered before presenter.start, so events posted during the start are delivered here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String screenNameAnalytics;
        if (getFromScreen() != null && getFromScreen().equals("Live Courses")) {
            screenNameAnalytics = "Quiz Solutions - Course";
        } else {
            screenNameAnalytics = "Quiz Solutions";
        }
        Analytics.trackEvent(new ScreenVisitEvent(screenNameAnalytics), this);
        EventBus.getDefault().register(this);
        presenter.start();
    }

    /**
     * After unregistering, EventBus events such as likes, reports and language Pairs no longer
     * reach this activity until the next onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        presenter.stop();
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.retry){
            presenter.retry();
        }
    }

    /**
     * The three state views are kept mutually exclusive: each of these methods sets all three.
     */
    @Override
    public void showServerError() {
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        progressBarView.setVisibility(View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both error views even when active is false, so a finished load leaves only the content
     * visible.
     */
    @Override
    public void showLoading(boolean active) {
        progressBarView.setVisibility(active ? View.VISIBLE : View.GONE);
        serverErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    public String getFromScreen() {
        if (getIntent() == null) return null;
        return (getIntent().getStringExtra("fromScreen"));
    }

    private String getLessonId(){
        if (getIntent() == null) return null;
        if (getIntent().hasExtra("lesson_id"))
            return getIntent().getStringExtra("lesson_id");
        else
            return null;
    }

    private String getParentId(){
        if (getIntent() == null) return null;
        if (getIntent().hasExtra("parent_id"))
            return getIntent().getStringExtra("parent_id");
        else
            return null;
    }

    /**
     * Falls back to "class" when the extra is absent, while the lesson and parent id getters
     * return null.
     */
    private String getParentType() {
        if (getIntent() == null) return null;
        if (getIntent().hasExtra("parent_type"))
            return getIntent().getStringExtra("parent_type");
        else
            return "class";
    }

    /**
     * The lesson, lesson-submission and masterclass starters set this to true; it hides the
     * analysis menu item and, together with the submission flag, changes back navigation.
     */
    private boolean isFromLesson(){
        if (getIntent() == null) return false;
        if(getIntent().hasExtra("isFromLesson"))
            return getIntent().getBooleanExtra("isFromLesson", false);
        else
            return false;
    }

    private boolean isFromLessonSubmission(){
        if (getIntent() == null) return false;
        if(getIntent().hasExtra("is_from_lesson_subm"))
            return getIntent().getBooleanExtra("is_from_lesson_subm", false);
        else
            return false;
    }

    /**
     * Marks the launch as from a lesson, which hides the analysis menu item; back navigation stays
     * plain because the submission flag is not set.
     */
    public static void startFromLesson(Context context, String courseId, String quizId, int flags, String fromScreen){
        Intent intent = new Intent(context, DailyQuizSolutionsActivity.class);
        intent.putExtra("quizId" , quizId);
        intent.putExtra("courseId" , courseId);
        intent.putExtra("fromScreen", fromScreen);
        intent.putExtra("isFromLesson", true);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Sets both lesson flags plus the lesson id, so pressing back first opens the lessons explore
     * screen for this course and lesson.
     */
    public static void startFromLessonSubmission(Context context, String courseId, String quizId, int flags, String fromScreen, String lesson_id){
        Intent intent = new Intent(context, DailyQuizSolutionsActivity.class);
        intent.putExtra("quizId" , quizId);
        intent.putExtra("courseId" , courseId);
        intent.putExtra("fromScreen", fromScreen);
        intent.putExtra("isFromLesson", true);
        intent.putExtra("is_from_lesson_subm", true);
        intent.putExtra("lesson_id", lesson_id);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Puts no courseId, so onCreate passes a null courseId to the request and relies on the
     * lesson, parent id and parent type extras instead.
     */
    public static void startFromMasterclass(Context context, String quizId, String lessonId, String parentId, String parentType, int flags, String fromScreen){
        Intent intent = new Intent(context, DailyQuizSolutionsActivity.class);
        intent.putExtra("quizId" , quizId);
        intent.putExtra("fromScreen", fromScreen);
        intent.putExtra("isFromLesson", true);
        intent.putExtra("is_from_masterclass", true);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("parent_id", parentId);
        intent.putExtra("parent_type", parentType);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    public static void startWithFlags(Context context, String courseId,  String quizId, int flags, String fromScreen){
        Intent intent = new Intent(context, DailyQuizSolutionsActivity.class);
        intent.putExtra("quizId" , quizId);
        intent.putExtra("courseId" , courseId);
        intent.putExtra("fromScreen", fromScreen);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    /**
     * The only starter that supplies section, course name, temp course id and instanceFrom;
     * onBackPressed needs the section name, section id and course name to open the module screen.
     */
    public static void startWithNextActivity(Context context, String courseId,  String quizId, String sectionName, String sectionId, String courseName, int flags, String tempCourseId, String instanceFrom){
        Intent intent = new Intent(context, DailyQuizSolutionsActivity.class);
        intent.putExtra("quizId" , quizId);
        intent.putExtra("courseId" , courseId);
        intent.putExtra("shouldShowNextActivity", true);
        intent.setFlags(flags);
        intent.putExtra("courseName", courseName);
        intent.putExtra("sectionName", sectionName);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("tempCourseId", tempCourseId);
        intent.putExtra("instanceFrom", instanceFrom);
        context.startActivity(intent);
    }

    @Override
    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * Leaves initialQuestion at 0 when the extra is absent, and 0 means opening on the first page.
     */
    public void readInitialQuestion() {
        if (getIntent() == null) return;
        initialQuestion = getIntent().getIntExtra("currentQuestion", 0);
    }

    @Override
    public void setPresenter(DailyQuizSolutionsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String errorMessage) {
        Common.showError(this, errorMessage);
    }

    /**
     * With shouldShowNextActivity set, back opens the module screen only when section name,
     * section id and course name are all present; if any is null it falls back to normal back.
     * Otherwise, a lesson-submission launch first reopens lessons explore and then closes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (shouldShowNextActivity()) {
            if (getSectionName() == null || getSectionId() == null || getCourseName() == null) {
                super.onBackPressed();
            } else {
                finish();
                ModuleStateHandlingActivity.Companion.start(this, "Quiz", quizId, getTempCourseId(), getInstanceFrom(), getSectionName(), getSectionId(), getCourseName());
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        } else {
            if(isFromLesson() && isFromLessonSubmission()){
                LessonsExploreActivity.Companion.start(this, getCourseId(), getLessonId());
            }
            super.onBackPressed();
        }
    }

    /**
     * Later calls only push the current language to the existing adapter and refresh it; setup,
     * bookmarks, question list, starting page and page listener happen only on the first call.
     */
    @Override
    public void showQuestions(ArrayList<String> bookmarks, ArrayList<Questions.Question> questionsList) {
        this.questions = questionsList;
        if(solutionsAdapter != null) {
            solutionsAdapter.setLanguage(selectedLanguage);
            solutionsAdapter.notifyDataSetChanged();
        } else {
            // These locals hide the courseId field, so the adapter receives "" for both course and
            // section.
            String courseId = "";
            String section = "";
            solutionsAdapter = new SolutionsPagerAdapter(this, new ArrayList<>(), courseId, section, true, QuestionTypeConstants.FROM.DAILY_QUIZ, this, this, selectedLanguage, null);
            solutionsAdapter.setTestMode(false);
            solutionsAdapter.setLanguage(selectedLanguage);
            pager.setAdapter(solutionsAdapter);
            tabs.setViewPager(pager);
            solutionsAdapter.setBookmarks(bookmarks);
            solutionsAdapter.setQuestions(questionsList);

            // Launched with currentQuestion 4 and no language request, the pager opens on page 4.
            // Once a language change has been requested, or the extra is 0, it opens at
            // currentPosition, which is 0 before any swipe.
            if(initialQuestion != 0 && !languageChangeRequested) {
                pager.setCurrentItem(initialQuestion);
                updateLanguageMenu(initialQuestion);
            } else {
                pager.setCurrentItem(currentPosition);
                updateLanguageMenu(currentPosition);
            }
            solutionsAdapter.notifyDataSetChanged();

        // Registered inside the first-call branch, so exactly one listener keeps currentPosition
        // and the language control's state in step with swipes.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateLanguageMenu(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        }
    }

    /**
     * Also stores the event's position as initialQuestion, which affects the starting page only if
     * the adapter is still to be created.
     */
    public void onEventMainThread(EventAskAFriend event){
        initialQuestion = event.position;
        solutionsAdapter.askAFriend(initialQuestion, pager);
    }

    /**
     * The state arrives as a string and is parsed; a non-number would throw NumberFormatException.
     * Only the cached page matching the current tab is updated: 1 runs the like script, -1 the
     * dislike script, and any other value resets both.
     */
    public void onEventMainThread(EventGsonLikeDislikePostResponse eventGsonLikeDislikePostResponse){
        int state = Integer.parseInt(eventGsonLikeDislikePostResponse.state);
        int currentTab = pager.getCurrentItem();
        for (Integer position : solutionsAdapter.getViews().keySet() ) {
            View view = solutionsAdapter.getViews().get(position);
            if(position == currentTab){
                final WebView webView = view.findViewById(R.id.complete_webview);
                // The script call is posted to the WebView so it runs on that view's thread queue
                // after any pending layout.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if(state == 1) {
                            webView.loadUrl("javascript:showLikeOnSolution()");
                            ToastUtils.showToast(getBaseContext(), "Liked this Solution");
                        } else if (state == -1) {
                            webView.loadUrl("javascript:showDislikeOnSolution()");
                            ToastUtils.showToast(getBaseContext(), "Disliked this Solution");
                        } else{
                            webView.loadUrl("javascript:showInactiveLikeDislikeOnSolution()");
                        }
                    }
                });
                solutionsAdapter.updateLikeState(pager, position, state);
            }
        }
    }

    /**
     * Any Pair<String, String> posted on the default EventBus while this activity is registered
     * lands here; only its first element is used as the new language.
     */
    public void onEventMainThread(Pair<String, String> languageChange){
        selectedLanguage = languageChange.getFirst();
        ToastUtils.showToast(getBaseContext(),"Language changed to "+ selectedLanguage );
        presenter.setLanguage(selectedLanguage);
    }

    /**
     * Falls back to "English" when no app language is stored or it is empty.
     */
    public void readLanguagePreference(){
        selectedLanguage = LanguagePrefs.getAppLanguage();
        if(selectedLanguage == null || selectedLanguage.isEmpty()){
            selectedLanguage = "English";
        }
    }

    /**
     * Rebuilds the toolbar with the plural quizzes title and the language as subtitle, then
     * re-attaches the back handler to the view ToolbarUtils returns.
     */
    @Override
    public void setToolbarSubtitle(String lang) {
        String title = getString(R.string.quizzes);
        View toolView  = ToolbarUtils.setupToolbar(toolbar, title, lang);
        toolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Uses the language selected at call time; the fetch runs through the volley manager created
     * with the stored auth token.
     */
    @Override
    public void loadPassage(String passageId, String quizId) {
        volleyRequestManager.fetchPassage(getBaseContext(), passageId, quizId, selectedLanguage);
    }

    /**
     * A null list only clears the multi-language flag and keeps the old list. Otherwise the
     * selection is corrected only for English or Hindi: with "Hindi" selected and a list of
     * ["English", "Bengali"], it becomes "English" and the presenter is told. Any other selected
     * language is kept as it is.
     */
    @Override
    public void setLanguages(ArrayList<String> languageInfo) {
        if(languageInfo == null){
            hasMultipleLanguages = false;
        } else {
            hasMultipleLanguages = languageInfo.size() > 1;
            languages = languageInfo;
            if (selectedLanguage.equals("English")) {
                if (!languageInfo.contains("English")) {
                    selectedLanguage = languageInfo.get(0);
                    presenter.setLanguage(selectedLanguage);
                }
            } else if (selectedLanguage.equals("Hindi")) {
                if (!languageInfo.contains("Hindi")) {
                    selectedLanguage = languageInfo.get(0);
                    presenter.setLanguage(selectedLanguage);
                }
            }
        }
    }

    /**
     * With exactly two languages the choice toggles: ["English", "Hindi"] with "English" selected
     * gives "Hindi", and a selection not in the list gives the first entry. With more, a bottom
     * sheet is shown; with one or none, only languageChangeRequested changes.
     */
    @Override
    public void showLanguageOptions() {
        if(languageToggleDisabled){
            ToastUtils.showToast(getBaseContext(), getString(R.string.subject_lang));
            return;
        }
        languageChangeRequested = true;
        if (languages !=null && languages.size() > 1) {
            if (languages.size() == 2) {
                if (languages.get(0).equals(selectedLanguage)) {
                    selectedLanguage = languages.get(1);
                } else {
                    selectedLanguage = languages.get(0);
                }
                ToastUtils.showToast(getBaseContext(),"Language changed to "+ selectedLanguage);
                presenter.setLanguage(selectedLanguage);
            } else {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("LanguageInfo", languages);
                bundle.putString("ScreenName", "DailyQuizSolutionActivity");
                if (selectedLanguage.length() > 0) {
                    bundle.putString("SelectedLanguage", selectedLanguage);
                }
                ChooseLanguageBottomSheetFragment.Companion.newInstance(bundle).show(getSupportFragmentManager(), "ChooseLanguage");
            }
        }
    }

    /**
     * For a quiz without several languages, the control is enabled only when the current question
     * has non-empty English and Hindi content. For a multi-language quiz it is enabled unless that
     * question has a non-empty subjectLang. A disabled control dims the icon to alpha 130, an
     * enabled one restores 255.
     */
    public void updateLanguageMenu(int position) {
        if (languageMenuItem != null) {
            if (!hasMultipleLanguages) {
                if (solutionsAdapter != null) {
                    // This replaces the languages list on every page change, so the two-language
                    // toggle in showLanguageOptions works from the current question's languages.
                    languages = new ArrayList<>();
                    Questions.Question question = questions.get(position);
                    if (question.en != null && question.en.value != null && question.en.value.length() > 0) {
                        languages.add("English");
                    }
                    if (question.hn != null && question.hn.value != null && question.hn.value.length() > 0) {
                        languages.add("Hindi");
                    }
                    if (languages.size() > 1) {
                        languageToggleDisabled = false;
                        languageMenuItem.getIcon().setAlpha(255);
                    } else {
                        languageToggleDisabled = true;
                        languageMenuItem.getIcon().setAlpha(130);
                    }
                }
            } else {
                if (languages !=null && languages.size() > 1) {
                    if (questions != null && questions.get(position).subjectLang != null && questions.get(position).subjectLang.length() > 0) {
                        languageToggleDisabled = true;
                        languageMenuItem.getIcon().setAlpha(130);

                    } else {
                        languageToggleDisabled = false;
                        languageMenuItem.getIcon().setAlpha(255);
                    }
                } else {
                    languageToggleDisabled = true;
                    languageMenuItem.getIcon().setAlpha(130);
                }
            }
        }
    }

    /**
     * Does nothing before the menu has been created, because languageMenuItem is still null then.
     */
    @Override
    public void setLanguageMenuVisible(boolean visibility) {
        if(languageMenuItem != null) {
            languageMenuItem.setVisible(visibility);
        }
    }

    public void showFeedbackDialog() {
        FeedbackDialog.Companion.show(this, getSupportFragmentManager(), null);
    }

    /**
     * The saved-data value is ignored; every emission shows the same toast.
     */
    private void onQuestionSaved(String requestResult) {
        ToastUtils.showToast(getBaseContext(), "Question Saved");
    }

    /**
     * Acts on the question in the pager's current page, not on a position carried by the event,
     * and casts the payload to EventQuestionBookmarked. Filters are refreshed first, and the
     * mobile-number check runs after either branch.
     */
    private void onBookmarkToggled(Object o) throws Exception {
        EventBus.getDefault().post(new EventGeneral(EventGeneral.Type.UPDATE_FILTERS));
        Questions.Question question = questions.get(pager.getCurrentItem());
        if (((EventQuestionBookmarked) o).bookmarked){
            viewModel.bookmarkQuestion(question._id, true, selectedLanguage, "Quiz", subjectName, quizId);
        } else {
            viewModel.removeBookmark(question._id);
        }
        ensureMobileVerified();
    }
}
