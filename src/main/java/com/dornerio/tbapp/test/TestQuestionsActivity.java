/*
 * Runs a timed test screen. It reads the launch extras, then either shows an instructions fragment
 * or checks the ASM status through the view model, and after that requests the test, the saved
 * responses and the test state from TestApi, whose results come back as EventBus events on the
 * main thread. Each handler sets a LoadState flag, and once isReady() holds, setUpUI builds the
 * question pager, section tabs, side pane and countdown from testToTake, testState, responses and
 * remainingTime. Answers, bookmarks and per-question visits collect in the responses map, keyed by
 * question id, and are synced through the view model on page changes, pauses, section submits and
 * the final submit. Events that carry an activity address are acted on only when it matches this
 * instance's hashCode, and the TestSubmitted handler leads to analytics, the result screen and
 * finish().
 */
package com.dornerio.tbapp.test;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.AnalyticsScreenTracker;
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent;
import com.dornerio.tbapp.analytics.analytics_events.LearnCourseTestStartedEvent;
import com.dornerio.tbapp.analytics.analytics_events.LearnCourseTestSubmittedEvent;
import com.dornerio.tbapp.analytics.analytics_events.PassBottomSheetShownEvent;
import com.dornerio.tbapp.analytics.analytics_events.ScreenVisitEvent;
import com.dornerio.tbapp.analytics.analytics_events.SelectCourseEntityEvent;
import com.dornerio.tbapp.analytics.analytics_events.SelectCourseTestStartedEvent;
import com.dornerio.tbapp.analytics.analytics_events.SelectCourseTestSubmittedEvent;
import com.dornerio.tbapp.analytics.analytics_events.TestExitedEvent;
import com.dornerio.tbapp.analytics.analytics_events.TestStartedEvent;
import com.dornerio.tbapp.analytics.analytics_events.TestSubmittedEvent;
import com.dornerio.tbapp.analytics.analytics_events.attributes.LearnCourseTestData;
import com.dornerio.tbapp.analytics.analytics_events.attributes.LearnCourseTestSubmitData;
import com.dornerio.tbapp.analytics.analytics_events.attributes.PassBottomSheetAttributes;
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectCourseEntityAttributes;
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectCourseTestData;
import com.dornerio.tbapp.analytics.analytics_events.attributes.SelectCourseTestSubmitData;
import com.dornerio.tbapp.analytics.analytics_events.attributes.TestExitAttributes;
import com.dornerio.tbapp.android.tbpass.bottomsheet.TestTBPassBottomSheetDialog;
import com.dornerio.tbapp.base.LiveEventBus;
import com.dornerio.tbapp.base.language.LanguagePrefs;
import com.dornerio.caapp.customviews.ProgressCircle;
import com.dornerio.tbapp.base.utils.KeyboardUtils;
import com.dornerio.tbapp.base.utils.ToastUtils;
import com.dornerio.tbapp.base.utils.ToolbarUtils;
import com.dornerio.tbapp.base.utils.ViewUtils;
import com.dornerio.tbapp.base.ui.dialogs.LoadingDialog;
import com.dornerio.tbapp.base_question.Calculator;
import com.dornerio.tbapp.base_question.PausableCountDownTimer;
import com.dornerio.tbapp.base_question.QuestionInteractionListener;
import com.dornerio.tbapp.base_question.report_question.ReportQuestionDialog;
import com.dornerio.tbapp.constants.exams.ExamConstants;
import com.dornerio.tbapp.database.FirebaseResponseStore;
import com.dornerio.tbapp.libs.DateUtils;
import com.dornerio.tbapp.libs.DateUtils2;
import com.dornerio.tbapp.libs.utils.ErrorUtils;
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle;
import com.dornerio.tbapp.models.course.lesson.ModuleAlreadyAttemptedParams;
import com.dornerio.caapp.events.EventGoToQuestion;
import com.dornerio.tbapp.models.events.EventGsonBookmarkQids;
import com.dornerio.tbapp.models.events.EventGsonTestAnswersResponse;
import com.dornerio.tbapp.models.events.EventGsonTestResponse;
import com.dornerio.tbapp.models.events.EventGsonTestResponsesResponse;
import com.dornerio.tbapp.models.events.EventGsonTestStateResponse;
import com.dornerio.tbapp.models.events.EventSuccess;
import com.dornerio.tbapp.models.exam.examScreen.ClassToReload;
import com.dornerio.tbapp.models.exam.examScreen.RefreshFragment;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.misc.Questions;
import com.dornerio.tbapp.models.misc.Section;
import com.dornerio.tbapp.models.misc.SuperGroup;
import com.dornerio.tbapp.models.misc.Target;
import com.dornerio.tbapp.models.misc.TargetGroup;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestAnswer;
import com.dornerio.tbapp.models.misc.TestQuestion;
import com.dornerio.tbapp.models.misc.TestResponse;
import com.dornerio.tbapp.models.misc.TestState;
import com.dornerio.tbapp.models.misc.TestToTake;
import com.dornerio.tbapp.models.payment.ToPurchaseModel;
import com.dornerio.tbapp.models.tests.NextactivityStartParams;
import com.dornerio.tbapp.models.tests.OpenQuestionsLeftDialogFragmentParams;
import com.dornerio.tbapp.models.tests.SectionSubmit;
import com.dornerio.tbapp.models.tests.StartLessonExploreFragmentParams;
import com.dornerio.tbapp.models.tests.TestFinish;
import com.dornerio.tbapp.models.tests.TestPause;
import com.dornerio.tbapp.models.tests.TestPausedFromQuestionsLeftDialog;
import com.dornerio.tbapp.models.tests.TestPromotionBundle;
import com.dornerio.tbapp.models.tests.TestSubmitted;
import com.dornerio.tbapp.models.tests.asm.QuestionResponseDetails;
import com.dornerio.tbapp.models.tests.asm.asmStatus.GetASMStatusResponse;
import com.dornerio.tbapp.models.tests.instructions.TestInstructionsResponse;
import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.network.RequestResult;
import com.dornerio.tbapp.payment.BasePaymentActivity;
import com.dornerio.tbapp.prefs.LiveTestPrefs;
import com.dornerio.tbapp.prefs.UserPrefs;
import com.dornerio.tbapp.pyp_submodule.pdfviewer.PreviousYearPaperPDFActivity;
import com.dornerio.tbapp.test.analysis2.TestAnalysis2Activity;
import com.dornerio.tbapp.test.asm.activity.ASMTestQuestionActivity;
import com.dornerio.tbapp.test.instructions.TestInstructionsFragment;
import com.dornerio.tbapp.test.language.ChooseLanguageBottomSheetFragment;
import com.dornerio.tbapp.test.zoom.ZoomTestContentDialogFragment;
import com.dornerio.tbapp.ui.CustomAlertDialog;
import com.dornerio.tbapp.ui.SpotlightHelper;
import com.dornerio.tbapp.volley.BlogBookmarkApi;
import com.dornerio.tbapp.volley.TestApi;
import com.dornerio.testapp.mobileverification.MobileVerificationUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TestQuestionsActivity extends BasePaymentActivity implements QuestionInteractionListener {

    RecyclerView                         sectionTabs;
    ViewPager                            viewPager;
    BlogBookmarkApi                      blogBookmarkApi;
    SectionTabsAdapter                   sectionTabsAdapter;
    QuestionsPagerAdapter                questionsPagerAdapter;
    private ActionBar                    actionBar;
    /**
     * Simple class name, used as the log tag and as the first line of the string that
     * buildDebugLogString builds.
     */
    private final String                 tag = getClass().getSimpleName();

    private Dialog                       submitDialog;
    private Dialog                       sectionSubmitDialog;
    PausableCountDownTimer               testTimer;
    private PausableCountDownTimer       sectionSubmitTimer;
    TestApi                              testApi;
    private Toolbar                      toolbar;
    private LoadingDialog                loadingDialog;
    /**
     * Read from the test_id extra, falling back to "". TestApi, the view model, analytics and the
     * live-test store path all key on it.
     */
    private String                       testId                         = "";
    private boolean                      isActivityVisible;
    private String                       testTitle;
    private String                       specExamNames;
    private boolean                      instructionsSkipped;
    /**
     * Set only in the time-over branch of the main timer. showResultAndExit waits until 2500 ms
     * have passed since this value. While it is still 0, the difference from the current clock is
     * far above 2500, so a manual submit shows the result at once.
     */
    private long                         submitStartTime;

    /**
     * Keeps the submit analytics in the TestSubmitted handler to one send per activity, even when
     * that event arrives more than once.
     */
    private boolean                      submitEventLogged;
    private boolean                      isFree;
    /**
     * Reported as "Auto" or "Manual" in the submit analytics. submitTest sets it from
     * isActivityVisible, and setUpUI sets it to true before a time-over submit.
     */
    private boolean                      isAutoSubmit;
    private MenuItem                     languageMenuItem;
    private MenuItem                     sidePaneMenuItem;
    private MenuItem                     calculatorMenuItem;
    ProgressCircle                       progressCircle;
    TextView                             timerText;
    TextView                             subTitleText;
    View                                 progressBarView;
    private boolean                      showCalculator                 = false;
    private Calculator                   calculator;
    /**
     * This instance's hashCode, taken in onCreate. It goes to the view model with syncs and
     * submits. The SectionSubmit, TestPause, TestFinish and TestSubmitted handlers compare it with
     * the event's address, so only the activity that made the request goes on to act.
     */
    private int                          activityAddress;
    /**
     * Set in onPause and consumed in onResume.
     */
    private boolean                      wasPaused                      = false;
    /**
     * Seconds left on the test clock. It is filled from the test state and lowered by one on every
     * main-timer tick. While the submit dialog runs, that dialog's own timer overwrites it. Visits
     * and syncs receive its current value.
     */
    private int                          remainingTime;

    TestToTake                           testToTake;
    View                                 sidePane;
    View                                 transparentOverlay;
    ExpandableListView                   questionsList;
    View                                 gridButton;
    View                                 listButton;
    TextView                             submitButton;
    TextView                             sectionalSubmitButton;
    boolean                              isSidePaneOpen;
    Animation                            slideOutAnimation;
    Animation                            slideInAnimation;
    /**
     * Pager position last seen in each section, keyed by section index. onSectionSelected writes
     * it, and goToQuestion reads it when a section tab is tapped on a shared clock without
     * sectional submit.
     */
    HashMap<Integer, Integer>            sectionLastPositions;
    int                                  selectedSectionIndex           = 0;
    int                                  selectedSectionPosition        = 0;

    /**
     * Index into testToTake.sections of the section being answered. Side pane group indexes are
     * this value plus one.
     */
    int                                  currentSection;
    boolean                              isCalculatorOpen               = false;
    Test                                 test;
    View                                 errorView;
    boolean                              isLive;
    String                               endTime;
    String                               from;
    String                               testLang;
    boolean                              isSubmitted                    = false;
    SidePaneQuestionsAdapter             sidePaneAdapter;

    /**
     * Position within its own section, 0-based, of the question last shown in each section. It
     * stays null until setUpUI runs, which is what the null checks in currentQuestionIndex and
     * updateVisit test for.
     */
    int[]                                currentQuestionPositions;
    /**
     * Responses keyed by question id. The responses event fills it, and answers, bookmarks, clears
     * and visits then edit it in place. The side pane and pager adapters are handed this same map.
     */
    Map<String, TestResponse>            responses;
    /**
     * Pager index of the question on screen. It tells the pager adapter which question becomes
     * hidden on pause and visible again on resume.
     */
    public int                           currentQuestionPosition;
    ArrayList<String>                    bookmarkQids;
    /**
     * Visit being timed for the question on screen. setUpUI starts one, and updateVisit closes it
     * and starts the next. Answer, bookmark, language and side pane actions add logs to it.
     */
    TestResponse.Visit                   currentVisit;
    boolean                              isEnglish;
    /**
     * Pager contents built by setUpUI. On a shared clock without sectional submit it holds every
     * question of every section; otherwise it holds only the questions of currentSection. Pager
     * indexes therefore mean different things in the two modes.
     */
    ArrayList<TestQuestion>              questions;
    /**
     * Tracks which server results have arrived. A two-language toggle replaces it with a fresh
     * instance.
     */
    LoadState                            loadState;
    Map<String, TestAnswer>              answers;
    TestState                            testState;
    ArrayList<String>                    languages                      = new ArrayList<>();
    String                               selectedLanguage               = "";
    /**
     * Computed in updateLastQuestionState. It is read when the user tries to move past the last
     * page of a section that is not the final one.
     */
    boolean                              isLastQuestionOfSection        = false;
    /**
     * Set the first time the wait-or-submit toast is shown and never cleared in this class, so
     * that toast appears at most once per activity instance.
     */
    boolean                              sectionWaitToastShown          = false;
    private String                       parentId                       = "";
    private String                       parentType                     = "";
    Vibrator                             vibrator;
    /**
     * True when the instructions data lists more than one language, and whenever the test response
     * carries a language list. When false, updateLanguageMenu works out the languages for each
     * question instead.
     */
    Boolean                              hasTestLanguages               = Boolean.FALSE;
    String                               defaultLanguage                = "";
    Boolean                              languageChanged                = Boolean.FALSE;
    /**
     * When true, changeLanguage only shows a toast. updateLanguageMenu sets it for each question.
     */
    Boolean                              isSubjectLanguage              = Boolean.FALSE;
    /**
     * Set by the language menu item. Once set, setUpUI skips restoring positions and setting up
     * the page listener, and the test-response handler rebuilds the UI even while LoadState is not
     * ready.
     */
    Boolean                              languageMenuClicked            = Boolean.FALSE;
    /**
     * Last pager position reported by the page listener. It is restored after a language reload
     * and reset to 0 by submitSection.
     */
    int                                  currentPagePosition            = 0;
    /**
     * Set by setUpUI when the test has more than one section, and copied into the analytics Test.
     */
    Boolean                              isSectionalTest                = Boolean.FALSE;
    TestQuestionsViewModel               viewModel;
    Boolean                              isFromPremiumCourse            = Boolean.FALSE;
    Boolean                              isDemo                         = Boolean.FALSE;
    /**
     * Set in onCreate when instructions are shown, so the test-started analytics are sent from the
     * first test response that follows.
     */
    Boolean                              shouldLogTestStarted           = Boolean.FALSE;
    TextView                             areYouSureSectionalText;
    private View                         submitCancelButton;
    /**
     * True after the user confirms a pause. onPause then skips its own pause sync, and
     * logTestExited reports the exit type as pause.
     */
    private boolean                      isPausedByUser                 = false;
    /**
     * Counts failed server resumes. onResumeError raises it and onResumeSuccess clears it.
     */
    private int                          resumeRetryCount               = 0;
    private final String                 timerTag                       = "testTimer";
    /**
     * From the should_show_next_activity extra. When true, pauseAndExit opens the next course
     * activity instead of simply closing.
     */
    private boolean                      shouldShowNextActivity         = false;
    private String                       instanceFrom                   = "";
    private String                       courseName                     = "";
    private String                       courseId                       = "";
    private String                       sectionId                      = "";
    private String                       sectionName                    = "";
    private String                       category                       = "";
    private int                          totalQuestionCount             = -1;
    private boolean                      isScholarship                  = false;
    private String                       scholarshipId                  = "";
    private String                       pdfId                          = "";
    private String                       testName                       = "";
    private String                       targetName                     = "";
    private Boolean                      isFromPyp                      = Boolean.FALSE;
    private Boolean                      isPdfAvailable                 = Boolean.FALSE;
    private Boolean                      canTestUnlock                  = Boolean.TRUE;
    private int                          failedSyncCount                = 0;
    Boolean                              movedToNextQuestion            = Boolean.FALSE;
    private Boolean                      isSectionSubmitting            = Boolean.FALSE;
    /**
     * onExitFromLesson uses its size as the answered count. onAnswered adds each new pager index
     * as a string. While the list is still empty, countAttemptedQuestions fills it with one entry
     * per answered saved response.
     */
    private ArrayList<String>            answeredQuestions              = new ArrayList<>();
    /**
     * Set when the test response has no sections. showInstructions then runs even if instructions
     * were skipped.
     */
    boolean                              noSectionsInTest               = false;
    private boolean                      testDataRequested              = false;
    /**
     * Set once setUpUI has run. It lets onBackPressed still ask before leaving while a language
     * reload has left LoadState not ready.
     */
    boolean                              isUiSetUp                      = false;

    /**
     * Launches with only test_id and from. show_instructions therefore falls back to true, so the
     * instructions screen comes first, and all lesson and course extras stay at their defaults.
     */
    public static void start(Context context, String testID, String from) {
        Intent intent = new Intent(context, TestQuestionsActivity.class);
        intent.putExtra("test_id", testID);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * The name is used only in the pass bottom sheet analytics, and stays "" when the extra is
     * absent.
     */
    private void readTestName()
    {
        if (getIntent() == null)
        {
            return;
        }

        if (getIntent().hasExtra("test_name"))
        {
            testName = getIntent().getStringExtra("test_name");
        }
    }

    /**
     * getExtras() is dereferenced directly, so the intent must carry extras. A missing test_id or
     * from becomes "". onCreate reads the same two keys again after this call.
     */
    private void readIntentExtras()
    {
        Bundle extras = getIntent().getExtras();
        testId = extras.getString("test_id", "");
        from = extras.getString("from", "");
        readCourseExtras();
    }

    /**
     * Each field changes only when its key is present, so absent keys leave false or "". A key
     * that is present with a null value stores null.
     */
    private void readCourseExtras()
    {
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("should_show_next_activity"))
        {
            shouldShowNextActivity = extras.getBoolean("should_show_next_activity");
        }

        if (extras.containsKey("course_id"))
        {
            courseId = extras.getString("course_id");
        }

        if (extras.containsKey("course_name"))
        {
            courseName = extras.getString("course_name");
        }

        if (extras.containsKey("section_id"))
        {
            sectionId = extras.getString("section_id");
        }

        if (extras.containsKey("section_name"))
        {
            sectionName = extras.getString("section_name");
        }

        if (extras.containsKey("instance_from"))
        {
            instanceFrom = extras.getString("instance_from");
        }
    }

    /**
     * Sets up in a fixed order: the default language before the extras, and parentId and
     * parentType before the TestApi that takes them. With instructions, the test waits for the
     * view model's start event. Without them, the default language becomes the selected one and
     * the ASM status check starts at once, and that check in turn loads the test.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);
        initDefaultLanguage();
        readIntentExtras();
        initViewModel();

        testId = getIntent().getExtras().getString("test_id", "");
        from = getIntent().getExtras().getString("from", "");
        category = getIntent().getExtras().getString("category", "");

        // The TestApi built below takes parentId and parentType, so they must be read first.
        // Missing extras become "".
        parentId = getIntent().getExtras().getString("parent_id", "");
        parentType = getIntent().getExtras().getString("parent_type", "");

        sectionLastPositions = new HashMap<>();
        Analytics.trackScreen(
                new ScreenVisitEvent("", "TestInterface", false), this
        );

        loadingDialog = new LoadingDialog(this);
        testApi = new TestApi(testId, parentId, parentType);
        blogBookmarkApi = new BlogBookmarkApi(false);
        isSidePaneOpen = false;
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        // Stored before any request is made, so syncs and submits carry it and their result events
        // can be matched to this instance.
        activityAddress = hashCode();
        viewModel.setTestId(testId);
        readIsFromPremiumCourse();
        readIsDemo();
        initViewModel();
        readIsPdfAvailable();
        readTestName();
        readTargetName();
        // pdf_id is read only when is_pdf_available is set; otherwise pdfId stays "".
        if (isPdfAvailable)
        {
            readPdfId();
        }
        readIsFromPyp();
        readCanTestUnlock();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        initViews();
        saveSpecExam();
        readSpecExamNames();
        readTestData();
        // The instructionsSkipped value in LoadState is the inverse of the show_instructions
        // extra, which defaults to true.
        loadState = new LoadState(!shouldShowInstructions());
        // On the instructions path, the started analytics are sent later, from the first test
        // response.
        if (shouldShowInstructions())
        {
            shouldLogTestStarted = Boolean.TRUE;
        } else
        {
            setupToolbar();
            instructionsSkipped = true;
            selectedLanguage = defaultLanguage;
            fetchTestStatus();
        }
        // Called on both paths. It does nothing when instructions were skipped, unless the test
        // later turns out to have no sections.
        showInstructions();
        isActivityVisible = true;
        // Keeps the display on for the whole test while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initSectionalSubmitButton();
        // Listeners and observers are added after the views exist, because they bind to buttons in
        // the inflated layout.
        initListeners();
        initViewModelObservers();
        // Reports the lesson as started, but only for launches from lessons.
        markLessonStarted();
    }

    /**
     * Maps a pager index to its section. On a shared clock without sectional submit, the pager
     * holds all sections back to back. With qCounts of 5, 3 and 4, index 6 passes the running
     * total 5, then reaches 8 > 6 and gives section 1, while index 12 or more gives -1. In the
     * other modes the pager shows only the current section, so currentSection is returned.
     */
    public int getSectionIndex(int currentQuestionIndexInList)
    {
        if (testToTake.sectionTimeSharedFlag && !testToTake.isSectionalSubmit)
        {
            if (testToTake.sections.length == 1)
            {
                return 0;
            }

            int cumulativeQuestionIndex = 0;

            for (int sectionIndex = 0; sectionIndex < testToTake.sections.length; ++sectionIndex)
            {
                cumulativeQuestionIndex += testToTake.sections[sectionIndex].qCount;
                if (cumulativeQuestionIndex > currentQuestionIndexInList)
                {
                    return sectionIndex;
                }
            }
            return -1;
        } else
        {
            return currentSection;
        }
    }

    /**
     * Used in the Test Started analytics label. It stays unset when the extra is missing or empty.
     */
    private void readSpecExamNames()
    {

        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("test_activity_spec_exam_names")))
            specExamNames = getIntent().getStringExtra("test_activity_spec_exam_names");

    }

    /**
     * Stores the spec exam extra under the current exam key in UserPrefs, before any analytics
     * read it.
     */
    private void saveSpecExam() {
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("test_activity_spec_exam")))
                UserPrefs.setSpecificExam(UserPrefs.getCurrentExamKey(), getIntent().getStringExtra("test_activity_spec_exam"));
    }

    /**
     * Sets up the instructions toolbar, sends the Test Started analytics and adds
     * TestInstructionsFragment to its container; startTest later removes that fragment if it is
     * the first one. This runs from onCreate, from the error view and when the test has no
     * sections.
     */
    void showInstructions()
    {

        if (!loadState.instructionsSkipped || noSectionsInTest)
        {
            toolbar = findViewById(R.id.toolbar_actionbar);

            // The exam name lookup falls back to "" when the current exam key has no entry.
            String course = ExamConstants.examNames.get(UserPrefs.getCurrentExamKey()) == null ?
                    "" : ExamConstants.examNames.get(UserPrefs.getCurrentExamKey());
            Analytics.trackEvent(
                    new AnalyticsEvent(
                            "TestInterface",
                            course,
                            "Test Started",
                            specExamNames + " - " + testId), this);
            Toolbar actionToolbar = findViewById(R.id.toolbar_actionbar);
            ToolbarUtils.setupToolbar(actionToolbar, getString(R.string.test_question_title), "").setOnClickListener(this::onToolbarBackClicked);
            setSupportActionBar(actionToolbar);
            // The menu may not exist yet on the first call. When it does, the language item is
            // disabled and dimmed to alpha 130 of 255, and the side pane item shows only if
            // instructions were skipped.
            if (this.languageMenuItem != null && sidePaneMenuItem != null) {
                this.languageMenuItem.setEnabled(false);
                this.languageMenuItem.getIcon().setAlpha(130);
                sidePaneMenuItem.setVisible(instructionsSkipped);
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.instructions_container, TestInstructionsFragment.Companion.newInstance(testId, false, null, false))
                    .commit();
            showViewPdfButton();
        }
    }

    /**
     * setupToolbar hides this same button again once the test starts.
     */
    private void showViewPdfButton()
    {
        if (isPdfAvailable)
        {
            findViewById(R.id.viewPdfCTA).setVisibility(View.VISIBLE);
            findViewById(R.id.viewPdfCTA).setOnClickListener(this::onViewPdfClicked);
        }
    }

    /**
     * Opens the paper PDF in the selected language and closes the test screen. Nothing happens
     * while pdfId is null.
     */
    private void onViewPdfClicked(View view)
    {
        if (pdfId != null)
        {
            PreviousYearPaperPDFActivity.Companion.launch(this, pdfId, selectedLanguage, false);
            finish();
        }
    }

    /**
     * Decides for each question whether the language menu can be used. Without test-level
     * languages, the list is rebuilt from the question's English and Hindi values. For example, a
     * question with only English text gives [English], so the menu hides and isSubjectLanguage
     * makes changeLanguage show a toast. With test-level languages, a question that has a
     * subjectLang hides the menu.
     */
    public void updateLanguageMenu(int position)
    {
        TestQuestion question = questions.get(position);
        if (!hasTestLanguages)
        {
            if (questionsPagerAdapter != null)
            {
                languages = new ArrayList<>();
                if (question.en != null)
                {
                    if (question.en.value != null && question.en.value.length() > 0)
                    {
                        languages.add("English");
                    }
                }

                if (question.hn != null)
                {
                    if (question.hn.value != null && question.hn.value.length() > 0)
                    {
                        languages.add("Hindi");
                    }
                }

                // Both texts present gives two entries, so the item goes to full opacity. Its
                // visibility is set elsewhere, by enableLanguageMenu.
                if (languages.size() > 1)
                {
                    isSubjectLanguage = false;
                    languageMenuItem.getIcon().setAlpha(255);
                } else
                {
                    isSubjectLanguage = true;
                    languageMenuItem.setVisible(false);
                }

            }
            return;
        }

        if (languages != null)
        {
            if (languages.size() > 1)
            {
                if (question.subjectLang != null && question.subjectLang.length() > 0)
                {
                    isSubjectLanguage = true;
                    languageMenuItem.setVisible(false);
                    return;
                }
                isSubjectLanguage = false;
                languageMenuItem.getIcon().setAlpha(255);
                return;
            }
            isSubjectLanguage = true;
            languageMenuItem.setVisible(false);
        }
        // Reached when languages is null or has at most one entry.
        isSubjectLanguage = true;
        languageMenuItem.setVisible(false);
    }

    /**
     * Falls back to English when the app language preference is null or empty. The result becomes
     * selectedLanguage when instructions are skipped.
     */
    private void initDefaultLanguage()
    {

        defaultLanguage = LanguagePrefs.getAppLanguage();
        if (defaultLanguage == null || defaultLanguage.isEmpty())
        {
            defaultLanguage = "English";
        }

    }

    /**
     * A Test passed as show_test_data is reused for analytics. Otherwise startTest or the
     * TestSubmitted handler builds one from testTitle and testId.
     */
    private void readTestData() {

        if (getIntent() != null && getIntent().getParcelableExtra("show_test_data") != null) {
            test = (Test) getIntent().getParcelableExtra("show_test_data");
            isFree = getIntent().getBooleanExtra("is_free", false);
        }

    }

    /**
     * Premium course launches send the select-course analytics instead of the learn-course ones,
     * and add the entity event in setUpUI.
     */
    private void readIsFromPremiumCourse()
    {
        if (getIntent() == null)
        {
            return;
        }

        if (getIntent().hasExtra("is_from_premium_course"))
        {
            isFromPremiumCourse = getIntent().getBooleanExtra("is_from_premium_course", false);
        }
    }

    /**
     * Controls the View PDF button and whether pdf_id is read.
     */
    private void readIsPdfAvailable()
    {
        if (getIntent() == null)
        {
            return;
        }

        if (getIntent().hasExtra("is_pdf_available"))
        {
            isPdfAvailable = getIntent().getBooleanExtra("is_pdf_available", false);
        }
    }

    private void readTargetName()
    {
        if (getIntent() == null)
        {
            return;
        }

        if (getIntent().hasExtra("target_name"))
        {
            targetName = getIntent().getStringExtra("target_name");
        }
    }

    /**
     * Passed to the pass bottom sheet and to the started and submitted analytics.
     */
    private void readIsFromPyp()
    {
        if (getIntent() == null)
        {
            return;
        }

        if (getIntent().hasExtra("is_from_pyp"))
        {
            isFromPyp = getIntent().getBooleanExtra("is_from_pyp", false);
        }
    }

    /**
     * Defaults to true. The pass bottom sheet appears in onStartTestRequested only for an explicit
     * false combined with no valid pass.
     */
    private void readCanTestUnlock()
    {
        if (getIntent() == null)
        {
            return;
        }

        if (getIntent().hasExtra("can_test_unlock"))
        {
            canTestUnlock = getIntent().getBooleanExtra("can_test_unlock", true);
        }
    }

    private void readPdfId()
    {
        if (getIntent() == null)
        {
            return;
        }

        if (getIntent().hasExtra("pdf_id"))
        {
            pdfId = getIntent().getStringExtra("pdf_id");
        }
    }

    /**
     * Demo takes priority over free in the product type and exit type analytics.
     */
    private void readIsDemo()
    {
        if (getIntent() == null)
        {
            return;
        }

        if (getIntent().hasExtra("is_demo"))
        {
            isDemo = getIntent().getBooleanExtra("is_demo", false);
        }
    }

    /**
     * Finds the views that setUpUI fills later. Section tabs get a horizontal layout and no
     * adapter; setUpUI attaches an adapter only for tests with more than one section.
     */
    private void initViews()
    {

        errorView = findViewById(R.id.error_view);
        errorView.setVisibility(View.GONE);
        sectionTabs = findViewById(R.id.test_questions_tab_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sectionTabs.setLayoutManager(layoutManager);
        sectionTabs.setAdapter(null);
        viewPager = findViewById(R.id.test_questions_pager);
        sidePane = findViewById(R.id.test_questions_side_pane);
        transparentOverlay = findViewById(R.id.transparent_overlay);
        transparentOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSidePane();
            }
        });
        questionsList = findViewById(R.id.test_questions_expandable_list);
        questionsList.setGroupIndicator(null);
        gridButton = findViewById(R.id.test_questions_grid_button);
        listButton = findViewById(R.id.test_questions_list_button);
        View calc = findViewById(R.id.calculator_include);
        // The calculator wraps the included layout, and toggleCalculator shows or hides it.
        calculator = new Calculator(calc, getBaseContext());
        // isEnglish starts from the question language preference. Apart from this line, only the
        // test-response handler changes it.
        isEnglish = UserPrefs.getQuestionLanguage().equals("English");
        updateLanguageIcon();
        submitButton = findViewById(R.id.action_submit);
        sectionalSubmitButton = findViewById(R.id.sectional_submit);
        // The submit button opens the dialog in normal mode, with submit_button as the reason.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSubmitDialog(false, "submit_button");
            }
        });


    }

    /**
     * Used only by the instructions toolbar. Once the test starts, setupToolbar routes the toolbar
     * click to onBackPressed instead.
     */
    private void onToolbarBackClicked(View view) {
        finish();
    }

    /**
     * Shows the overlay, slides the pane in, expands the group for the current section and logs
     * the opening in the current visit. Any exception is swallowed and reported together with the
     * key launch extras from buildDebugLogString.
     */
    public void openSidePane() {
        try {
            isSidePaneOpen = true;
            transparentOverlay.setVisibility(View.VISIBLE);
            ViewUtils.showWithFade(transparentOverlay);
            sidePane.startAnimation(slideInAnimation);
            sidePane.setVisibility(View.VISIBLE);
            questionsList.expandGroup(currentSection + 1);
            if (currentVisit != null) {

                currentVisit.addSidePaneLog(true);

            }
        } catch (Exception e) {

            DateUtils2.logException(new Exception(buildDebugLogString()));
        }
    }

    /**
     * Supplies the value for {examName} in the screen name that onStart uses for main exam screen
     * launches.
     */
    private String getSpecExamScreenName() {
        return getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra("test_activity_spec_exam_exam_screen")) ? (
                ""
        ) : getIntent().getStringExtra("test_activity_spec_exam_exam_screen");
    }

    /**
     * The header names openSidePane because that method is its only caller. Each of the four
     * extras is added only when present, and the last one has no trailing newline.
     */
    private String buildDebugLogString()
    {
        StringBuilder sb = new StringBuilder(tag);
        sb.append(":openSidePane");
        sb.append("\n");
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            if (extras.containsKey("test_id"))
            {
                sb.append("test_id");
                sb.append(":");
                sb.append(extras.getString("test_id"));
                sb.append("\n");
            }

            if (extras.containsKey("show_instructions"))
            {
                sb.append("show_instructions");
                sb.append(":");
                sb.append("" + extras.getBoolean("show_instructions"));
                sb.append("\n");
            }

            if (extras.containsKey("test_activity_exam"))
            {
                sb.append("test_activity_exam");
                sb.append(":");
                sb.append(extras.getString("test_activity_exam"));
                sb.append("\n");
            }

            if (extras.containsKey("test_activity_spec_exam"))
            {
                sb.append("test_activity_spec_exam");
                sb.append(":");
                sb.append(extras.getString("test_activity_spec_exam"));
            }
        }

        return sb.toString();
    }

    /**
     * The overlay goes at once, but the pane is set to GONE only when the slide-out ends, so the
     * animation stays visible. A close is logged in the current visit when one exists.
     */
    public void closeSidePane() {
        isSidePaneOpen = false;
        transparentOverlay.setVisibility(View.GONE);
        ViewUtils.hideWithFade(transparentOverlay);
        sidePane.startAnimation(slideOutAnimation);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sidePane.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (currentVisit != null) {

            currentVisit.addSidePaneLog(false);

        }
    }

    private void initSectionalSubmitButton()
    {
        sectionalSubmitButton.setOnClickListener(this::onSectionalSubmitClicked);
    }

    /**
     * A missing intent or a missing extra both mean instructions are shown.
     */
    private boolean shouldShowInstructions()
    {
        if (getIntent() == null)
        {
            return true;
        }

        return getIntent().getBooleanExtra("show_instructions", true);
    }

    private void onSectionalSubmitClicked(View view)
    {
        showSectionSubmitDialog();
    }

    /**
     * Requests only the parts LoadState lacks. The view model load always runs, and
     * testDataRequested tells the language event handler that a reload through the view model is
     * now meaningful.
     */
    private void loadTestData()
    {
        loadingDialog.startLoading(getString(R.string.loading));
        // Each fetch reports back through an EventBus event. Its handler sets the matching
        // LoadState flag and calls setUpUI once isReady() holds.
        if (!loadState.responsesLoaded)
        {
            testApi.fetchResponses(this, getLessonId(), LoadingInterface.DUMMY);
        }

        if (!loadState.stateLoaded)
        {
            testApi.fetchTestState(this, selectedLanguage, getLessonId(), LoadingInterface.DUMMY);
        }

        if (!loadState.testLoaded)
        {
            testApi.fetchTest(this, selectedLanguage, getLessonId(), LoadingInterface.DUMMY);

        }
        viewModel.loadTest(selectedLanguage, testId);
        testDataRequested = true;
    }

    /**
     * Acts only on a true value, opening the submit dialog in time-over mode with the backend
     * reason.
     */
    private void onBackendTimeOver(Boolean shouldSubmit)
    {
        if (shouldSubmit)
        {
            showSubmitDialog(true, "backend_time_over");
        }
    }

    private void onTestDataResult(RequestResult<Object> result)
    {

    }

    /**
     * The observers are bound to this activity's lifecycle. LiveData therefore delivers results
     * only while the activity is at least started, and removes the observers on destroy.
     */
    private void initViewModelObservers()
    {
        viewModel.getTestDataResult().observe(this, result -> {
            onTestDataResult(result);
        });
        viewModel.getStartTestEvent().observe(this, started -> {
            onStartTestRequested(started);
        });
        viewModel.getAsmStatusResult().observe(this, result -> {
            onAsmStatusResult(result);
        });
        viewModel.getSyncResult().observe(this, result -> {
            onSyncResult(result);
        });
        viewModel.getTimeOverEvent().observe(this, timeOver -> {
            onBackendTimeOver(timeOver);
        });
        viewModel.getSubmitResult().observe(this, result -> {
            onSubmitResult(result);
        });

    }

    /**
     * ViewModelProvider returns the same instance for this activity, so the repeat call in
     * onCreate keeps the test id that was set in between.
     */
    private void initViewModel()
    {
        viewModel = new ViewModelProvider(this).get(TestQuestionsViewModel.class);
    }

    /**
     * Moves from the instructions into the test. It removes the instructions fragment, hands ASM
     * tests to their own activity and takes the language chosen on the instructions screen. It
     * then requests the test data and reads the languages, live flag, end time and scholarship
     * from the instructions response.
     */
    private void startTest(Boolean shouldSubmit)
    {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Only the first fragment is checked, and fragments.get(0) requires at least one fragment
        // to exist.
        if (fragments.get(0) instanceof TestInstructionsFragment)
        {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().getFragments().get(0))
                    .commit();
        }
        // An ASM test closes this screen and returns before any test data is requested.
        if (viewModel.getInstructionsData().isAsm())
        {
            ASMTestQuestionActivity.Companion.start(getBaseContext(), testId, viewModel.getSelectedLanguage());
            finish();
            return;
        }
        setupToolbar();
        // The language must be set before loadTestData, because every fetch uses it.
        selectedLanguage = viewModel.getSelectedLanguage();
        loadTestData();
        if (test == null) {
            test = new Test();
            test.title = testTitle;
            test.id = testId;
            test.specificExams = null;
            test.liveIs = isLive;
            test.isFree = isFree;
        } else {
            test.liveIs = isLive;
        }

        TestInstructionsResponse response = viewModel.getInstructionsData().getInstructionsResponse();
        if (response.getData().getLanguages() != null) {
            // hasTestLanguages becomes true only for more than one language, although the list is
            // copied whenever it is present.
            hasTestLanguages = response.getData().getLanguages().size() > 1;
            languages = response.getData().getLanguages();
        } else {
            hasTestLanguages = false;
        }
        isLive = response.getData().isLive();
        endTime = response.getData().getEndTime();
        if (response.getData().getScholarshipId() != null && !response.getData().getScholarshipId().isEmpty()) {
            scholarshipId = response.getData().getScholarshipId();
            isScholarship = true;
        }
        // isLive is known only here, after setupToolbar has already run. A live test therefore
        // runs setupToolbar again to hide the pause control, and invalidates the menu.
        if (isLive) {
            refreshToolbarForLive();

        }

    }

    /**
     * The menu item may not exist yet; onCreateOptionsMenu reads showCalculator once it does.
     */
    private void enableCalculator()
    {
        showCalculator = true;

        if (calculatorMenuItem != null)
        {
            calculatorMenuItem.setVisible(true);
        }
    }

    /**
     * Handles only the loading dialog and the failure toast. Leaving the screen after a submit
     * happens in the TestSubmitted handler.
     */
    private void onSubmitResult(RequestResult<Object> result)
    {
        if (result instanceof RequestResult.Loading)
        {
            loadingDialog.startLoading(getString(R.string.submitting));
        } else if (result instanceof RequestResult.Success)
        {
            loadingDialog.endLoading();
            // A successful submit ends the current run of failed syncs.
            failedSyncCount = 0;
        } else if (result instanceof RequestResult.Error)
        {
            loadingDialog.endLoading();

            showSyncFailureToast();
        }

    }

    /**
     * Offline, every failed sync shows the toast. Online, failures are counted and only the 10th
     * and later consecutive ones show the message; a successful sync or submit resets the count
     * (onSyncResult, onSubmitResult).
     */
    private void showSyncFailureToast()
    {
        if (!NetworkUtils.isNetworkAvailable(getBaseContext()))
        {
            ToastUtils.showToast(getBaseContext(),
                    "Your last answer has not been saved, please check your internet.");
        } else
        {

            if ((++failedSyncCount) > 9) {

                ToastUtils.showToast(getBaseContext(),
                        "Your last " + failedSyncCount + " answers have not been saved, please contact support@app.example");

            }
        }

    }

    /**
     * Copies one response into the sync payload. Bookmark and time are always set. Language and
     * marked option are set only when non-null, and multi options only when the array has at least
     * one entry; otherwise those fields are left unset.
     */
    private QuestionResponseDetails toResponseDetails(TestResponse testResponse)
    {
        QuestionResponseDetails questionResponseDetails = new QuestionResponseDetails();

        questionResponseDetails.setBookmarked(testResponse.isBookmarked);

        if (testResponse.lang != null)
        {
            questionResponseDetails.setLang(testResponse.lang);
        }

        if (testResponse.markedOption != null)
        {
            questionResponseDetails.setMarkedOption(testResponse.markedOption);
        }

        questionResponseDetails.setTime(testResponse.time);
        if (testResponse.multiMarkedOptions != null && testResponse.multiMarkedOptions.length > 0)
        {
            questionResponseDetails.setMultiMarkedOptions(testResponse.multiMarkedOptions);
        }

        return questionResponseDetails;
    }

    /**
     * Stops and clears the main timer, and drops the submit dialog reference without dismissing
     * the dialog.
     */
    @Override
    public void finish() {
        if (testTimer != null) {
            testTimer.stop();
            testTimer = null;
        }
        if (submitDialog != null) {
            submitDialog = null;
        }

        super.finish();

    }

    /**
     * Shows the submit confirmation with attempt counts and a live countdown. isTimeOver marks
     * calls made after time has already run out: the buttons are replaced by the animation at
     * once, and the dialog's own countdown will not end the test. forceSubmitReason is passed on
     * to submitTest.
     */
    private void showSubmitDialog(boolean isTimeOver, String forceSubmitReason)
    {
        // Built once and reused while it stays open. Dismissing clears the reference, so the next
        // call builds a fresh dialog.
        if (submitDialog == null)
        {
            submitDialog = new CustomAlertDialog(TestQuestionsActivity.this, 1, R.layout.dialog_test_submit_confirm);
            ((CustomAlertDialog) submitDialog).setDimensions(1.0f, 0.5f);
        }

        TextView timeIndicator = submitDialog.findViewById(R.id.test_confirm_rem_time_text);
        // A second countdown over remainingTime seconds. Each tick writes its own whole-second
        // count back into remainingTime: with 90 s left it starts at 90000 ms, and a tick at 89400
        // ms sets 89.
        PausableCountDownTimer timer = new PausableCountDownTimer(remainingTime * 1000, 1000L)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                int remaining = (int) (millisUntilFinished / 1000L);
                setRemainingTime(remaining);
                timeIndicator.setText(DateUtils2.formatDuration(remainingTime));
            }

            @Override
            public void onFinish(String source)
            {
                // Without time over, expiry finishes the main timer, whose onFinish submits. With
                // time over, the dialog's expiry does nothing.
                if (!isTimeOver)
                {
                    finishTestTimer("submit_dialog_" + source);
                }
            }
        };

        timer.start();

        TextView areYouSure = submitDialog.findViewById(R.id.are_you_sure_tv);
        TextView warning = submitDialog.findViewById(R.id.warning_tv);
        TextView sectionalSubmitWarning = submitDialog.findViewById(R.id.warning_sectional_submit);
        areYouSureSectionalText = submitDialog.findViewById(R.id.are_you_sure_sectional_submit);
        warning.setVisibility(View.GONE);
        areYouSureSectionalText.setText(getResources().getString(R.string.are_you_sure));
        areYouSureSectionalText.setVisibility(View.VISIBLE);
        sectionalSubmitWarning.setVisibility(View.GONE);
        String yourTitleText;
        int attemptedQuesCount;
        int markedQuesCount;
        int skippedQuesCount;
        // With sectional submit, the counts cover only the current section, and skipped means not
        // visited plus skipped in that section.
        if (testToTake.isSectionalSubmit != null && testToTake.isSectionalSubmit)
        {
            // Without section tabs, as in a single-section test, the title is empty.
            yourTitleText = sectionTabsAdapter != null && sectionTabsAdapter.titles != null && sectionTabsAdapter.titles.size() > currentSection
                    ? (String) sectionTabsAdapter.titles.get(currentSection) : "";
            attemptedQuesCount = sidePaneAdapter != null ? sidePaneAdapter.getSectionAnsweredCount(currentSection) : 0;
            markedQuesCount = sidePaneAdapter != null ? sidePaneAdapter.getSectionMarkedCount(currentSection) : 0;
            skippedQuesCount = sidePaneAdapter != null ? sidePaneAdapter.getSectionNotVisitedCount(currentSection) + sidePaneAdapter.getSectionSkippedCount(currentSection) : 0;
        } else
        {
            // For the whole test, skipped is everything not answered, including marked questions
            // without an answer. For example, 20 questions with 12 answered shows 8.
            yourTitleText = getString(R.string.test_submission);
            attemptedQuesCount = sidePaneAdapter != null ? sidePaneAdapter.getAnsweredCount() : 0;
            markedQuesCount = sidePaneAdapter != null ? sidePaneAdapter.getMarkedCount() : 0;
            skippedQuesCount = sidePaneAdapter != null ? sidePaneAdapter.getQuestionCount() - sidePaneAdapter.getAnsweredCount() : 0;
        }
        areYouSure.setText(yourTitleText);
        ((TextView) submitDialog.findViewById(R.id.test_submit_answered_count)).setText("" + attemptedQuesCount);
        ((TextView) submitDialog.findViewById(R.id.test_submit_skipped_count)).setText("" + skippedQuesCount);
        ((TextView) submitDialog.findViewById(R.id.test_submit_marked_count)).setText("" + markedQuesCount);

        submitCancelButton = submitDialog.findViewById(R.id.test_submit_button_cancel);
        // The cancel handler only dismisses. The dismiss listener then cancels this call's
        // countdown and clears submitDialog.
        submitCancelButton.setOnClickListener(this::onSubmitCancelClicked);
        submitDialog.setOnDismissListener(dialog -> onSubmitDialogDismissed(timer, dialog));
        View submit = submitDialog.findViewById(R.id.test_submit_button);
        TextView submitText = submitDialog.findViewById(R.id.test_submit_button_text);
        // Each call binds a new countdown to the buttons, so submit and dismiss cancel the timer
        // created by that same call.
        submit.setOnClickListener(view -> onSubmitClicked(timer, submitText, view));
        // In time-over mode the buttons give way to the animation straight away, so the user
        // cannot cancel.
        if (isTimeOver)
        {
            showSubmitAnimation(submit, submitText);
        }

        // Below zero the dialog submits by itself. It writes the same live-test value as
        // onSubmitClicked and showResultAndExit, then submits and shows the animation.
        if (remainingTime < 0)
        {
            FirebaseResponseStore.getReference().child(UserPrefs.getUserId()).child("livetests").child(testId).setValue(3);
            submitTest(forceSubmitReason);
            showSubmitAnimation(submitDialog.findViewById(R.id.test_submit_button), submitText);
        }

        // The dialog is not shown while the activity is finishing or when it is already up.
        if (!isFinishing() && !submitDialog.isShowing()) submitDialog.show();
    }

    @Override
    public void openAllPaymentActivity(ToPurchaseModel model)
    {
    }

    private void onSubmitCancelClicked(View view) {
        if (submitDialog != null) submitDialog.dismiss();
    }

    /**
     * Reads the question from testToTake's section arrays rather than from the pager list, so the
     * id is correct in every pager mode.
     */
    private String currentQuestionId() {
        return testToTake.sections[currentSection].questions[currentQuestionIndex()]._id;
    }

    /**
     * Before setUpUI creates the positions array this returns 0, the first question of the
     * section.
     */
    private int currentQuestionIndex() {
        return currentQuestionPositions == null ? 0 : currentQuestionPositions[currentSection];
    }

    /**
     * Closes the current visit first, so its time is in the response sent with the submit. It also
     * marks the test as submitted, which stops onPause from logging exits.
     */
    private void submitTest(String forceSubmitReason) {
        endCurrentVisit();

        isSubmitted = true;
        TestResponse currentResponse = responses.get(currentQuestionId());
        // While the screen is visible, the submit counts as manual and the activity stays to
        // handle the TestSubmitted result. When it is not visible, the submit counts as auto and
        // the activity finishes right after sending.
        if (isActivityVisible) {
            isAutoSubmit = false;
            viewModel.submitTest(
                    toResponseDetails(currentResponse),
                    currentQuestionId(),
                    remainingTime,
                    testState != null ? testState.remainingTimeInSec : -999999,
                    testState != null && testState.isActive,
                    selectedLanguage,
                    parentType,
                    parentId,
                    getLessonId() != null ? getLessonId() : "",
                    sidePaneAdapter.getAnsweredCount(),
                    currentSection,
                    currentQuestionPositions[currentSection],
                    forceSubmitReason,
                    activityAddress
            );
        } else {
            isAutoSubmit = true;
            viewModel.submitTest(
                    toResponseDetails(currentResponse),
                    currentQuestionId(),
                    remainingTime,
                    testState != null ? testState.remainingTimeInSec : -999999,
                    testState != null && testState.isActive,
                    selectedLanguage,
                    parentType == null ? "" : parentType,
                    parentId == null ? "" : parentId,
                    getLessonId() != null ? getLessonId() : "",
                    sidePaneAdapter.getAnsweredCount(),
                    currentSection,
                    currentQuestionPositions[currentSection],
                    forceSubmitReason,
                    activityAddress
            );
            finish();
        }
    }

    /**
     * Closes the current visit at remainingTime and adds it to the current question's response,
     * creating the response if there is none. It then stamps the selected language code on the
     * response.
     */
    private void endCurrentVisit() {

        TestResponse currentResponse = null;

        if (responses != null) {
            currentResponse = responses.get(currentQuestionId());
        }

        // A missing visit is replaced by an empty one so the steps below still work, and a
        // non-fatal report with the section and position is sent.
        if (currentVisit == null) {

            currentVisit = new TestResponse.Visit();

            try {
                if (currentQuestionPositions != null && currentQuestionPositions.length > currentSection) {
                    FirebaseCrashlytics.getInstance()
                            .recordException(new Exception("currentVisit is null with initial position: Sec = " + currentSection + " Ques = " + currentQuestionPositions[currentSection]));
                }
            } catch (Exception e) {
                DateUtils2.logException(e);
            }

        } else {

            currentVisit.endForTest(remainingTime);

        }

        if (currentResponse == null) {

            currentResponse = new TestResponse(false, "", currentVisit.time, currentVisit, null);
            responses.put(currentQuestionId(), currentResponse);

        } else {

            currentResponse.time += currentVisit.time;

            // The visit is kept only when it has time and logs and the response already has a
            // visits list. Its time is added either way.
            if (currentResponse.visits != null && currentVisit.time != 0
                    && currentVisit.logs != null && currentVisit.logs.size() != 0) {

                currentResponse.visits.add(currentVisit);

            }

        }

        currentResponse.lang = testApi.getLanguageCode(selectedLanguage);

    }

    /**
     * Shows the section submit confirmation with a countdown of the section's remaining time. A
     * negative remainder means the section is already over, so it is submitted without waiting for
     * an answer while the dialog still opens.
     */
    private void showSectionSubmitDialog()
    {
        if (sectionSubmitDialog == null)
        {
            sectionSubmitDialog = new CustomAlertDialog(TestQuestionsActivity.this, 1, R.layout.dialog_test_section_submit);
            ((CustomAlertDialog) sectionSubmitDialog).setDimensions(1.0f, 0.5f);
        }
        // getSectionRemainingTime returns seconds, so for example 800 s becomes 800000 ms.
        long remainingMillis = getSectionRemainingTime(remainingTime) * 1000;
        bindSectionSubmitDialog(remainingMillis);
        setupSectionSubmitDialogButtons();
        if (remainingMillis < 0)
        {
            submitSection();
        }

        if (!isFinishing() && !sectionSubmitDialog.isShowing())
        {
            sectionSubmitDialog.show();
        }

    }

    /**
     * With per-section clocks, works out how long the current section has left from the whole
     * test's remainder. With duration 3600, three sections of 1200 each and remTime 2000, elapsed
     * is 1600. The first section uses 1200, leaving 400 into the second, which returns 1200 - 400
     * = 800. On a shared clock, or once elapsed passes every section, remTime is returned
     * unchanged.
     */
    private int getSectionRemainingTime(int remTime)
    {
        if (!testToTake.sectionTimeSharedFlag)
        {
            int remainingTimeTillThisSection = testToTake.duration - remTime;
            for (Section section : testToTake.sections)
            {
                int currentSectionTime = section.time;
                if (remainingTimeTillThisSection < currentSectionTime)
                {
                    return currentSectionTime - remainingTimeTillThisSection;
                }

                remainingTimeTillThisSection -= currentSectionTime;
            }
        }

        return remTime;
    }

    /**
     * Handlers are bound again on every show, because the dialog is rebuilt after each dismiss.
     */
    private void setupSectionSubmitDialogButtons()
    {
        submitCancelButton = sectionSubmitDialog.findViewById(R.id.test_submit_button_cancel);
        submitCancelButton.setOnClickListener(this::onSectionSubmitCancelClicked);
        View submit = sectionSubmitDialog.findViewById(R.id.test_submit_button);
        submit.setOnClickListener(this::onSectionSubmitClicked);
        sectionSubmitDialog.setOnDismissListener(this::onSectionSubmitDialogDismissed);
    }

    /**
     * Starts the countdown and fills in the section's counts, header and yes/no labels. The header
     * reads sectionTabsAdapter, which exists only for tests with more than one section.
     */
    private void bindSectionSubmitDialog(long millisUntilFinished)
    {
        TextView timeIndicator = sectionSubmitDialog.findViewById(R.id.test_confirm_rem_time_text);
        startSectionSubmitTimer(timeIndicator, millisUntilFinished);

        // Skipped means not visited plus skipped within the current section.
        int ansCount = sidePaneAdapter != null ? sidePaneAdapter.getSectionAnsweredCount(currentSection) : 0;
        int markedCount = sidePaneAdapter != null ? sidePaneAdapter.getSectionMarkedCount(currentSection) : 0;
        int skipCount = sidePaneAdapter != null ? sidePaneAdapter.getSectionNotVisitedCount(currentSection) + sidePaneAdapter.getSectionSkippedCount(currentSection) : 0;

        ((TextView) sectionSubmitDialog.findViewById(R.id.test_submit_answered_count)).setText("" + ansCount);
        ((TextView) sectionSubmitDialog.findViewById(R.id.test_submit_skipped_count)).setText("" + skipCount);
        ((TextView) sectionSubmitDialog.findViewById(R.id.test_submit_marked_count)).setText("" + markedCount);
        ((TextView) sectionSubmitDialog.findViewById(R.id.section_header)).setText(sectionTabsAdapter.titles.get(currentSection));
        ((TextView) sectionSubmitDialog.findViewById(R.id.test_submit_button_text)).setText(getResources().getString(R.string.yes));
        ((TextView) sectionSubmitDialog.findViewById(R.id.test_resume_button_text)).setText(getResources().getString(R.string.no));

        TextView areYouSureText = sectionSubmitDialog.findViewById(R.id.sure_text);
        areYouSureText.setText(getResources().getString(R.string.are_you_sure_you_want_to_submit_the_section));
        areYouSureText.setVisibility(View.VISIBLE);
        sectionSubmitDialog.findViewById(R.id.note).setVisibility(View.GONE);
        sectionSubmitDialog.findViewById(R.id.test_submit_button).setBackgroundColor(ContextCompat
                .getColor(getBaseContext(), R.color.gray_600));
        sectionSubmitDialog.findViewById(R.id.test_submit_button_cancel).setBackgroundColor(ContextCompat
                .getColor(getBaseContext(), R.color.gray_600));

    }

    /**
     * Ticks show the section's remaining time. At expiry, only the last section ends the test
     * through finishTestTimer; for earlier sections, the main timer's own finish moves the test
     * on.
     */
    private void startSectionSubmitTimer(TextView timeIndicator, long millisUntilFinished)
    {
        sectionSubmitTimer = new PausableCountDownTimer(millisUntilFinished, 1000L)
        {
            @Override
            public void onFinish(String source)
            {
                if (currentSection == sectionTabsAdapter.getItemCount() - 1)
                {
                    finishTestTimer("section_submit_" + source + "no_more_sections");
                }
            }

            @Override
            public void onTick(long millisLeft)
            {
                timeIndicator.setText(DateUtils2.formatDuration((int) (millisLeft / 1000L)));
            }
        }.start();
    }

    private void onSectionSubmitCancelClicked(View view)
    {
        if (sectionSubmitDialog != null)
        {
            sectionSubmitDialog.dismiss();
        }
    }

    /**
     * The dialog countdown is cancelled first, so it cannot finish the test while the section
     * submit is in flight.
     */
    private void onSectionSubmitClicked(View view)
    {
        sectionSubmitTimer.cancel();
        submitSection();
    }

    /**
     * Clearing the reference makes the next showSectionSubmitDialog build a new dialog.
     */
    private void onSectionSubmitDialogDismissed(DialogInterface dialog)
    {
        sectionSubmitDialog = null;
        sectionSubmitTimer.cancel();
    }

    private void onSubmitDialogDismissed(PausableCountDownTimer timer, DialogInterface dialog) {
        submitDialog = null;
        timer.cancel();

    }

    /**
     * The order matters: the dialog countdown stops before the submit, the live-test value is
     * written, and then the animation replaces the buttons.
     */
    private void onSubmitClicked(PausableCountDownTimer timer, TextView submitText, View view) {
        timer.cancel();
        FirebaseResponseStore.getReference().child(UserPrefs.getUserId()).child("livetests").child(testId).setValue(3);
        submitTest("submit_button");
        showSubmitAnimation(view, submitText);
    }

    /**
     * Closes the side pane if it is open. Otherwise, a non-lesson test that is ready, or set up
     * but reloading, asks before leaving: non-live tests offer a pause and live ones the submit
     * dialog, since a live test has no pause. Lesson launches go to onExitFromLesson. Only a test
     * that is not yet set up falls through to the default back action with a slide transition.
     */
    @Override
    public void onBackPressed() {

        if (isSidePaneOpen) {
            closeSidePane();
            return;
        }

        if (loadState.isReady() && !isFromLessons()) {

            if (!isLive) {

                showAlertDialog(getString(R.string.do_you_want_to_pause_the_test));

            } else {

                showSubmitDialog(false, "submit_button");

            }
            return;

        }

        if (isFromLessons()) {
            onExitFromLesson();
            return;
        }

        if (!loadState.isReady() && isUiSetUp && !isFromLessons()) {
            if (!isLive) {

                showAlertDialog(getString(R.string.do_you_want_to_pause_the_test));
                return;

            }

            showSubmitDialog(false, "submit_button");
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Closes the screen. For course flows, it then opens the next activity or the lesson explorer
     * through the app navigator, passing this activity as the source.
     */
    public void pauseAndExit() {

        if (shouldShowNextActivity) {
            finish();
            NextactivityStartParams nextactivityStartParams = new NextactivityStartParams(courseId, courseName, testId, sectionId, sectionName, false, "Test", " ", " ", " ", true, instanceFrom, testId);
            AppContextHolder.navigator.navigate(new Pair<>(this, nextactivityStartParams));
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            finish();
            if (isFromLessonSubmoduleList())
            {
                StartLessonExploreFragmentParams params = new StartLessonExploreFragmentParams(getLessonId(), courseId, "");
                AppContextHolder.navigator.navigate(new Pair<>(this, params));
            }
        }
    }

    /**
     * JavaScript interface calls arrive off the UI thread, so the zoom dialog is posted to it. A
     * non-negative optionIndex picks the HTML in column 1 of that option's row; a negative one zooms
     * the comprehension followed by the question.
     */
    @Override
    @JavascriptInterface
    public void onImageClicked(int optionIndex)
    {
        // The zoomed question is the pager's current item, looked up before the hop to the UI
        // thread.
        int position = viewPager.getCurrentItem();
        TestQuestion question = questions.get(position);
        final String html;
        if (optionIndex >= 0)
        {
            html = Questions.stringToArray(question.getOptionsColumn(selectedLanguage))[optionIndex][1];
        } else
        {
            html = (question.getComprehension(selectedLanguage) != null && !question.getComprehension(selectedLanguage).isEmpty() ? question.getComprehension(selectedLanguage) : "") + question.getHTMLValue(selectedLanguage);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                ZoomTestContentDialogFragment.newInstance(html, false)
                        .show(getSupportFragmentManager(), "ZoomTestContentDialogFragment");
            }
        });
    }

    /**
     * Submit is ignored until the test data is ready. The analysis item opens results and closes
     * the test. The side pane toggles only once a test has loaded. The language item sets
     * languageMenuClicked before changeLanguage, so the reload that follows takes the language
     * path in setUpUI.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_submit)
        {
            if (loadState.isReady())
            {
                showSubmitDialog(false, "submit_button");

            }
            return true;
        } else if (id == R.id.action_analytics)
        {

            // Live course launches use the course variant of the analysis screen.
            if (null != from && from.equals("Live Courses"))
                TestAnalysis2Activity.Companion.startForLiveCourse(TestQuestionsActivity.this, testId);
            else
                TestAnalysis2Activity.Companion.start(TestQuestionsActivity.this, testId);

            finish();
            return true;
        } else if (id == R.id.drawer_menu_test)
        {
            if (testToTake != null)
            {
                if (isSidePaneOpen)
                {
                    closeSidePane();
                } else
                {
                    openSidePane();
                }

            }

            return true;
        } else if (id == R.id.action_language)
        {
            languageMenuClicked = true;
            changeLanguage();
            return true;
        } else if (id == R.id.action_calculator)
        {
            toggleCalculator();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Questions in a subject language get only a toast. Otherwise the language switches locally
     * when there are two, or through the chooser sheet when there are more.
     */
    private void changeLanguage() {

        if (isSubjectLanguage) {

            ToastUtils.showToast(getBaseContext(), getString(R.string.subject_lang));
            return;

        }

        languageChanged = true;
        // With exactly two languages the menu toggles between them. With more, a chooser sheet
        // opens, and its choice comes back as the language event (a kotlin.Pair).
        if (languages.size() == 2) {

            // Toggle example: with [English, Hindi] and English selected, Hindi becomes selected,
            // and any other current value selects English.
            selectedLanguage = languages.get(0).equals(selectedLanguage) ? languages.get(1) : languages.get(0);
            ToastUtils.showToast(getBaseContext(), "Language changed to " + selectedLanguage);
            // A fresh LoadState clears responsesLoaded and stateLoaded as well as testLoaded, so
            // isReady() stays false after the refetch. The languageMenuClicked branch in the
            // test-response handler is what calls setUpUI after a language toggle.
            loadState = new LoadState(!shouldShowInstructions());
            if (!loadState.testLoaded) {

                testApi.fetchTest(this, selectedLanguage, getLessonId(), LoadingInterface.DUMMY);

            }
            viewModel.loadTest(selectedLanguage, testId);

        }

        if (languages.size() > 2) {

            Bundle bundle = new Bundle();
            bundle.putStringArrayList("LanguageInfo", languages);
            bundle.putString("SelectedLanguage", selectedLanguage);
            bundle.putString("ScreenName", "Questions");
            // The chooser receives the language list, the current choice and the screen name
            // "Questions".
            ChooseLanguageBottomSheetFragment.Companion.newInstance(bundle)
                    .show(getSupportFragmentManager(), "ChooseLanguage");
            updateLanguageIcon();
            Analytics.trackEvent(
                    new AnalyticsEvent(
                            "TestInterface",
                            "",
                            "Language Changed",
                            selectedLanguage
                    ), this);

            if (currentVisit != null)
            {
                currentVisit.addLanguageLog(isEnglish);
            }

        }
    }

    @Override
    public void reportQuestion(int position) {

    }

    /**
     * isCalculatorOpen mirrors the calculator's state. Opening also calls setOpen(true), while
     * closing goes only through hide().
     */
    private void toggleCalculator() {

        if (!isCalculatorOpen) {
            calculator.setOpen(true);
            calculator.show();
        } else {
            calculator.hide();
        }
        isCalculatorOpen = !isCalculatorOpen;
    }

    @Override
    public void calculatorClicked()
    {
    }

    @Override
    @JavascriptInterface
    public void showDetailedTimeIndicatorDialog()
    {
    }

    @Override
    @JavascriptInterface
    public void onTipsVideoClicked(String quesId, String tipsId, String videoUrl,
                                   String source, String quesPos, String tipsPos) {

        Log.e("tips", "onTipsVideoClicked: ");

    }

    @Override
    public void onInactiveLikeDislikeSolution(String param)
    {
    }

    /**
     * A yes/no confirmation used for pausing: yes goes to onPauseConfirmed, and no only dismisses.
     * Each call builds a new dialog.
     */
    private Dialog showAlertDialog(String message)
    {

        CustomAlertDialog alertDialog = new CustomAlertDialog(TestQuestionsActivity.this, 1, R.layout.dialog_alert);
        ((TextView) alertDialog.findViewById(R.id.text_view_primary)).setText(message);
        ((Button) alertDialog.findViewById(R.id.button_yes)).setText(getString(R.string.yes));
        ((Button) alertDialog.findViewById(R.id.button_no)).setText(getString(R.string.no));
        alertDialog.findViewById(R.id.button_yes).setOnClickListener(view -> onPauseConfirmed(alertDialog, view));
        alertDialog.findViewById(R.id.button_no).setOnClickListener(view -> alertDialog.dismiss());
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Only records and syncs the pause. Leaving the test happens in the TestPause handler,
     * which checks that the event belongs to this activity.
     */
    private void onPauseConfirmed(CustomAlertDialog alertDialog, View view)
    {
        isPausedByUser = true;
        alertDialog.dismiss();
        updateVisit("", true);
    }

    /**
     * Keeps references to three items for later use. The language item starts hidden until
     * enableLanguageMenu shows it, and the calculator follows showCalculator, which may have been
     * set before the menu existed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_test_questions, menu);
        languageMenuItem = menu.findItem(R.id.action_language);
        calculatorMenuItem = menu.findItem(R.id.action_calculator);
        sidePaneMenuItem = menu.findItem(R.id.drawer_menu_test);
        languageMenuItem.setIcon(R.drawable.ic_universal_lang);
        languageMenuItem.setVisible(false);
        showCalculatorIfEnabled();
        updateLanguageIcon();

        return true;
    }

    /**
     * Turns the toolbar into the test bar: a 00:00:00 timer title that the countdown overwrites,
     * the progress view, and a navigation click routed through onBackPressed. The progress view
     * and text views are created or looked up only once, so calling this again, as
     * refreshToolbarForLive does, adds no second progress view.
     */
    public void setupToolbar() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar_actionbar);
        }
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        ToolbarUtils.setupToolbar(toolbar, "00:00:00", getString(R.string.test_question_title))
                .setOnClickListener(this::onNavigationClicked);
        if (progressBarView == null) {
            progressBarView = View.inflate(this, R.layout.test_progress_bar, null);
            toolbar.addView(progressBarView, 0);
        }
        if (timerText == null) {
            timerText = toolbar.findViewById(R.id.toolbar_title_tv);
        }
        if (subTitleText == null) {
            subTitleText = toolbar.findViewById(R.id.toolbar_sub_title);
        }
        toolbar.findViewById(R.id.toolbar_navigation_iv).setVisibility(View.GONE);
        findViewById(R.id.viewPdfCTA).setVisibility(View.GONE);
        progressCircle = findViewById(R.id.test_progress);
        // Live tests cannot be paused, so their pause control is hidden and the progress bar's
        // click handler is removed.
        findViewById(R.id.test_pause).setVisibility(isLive ? View.GONE : View.VISIBLE);
        if (isLive) {
            progressBarView.setOnClickListener(null);
        } else {

            progressBarView.setOnClickListener(this::onPauseClicked);

        }

    }

    private void onPauseClicked(View view) {
        showAlertDialog(getString(R.string.are_you_sure_you_want_to_pause_test));
    }

    /**
     * Requires non-null extras. A missing is_from_lessons key counts as false.
     */
    private Boolean isFromLessons() {
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("is_from_lessons")) {
            return bundle.getBoolean("is_from_lessons");
        }
        return false;
    }

    /**
     * Turns a position within a section into a pager index. On a shared clock without sectional
     * submit, it adds the qCounts of the earlier sections: with 5, 3 and 4, position 1 of section
     * 2 gives 8 + 1 = 9. In the other modes the pager holds one section, so the position is
     * returned unchanged.
     */
    private int getOverallQuestionIndex(int currentQuestionIndex, int sectionIndex)
    {
        int nthQuestion = 0;
        if (testToTake.sectionTimeSharedFlag && !testToTake.isSectionalSubmit)
        {
            for (int i = 0; i < sectionIndex; ++i)
            {
                nthQuestion += testToTake.sections[i].qCount;
            }
        } else
        {
            nthQuestion = 0;
        }
        return nthQuestion + currentQuestionIndex;
    }

    /**
     * The match ignores case. For any other parent type, null is passed to the analytics event.
     */
    public String getMasterClassTag(String event)
    {
        if (null != parentType && parentType.equalsIgnoreCase("masterClassSeries"))
        {
            return event;
        }
        return null;//tag is removed for non masterclasses
    }

    /**
     * Clears the marked options of the question on screen, marks it as skipped in the side pane
     * and redraws the pager. Nothing happens when the question has no response yet.
     */
    private void clearResponse()
    {

        if (viewPager != null) {

            final int curPos = viewPager.getCurrentItem();

            if (responses != null && responses.get(TestQuestionUtils.getQuestionId(questions, curPos)) != null) {

                responses.get(TestQuestionUtils.getQuestionId(questions, curPos)).markedOption = null;
                responses.get(TestQuestionUtils.getQuestionId(questions, curPos)).multiMarkedOptions = null;

                viewPager.findViewWithTag(TestQuestionUtils.getQuestionId(questions, curPos));
                String questionKey = TestQuestionUtils.getQuestionId(questions, curPos);
                // Boolean.TRUE is the skip flag, the same one onAnswered passes for an empty
                // answer.
                sidePaneAdapter.updateAnswerState(currentSection, questionKey, Boolean.TRUE);
                questionsPagerAdapter.notifyDataSetChanged();

            }
        }
    }


    /**
     * Applies only to non-live tests: the question on screen is reported visible again and the
     * paused timer continues. onPause does not pause live tests either, so their countdown keeps
     * running.
     */
    private void resumeTest() {

        if (questionsPagerAdapter != null && !isLive) {

            questionsPagerAdapter.onQuestionVisible(currentQuestionPosition, true);
            resumeTestTimer();

        }
    }

    @Override
    public void testingClick(int from, String message) {
        Log.e("TQA", "webview item clicked");
    }

    /**
     * Registers with EventBus here and unregisters in onStop, so the server-result handlers run
     * only between the two. The screen name depends on the launch source.
     */
    @Override
    protected void onStart() {
        super.onStart();

        if (!TextUtils.isEmpty(testLang) && languageMenuItem != null) {

            enableLanguageMenu();

        }
        // submitTest reads isActivityVisible to decide whether a submit is manual or auto.
        isActivityVisible = true;
        String screenName;
        if (from != null && from.equals("Live Courses"))
        {
            screenName = "TestInterface - Course";
        } else
        {
            screenName = from != null && from.equals("Main Exam Screen Test")
                    ? "Specific Exam Screen ~ {examName}".replace("{examName}", getSpecExamScreenName()) : "TestInterface";
        }
        Analytics.trackScreen(new ScreenVisitEvent(screenName), this);
        EventBus.getDefault().register(this);
    }

    /**
     * wasPaused is set in onPause. After a real pause the server is asked to resume first, and
     * resumeTest runs on success (onResumeSuccess). The first onResume after onCreate resumes
     * locally.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (wasPaused) {
            resumeTestOnServer();
            wasPaused = false;
        } else {
            resumeTest();
        }
    }

    /**
     * Marks the screen as hidden, flushes the engagement analytics, asks the test list screen to
     * refresh and stops EventBus delivery.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Analytics.flush(Analytics.ServicesName.WEB_ENGAGE, this);
        isActivityVisible = false;
        EventBus.getDefault().post(new RefreshFragment(ClassToReload.TEST_FRAGMENT));
        EventBus.getDefault().unregister(this);
    }

    private void onSaveNextClicked(View view) {
        if (questions != null) {

            goToNextQuestion();

        }

    }

    @Override
    @JavascriptInterface
    public void onDislikeSolution(String param)
    {
    }

    @Override
    @JavascriptInterface
    public void onLikeSolution(String param)
    {
    }

    private void showSubmissionFailed()
    {
        ToastUtils.showShortToast(this, getString(R.string.submission_failed));
    }

    /**
     * Marks or unmarks a question for review by pager index. A response is created when none
     * exists, and the side pane is updated only when the state changes. The question view's icon
     * is swapped and the change is logged in the current visit, which setUpUI must already have
     * created.
     */
    @Override
    public void setBookmark(int currentQuestionIndexInView, boolean bookmark)
    {

        Analytics.trackEvent(
                new AnalyticsEvent(
                        "TestInterface",
                        "",
                        "QuestionMarkedForReview",
                        ""
                ), this
        );

        TestResponse questionData = responses.get(TestQuestionUtils.getQuestionId(questions, currentQuestionIndexInView));
        if (questionData == null)
        {
            questionData = new TestResponse(bookmark, null, 0, null, null);
            responses.put(TestQuestionUtils.getQuestionId(questions, currentQuestionIndexInView), questionData);
            sidePaneAdapter.updateBookmark(currentSection, TestQuestionUtils.getQuestionId(questions, currentQuestionIndexInView));

        } else if (questionData.isBookmarked != bookmark)
        {
            questionData.isBookmarked = bookmark;
            sidePaneAdapter.updateBookmark(currentSection, TestQuestionUtils.getQuestionId(questions, currentQuestionIndexInView));

        }

        // Only marking shows a toast.
        if (bookmark)
        {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.test_marked_for_review));
            if (questionsPagerAdapter.questionViews.get(currentQuestionIndexInView).getMarkForReviewIcon() != null)
            {
                questionsPagerAdapter.questionViews.get(currentQuestionIndexInView).getMarkForReviewIcon().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_test_question_marked_for_review));

            }

        } else
        {
            if (questionsPagerAdapter.questionViews.get(currentQuestionIndexInView).getMarkForReviewIcon() != null)
            {
                questionsPagerAdapter.questionViews.get(currentQuestionIndexInView).getMarkForReviewIcon().setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_test_question_mark_for_review));
            }

        }
        currentVisit.addBookmarkLog(bookmark);
    }


    /**
     * Records an answer reported by the question page. questionIndex is a pager index, and an
     * empty answer with no multi answers counts as a skip for the side pane. The response is
     * created or overwritten in place, and the visit log gets "0" instead of an empty answer.
     */
    @Override
    @JavascriptInterface
    public void onAnswered(int questionIndex, String answer, String[] answers)
    {

        String questionIndexString = String.valueOf(questionIndex);

        // Each pager index is added once, so answeredQuestions holds no duplicate indexes.
        if (answeredQuestions.contains(questionIndexString) == false) {

            answeredQuestions.add(questionIndexString);

        }

        String questionId = TestQuestionUtils.getQuestionId(questions, questionIndex);
        boolean skip = ((answers == null || answers.length <= 0) && TextUtils.isEmpty(answer));
        sidePaneAdapter.updateAnswerState(currentSection, questionId, skip);
        TestResponse questionData = responses.get(questionId);
        if (questionData == null)
        {
            questionData = new TestResponse(false, answer, 0, null, answers);
            responses.put(questionId, questionData);

        } else
        {
            questionData.markedOption = answer;
            questionData.multiMarkedOptions = answers;

        }

        String finalAnswer = TextUtils.isEmpty(answer) ? "0" : answer;
        currentVisit.addAnsweredLog(finalAnswer, answers);

    }

    /**
     * Stops the pager from taking over touch events while the question content handles its own
     * scroll.
     */
    @Override
    @JavascriptInterface
    public void stopParentScroll() {
        ((ViewPager) findViewById(R.id.test_questions_pager)).requestDisallowInterceptTouchEvent(true);
    }

    /**
     * Jumps from the side pane to a question and closes the pane. It then marks the question as
     * current in the side pane, using its pager index.
     */
    public void onEventMainThread(EventGoToQuestion event) {

        goToQuestion(event.section, event.position, false, true);
        closeSidePane();
        sidePaneAdapter.setCurrentQuestion(currentSection, TestQuestionUtils.getQuestionId(questions, getOverallQuestionIndex(currentQuestionPositions[currentSection], currentSection)));

    }

    /**
     * Handles the fetched test. Without sections, the screen falls back to the instructions.
     * Otherwise it records the languages, calculator and title, sets testLoaded, and builds the UI
     * when everything is ready or after a language toggle. On the first response after
     * instructions it also sends the started analytics.
     */
    public void onEventMainThread(EventGsonTestResponse event) {

        if (loadingDialog != null) {

            loadingDialog.endLoading();

        }

        if (event.success && event.data != null) {

            // testLoaded stays false here, so no UI is built from this response.
            if (event.data.sections == null) {

                noSectionsInTest = true;
                findViewById(R.id.test_progress).setVisibility(View.GONE);
                findViewById(R.id.test_pause).setVisibility(View.GONE);
                setSupportActionBar(toolbar);
                showInstructions();
                return;
            }

            testToTake = event.data;

            if (testToTake.languages != null) {

                languages = testToTake.languages;
                hasTestLanguages = true;

                // If the current language is not offered, the first listed one is chosen and the
                // test is fetched again in it. On a first load testLoaded is still false at this
                // point, so that refetch goes out.
                if (!languages.contains(selectedLanguage)) {

                    selectedLanguage = event.data.languages.get(0);
                    if (!loadState.testLoaded) {

                        testApi.fetchTest(TestQuestionsActivity.this, selectedLanguage, getLessonId(), LoadingInterface.DUMMY);

                    }
                }
                enableLanguageMenu();

            }

            if (testToTake.containsBothLanguages() && (languages == null || languages.size() <= 2)) {

                // testLang is assigned inside the condition. A test language combined with skipped
                // instructions switches isEnglish off.
                if (!TextUtils.isEmpty(testLang = testToTake.lang) && !shouldShowInstructions()) {

                    isEnglish = false;

                }
                updateLanguageIcon();

            }

            setupCalculator(event);

            if (testToTake.containsBothLanguages()) {

                enableLanguageMenu();

            }

            // actionBar exists only after setupToolbar, so the title is skipped if the test
            // arrives before that.
            if (actionBar != null) {

                actionBar.setTitle(testToTake.title);
                if (subTitleText != null) {
                    subTitleText.setText(testToTake.title);
                }
                testTitle = testToTake.title;

            }
            loadState.testLoaded = true;
            if (loadState.isReady()) {

                setUpUI("test");
            }

            // Runs after a language toggle even though LoadState is not ready (see changeLanguage).
            // It is limited to tests with at most two languages, which are the ones the toggle serves.
            if (languageMenuClicked) {

                if (languages == null || languages.size() <= 2) {

                    setUpUI("test");
                }

            }

            // shouldLogTestStarted is set only when instructions were shown (onCreate). The flag is
            // cleared first so the started event is sent once even if the test is fetched again.
            if (shouldLogTestStarted) {

                shouldLogTestStarted = false;

                Target[] target = testToTake.target;
                if (target != null && target.length > 0) {

                    test.target = target;

                }

                SuperGroup[] targetSuperGroup = testToTake.targetSuperGroup;
                if (targetSuperGroup != null && targetSuperGroup.length > 0) {

                    test.targetSuperGroup = targetSuperGroup;

                }

                TargetGroup[] targetGroup = testToTake.targetGroup;
                if (targetGroup != null && targetGroup.length > 0) {

                    test.targetGroup = targetGroup;

                }

                // Product category: a course name means SelectCourse for premium launches and
                // LearnCourse otherwise; no course name means TestSeries.
                if (courseName != null && !courseName.isEmpty()) {

                    if (isFromPremiumCourse) {

                        test.setParentProductCategory("SelectCourse");

                    } else {

                        test.setParentProductCategory("LearnCourse");

                    }
                } else {

                    test.setParentProductCategory("TestSeries");

                }

                test.category = category;
                test.servesOn = testToTake.servesOn;
                test.isFree = isFree;
                test.courseId = testToTake.courseId;
                test.courseName = testToTake.courseName;
                test.isScholarship = isScholarship;
                test.isSectionalTest = isSectionalTest;
                if (test == null) {

                    test = new Test();
                    test.title = testTitle;
                    test.id = testId;
                    test.isFree = isFree;
                    test.specificExams = null;
                    test.liveIs = isLive;

                } else {

                    test.liveIs = isLive;

                }

                String timeStamp = Analytics.getCurrentTimestamp();

                // Premium launches send the select-course started event. Other launches send the
                // learn-course one, and only when a course id is present.
                if (isFromPremiumCourse) {

                    SelectCourseTestData selectCourseTestData = new SelectCourseTestData();

                    if (null != courseId && courseId.length() > 0) {

                        selectCourseTestData.setCourseId(courseId);

                    }

                    selectCourseTestData.setTestId(testToTake._id);
                    selectCourseTestData.setTestName(testToTake.title);
                    selectCourseTestData.setCourseName(testToTake.courseName);

                    // Product type priority is Demo, then Free, then Paid.
                    if (isDemo) {

                        selectCourseTestData.setProductType("Demo");

                    } else if (isFree) {

                        selectCourseTestData.setProductType("Free");

                    } else {

                        selectCourseTestData.setProductType("Paid");

                    }

                    if (testToTake.target != null && testToTake.target.length > 0) {

                        selectCourseTestData.setTarget(testToTake.target[0].getTitle());

                    }

                    selectCourseTestData.setLabel("Test :" + testToTake.title);
                    selectCourseTestData.setAction("click_tag_test_attempt");

                    Analytics.trackEvent(new SelectCourseTestStartedEvent(selectCourseTestData), getBaseContext());

                } else {

                    if (null != courseId && courseId.length() > 0) {

                        LearnCourseTestData learnCourseTestData = new LearnCourseTestData();

                        learnCourseTestData.setTestName(testToTake.title);
                        learnCourseTestData.setCourseName(testToTake.courseName);

                        if (isDemo) {

                            learnCourseTestData.setProductType("Demo");

                        } else if (isFree) {

                            learnCourseTestData.setProductType("Free");

                        } else {

                            learnCourseTestData.setProductType("Paid");

                        }

                        if (testToTake.target != null) {

                            learnCourseTestData.setTarget(testToTake.target[0].getTitle());

                        } else {

                            learnCourseTestData.setTarget("");

                        }

                        learnCourseTestData.setTestId(testToTake._id);

                        if (null != courseId && courseId.length() > 0) {

                            learnCourseTestData.setCourseId(courseId);

                        }

                        learnCourseTestData.setLabel("Test :" + testToTake.title);
                        learnCourseTestData.setAction("click_tag_test_attempt");

                        Analytics.trackEvent(new LearnCourseTestStartedEvent(learnCourseTestData), getBaseContext());

                    }

                }
                // The label extra defaults to "".
                String label = getIntent().getExtras().getString("label", "");
                Analytics.trackEvent(new TestStartedEvent(test, selectedLanguage, timeStamp, Boolean.TRUE, getMasterClassTag("masterclass_test_started"), isPdfAvailable, "PYP", isFromPyp, label), getBaseContext());

            }

        } else {

            // A failure shows the server message and the retry view, whose tap shows the
            // instructions again.
            ErrorUtils.showErrorMessage(TestQuestionsActivity.this, event.message);
            showErrorView();

            if (loadingDialog != null) {

                loadingDialog.endLoading();

            }
        }
    }

    /**
     * Either flag makes the calculator menu item available. The normal-calculator flag also
     * switches the calculator to that mode.
     */
    private void setupCalculator(EventGsonTestResponse event) {

        if (event.success && event.data != null) {

            Boolean calc = event.data.showCalculator;
            Boolean normalCalc = event.data.showNormalCalculator;
            if (calc != null && calc) {

                enableCalculator();

            }
            if (normalCalc != null && normalCalc) {

                calculator.setNormalCalculator(true);
                enableCalculator();
            }
        }
    }

    private void showCalculatorIfEnabled()
    {
        if (showCalculator)
        {
            calculatorMenuItem.setVisible(true);
        }
    }

    /**
     * Does nothing before the menu exists or when the item has no icon.
     */
    private void enableLanguageMenu()
    {
        if (languageMenuItem == null) {
            return;
        }
        if (languageMenuItem.getIcon() != null)
        {
            languageMenuItem.setVisible(true);
            languageMenuItem.setEnabled(true);
            languageMenuItem.getIcon().setAlpha(255);
        }
    }

    private void updateLanguageIcon()
    {
        if (languageMenuItem == null) {

            return;

        }

        languageMenuItem.setIcon(R.drawable.ic_universal_lang);
    }

    /**
     * Does the same as onPauseConfirmed, for a pause chosen on the questions-left dialog.
     */
    public void onEventMainThread(TestPausedFromQuestionsLeftDialog event) {
        isPausedByUser = true;
        updateVisit("", true);
    }

    /**
     * An inactive or missing state means the test is over, so the result screen opens and this one
     * closes; for an inactive state, lesson launches first post ModuleAlreadyAttemptedParams and
     * mark the lesson complete. An active state supplies remainingTime and testState and sets
     * stateLoaded.
     */
    public void onEventMainThread(EventGsonTestStateResponse event) {

        if (event.success) {

            if (event.data != null) {

                if (!event.data.isActive) {

                    if (null != from && from.equals("Live Courses"))
                        TestAnalysis2Activity.Companion.startForLiveCourse(TestQuestionsActivity.this, testId);
                    else {

                        if (isFromLessons()) {

                            EventBus.getDefault().post(new ModuleAlreadyAttemptedParams(testId));
                            markLessonComplete();
                        }
                        TestAnalysis2Activity.Companion.start(TestQuestionsActivity.this, testId);
                    }

                    finish();

                } else {

                    setRemainingTime(event.data.remainingTimeInSec);
                    testState = event.data;
                    loadState.stateLoaded = true;
                    if (loadState.isReady()) {

                        setUpUI("test_state");

                    }

                }

            } else {

                if (null != from && from.equals("Live Courses"))
                    TestAnalysis2Activity.Companion.startForLiveCourse(TestQuestionsActivity.this, testId);
                else
                    TestAnalysis2Activity.Companion.start(TestQuestionsActivity.this, testId);

                finish();
            }
        } else {

            // For this one server message, the screen is replaced by a promotion screen whose end
            // time is now plus event.data.remainingTimeInSec; 600 gives ten minutes from now.
            // event.data must therefore be present even though success is false.
            if (event.message.equals(getString(R.string.test_looks_like_you_are_in_hurry))) {

                TestPromotionBundle promotionBundle;


                Date endDate = DateUtils.Companion.addTime(new Date(), event.data.remainingTimeInSec, TimeUnit.SECONDS);
                // Scholarship tests pass true and the scholarship id in the two slots where other
                // tests pass false and "".
                if (isScholarship) {
                    promotionBundle = new TestPromotionBundle(
                            testId,
                            -1,
                            false,
                            endDate,
                            "TEST",
                            "",
                            testToTake.title,
                            true,
                            true,
                            scholarshipId,
                            true,
                            true);
                } else {
                    promotionBundle = new TestPromotionBundle(
                        testId,
                        -1,
                        false,
                        endDate,
                        "TEST",
                        "",
                        testToTake.title,
                        true,
                        false,
                        "",
                        true, true);
                }
                AppContextHolder.navigator.navigate(new Pair<>(this, promotionBundle));

                finish();
            } else {
                ErrorUtils.showErrorMessage(TestQuestionsActivity.this, event.message);
                showErrorView();
            }
        }
    }

    /**
     * With the count back at 0, a later pause again gets three retries and a progress dialog.
     */
    private void onResumeSuccess()
    {
        resumeRetryCount = 0;
        hideProgressDialog();
        resumeTest();
    }

    private void onResumeLoadingEnded()
    {
        hideProgressDialog();
    }

    /**
     * The view stays until tapped. The tap hides it and shows the instructions again.
     */
    public void showErrorView() {

        errorView.setVisibility(View.VISIBLE);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                errorView.setVisibility(View.GONE);
                showInstructions();

            }
        });

    }

    /**
     * Resume is retried up to 3 times. The 4th failure gives up and closes the test. The progress
     * dialog is shown only on the first attempt (onResumeLoadingStarted), and the count resets on
     * success.
     */
    private void onResumeError()
    {
        if (++resumeRetryCount <= 3) {

            resumeTestOnServer();

        } else {

            hideProgressDialog();

            ToastUtils.showToast(TestQuestionsActivity.this, getString(R.string.unable_to_resume_test_try_later));

            finish();
        }
    }

    /**
     * In isReady, answersLoaded can stand in for stateLoaded.
     */
    public void onEventMainThread(EventGsonTestAnswersResponse event) {
        if (event.success) {

            answers = event.data;
            loadState.answersLoaded = true;

            if (loadState.isReady()) {

                setUpUI("test_answer_response");

            }

        } else {

            showErrorView();
            ErrorUtils.showErrorMessage(TestQuestionsActivity.this, event.message);

        }
    }

    /**
     * Sets no LoadState flag. It stores the bookmark ids and rebuilds the UI only if everything
     * else has already arrived.
     */
    public void onEventMainThread(EventGsonBookmarkQids event) {

        if (event.success) {

            bookmarkQids = event.getBookmarkQidsList();
            if (loadState.isReady()) {

                setUpUI("bookmark_q_ids");

            }

        } else {

            ErrorUtils.showErrorMessage(TestQuestionsActivity.this, event.message);
            showErrorView();

        }
    }

    /**
     * isReady requires the responses, and countAttemptedQuestions walks this same map.
     */
    public void onEventMainThread(EventGsonTestResponsesResponse event) {
        if (event.success) {

            responses = event.data;
            loadState.responsesLoaded = true;
            if (loadState.isReady()) {

                setUpUI("test_responses");

            }

        } else {

            ErrorUtils.showErrorMessage(TestQuestionsActivity.this, event.message);
            showErrorView();

        }
    }

    /**
     * The resume outcomes answer resumeTestOnServer. CANNOT_SUBMIT_TEST clears
     * isSectionSubmitting, so the section can be submitted again.
     */
    public void onEventMainThread(EventSuccess event) {
        switch (event.type) {
            case TEST_RESUME_SUCCESS:
                onResumeSuccess();
                break;
            case TEST_RESUME_ERROR:
                onResumeError();
                break;
            case CANNOT_SUBMIT_TEST:
                loadingDialog.endLoading();
                isSectionSubmitting = Boolean.FALSE;
                showSubmissionFailed();
                break;
            default:
                break;
        }
    }

    /**
     * Only the activity that paused acts on the event, and it cancels its timer before leaving.
     */
    public void onEventMainThread(TestPause event) {
        if (event.getActivityAddress() == activityAddress) {
            Analytics.trackEvent(new AnalyticsEvent("TestInterface", "", "Pause", ""), this);
            cancelTestTimer();
            pauseAndExit();
        }
    }

    /**
     * A language chosen on the chooser or on the instructions screen; the second value names the
     * screen. The view model reloads only after loadTestData has run. The test is fetched again
     * only for choices made outside the instructions screen, since for those startTest does the
     * fetching.
     */
    public void onEventMainThread(kotlin.Pair<String, String> languageEvent) {
        selectedLanguage = languageEvent.getFirst();
        if (testDataRequested) {
            viewModel.loadTest(selectedLanguage, testId);
        }
        if (!languageEvent.getSecond().equals("Instruction")) {
            ToastUtils.showToast(getBaseContext(), "Language changed to " + selectedLanguage);
            testApi.fetchTest(this, selectedLanguage, getLessonId(), LoadingInterface.DUMMY);
        }
    }

    /**
     * greenrobot EventBus posts this when a subscriber throws, and the throwable goes to
     * Crashlytics as a non-fatal.
     */
    public void onEvent(SubscriberExceptionEvent event) {
        FirebaseCrashlytics.getInstance().recordException(event.throwable);
    }

    /**
     * Runs on every page selection. The section tab updates first, then the visit is closed and
     * the positions move. After that the keyboard is hidden, both neighbouring pages are refreshed
     * when they exist, and the new page is reported as visible.
     */
    private void onPageChanged(int newQuestionIndex)
    {
        if (testToTake.sections.length > 1) updateSelectedSection(newQuestionIndex);
        updateCurrentPosition(newQuestionIndex);
        this.currentQuestionPosition = newQuestionIndex;
        if (viewPager.getContext() instanceof TestQuestionsActivity)
        {
            KeyboardUtils.hideKeyboard((TestQuestionsActivity) viewPager.getContext());
        }
        if (TestQuestionUtils.getQuestionId(questions, newQuestionIndex - 1) != null)
        {
            questionsPagerAdapter.refreshQuestionView(newQuestionIndex - 1, viewPager.findViewWithTag(TestQuestionUtils.getQuestionId(questions, newQuestionIndex - 1)));

        }
        if (TestQuestionUtils.getQuestionId(questions, newQuestionIndex + 1) != null)
        {
            questionsPagerAdapter.refreshQuestionView(newQuestionIndex + 1, viewPager.findViewWithTag(TestQuestionUtils.getQuestionId(questions, newQuestionIndex + 1)));

        }

        questionsPagerAdapter.onQuestionVisible(newQuestionIndex, true);
    }

    /**
     * updateVisit runs before currentSection and the position change. The visit being closed is
     * therefore booked to the previous question, with the new question as its next id. Any
     * exception is reported rather than thrown.
     */
    private void updateCurrentPosition(int position)
    {
        try
        {
            if (currentQuestionPositions != null && currentQuestionPositions.length > currentSection)
            {
                sidePaneAdapter.setCurrentQuestion(getSectionIndex(position), questionsPagerAdapter.getQuestion(position)._id);
                updateVisit(questionsPagerAdapter.getQuestion(position)._id, false);
                currentSection = getSectionIndex(position);
                currentQuestionPositions[currentSection] = getSectionQuestionIndex(position);
                sidePaneAdapter.setCurrentPosition(currentSection, currentQuestionPositions[currentSection]);
            }
        } catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Applies only on a shared clock without sectional submit. With qCounts of 5, 3 and 4,
     * position 6 stops at the running total 8, so section 1 is selected and scrolled into view.
     */
    private void updateSelectedSection(int position)
    {
        if (testToTake.sectionTimeSharedFlag && !testToTake.isSectionalSubmit)
        {
            int sectionIndex = 0;
            int currentSectionQCount = 0;

            for (Section section : testToTake.sections)
            {
                currentSectionQCount += section.qCount;
                if (position < currentSectionQCount) break;
                ++sectionIndex;
            }

            sectionTabsAdapter.setSelectedSection(sectionIndex);
            sectionTabs.scrollToPosition(sectionIndex);
        }
    }

    /**
     * Live tests have nothing to resume on the server. Success and failure are handled as the
     * TEST_RESUME_SUCCESS and TEST_RESUME_ERROR events.
     */
    private void resumeTestOnServer()
    {
        if (!isLive)
        {
            testApi.resumeTest(getLessonId(), new LoadingInterface()
            {
                @Override
                public void startLoading(String message)
                {
                    onResumeLoadingStarted();
                }

                @Override
                public void endLoading()
                {
                    onResumeLoadingEnded();
                }

                @Override
                public void show()
                {
                }

                @Override
                public void setMessage(String message)
                {
                }
            });
        }
    }

    /**
     * The loading dialog and the submitting flag are cleared for any instance's event, but only a
     * matching address moves on. With per-section clocks, the timer is cancelled and remainingTime
     * is set to the duration minus the times of all sections up to this one. For example, 3600
     * with three 1200 sections, after section 0, gives 2400, which setUpUI maps to section 1.
     */
    public void onEventMainThread(SectionSubmit event)
    {
        loadingDialog.endLoading();

        isSectionSubmitting = false;

        if (event.getActivityAddress() == activityAddress)
        {
            if (sectionSubmitDialog != null && sectionSubmitDialog.isShowing())
            {
                sectionSubmitDialog.dismiss();
            }

            if (!testToTake.sectionTimeSharedFlag)
            {
                cancelTestTimer();
                int cumulativeSectionTime = 0;

                for (int i = 0; i <= currentSection; ++i)
                {
                    cumulativeSectionTime += testToTake.sections[i].time;
                }
                setRemainingTime(testToTake.duration - cumulativeSectionTime);
            }

            setUpUI("section_submit");

        }
    }

    /**
     * Builds the test UI. It picks the current section and position, fills the pager with all
     * questions or with one section, rebuilds both adapters, starts a new visit, and starts the
     * countdown or submits on time over. It then wires up the tabs, page listener, side pane and
     * buttons. It runs again after a section submit, a section timeout and a language reload, and
     * source names the caller.
     */
    private void setUpUI(String source)
    {
        countAttemptedQuestions();
        sidePaneMenuItem.setVisible(true);

        Log.e("setupui", "setupui");
        List<Section> sections = Arrays.asList(testToTake.sections);

        // questions first holds every question in section order, with per-section counts for the
        // pager adapter.
        questions = new ArrayList<>();

        isUiSetUp = true;

        int[] questionCounts = new int[testToTake.sections.length];

        int countSections = 0;
        for (Section section : testToTake.sections) {
            questions.addAll(Arrays.asList(section.questions));
            questionCounts[countSections] = section.questions.length;
            countSections++;
        }
        currentQuestionPositions = new int[testToTake.sections.length];

        // With no saved state, the test starts at the first question of the first section.
        if (testState == null)
        {
            currentSection = 0;
            currentQuestionPositions[0] = 0;
        } else
        {
            Log.e("currentSecsetUpUI", currentSection + "before evaluation");
            if (testToTake.sectionTimeSharedFlag && testToTake.isSectionalSubmit)
            {
                // After a section submit the next section is entered at its first question. On a
                // language reload (languageMenuClicked) the saved position is not reapplied, and
                // the page is restored at the end of this method instead.
                if (source.equals("section_submit"))
                {
                    currentQuestionPositions[++currentSection] = 0;
                } else if (!languageMenuClicked)
                {
                    currentSection = testState.getSectionPosition() - 1;
                    currentQuestionPositions[currentSection] = testState.getQuestionPosition() - 1;
                }
            } else if (!testToTake.sectionTimeSharedFlag)
            {
                // Server positions are 1-based: section 2, question 3 becomes currentSection 1 and
                // position 2. With per-section clocks, the section the clock points to wins; if it
                // differs, the test resumes at that section's first question.
                currentSection = testState.getSectionPosition() - 1;
                int sectionForTime = getSectionIndexForTime(remainingTime);
                if (sectionForTime == currentSection)
                {
                    currentQuestionPositions[currentSection] = testState.getQuestionPosition() - 1;
                } else
                {
                    currentSection = sectionForTime;
                    currentQuestionPositions[sectionForTime] = 0;
                }
            } else if (!languageMenuClicked)
            {
                currentSection = testState.getSectionPosition() - 1;
                currentQuestionPositions[currentSection] = testState.getQuestionPosition() - 1;
            }
            Log.e("currentSecsetUpUI", currentSection + "after evaluation");
        }

        // When sections are shown one at a time, the pager list is narrowed to the current
        // section.
        if (!testToTake.sectionTimeSharedFlag || (testToTake.sectionTimeSharedFlag && testToTake.isSectionalSubmit))
        {
            questions.clear();
            questions.addAll(Arrays.asList(testToTake.sections[currentSection].questions));
        }

        // The side pane gets every section, even when the pager shows only one.
        sidePaneAdapter = new SidePaneQuestionsAdapter(sections, responses, selectedLanguage, questionsList);
        sidePaneAdapter.setCurrentPosition(currentSection, currentQuestionPositions[currentSection]);
        sidePaneAdapter.setSectionTimeShared(testToTake.sectionTimeSharedFlag);
        questionsPagerAdapter = new QuestionsPagerAdapter(this, questions, responses, isEnglish, questionCounts, testToTake.sectionTimeSharedFlag, selectedLanguage);

        // A new visit starts at the current remainingTime, replacing any earlier one.
        currentVisit = new TestResponse.Visit();
        currentVisit.startForTest(remainingTime);
        sectionTabs.scrollToPosition(currentSection);
        Log.e("remaining Time ", String.valueOf(remainingTime));
        int adjustedRemainingTime = getSectionRemainingTime(remainingTime);
        // One second or less left on a shared clock counts as time over. The submit dialog is
        // opened with isTimeOver so its own countdown cannot end the test a second time, and the
        // test is submitted here (the dialog submits by itself only below zero). If the activity
        // is not visible it is closed at once.
        if (adjustedRemainingTime <= 1 && testToTake.sectionTimeSharedFlag)
        {
            isAutoSubmit = true;
            showSubmitDialog(true, "frontend_time_over_" + source);
            if (adjustedRemainingTime >= 0) submitTest("frontend_time_over_" + source);

            if (!isActivityVisible)
            {
                finish();
            }
        } else
        {
            // Per-section clocks never take the branch above. Their section expiry is handled by
            // the timer's onFinish.
            startTestTimer(adjustedRemainingTime);
        }

        questionsPagerAdapter.setLanguage(selectedLanguage);

        viewPager.setAdapter(questionsPagerAdapter);

        // On a language reload no page change listener is added and no jump is made. The page the
        // user was on is restored at the end of this method.
        if (!languageMenuClicked)
        {
            goToQuestion(sections.get(currentSection), currentQuestionPositions[currentSection], false, false);
        }

        // Section tabs appear only with more than one section. A single section takes the test
        // title for the side pane.
        if (testToTake.sections.length > 1)
        {
            isSectionalTest = true;
            sectionTabsAdapter = new SectionTabsAdapter(new ArrayList<CharSequence>()
            {
                {
                    for (Section section : sections)
                    {
                        add(section.title);
                    }
                }
            });

            sectionTabs.setAdapter(sectionTabsAdapter);
            sectionTabsAdapter.setOnSectionClickListener(position -> onSectionSelected(position));

        } else
        {
            testToTake.sections[0].title = testToTake.title;
            sectionTabs.setVisibility(View.GONE);
        }

        if (!languageMenuClicked)
        {
            // setUpUI runs again after a section submit or time-out: the earlier run's listener
            // goes, so a page change is handled once.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels)
                {
                    showSectionWaitToast(position, positionOffset, positionOffsetPixels);
                    currentPagePosition = position;
                    TextView saveNext = findViewById(R.id.save_next_tv);
                    // On the pager's last page, the bottom button becomes Save & Submit if this is
                    // the final section. The listener is rebound on every scroll callback.
                    if (position == (viewPager.getAdapter().getCount() - 1))
                    {
                        if (currentSection == testToTake.sections.length - 1)
                        {
                            saveNext.setText("Save & Submit");
                            saveNext.setOnClickListener(view -> submitFromLastQuestion(view));
                            return;
                        }
                    }
                    saveNext.setText(getBaseContext().getString(R.string.save_next));
                    saveNext.setOnClickListener(view -> saveAndGoNext(view));
                }

                private void saveAndGoNext(View view)
                {
                    goToNextQuestion();
                }

                private void submitFromLastQuestion(View view)
                {
                    showSubmitDialog(false, "submit_button");
                }

                @Override
                public void onPageSelected(int position)
                {
                    currentPagePosition = position;
                    // The language menu is updated before onPageChanged, so it matches the new
                    // question.
                    updateLanguageMenu(position);
                    onPageChanged(position);
                }

                @Override
                public void onPageScrollStateChanged(int state)
                {
                    updateLastQuestionState(state);
                }
            });

        }

        questionsList.setAdapter(sidePaneAdapter);

        // Side pane group indexes run one ahead of section indexes (see openSidePane and below).
        // The loop increments before expanding, so groups from 1 upward are opened.
        if (testToTake.sectionTimeSharedFlag && !testToTake.isSectionalSubmit)
        {
            int group = 0;
            while (group < sidePaneAdapter.getGroupCount() - 1)
            {
                group++;
                questionsList.expandGroup(group);
            }
        } else
        {
            // When sections are answered one at a time, only the current section's group opens.
            // Clicks on the other groups are consumed, so those groups stay closed.
            if (sidePaneAdapter.getGroupCount() > currentSection) questionsList.expandGroup(currentSection + 1);

            questionsList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
            {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
                {
                    return groupPosition != (currentSection + 1);
                }
            });
        }

        // Grid view is the default each time the side pane is rebuilt.
        gridButton.setSelected(true);
        sidePaneAdapter.setGridView(true);
        gridButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AnalyticsEvent event = new AnalyticsEvent("TestInterface",
                        "", "View Change", "GridView");
                Analytics.trackEvent(event, TestQuestionsActivity.this);
                sidePaneAdapter.setGridView(true);
                view.setSelected(true);
                listButton.setSelected(false);
            }
        });
        listButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AnalyticsEvent event = new AnalyticsEvent("TestInterface",
                        "", "View Change", "ListView");
                Analytics.trackEvent(event, TestQuestionsActivity.this);
                sidePaneAdapter.setGridView(false);
                view.setSelected(true);
                gridButton.setSelected(false);
            }
        });

        if (sectionTabsAdapter != null)
        {
            Log.e(getClass().getName(), "section selected is " + currentSection);
            sectionTabsAdapter.setSelectedSection(currentSection);
        }
        SpotlightHelper.showSpotlight(this,
                new ArrayList<>(Arrays.asList(new View[]{findViewById(R.id.test_questions_pager)})),
                new ArrayList<>(Arrays.asList(new Integer[]{0})),
                new ArrayList<>(Arrays.asList(new String[]{"TestQuestionSwipe"})));

        updateSubmitButtons();

        // After a language reload, the page the user was on is restored, without smooth scrolling
        // in sectional tests.
        if (languageMenuClicked && isSectionalTest)
        {
            viewPager.setCurrentItem(currentPagePosition, false);
            updateLanguageMenu(currentPagePosition);
        } else if (languageMenuClicked)
        {
            viewPager.setCurrentItem(currentPagePosition);
            updateLanguageMenu(currentPagePosition);
        }

        if (loadingDialog != null)
        {
            loadingDialog.endLoading();
        }

        // Marks the course test as started on every build when a course id is present.
        if (testId != null && !testId.isEmpty())
        {
            if (courseId != null && !courseId.isEmpty()) {
                testApi.markCourseTestStarted(getBaseContext(), testId, courseId);
            }
        }

        // Not sent for language reloads.
        if (isFromPremiumCourse && !languageMenuClicked) {
            String isDemoText = !isDemo ? "notDemo" : "demo";
            SelectCourseEntityAttributes entityAttributes = new SelectCourseEntityAttributes();
            entityAttributes.setType("SelectCourseEntity");
            entityAttributes.setEntity("SELECT_COURSE_ENTITY~" + courseId + "~test~" + isDemoText + "~" + testId);
            Analytics.trackEvent(new SelectCourseEntityEvent(entityAttributes), getBaseContext());
        }

        for (Section section : testToTake.sections) {
            if (section != null) {
                totalQuestionCount += section.qCount;
            }
        }
        // Marks the current question in the side pane. On a shared clock with qCounts of 5, 3 and
        // 4, position 1 of section 2 is pager index 9.
        sidePaneAdapter.setCurrentQuestion(currentSection, TestQuestionUtils.getQuestionId(questions, getOverallQuestionIndex(currentQuestionPositions[currentSection], currentSection)));
    }

    /**
     * The flag is set only when dragging on the last page of a section that is not the last one.
     */
    private void updateLastQuestionState(int state)
    {
        if (sectionTabsAdapter != null && questionsPagerAdapter != null && viewPager != null)
        {
            int count = questionsPagerAdapter.getCount();
            int currentItem = viewPager.getCurrentItem();
            isLastQuestionOfSection = testToTake.sections.length > 1 && currentItem == count - 1 && state == ViewPager.SCROLL_STATE_DRAGGING && currentSection != sectionTabsAdapter.getItemCount() - 1;
        }
    }

    /**
     * count is the last pager index. The toast appears while scrolling on that page once
     * updateLastQuestionState has flagged a drag there.
     */
    private void showSectionWaitToast(final int position, float positionOffset, int positionOffsetPixels)
    {
        int count = questionsPagerAdapter.getCount() - 1;
        if (isLastQuestionOfSection && position == count && !sectionWaitToastShown)
        {
            ToastUtils.showShortToast(getBaseContext(), getString(R.string.please_wait_or_submit_section));
            sectionWaitToastShown = true;
        }
    }

    /**
     * The inverse of getOverallQuestionIndex on a shared clock. With qCounts of 5, 3 and 4, index
     * 6 falls in the second section and gives 6 - 5 = 1, and an index past the end gives -1. With
     * per-section clocks the pager index is already within the section.
     */
    public int getSectionQuestionIndex(int overallQuestionIndex)
    {
        if (testToTake.sectionTimeSharedFlag)
        {
            int sectionStartPos = 0;
            for (int i = 0; i < testToTake.sections.length; ++i)
            {
                if (sectionStartPos + testToTake.sections[i].qCount > overallQuestionIndex)
                {
                    return overallQuestionIndex - sectionStartPos;
                }
                sectionStartPos += testToTake.sections[i].qCount;
            }
            return -1;
        } else
        {
            return overallQuestionIndex;
        }

    }

    /**
     * Creates a timer only when testTimer is null, so every path that wants a fresh countdown must
     * null it first (see its onFinish and cancelTestTimer). The countdown runs for the
     * section's remaining seconds, while remainingTime holds the figure the rest of the activity
     * reads; each tick lowers remainingTime by one.
     */
    private void startTestTimer(final int remainingSectionTime)
    {
        // No timer is started once the activity is finishing or destroyed.
        if (isDestroyed() || isFinishing())
        {
            return;
        }
        Log.e(timerTag, String.valueOf(remainingSectionTime));
        if (testTimer == null)
        {
            (testTimer = new PausableCountDownTimer(remainingSectionTime * 1000, 1000L)
            {
                @Override
                public void onFinish(String source)
                {
                    // Acts only while the activity is at least started. After onStop the state is
                    // below STARTED, so the finishTestTimer call from onDestroy changes nothing
                    // here.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                    {
                        Log.e(tag, " onfinsh :::::remainingTime :" + remainingTime);
                        decrementRemainingTime();
                        if (null != timerText)
                        {
                            timerText.setText(DateUtils2.formatDuration(0L));
                        }

                        // A per-section clock that is not on its last section moves on to the next
                        // section. Every other case is time over for the whole test.
                        boolean sectionTimeShared = testToTake.sectionTimeSharedFlag;
                        if (!sectionTimeShared && currentSection != testToTake.sections.length - 1)
                        {
                            // For per-section clocks, only remainingTime decides the branch. With
                            // test time left, the UI is rebuilt and setUpUI finds the next section
                            // from the clock. With none left, only the visit is closed, pointing
                            // at the next section's first question.
                            if (sectionTimeShared && (!sectionTimeShared || !testToTake.isSectionalSubmit)
                                    || remainingTime <= 0)
                            {
                                Log.e("3rd cond", String.valueOf(true));
                                testTimer = null;
                                updateVisit(testToTake.sections[currentSection + 1].questions[0]._id, false);
                            } else
                            {
                                Log.e("second cond", String.valueOf(true));
                                testTimer = null;
                                updateVisit(testToTake.sections[currentSection + 1].questions[0]._id, false);
                                setUpUI("section_time_not_shared_");
                            }
                        } else
                        {
                            Log.e("first cond", String.valueOf(true));
                            // submitStartTime is recorded so that showResultAndExit waits for the
                            // submit animation.
                            showSubmitDialog(true, "frontend_time_over_" + source);
                            submitStartTime = System.currentTimeMillis();
                            submitTest("frontend_time_over_" + source);
                            testTimer = null;
                        }
                    }
                }

                @Override
                public void onTick(long millisUntilFinished)
                {
                    decrementRemainingTime();
                    if (timerText != null)
                    {
                        // The text shows the countdown's own seconds, which on per-section clocks
                        // are the section's time rather than remainingTime.
                        timerText.setText(DateUtils2.formatDuration(millisUntilFinished / 1000L));
                    }
                    sidePaneAdapter.updateSectionTime(currentSection);
                    // A negative remainder ends the timer early and then runs the same finish
                    // path.
                    if (getRemainingTime() < 0)
                    {
                        cancelTestTimer();
                        onFinish("remainingTime_below_0");
                        Log.e(tag, "onFinish : remainingTime_below_0");
                        return;
                    }
                    if (null != progressCircle)
                    {
                        // Progress is the share of the duration already used, in integer division:
                        // with duration 3600 and 900 left, 100 - 25 = 75 percent.
                        progressCircle.setProgressValue(100 - remainingTime * 100 / testToTake.duration);
                    }
                }
            }).start();
        } else
        {
            Log.e(timerTag, "startTestTimer called but testTimer wasn't null " + remainingSectionTime);
            Log.e(timerTag, "current timer value : " + testTimer.toString());
        }
    }

    private void onNavigationClicked(View view)
    {
        onBackPressed();
    }

    /**
     * A backend time-over for this instance opens the submit dialog in time-over mode.
     */
    public void onEventMainThread(TestFinish event)
    {
        if (event.getActivityAddress() == activityAddress)
        {
            showSubmitDialog(true, "backend_time_over");
        }
    }

    /**
     * Fills in the analytics Test from testToTake for any instance's event. Then, for this
     * instance only, it cancels the timer, sends the submit analytics once and shows the result.
     */
    public void onEventMainThread(TestSubmitted event)
    {
        if (test == null) {
            test = new Test();
            test.title = testTitle;
            test.id = testId;
            test.isFree = isFree;
            test.specificExams = null;

        }

        Target[] target = testToTake.target;
        if (target != null && target.length > 0) {

            test.target = target;

        }

        SuperGroup[] targetSuperGroup = testToTake.targetSuperGroup;
        if (targetSuperGroup != null && targetSuperGroup.length > 0) {

            test.targetSuperGroup = targetSuperGroup;

        }

        TargetGroup[] targetGroup = testToTake.targetGroup;
        if (targetGroup != null && targetGroup.length > 0) {

            test.targetGroup = targetGroup;

        }

        if (courseName != null && !courseName.isEmpty()) {

            if (isFromPremiumCourse) {

                test.setParentProductCategory("SelectCourse");

            } else {

                test.setParentProductCategory("LearnCourse");

            }
        } else {

            test.setParentProductCategory("TestSeries");
        }

        test.servesOn = testToTake.servesOn;
        test.isFree = isFree;
        test.courseId = testToTake.courseId;
        test.courseName = testToTake.courseName;
        test.isScholarship = isScholarship;
        test.isSectionalTest = isSectionalTest;

        if (event.getActivityAddress() == activityAddress) {

            cancelTestTimer();
            if (!submitEventLogged) {

                Analytics.trackEvent(
                        new AnalyticsEvent(
                                "TestInterface",
                                "",
                                "Submit",
                                isAutoSubmit ? "Auto" : "Manual"
                        ), this
                );

                test.liveIs = isLive;
                if (isFromPremiumCourse) {

                    SelectCourseTestSubmitData submitData = new SelectCourseTestSubmitData();
                    submitData.setTestName(testToTake.title);
                    submitData.setCourseName(testToTake.courseName);

                    if (isDemo) {

                        submitData.setProductType("Demo");

                    } else if (isFree) {

                        submitData.setProductType("Free");

                    } else {

                        submitData.setProductType("Paid");

                    }

                    submitData.setTestId(testToTake._id);
                    if (null != courseId && courseId.length() > 0) {
                        submitData.setCourseId(courseId);
                    }
                    if (testToTake.target != null && testToTake.target.length > 0) {
                        submitData.setTarget(testToTake.target[0].getTitle());
                    }
                    submitData.setLabel("Test :" + testToTake.title);
                    submitData.setAction("Submit");
                    Analytics.trackEvent(
                            new SelectCourseTestSubmittedEvent(submitData),
                            getBaseContext());

                } else {

                    if (null != courseId && courseId.length() > 0) {

                        LearnCourseTestSubmitData submitData = new LearnCourseTestSubmitData();
                        submitData.setTestName(testToTake.title);
                        submitData.setCourseName(testToTake.courseName);

                        if (isDemo) {

                            submitData.setProductType("Demo");

                        } else if (isFree) {

                            submitData.setProductType("Free");

                        } else {

                            submitData.setProductType("Paid");

                        }

                            submitData.setTestId(testToTake._id);
                            if (null != courseId && courseId.length() > 0) {
                                submitData.setCourseId(courseId);
                            }
                            if (testToTake.target != null && testToTake.target.length > 0) {
                                submitData.setTarget(testToTake.target[0].getTitle());
                            }
                            submitData.setLabel("Test :" + testToTake.title);
                            submitData.setAction("Submit");

                            Analytics.trackEvent(new LearnCourseTestSubmittedEvent(submitData), getBaseContext());

                    }
                }

            TestSubmittedEvent submittedEvent = new TestSubmittedEvent(test, isAutoSubmit ? "Auto" : "Manual", selectedLanguage, from, getMasterClassTag("masterclass_test_submitted"), isPdfAvailable, "PYP", isFromPyp);
            Analytics.trackEvent(submittedEvent, this);
            submitEventLogged = true;
            }
            // Runs on every matching event, even after the analytics have been sent.
            showResultAndExit();
        }
    }

    /**
     * The lesson status goes to the parent when both parent id and parent type exist, and
     * otherwise to the course with type "class". Neither call is made outside lesson launches.
     */
    private void markLessonStarted() {

        if (isFromLessons() && !parentId.isEmpty() && !parentType.isEmpty())
            viewModel.updateLessonModuleStatus(getLessonId(), parentId, "started", testId, parentType);
        else if (isFromLessons() && !courseId.isEmpty()) {

            viewModel.updateLessonModuleStatus(getLessonId(), courseId, "started", testId, "class");

        }

    }

    /**
     * Chooses the same target as markLessonStarted, with status complete.
     */
    private void markLessonComplete() {


        if (isFromLessons() && !parentId.isEmpty() && !parentType.isEmpty())
            viewModel.updateLessonModuleStatus(getLessonId(), parentId, "complete", testId, parentType);
        else if (isFromLessons() && !courseId.isEmpty()) {

            viewModel.updateLessonModuleStatus(getLessonId(), courseId, "complete", testId, "class");

        }

    }


    /**
     * The timer is finished before super.onDestroy. Its onFinish acts only while the activity is
     * started, so here the call just stops it. The pager adapter and the LiveEventBus observers
     * are released.
     */
    @Override
    protected void onDestroy() {
        finishTestTimer("onDestroy");
        if (questionsPagerAdapter != null) {
            questionsPagerAdapter.destroy();
            questionsPagerAdapter = null;
        }

        LiveEventBus.INSTANCE.removeObservers(this);

        super.onDestroy();

    }

    /**
     * Rebuilds the toolbar now that isLive is known, and asks for the menu to be recreated on the
     * UI thread.
     */
    public void refreshToolbarForLive() {

        setupToolbar();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                supportInvalidateOptionsMenu();
            }
        });

    }

    /**
     * Waits until 2500 ms after submitStartTime by posting itself again; if 1000 ms have passed,
     * it retries in 1500 ms. Then the dialog closes. Live tests go to the promotion screen and are
     * recorded as submitted, while other tests open the analysis screen or return to the lesson.
     */
    private void showResultAndExit()
    {
        long diff = System.currentTimeMillis() - submitStartTime;
        if (diff < 2500)
        {
            // new Handler() binds to the calling thread's looper, which here is the main one.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    showResultAndExit();
                }
            }, 2500 - diff);
            return;
        }

        if (submitDialog != null) submitDialog.dismiss();

        if (isLive) {

            TestPromotionBundle promo = null;

            // endTime comes from the instructions response read in startTest.
            Date endDate = DateUtils2.parseServerDate(endTime);
            if (isScholarship) {

                promo = new TestPromotionBundle(testId,
                        -1,
                        false,
                        endDate,
                        "TEST",
                        "",
                        testToTake.title,
                        true,
                        true,
                        scholarshipId,
                        true,
                        true);

            } else {

                promo = new TestPromotionBundle(testId, -1,
                        false,
                        endDate,
                        "TEST",
                        "",
                        testToTake.title,
                        true,
                        false,
                        "",
                        true,
                        true);

            }
            AppContextHolder.navigator.navigate(new Pair<>(this, promo));
            LiveTestPrefs.getInstance(getApplicationContext()).addSubmittedTest(testId);

        } else {

            if (from != null && from.equals("Live Courses"))
                TestAnalysis2Activity.Companion.startForLiveCourse(TestQuestionsActivity.this, testId);
            else if (isFromLessons() != null && isFromLessons())
            {

                markLessonComplete();
                finish();
                if (isFromLessonSubmoduleList())
                {
                    StartLessonExploreFragmentParams params = new StartLessonExploreFragmentParams(getLessonId(), courseId, "");
                    AppContextHolder.navigator.navigate(new Pair<>(this, params));
                }

            } else {

                TestAnalysis2Activity.Companion.startForCourse(TestQuestionsActivity.this, testId,
                        false, sectionName, sectionId, courseId,
                        courseName, instanceFrom, pdfId);

            }

        }

        // The same live-test value is written for every submitted test before the screen closes.
        FirebaseResponseStore.getReference().child(UserPrefs.getUserId()).child("livetests").child(testId).setValue(3);

        finish();
    }

    /**
     * Requires non-null extras. A missing key counts as false.
     */
    private Boolean isFromLessonSubmoduleList() {
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("is_from_lesson_submodule_list")) {
            return bundle.getBoolean("is_from_lesson_submodule_list");
        }
        return false;
    }

    /**
     * The LiveEventBus observers are tied to this lifecycle and removed in onDestroy.
     */
    private void initListeners()
    {
        LiveEventBus eventBus = LiveEventBus.INSTANCE;
        eventBus.observe("report_question_event", this, event -> onReportQuestion(event));
        eventBus.observe("review_question_event", this, event -> onReviewQuestion(event));
        eventBus.observe("bookmark_question_event", this, event -> onBookmarkQuestion(event));
        findViewById(R.id.mark_next_tv).setOnClickListener(this::onMarkNextClicked);
        findViewById(R.id.save_next_tv).setOnClickListener(this::onSaveNextClicked);
        findViewById(R.id.clear_response_tv).setOnClickListener(this::onClearResponseClicked);
    }

    /**
     * The event object is the pager index. The report carries the question id and the selected
     * language code.
     */
    private void onReportQuestion(Object position) throws Exception
    {
        Log.e(tag, "report_question");
        ReportQuestionDialog.showDialogWithModule(getSupportFragmentManager(), TestQuestionUtils.getQuestionId(questions, (Integer) position), false,
                "TestInterface", testApi.getLanguageCode(selectedLanguage), testId, "Test");
    }

    private void onReviewQuestion(Object event) throws Exception
    {
        Log.e(tag, "review_question");
    }

    /**
     * The event must be a BookmarkQuestionEvent. After the bookmark is set, a user with no stored
     * mobile number is sent into verification.
     */
    private void onBookmarkQuestion(Object event) throws Exception
    {
        Log.e(tag, "fav_question");
        BookmarkQuestionEvent bookmarkEvent = (BookmarkQuestionEvent) event;
        setBookmark(bookmarkEvent.getPosition(), bookmarkEvent.isBookmarked());
        Log.e(tag, "bookmark_question " + bookmarkEvent.getPosition() + " " + bookmarkEvent.isBookmarked());
        checkMobileVerification();
    }

    private void checkMobileVerification()
    {
        if (TextUtils.isEmpty(UserPrefs.getMobileNumber()))
        {
            MobileVerificationUtil.INSTANCE.startVerificationIfNeeded(this, getLifecycle(), getClass().getSimpleName());
        }
    }

    private void onClearResponseClicked(View view)
    {
        if (questions != null)
        {
            clearResponse();
        }
    }

    /**
     * The loading dialog stays up into loadTestData, which starts it again. onAsmStatusResult
     * decides which path follows.
     */
    private void fetchTestStatus()
    {
        loadingDialog.startLoading(getString(R.string.loading));
        viewModel.fetchAsmStatus(testId);
    }

    /**
     * Returns null without lesson_id. Calls that need a string pass "" in that case.
     */
    private String getLessonId()
    {
        Bundle extras = getIntent().getExtras();
        return extras.containsKey("lesson_id") ? extras.getString("lesson_id") : null;
    }

    /**
     * A null, past or zero date gives Integer.MIN_VALUE, which fails the check. A future date
     * passes when daysBetween returns zero or more.
     */
    private boolean hasValidPass(Date date)
    {
        return (date != null && date.after(new Date()) && date.getTime() != 0L
                ? DateUtils.Companion.daysBetween(date, new Date()) : Integer.MIN_VALUE) >= 0;
    }

    /**
     * The pass sheet blocks only when there is no valid pass and the test cannot unlock. A
     * successful purchase later arrives in onUiChangeShowTransactionSuccess, which starts the
     * test.
     */
    private void onStartTestRequested(Boolean started)
    {
        if (!hasValidPass(UserPrefs.getPassExpiryDate()) && !canTestUnlock)
        {
            TBPassBottomSheetBundle passBundle = new TBPassBottomSheetBundle("testQuestionActivity", "Agree and Continue",
                    false, "testPass", "", "");
            Bundle arguments = new Bundle();
            TestTBPassBottomSheetDialog.Companion companion = TestTBPassBottomSheetDialog.Companion;
            arguments.putParcelable(companion.getBundleKey(), passBundle);
            arguments.putBoolean(companion.getFromPypKey(), isFromPyp);
            companion.newInstance(arguments).show(getSupportFragmentManager(), companion.getFragmentTag());
            logPassBottomSheetShown();
        } else
        {
            startTest(started);
        }
    }

    private void logPassBottomSheetShown()
    {
        PassBottomSheetAttributes attributes = new PassBottomSheetAttributes();
        attributes.setTestId(testId);
        if (testName != null)
        {
            attributes.setTestName(testName);
        }
        if (targetName != null)
        {
            attributes.setTargetName(targetName);
        }
        attributes.setLanguage(viewModel.getSelectedLanguage());
        attributes.setScreen(AnalyticsScreenTracker.getCurrentScreen());
        Analytics.trackEvent(new PassBottomSheetShownEvent(attributes), this);
    }

    /**
     * Runs only while answeredQuestions is empty. It adds one entry per response whose marked
     * option is neither null nor the text "null", or that has multi options. For example, three
     * saved responses of which two are answered give two entries.
     */
    private void countAttemptedQuestions()
    {
        if (answeredQuestions.size() == 0)
        {
            for (Map.Entry<String, TestResponse> entry : responses.entrySet())
            {
                if (entry.getValue().markedOption != null && !"null".equals(entry.getValue().markedOption)
                        || entry.getValue().multiMarkedOptions != null)
                {
                    answeredQuestions.add("Quetion Attempted");
                }
            }
        }
    }

    /**
     * Closes the visit, resets the page position and syncs the current question as a section
     * submit. The sync points the server at the next section, index currentSection + 1, at
     * position 0.
     */
    private void submitSection()
    {
        endCurrentVisit();
        currentPagePosition = 0;

        if (testToTake.sections.length > currentSection + 1)
        {
            // nextqid is set only when another section follows.
            currentVisit.nextqid = nextSectionQuestionId();
        }

        // isSectionSubmitting blocks a second sync until the SectionSubmit event or
        // CANNOT_SUBMIT_TEST clears it.
        if (!isSectionSubmitting)
        {
            isSectionSubmitting = true;
            viewModel.syncResponse(toResponseDetails(responses.get(currentQuestionId())),
                    true, currentSection + 1, 0,
                    currentQuestionId(),
                    "sectionalSubmit",
                    activityAddress, getLessonId() == null ? "" : getLessonId(),
                    parentId == null ? "" : parentId, parentType == null ? "" : parentType);

        }
    }

    /**
     * Handled the same way as submit results, but with the syncing message.
     */
    private void onSyncResult(RequestResult<Object> result)
    {
        if (result instanceof RequestResult.Loading) {
            loadingDialog.startLoading(getString(R.string.practice_syncing_responses));
        } else if (result instanceof RequestResult.Success) {
            loadingDialog.endLoading();
            failedSyncCount = 0;
        } else if (result instanceof RequestResult.Error) {
            loadingDialog.endLoading();
            showSyncFailureToast();
        }

    }

    /**
     * An error falls back to the normal test load.
     */
    private void onAsmStatusResult(RequestResult<Object> result)
    {
        if (result instanceof RequestResult.Loading) {

        } else if (result instanceof RequestResult.Success) {
            onAsmStatusSuccess((RequestResult.Success<Object>) result);
        } else if (result instanceof RequestResult.Error) {
            loadTestData();
        }
    }

    /**
     * An ASM test opens the ASM activity and closes this one, and any other response loads the
     * normal test. Data of a different type does nothing.
     */
    private void onAsmStatusSuccess(RequestResult.Success<Object> result)
    {
        Object data = result.getData();
        if (data instanceof GetASMStatusResponse) {
            if (((GetASMStatusResponse) data).getData().isAsm()) {
                ASMTestQuestionActivity.Companion.start(this, testId, selectedLanguage);
                finish();
            } else {
                loadTestData();
            }
        }
    }

    /**
     * Moves the pager to a position within a section, where -1 means the current section's saved
     * position. On a shared clock without sectional submit, the section's offset is added: with
     * qCounts of 5, 3 and 4, the third section starts at 8, so position 1 goes to item 9.
     * removePrecedingDrag jumps instead to the position remembered for selectedSectionIndex, or to
     * the section start.
     */
    private void goToQuestion(Section section, int positionInSection, boolean removePrecedingDrag, boolean fromTestGridView)
    {
        if (positionInSection == -1)
        {
            positionInSection = currentQuestionPositions[currentSection];
        }

        int delta = 0;

        if (!testToTake.sectionTimeSharedFlag || (testToTake.sectionTimeSharedFlag && testToTake.isSectionalSubmit))
        {
            delta = 0;
        } else
        {
            Section[] sections = testToTake.sections;
            for (Section currentSectionItem : sections)
            {
                if (currentSectionItem != null)
                {
                    // Sections are compared with equals. Null entries are skipped and add nothing
                    // to the offset.
                    if (currentSectionItem.equals(section))
                    {
                        break;
                    }

                    delta += currentSectionItem.qCount;
                }
            }

        }

        if (removePrecedingDrag)
        {
            viewPager.setCurrentItem((sectionLastPositions.get(selectedSectionIndex) != null) ? sectionLastPositions.get(selectedSectionIndex) : delta, false);
            updateLanguageMenu((sectionLastPositions.get(selectedSectionIndex) != null) ? sectionLastPositions.get(selectedSectionIndex) : delta);
        } else
        {
            viewPager.setCurrentItem(delta + positionInSection, false);
            updateLanguageMenu(delta + positionInSection);
        }

    }

    private void onResumeLoadingStarted()
    {
        if (resumeRetryCount == 0)
        {
            showProgressDialogBlocking(getString(R.string.resuming_test));
        }
    }

    /**
     * Before the data loads, the screen simply closes. Afterwards, unanswered is the pager
     * question count minus the answeredQuestions entries: 10 and 7 open the questions-left dialog
     * with "3". With none left, the screen closes and may return to the lesson explorer.
     */
    private void onExitFromLesson()
    {
        if (responses == null || questions == null)
        {
            finish();
            if (isFromLessonSubmoduleList())
            {
                if (isFromLessonSubmoduleList())
                {
                    StartLessonExploreFragmentParams params = new StartLessonExploreFragmentParams(getLessonId(), courseId, "");
                    AppContextHolder.navigator.navigate(new Pair<>(this, params));
                }
                Log.d("finished", "finished");
            }

        } else
        {
            int left = questions.size() - answeredQuestions.size();
            if (left > 0) {
                OpenQuestionsLeftDialogFragmentParams params = new OpenQuestionsLeftDialogFragmentParams(Integer.toString(left), testId, "Test");
                AppContextHolder.navigator.navigate(new Pair<>(this, params));
            } else
            {
                finish();
                if (isFromLessonSubmoduleList())
                {
                    StartLessonExploreFragmentParams params = new StartLessonExploreFragmentParams(getLessonId(), courseId, "");
                    AppContextHolder.navigator.navigate(new Pair<>(this, params));
                }
            }
        }
    }

    /**
     * Callers check first that a next section exists.
     */
    private String nextSectionQuestionId()
    {
        return testToTake.sections[currentSection + 1].questions[0]._id;
    }

    private void onMarkNextClicked(View view)
    {
        markForReviewAndNext();
    }

    /**
     * Bookmarks the current page, then moves on.
     */
    private void markForReviewAndNext()
    {
        if (questions != null && viewPager != null)
        {
            setBookmark(viewPager.getCurrentItem(), true);
            goToNextQuestion();
        }
    }

    /**
     * Before the last page, it smooth-scrolls one page on. On the last page, it computes
     * isLastQuestionOfSection as if a drag had started, and shows the wait toast once when that
     * holds.
     */
    private void goToNextQuestion()
    {
        movedToNextQuestion = Boolean.TRUE;
        if (viewPager != null)
        {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem < questions.size() - 1)
            {
                viewPager.setCurrentItem(currentItem + 1, true);
            } else
            {
                updateLastQuestionState(ViewPager.SCROLL_STATE_DRAGGING);
                int lastPosition = questionsPagerAdapter.getCount() - 1;
                if (isLastQuestionOfSection && currentItem == lastPosition && !sectionWaitToastShown)
                {
                    ToastUtils.showShortToast(getBaseContext(), getString(R.string.please_wait_or_submit_section));
                    sectionWaitToastShown = true;
                }
            }
        }
    }

    /**
     * Acts only on the full-test submit dialog. The buttons give way to the animation, so the
     * submit cannot be cancelled.
     */
    private void showSubmitAnimation(View submit, TextView submitText)
    {
        if (submit != null && submitText != null && submitDialog != null && submitDialog.findViewById(R.id.two_button_include) != null)
        {
            areYouSureSectionalText.setVisibility(View.GONE);
            View buttonLayout = submitDialog.findViewById(R.id.two_button_include);
            View animLayout = submitDialog.findViewById(R.id.submit_animation_include);
            buttonLayout.setVisibility(View.GONE);
            animLayout.setVisibility(View.VISIBLE);
            LottieAnimationView animationView = animLayout.findViewById(R.id.test_submit_animation);
            animationView.playAnimation();
        }
    }

    /**
     * Makes the same walk as getSectionRemainingTime: duration 3600, three 1200 sections and 2000
     * left give elapsed 1600, which lands in section 1. Past all sections it returns 0.
     */
    private int getSectionIndexForTime(int remainingTime)
    {
        int remainingTimeTillThisSection = testToTake.duration - remainingTime;
        for (int sectionIndex = 0; sectionIndex < testToTake.sections.length; sectionIndex++)
        {
            int currentSectionTime = testToTake.sections[sectionIndex].time;
            if (remainingTimeTillThisSection < currentSectionTime)
            {
                return sectionIndex;
            }

            remainingTimeTillThisSection -= currentSectionTime;
        }

        return 0;
    }

    /**
     * When sections are answered one at a time, the tap is undone. With sectional submit, a later
     * tab offers the section submit, and any other tap shows a toast. On a shared clock, the
     * current page is remembered for its section and the pager jumps to the tapped one.
     */
    private void onSectionSelected(int position)
    {
        if (testToTake.isSectionalSubmit || !testToTake.sectionTimeSharedFlag)
        {
            if (position != currentSection)
            {
                sectionTabsAdapter.setSelectedSection(currentSection);
                if (testToTake.isSectionalSubmit && currentSection < position)
                {
                    showSectionSubmitDialog();
                } else
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.test_you_cannot_switch_seections), Toast.LENGTH_LONG).show();
                }
            }
        } else
        {
            selectedSectionIndex = position;
            selectedSectionPosition = position;
            currentSection = getSectionIndex(viewPager.getCurrentItem());
            sectionLastPositions.put(currentSection, viewPager.getCurrentItem());
            goToQuestion(testToTake.sections[position], -1, true, false);
        }
    }

    private int getRemainingTime()
    {
        return remainingTime;
    }

    private void decrementRemainingTime()
    {
        remainingTime--;
    }

    private void setRemainingTime(int remainingTime)
    {
        this.remainingTime = remainingTime;
    }

    /**
     * The sectional submit button shows only with sectional submit, before the last tab.
     */
    private void updateSubmitButtons()
    {
        if (testToTake.isSectionalSubmit && currentSection != (sectionTabsAdapter.getItemCount() - 1))
        {
            sectionalSubmitButton.setVisibility(View.VISIBLE);
            if (currentSection != testToTake.sections.length - 1)
            {
                submitButton.setBackgroundResource(R.drawable.selector_bg_button_default);
                sectionalSubmitButton.setBackgroundResource(R.drawable.selector_bg_button_secondary);
            } else
            {
                submitButton.setBackgroundResource(R.drawable.selector_bg_button_secondary);
                sectionalSubmitButton.setBackgroundResource(R.drawable.selector_bg_button_default);
            }

        } else
        {
            sectionalSubmitButton.setVisibility(View.GONE);
        }
    }

    /**
     * For non-live tests, the question is hidden and the timer paused, and a pause sync is sent
     * unless the user already paused and synced. Leaving before submitting logs an exit.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        wasPaused = true;

        if (!isLive && this.questionsPagerAdapter != null)
        {
            this.questionsPagerAdapter.onQuestionHidden(currentQuestionPosition);
            pauseTestTimer();
            if (!isPausedByUser) {
                updateVisit("", true);
            }
        }

        if (!isSubmitted) {

            logTestExited();
        }
    }

    private void cancelTestTimer()
    {
        if (testTimer != null)
        {
            testTimer.cancel();
            testTimer = null;
        } else
        {
            Log.e(timerTag, "pauseTestTimer called on null timer");
        }
    }

    /**
     * onFinish may itself null testTimer, so the field is checked again before
     * stop().
     */
    private void finishTestTimer(String reason)
    {
        if (testTimer != null)
        {
            testTimer.onFinish(reason);
            if (testTimer != null)
            {
                testTimer.stop();
            }
            testTimer = null;
        } else
        {
            Log.e(timerTag, "finishTestTimer called on null timer");
        }
    }

    private void pauseTestTimer()
    {
        if (testTimer != null)
        {
            testTimer.pause();
        } else
        {
            Log.e(timerTag, "pauseTestTimer called on null timer");
        }
    }

    /**
     * A finishing or destroyed activity does not resume the countdown.
     */
    private void resumeTestTimer() {

        if (null != testTimer) {
            if (!isDestroyed() && !isFinishing()) {
                testTimer.resume();
            }
        } else {

            Log.e(timerTag, "resumeTestTimer called on null timer");

        }
    }

    /**
     * Sent only once testToTake exists. Type priority is Live, then Demo, Free and Paid. The exit
     * type is pause after a user pause and interrupted otherwise.
     */
    private void logTestExited()
    {
        TestExitAttributes attributes = new TestExitAttributes();

        if (testToTake != null)
        {
            attributes.setTestId(testToTake._id);
            attributes.setTestName(testToTake.title);

            if (isLive) {

                attributes.setTestType("Live");

            } else if (isDemo) {

                attributes.setTestType("Demo");

            } else if (isFree) {

                attributes.setTestType("Free");

            } else {

                attributes.setTestType("Paid");

            }

            attributes.setCategory(category);
            attributes.setScreen(AnalyticsScreenTracker.getCurrentScreen());

            if (testToTake.target != null && testToTake.target.length > 0) {

                attributes.setTarget(testToTake.target[0].getTitle());

            }

            if (isPausedByUser) {

                attributes.setExitType("pause");

            } else {

                attributes.setExitType("interrupted");

            }

            Analytics.trackEvent(new TestExitedEvent(attributes), getBaseContext());

        }

    }

    /**
     * Closes the current visit, books it to the current question's response, syncs that response
     * unless sync is disabled, and starts a fresh visit. It does nothing before setUpUI.
     * optionalForcedQuestionId becomes the visit's next question id.
     */
    private void updateVisit(String optionalForcedQuestionId, boolean isPause)
    {
        Log.e("updateVisit", "updateVisit");
        if (testToTake == null || currentQuestionPositions == null)
        {
            return;
        }
        Log.e("currentSecInupdateVisit", String.valueOf(currentSection));
        Section section = testToTake.sections[currentSection];
        int questionIndex = currentQuestionPositions[currentSection];
        String questionId = section.questions[questionIndex]._id;
        String effectiveQuestionId = optionalForcedQuestionId;
        // For a pause in a non-live test the next question is the current one, so a resumed test
        // lands where it stopped.
        if (isPause && !isLive) {

            effectiveQuestionId = questionId;

        }

        currentVisit.nextqid = effectiveQuestionId;
        currentVisit.endForTest(remainingTime);

        TestResponse currentResponse = responses.get(questionId);
        if (currentResponse == null)
        {
            currentResponse = new TestResponse(false, "", currentVisit.time, currentVisit, null);
            responses.put(questionId, currentResponse);

        } else
        {
            currentResponse.time += currentVisit.time;

            // A visit is stored only when it has logs and time. The visits list is created here
            // when missing.
            if (currentVisit.logs != null && currentVisit.logs.size() != 0 && currentVisit.time != 0) {

                if (currentResponse.visits == null) {

                    currentResponse.visits = new ArrayList<TestResponse.Visit>();

                }

                currentResponse.visits.add(currentVisit);

            }
        }

        currentResponse.lang = testApi.getLanguageCode(selectedLanguage);
        if (!viewModel.isSyncDisabled())
        {
            // The pause flag sent is true only for pauses of non-live tests.
            viewModel.syncResponse(
                    toResponseDetails(currentResponse),
                    isPause && !isLive,
                    currentSection,
                    currentQuestionPositions[currentSection],
                    questionId,
                    "sync",
                    activityAddress,
                    getLessonId() == null ? "" : getLessonId(),
                    parentId == null ? "" : parentId, parentType == null ? "" : parentType);

        }

        currentVisit = new TestResponse.Visit();
        currentVisit.startForTest(remainingTime);
    }

    /**
     * After a purchase, the fragment at index 1 is removed if it is the pass sheet, and then the
     * test starts.
     */
    @Override
    public void onUiChangeShowTransactionSuccess(Object result)
    {
        super.onUiChangeShowTransactionSuccess(result);
        if (getSupportFragmentManager().getFragments().get(1) instanceof TestTBPassBottomSheetDialog) {

            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().getFragments().get(1))
                    .commit();

        }
        startTest(Boolean.TRUE);
    }

    /**
     * Flags for the server results that setUpUI needs, each set by its own event handler.
     * showInstructions reads instructionsSkipped.
     */
    private class LoadState
    {
        boolean testLoaded;
        boolean responsesLoaded;
        boolean stateLoaded;
        boolean answersLoaded;
        boolean instructionsSkipped;

        LoadState(boolean instructionsSkipped)
        {
            this.instructionsSkipped = instructionsSkipped;
        }

        /**
         * Needs both the test and the responses, plus either the answers or the state. For
         * example, test, responses and state give true, while test and responses alone give false.
         */
        boolean isReady()
        {
            return (testLoaded && responsesLoaded &&
                    (answersLoaded || stateLoaded));
        }
    }
}
