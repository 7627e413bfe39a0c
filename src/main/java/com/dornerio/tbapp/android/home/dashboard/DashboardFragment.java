/*
 * Drives the home dashboard screen: one RecyclerView whose DashboardRecyclerAdapter holds every
 * section, filled from a shared DashboardViewModel, from EventBus events and from user
 * preferences. init() runs from onViewCreated. It creates the view models, registers LiveData
 * observers bound to the view lifecycle, and then fires the view model fetches; their results
 * return through those observers into adapter setters. onStart registers with EventBus and
 * rebuilds the recycler without clearing it, onResume refreshes data and checks update install
 * state, and onStop unregisters EventBus, drops pending handler posts and removes the update
 * listener. Alongside the list, the fragment runs the Play in-app review and in-app update flows,
 * a notification badge in the options menu and an offline downloads banner. Most handlers call the
 * adapter field directly, so setupRecycler or showAppBanners must have created it first.
 */
package com.dornerio.tbapp.android.home.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowOrientationRules;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.dornerio.tbapp.R;
import com.dornerio.caapp.TBApplication;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.AnalyticsManager;
import com.dornerio.tbapp.analytics.analytics_events.InAppReviewEvent;
import com.dornerio.tbapp.analytics.analytics_events.NotificationHomePageEvent;
import com.dornerio.tbapp.analytics.analytics_events.ScreenVisitEvent;
import com.dornerio.tbapp.analytics.analytics_events.ViewHomePageBannerEvent;
import com.dornerio.tbapp.analytics.analytics_events.attributes.NotificationHomePageAttributes;
import com.dornerio.tbapp.analytics.analytics_events.attributes.UserAttributes;
import com.dornerio.tbapp.analytics.analytics_events.attributes.ViewHomePageBannerAttributes;
import com.dornerio.tbapp.android.DashboardActivity;
import com.dornerio.tbapp.android.dashboard.home.cards.events.DashboardCardEvent;
import com.dornerio.tbapp.android.dashboard.home.cards.events.DashboardItemEvent;
import com.dornerio.tbapp.android.downloads.DownloadCourseActivity;
import com.dornerio.tbapp.android.home.dashboard.viewmodel.DashboardViewModel;
import com.dornerio.tbapp.android.home.dashboard.viewmodel.Provider;
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity;
import com.dornerio.tbapp.android.tbpass.bottomsheet.TBPassBottomSheet;
import com.dornerio.tbapp.android.ui.activities.notification.NotificationActivity;
import com.dornerio.tbapp.android.ui.activities.search.SearchActivity;
import com.dornerio.tbapp.base.SmoothScrollLayoutManager;
import com.dornerio.tbapp.base.utils.ViewUtils;
import com.dornerio.tbapp.base.viewmodel.SharedViewModel;
import com.dornerio.tbapp.base.viewmodel.factory.SharedViewModelFactory;
import com.dornerio.tbapp.base_doubt.events.DoubtEvent;
import com.dornerio.tbapp.customviews.FilterCountDrawable;
import com.dornerio.tbapp.doubt.decoration.DoubtItemDecoration;
import com.dornerio.tbapp.feedback.ui.FeedbackBottomSheet;
import com.dornerio.tbapp.general.ChapterStore;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.items.FeedBlogItem;
import com.dornerio.tbapp.items.PracticeChapterItem;
import com.dornerio.tbapp.libs.DateUtils2;
import com.dornerio.tbapp.masterclass.utils.CustomToast;
import com.dornerio.tbapp.models.PurchasedCourseBundle;
import com.dornerio.tbapp.models.bundles.TBPassBottomSheetBundle;
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData;
import com.dornerio.tbapp.models.dashboard.LoopingPagerPosition;
import com.dornerio.tbapp.models.dashboard.QuizzesData;
import com.dornerio.tbapp.models.dashboard.SearchFragNumEvent;
import com.dornerio.tbapp.models.events.EventExamChange;
import com.dornerio.tbapp.models.events.EventGsonBlogPosts;
import com.dornerio.tbapp.models.events.EventGsonTBPass;
import com.dornerio.tbapp.models.exam.examScreen.EventBusTargetModel;
import com.dornerio.tbapp.models.masterclassmodule.GenericModel;
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup;
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson;
import com.dornerio.tbapp.models.misc.AppBanner;
import com.dornerio.tbapp.models.misc.AppBannerData;
import com.dornerio.tbapp.models.misc.Banner;
import com.dornerio.tbapp.models.misc.Chapter;
import com.dornerio.tbapp.models.misc.LiveEntityCount;
import com.dornerio.tbapp.models.misc.TargetInfo;
import com.dornerio.tbapp.models.misc.Title;
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem;
import com.dornerio.tbapp.models.notification.DataX;
import com.dornerio.tbapp.models.notification.NotificationCountResponse;
import com.dornerio.tbapp.models.students.StudentTargetsResponse;
import com.dornerio.tbapp.models.testSeries.enrolledTest.EnrolledTests;
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries;
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData;
import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.network.RequestResult;
import com.dornerio.tbapp.prefs.ReviewPrefs;
import com.dornerio.tbapp.prefs.UserPrefs;
import com.dornerio.tbapp.repo.repositories.DashboardRepository;
import com.dornerio.tbapp.repo.repositories.ResourceRepository;
import com.dornerio.tbapp.repo.repositories.SyncRepository;
import com.dornerio.tbapp.repo.repositories.v2.DownloadRepository;
import com.dornerio.tbapp.volley.ApiCallback;
import com.dornerio.tbapp.volley.ProfileApi;
import com.dornerio.tbapp.volley.VolleyRequest;
import com.dornerio.testapp.mobileverification.MobileVerificationFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Lifecycle order the fields depend on: onAttach stores hostActivity, onCreate creates the
 * handler, ProfileApi and AppUpdateManager, onCreateView binds views, onViewCreated runs init, and
 * onStart and onResume refresh the data each time the screen returns.
 */
public class DashboardFragment extends MobileVerificationFragment {

    boolean isInitialLoad = true;
    /**
     * Null until bindViews runs in onCreateView; setupRecycler returns early while it is null.
     */
    RecyclerView dashRecyclerView;
    /**
     * Created once, in setupRecycler or in showAppBanners, and then reused by every later
     * setupRecycler call, so its sections survive the rebuild that onStart performs.
     */
    DashboardRecyclerAdapter adapter;
    LinearLayout bannerLayout;
    TextView bannerTitleView;
    /**
     * Set in onAttach; used to build the adapter and the ChapterStore and to find the toolbar in
     * onExamChanged and onDestroyView.
     */
    Activity hostActivity;
    /**
     * Holds the most recent sheet opened by showTestPassSheet so that onPause can dismiss it while
     * it is visible.
     */
    TBPassBottomSheet testPassSheet;
    /**
     * Written by handleNotificationCount and read by onCreateOptionsMenu and onPrepareOptionsMenu
     * to draw the badge; it stays 0, and the count text stays hidden, until the first count
     * response arrives.
     */
    int unseenNotificationCount;
    /**
     * Series count of the first enrolled test, set in applyEnrolledTests; applyPopularSeries
     * compares it with 6 to choose which adapter list receives popular series.
     */
    int testSeriesCount = 0;
    DashboardRepository dashboardRepository = new DashboardRepository();
    ArrayList<Object> items = new ArrayList<>();
    /**
     * Total number of items received by applyEnrolledClassList, including items of other types,
     * even though at most four classes reach the adapter.
     */
    int enrolledClassCount = 0;
    private ChapterStore chapterStore;
    private VolleyRequest volleyRequest;
    private ProfileApi profileApi;
    /**
     * Seeded from prefs in onCreate and replaced in onExamChanged; it is the key for ChapterStore,
     * for the activity's examChapterShown map and for the Banner event filter.
     */
    private String selectedExam;

    private Spinner actionBarSpinner;
    private ProgressBar dashProgressBar;
    private ProgressBar searchProgressBar;
    private Handler handler;
    /**
     * Gate used by the scroll listener in setupRecycler; the scroll listener's delayed post sets
     * it, and onDashboardLoaded and onResume reset it.
     */
    private Boolean hasScrolled = false;
    private Menu optionsMenu;
    /**
     * Recreated on every setupRecycler call; onBannerPositionChanged reads its first visible
     * position.
     */
    private SmoothScrollLayoutManager layoutManager;
    private DashboardViewModel dashboardViewModel;
    private ConstraintLayout downloadBanner;
    private Button viewDownloadButton;
    private TextView downloadCountView;
    /**
     * Remote flag copied by loadReviewPreference; init loads it before it calls
     * maybeRequestReview, which checks it first.
     */
    private boolean isReviewEnabled = false;
    private ReviewManager reviewManager;
    /**
     * Set by onReviewInfoReady and only when the request succeeded; launchReviewFlow returns while
     * it is still null.
     */
    private ReviewInfo reviewInfo;
    private AppUpdateManager appUpdateManager;
    /**
     * Created once in onCreate, so registerListener and unregisterListener receive the same
     * instance; a fresh method reference at each call would not be found on unregister.
     */
    private InstallStateUpdatedListener installStateListener;
    /**
     * Recomputed on each checkForAppUpdate as the inverse of the remote immediate-update flag;
     * onAppUpdateInfo and handleUpdateAvailability read it to pick the update type.
     */
    private boolean isFlexibleUpdate = true;
    /**
     * Field that shares its name with the showUpdateDialog method; checkForAppUpdate sets it to
     * decide whether to listen for update info at all.
     */
    private Boolean showUpdateDialog = false;
    AnalyticsManager appConfig = AnalyticsManager.getInstance();
    private Balloon onboardingBalloon;
    private SharedViewModel sharedViewModel;
    /**
     * Set true when banners arrive; passed to the adapter constructor and consumed by the layout
     * manager's onLayoutCompleted, which starts banner scrolling and resets it to false so later
     * layouts do not start it again.
     */
    public Boolean hasAppBanners = false;

    /**
     * First step of the Play review flow: the async request result goes to onReviewInfoReady,
     * which launches the flow. Any exception is printed and swallowed, so a failure here just
     * means no review prompt this time.
     */
    private void requestInAppReview() {
        if (getActivity() == null) {
            return;
        }
        try {
            reviewManager = ReviewManagerFactory.create(getActivity());
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(result -> onReviewInfoReady(result));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * The complete listener runs when the launch task finishes, whether or not it succeeded, so
     * this marks the review done, blocks the feedback popup, clears the pending flag and tracks
     * the event with the user's exams, targets and course.
     */
    private void onReviewComplete(Task<Void> flow) {
        UserPrefs.blockFeedbackPopup();
        UserPrefs.setReviewDone();
        Analytics.trackEvent(new InAppReviewEvent(buildUserAttributes()), getActivity());
        UserPrefs.setReviewPending(false);
    }

    /**
     * Fallback when the review flow fails to launch: the app's own feedback bottom sheet is shown
     * instead.
     */
    private void onReviewFailed(Exception e) {
        showFeedbackPrompt();
    }

    /**
     * Needs reviewInfo from a successful request and an attached activity; both listeners are
     * attached to the same launch task.
     */
    private void launchReviewFlow() {
        if (reviewInfo == null || getActivity() == null) {
            return;
        }
        try {
            Task<Void> flow = reviewManager.launchReviewFlow(getActivity(), reviewInfo);
            flow.addOnCompleteListener(result -> onReviewComplete(result));
            flow.addOnFailureListener(result -> onReviewFailed(result));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Only a successful request stores the info and launches the flow; a failed request ends the
     * review attempt silently.
     */
    private void onReviewInfoReady(Task<ReviewInfo> request) {
        if (request.isSuccessful()) {
            // We can get the ReviewInfo object
            reviewInfo = request.getResult();
            launchReviewFlow();
        }
    }

    /**
     * Badges live in the adapter's navigation row, so this is a no-op until the adapter exists and
     * while the fragment is detached.
     */
    private void updateBadge(int id, int count, boolean red) {
        if (adapter == null || getActivity() == null) {
            return;
        }
        adapter.updateNavBadge(id, count, red);
    }

    /**
     * Gates in order: the remote flag and the user's prompt pref must both be on, ReviewPrefs must
     * already be initialized, and the review must not be blocked. An uninitialized ReviewPrefs is
     * only initialized on this call, so no prompt appears until a later init. Example: both flags
     * on, initialized, not blocked, in-app preferred gives requestInAppReview; otherwise
     * showFeedbackPrompt runs.
     */
    private void maybeRequestReview() {
        if (isReviewEnabled && UserPrefs.isReviewPromptEnabled()) {
            if (ReviewPrefs.INSTANCE.isInitialized()) {
                if (!ReviewPrefs.INSTANCE.isReviewBlocked()) {
                    if (UserPrefs.isInAppReviewPreferred()) {
                        requestInAppReview();
                    } else {
                        showFeedbackPrompt();
                    }
                }
            } else {
                ReviewPrefs.INSTANCE.initialize();
            }
        }
    }

    /**
     * Reads the remote config each time init runs, so a changed flag applies on the next view
     * creation.
     */
    private void loadReviewPreference() {
        isReviewEnabled = AnalyticsManager.getInstance().isInAppReviewEnabled();
    }

    /**
     * Builds User's Exam and Target Titles attributes
     */
    private UserAttributes buildUserAttributes() {
        UserAttributes attributes = new UserAttributes();
        attributes.setExams(UserPrefs.getUserExams());
        attributes.setTargets(getTargetTitles());
        attributes.setCourse(UserPrefs.getCurrentCourseName());
        return attributes;
    }

    /**
     * Returns a concatenated string of target titles for the user
     */
    public String getTargetTitles() {
        // Flattens the non-empty title values of every stored target, keeping list order, and
        // joins them with Common.join. Example: targets with titles ["A"] and ["", "B"] give the
        // join of A and B. A null target list returns "", and a target with null titles is
        // skipped; each title value must be non-null because isEmpty is called on it.
        List<TargetInfo> targets = UserPrefs.getTargetInfoList();
        if (targets != null) {
            List<String> targetTitles = new ArrayList<>();
            for (TargetInfo target : targets) {
                if (target.getTitle() != null) {
                    for (Title title : target.getTitle()) {
                        if (!title.getValue().isEmpty()) {
                            targetTitles.add(title.getValue());
                        }
                    }
                }
            }
            // Common.join is called with an array, so the collected titles are copied into one of
            // the same size.
            String[] stringArray = new String[targetTitles.size()];
            for (int i = 0; i < targetTitles.size(); i++) {
                stringArray[i] = targetTitles.get(i);
            }
            return Common.join(stringArray);
        }
        return "";
    }

    /**
     * A null or empty list leaves the adapter untouched, so an earlier upcoming live coaching
     * section stays on screen.
     */
    private void addRecentItems(ArrayList<Object> recentItems) {
        if (recentItems != null && !recentItems.isEmpty()) {
            adapter.setUpcomingLiveCoaching(recentItems);
        }
    }

    /**
     * Must run after initViewModel because it sets the view model's ResourceRepository from this
     * context's resources, and the config fetch that follows may use it.
     */
    private void initResourceProvider() {
        dashboardViewModel.setResourceRepository(new ResourceRepository(requireContext().getResources()));
        refreshViewModelConfig();
    }

    private void refreshViewModelConfig() {
        dashboardViewModel.fetchConfig();
    }

    private void refreshViewModel() {
        dashboardViewModel.refresh();
    }

    private void loadTargets() {
        dashboardViewModel.fetchTargets();
    }

    /**
     * Maps the three request states; the Loading and Error hooks it calls have empty bodies, so
     * only Success changes the screen.
     */
    private void handleTargetsState(RequestResult<Object> targetsState) {
        if (targetsState instanceof RequestResult.Loading) {
            showLoaderTargets(targetsState);
        } else if (targetsState instanceof RequestResult.Success) {
            applyStudentTargets((RequestResult.Success<Object>) targetsState);
        } else if (targetsState instanceof RequestResult.Error) {
            hideLoaderTargets(targetsState);
        }
    }

    /**
     * Only a StudentTargetsResponse body reaches the adapter; any other payload type is ignored.
     */
    private void applyStudentTargets(RequestResult.Success<Object> targetsState) {
        Object body = targetsState.getData();
        if (body instanceof StudentTargetsResponse) {
            adapter.setYourExams((StudentTargetsResponse) body);
        }
    }

    private void hideLoaderTargets(RequestResult<Object> targetsState) {
    }

    private void showLoaderTargets(RequestResult<Object> targetsState) {

    }

    private void handleAppBanner(Object appBanner) {
        if(appBanner instanceof AppBannerData) {
            showAppBanners((AppBannerData) appBanner);
        }
    }

    /**
     * The flag is set before the size check, so an empty banner list still marks banners as
     * present. If banners arrive before setupRecycler has run, the adapter is created here with
     * the same arguments setupRecycler would use, which needs an attached activity.
     */
    private void showAppBanners(AppBannerData appBanner) {
        hasAppBanners = true;
        if(appBanner != null && appBanner.getData().size() > 0){
            if(adapter == null){
                adapter = new DashboardRecyclerAdapter(hostActivity, dashboardViewModel, sharedViewModel, getActivity().getSupportFragmentManager(), getActivity().getLifecycle(), hasAppBanners);
                adapter.setBanner(appBanner);
            }else {
                adapter.setBanner(appBanner);
            }
        }
    }

    /**
     * Raw-type bridge so a method reference fits the observer; it forwards unchanged.
     */
    private void handleTargetsResult(RequestResult targets) {
        handleTargetsState(targets);
    }

    private void hideLoader(RequestResult<Object> courses) {
        dashProgressBar.setVisibility(View.GONE);
    }

    private void showLoader(RequestResult<Object> fetching) {
        dashProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the scroll gate, hides both progress bars and hands the list to the adapter; the
     * payload is cast unchecked to ArrayList, and a null list leaves the adapter as it was.
     */
    private void onDashboardLoaded(RequestResult.Success<Object> courses) {
        hasScrolled = false;
        dashProgressBar.setVisibility(View.GONE);
        hideSearchProgress();
        ArrayList items = (ArrayList) courses.getData();
        if (items != null) {
            adapter.addDashboardItems(items);
        }
    }

    /**
     * INVISIBLE keeps the bar's layout space so surrounding views do not shift.
     */
    private void hideSearchProgress() {
        if (searchProgressBar != null) {
            searchProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Ignores empty names and the exam already selected. Otherwise it stores the exam, refetches
     * the profile, applies a fixed section order, rebuilds the list with clearing and tells the
     * host activity. The host must be a DashboardActivity because of the cast.
     */
    private void onExamChanged(String newExam) {
        if (TextUtils.isEmpty(newExam) || newExam.equals(selectedExam)) {
            return;
        }
        selectedExam = newExam;
        Toolbar toolbar = hostActivity.findViewById(com.dornerio.caapp.R.id.toolbar_actionbar);
        actionBarSpinner = toolbar.findViewById(R.id.action_bar_spinner);
        profileApi.fetchProfile(getActivity());
        // Section type ids passed to the adapter in display order; setupRecycler then builds and
        // applies its own order list.
        ArrayList<Integer> order = new ArrayList<>();
        order.add(100);
        order.add(101);
        order.add(102);
        order.add(103);
        order.add(104);
        order.add(105);
        order.add(108);
        order.add(111);
        adapter.setSectionOrder(order);
        setupRecycler(true);
        ((DashboardActivity) hostActivity).updateSelectedExam(newExam);
    }

    /**
     * Forwards the pass status flag from the view model to the adapter.
     */
    private void updateAdapterFlag(Boolean flag) {
        adapter.setPassStatus(flag);
    }

    /**
     * Starts search with the "global_page" source and applies a fade transition; the context is
     * cast to AppCompatActivity for that transition, so the host must be one.
     */
    private void openSearch() {
        if (requireContext() != null) {
            SearchActivity.Companion.startSearchScreen(requireContext(), "global_page");
            ((AppCompatActivity) requireContext()).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Tapped from the "downloaded" snackbar; asks Play to install the flexible update it has
     * already downloaded.
     */
    private void completeUpdate(View view) {
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }

    /**
     * Request code 124 marks an immediate update and 123 a flexible one; onActivityResult branches
     * on these two codes. The flow starts only while the fragment is attached, and a send or state
     * failure is logged instead of thrown.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo,
                                 int updateType) {
        try {
            if (getActivity() != null && isAdded()) {
                if (updateType == AppUpdateType.IMMEDIATE) {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, requireActivity(), 124);
                } else {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, requireActivity(), 123);
                }
            }
        } catch (IntentSender.SendIntentException | IllegalStateException ex) {
            ex.printStackTrace();
            Log.e("FailedUpdate", "Faliled to request flow");
        }
    }

    /**
     * Listener for flexible downloads, registered in handleUpdateAvailability: DOWNLOADED offers
     * install, INSTALLED unregisters, FAILED offers retry and DOWNLOADING shows a toast. Other
     * statuses are ignored, as are all events once the fragment is detached.
     */
    private void onInstallStateChanged(InstallState installState) {
        if (getContext() == null) {
            return;
        }
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloadedSnackbar();
        } else if (installState.installStatus() == InstallStatus.INSTALLED) {
            unregisterUpdateListener();
        } else if (installState.installStatus() == InstallStatus.FAILED) {
            showUpdateFailedSnackbar();
        } else if (installState.installStatus() == InstallStatus.DOWNLOADING) {
            Toast.makeText(requireContext(), "Downloading Update..", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Retry passes true so checkForAppUpdate skips the date throttle and shows the dialog again if
     * an update is still available.
     */
    private void retryUpdateDownload(View view) {
        checkForAppUpdate(true);
    }

    /**
     * requireView throws when the view is gone, so this is reached only from paths that run while
     * the view exists.
     */
    private void showUpdateFailedSnackbar() {
        Snackbar.make(requireView(), "Unable to download update.", Snackbar.LENGTH_LONG)
                .setAction("Retry", view -> retryUpdateDownload(view))
                .setActionTextColor(getResources().getColor(R.color.green_65D166))
                .show();
    }

    /**
     * LENGTH_INDEFINITE keeps the prompt up until the user taps Install or it is replaced; the
     * getView check skips it when there is no view.
     */
    private void showUpdateDownloadedSnackbar() {
        if (getView() != null) {
            Snackbar.make(requireView(), "An update has been downloaded", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Install", view -> completeUpdate(view))
                    .setActionTextColor(getResources().getColor(R.color.green_65D166))
                    .show();
        }
    }

    /**
     * Skips when the activity is missing, destroyed or finishing, because a Dialog cannot be shown
     * on it. Showing the dialog stores the current time in prefs, and shouldShowUpdate reads that
     * time to throttle the next prompt.
     */
    public void showUpdateDialog(
            AppUpdateInfo appUpdateInfo, int updateType) {
        Activity dialogActivity = getActivity();
        if (dialogActivity == null || dialogActivity.isDestroyed() || dialogActivity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(dialogActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_inapp_update);
        final TextView subtitle = dialog.findViewById(R.id.update_subtitle_tv);
        final ImageView close = dialog.findViewById(R.id.update_close_iv);
        final ConstraintLayout updateNow = dialog.findViewById(R.id.update_now_cl);

        subtitle.setText(appConfig.getUpdateDialogSubtitle());
        close.setOnClickListener(view -> onUpdateDismissed(dialog, view));
        updateNow.setOnClickListener(view -> installUpdateFromDialog(dialog, appUpdateInfo, updateType, view));

        // Store current date in prefs
        Date date = new Date();
        // Local time without a zone offset, e.g. 2024-01-05T09:30:00 style; UserPrefs reads it
        // back as a Date for the interval check.
        @SuppressLint("SimpleDateFormat") String formatedDate =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
        UserPrefs.setLastUpdatePopupDate(formatedDate);
        dialog.show();
    }

    /**
     * The dialog is hidden before the Play flow starts and dismissed after startUpdateFlow
     * returns.
     */
    private void installUpdateFromDialog(Dialog dialog, AppUpdateInfo appUpdateInfo, int updateType, View view) {
        dialog.hide();
        startUpdateFlow(appUpdateInfo, updateType);
        dialog.dismiss();
    }

    /**
     * Closing the dialog also removes the install listener, so a flexible download that was
     * already running no longer reports its progress here.
     */
    private void onUpdateDismissed(Dialog dialog, View view) {
        dialog.dismiss();
        unregisterUpdateListener();
    }

    /**
     * Runs on every resume: it re-shows the install snackbar or the downloading toast for an
     * update already in progress. In immediate mode it restarts the immediate flow when Play
     * reports a developer-triggered update still in progress, so the user cannot leave that update
     * unfinished.
     */
    private void onAppUpdateInfo(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloadedSnackbar();
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADING) {
            Toast.makeText(requireContext(), "Downloading Update..", Toast.LENGTH_LONG).show();
        }
        try {
            if (!isFlexibleUpdate) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, requireActivity(), 124);
                }
            }
        } catch (IntentSender.SendIntentException ex) {
            ex.printStackTrace();
            Log.e("FailedUpdate", "Faliled to request flow");
        }
    }

    /**
     * Download banner views are not bound here; setupDownloadBanner looks them up only when the
     * device is offline and has downloads.
     */
    private void bindViews(View view, LayoutInflater inflater) {
        setupRecyclerView(view);
        dashProgressBar = view.findViewById(R.id.dash_progress_bar);
        bannerLayout = view.findViewById(R.id.banner_layout);
        bannerTitleView = view.findViewById(R.id.banner_title);
        searchProgressBar = view.findViewById(R.id.search_progress);
    }

    /**
     * Adds the dashboard decoration once per created view; setupRecycler adds a
     * DoubtItemDecoration only when the count is still 0.
     */
    private void setupRecyclerView(View view) {
        dashRecyclerView = view.findViewById(R.id.dashRecyclerView);
        dashRecyclerView.addItemDecoration(new DashboardItemDecoration());
    }

    /**
     * Every observer uses the view lifecycle, so it detaches when the view is destroyed and init
     * registers it again for the next view. LiveData delivers only once that lifecycle reaches
     * STARTED, after init has finished, so the adapter created by reloadDashboard exists when
     * these handlers run.
     */
    private void observeData() {
        dashboardViewModel.getAdapterFlag().observe(getViewLifecycleOwner(), this::updateAdapterFlag);
        dashboardViewModel.getAppBanners().observe(getViewLifecycleOwner(), this::handleAppBanner);
        dashboardViewModel.getLiveCoaching().observe(getViewLifecycleOwner(), this::handleLiveCoaching);
        dashboardViewModel.getFeaturedItems().observe(getViewLifecycleOwner(), new Observer<ArrayList<Object>>() {
            @Override
            public void onChanged(ArrayList<Object> resultStatus) {
                // Null or empty results are ignored so the current featured section stays.
                if(resultStatus != null && resultStatus.size() > 0) {
                    adapter.setScholarshipTests(resultStatus);
                }
            }
        });

        // Any emission opens the pass sheet; the notice payload itself is not read.
        dashboardViewModel.getAddMoreDaysNotice().observe(getViewLifecycleOwner(), new Observer<TestPassNoticeItem>() {
            @Override
            public void onChanged(TestPassNoticeItem testPassNoticeItem) {
                showTestPassSheet("TestPassNoticeAddMoreDays - Dashboard", "Add More Days", false);
            }
        });

        dashboardViewModel.getRenewPassNotice().observe(getViewLifecycleOwner(), new Observer<TestPassNoticeItem>() {
            @Override
            public void onChanged(TestPassNoticeItem testPassNoticeItem) {
                showTestPassSheet("TestPassNoticeRenewPass - Dashboard", "Renew Pass", false);

            }
        });

        dashboardViewModel.getDownloadCount().observe(getViewLifecycleOwner(), this::updateDownloadCount);
        dashboardViewModel.getEnrolledTests().observe(getViewLifecycleOwner(), this::handlePurchasedTests);
        dashboardViewModel.getCategories().observe(getViewLifecycleOwner(), this::handleCategoryList);
        dashboardViewModel.getSuperGroup().observe(getViewLifecycleOwner(), this::updateSuperGroup);
        dashboardViewModel.getLessonJoinResult().observe(getViewLifecycleOwner(), this::handleLessonJoin);
        dashboardViewModel.getUpcomingClasses().observe(getViewLifecycleOwner(), this::handleUpcomingPaging);
        dashboardViewModel.getPopularTestSeries().observe(getViewLifecycleOwner(), this::handlePopularList);
        dashboardViewModel.getStudyItems().observe(getViewLifecycleOwner(), this::handleStudyList);
        dashboardViewModel.getRecentItems().observe(getViewLifecycleOwner(), this::handleLiveCoachingList);
        dashboardViewModel.getDoubts().observe(getViewLifecycleOwner(), this::handleDoubtsList);
        dashboardViewModel.getEnrolledClasses().observe(getViewLifecycleOwner(), this::applyEnrolledClasses);
        dashboardViewModel.getOpenPurchasedCourse().observe(getViewLifecycleOwner(), this::openPurchasedCourse);
        dashboardViewModel.getCourses().observe(getViewLifecycleOwner(), this::handleCourseList);
        dashboardViewModel.getFeatures().observe(getViewLifecycleOwner(), this::handleFeaturesResult);
        dashboardViewModel.getStudentTargets().observe(getViewLifecycleOwner(), this::handleTargetsResult);
        dashboardViewModel.getNotificationCount().observe(getViewLifecycleOwner(), this::handleNotificationResult);
        dashboardViewModel.getDashboardData().observe(getViewLifecycleOwner(), this::handleFetchResult);
        dashboardViewModel.getBannerPosition().observe(getViewLifecycleOwner(), this::onBannerPositionChanged);
        // The emitted string is the module action passed on to ModuleNavigator.
        dashboardViewModel.getModuleClick().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String action) {
                onModuleClicked(action);
            }
        });
    }

    /**
     * Course id and name come from the purchased-course data the view model holds. When the click
     * came from a course card, the purchased course screen is opened first, and ModuleNavigator
     * then opens the module with the same data.
     */
    private void onModuleClicked(String action){
        String courseId = dashboardViewModel.getPurchasedCourseLiveData().getCourseId();
        String courseName = dashboardViewModel.getPurchasedCourseLiveData().getCourseName();
        dashboardViewModel.getPurchasedCourseLiveData().getModuleId();
        dashboardViewModel.getPurchasedCourseLiveData().getModuleName();
        if(dashboardViewModel.getPurchasedCourseLiveData().isFromCourseCards()){
            PurchasedCourseBundle purchasedCourseBundle = new PurchasedCourseBundle(courseId, courseName);
            PurchasedCourseActivity.Companion.start(requireContext(), purchasedCourseBundle);
        }
        ModuleNavigator.Companion.openModule(requireContext(), action, dashboardViewModel.getPurchasedCourseLiveData());
    }

    void onBannerPositionChanged(LoopingPagerPosition loopingPagerPosition){
        // An impression is tracked only when layoutManager.findFirstVisibleItemPosition() returns 0
        // and the pager counter has moved past the number of banners. With 3 banners, the counter
        // must reach 4 before any impression is sent.
        if(layoutManager.findFirstVisibleItemPosition() == 0 && loopingPagerPosition.getPositionCounter() > loopingPagerPosition.getAppBannerData().getData().size()){
            // bannerPosition indexes the same banner list the counter is compared with, so it must
            // be below that list's size.
            trackBannerImpression(loopingPagerPosition.getAppBannerData().getData().get(loopingPagerPosition.getBannerPosition()), loopingPagerPosition.getBannerPosition());
        }
    }

    /**
     * Each nullable banner field is replaced by "" or false so the event carries no null
     * attributes. The image name is the text after the last "/": "x/y/a.png" gives "a.png", and a
     * URL with no slash gives lastIndexOf -1, start 0 and the whole string.
     */
    void trackBannerImpression(AppBanner mBannerModel, int position) {
        ViewHomePageBannerAttributes viewHomePageBanner = new ViewHomePageBannerAttributes();
        viewHomePageBanner.setKey(mBannerModel.getKey() != null ? mBannerModel.getKey() : "");
        viewHomePageBanner.setPosition(String.valueOf(position));
        viewHomePageBanner.setScreen(Analytics.getCurrentScreen());
        viewHomePageBanner.setImageName(mBannerModel.getImage_url() != null ? mBannerModel.getImage_url().substring(mBannerModel.getImage_url().lastIndexOf("/") + 1) : "");
        viewHomePageBanner.setTitle(mBannerModel.getTitle() != null ? mBannerModel.getTitle() : "");
        viewHomePageBanner.setBannerId(mBannerModel.getId() != null ? mBannerModel.getId() : "");
        viewHomePageBanner.setProductId(mBannerModel.getProduct_id() != null ? mBannerModel.getProduct_id() : "");
        viewHomePageBanner.setProductName(mBannerModel.getProduct_name() != null ? mBannerModel.getProduct_name() : "");
        viewHomePageBanner.setDeeplink(mBannerModel.getDeeplink() != null ? mBannerModel.getDeeplink() : "");
        viewHomePageBanner.setShowFrom(mBannerModel.getShow_from() != null ? mBannerModel.getShow_from(): "");
        viewHomePageBanner.setShowTill(mBannerModel.getShow_till() != null ? mBannerModel.getShow_till(): "");
        viewHomePageBanner.setTimerEnabled(mBannerModel.getEnable_timer() != null ? mBannerModel.getEnable_timer() : false);
        viewHomePageBanner.setTimerStartTime(mBannerModel.getTimer_starttime() != null ? mBannerModel.getTimer_starttime(): "");
        viewHomePageBanner.setTimerEndTime(mBannerModel.getTimer_endtime() != null ? mBannerModel.getTimer_endtime(): "");
        viewHomePageBanner.setTimerText(mBannerModel.getTimer_text() != null ? mBannerModel.getTimer_text() : "");
        Analytics.trackEvent(new ViewHomePageBannerEvent(viewHomePageBanner), getActivity());
    }

    /**
     * The pref records whether the latest data had live coaching; when it has none, the adapter is
     * not touched, so a card set earlier remains.
     */
    private void handleLiveCoaching(LiveCoachingCardData liveCoachingLiveData) {
        if(liveCoachingLiveData.getLiveCoaching() != null){
            adapter.setLiveCoaching(liveCoachingLiveData);
            UserPrefs.setLiveCoachingAvailable(true);
        }else{
            UserPrefs.setLiveCoachingAvailable(false);
        }
    }

    /**
     * The balloon ignores outside touches and clicks on itself, so the got-it button inside its
     * layout is the way to close it; it is tied to the view lifecycle so it goes away with the
     * view.
     */
    private void setupOnboardingBalloon() {
        onboardingBalloon = new Balloon.Builder(requireContext())
                .setLayout(R.layout.item_pyp_onboarding_screen)
                .setArrowSize(10)
                .setDismissWhenTouchOutside(false)
                .setArrowOrientation(ArrowOrientation.BOTTOM)
                .setArrowOrientationRules(ArrowOrientationRules.ALIGN_ANCHOR)
                .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                .setMarginLeft(15)
                .setMarginRight(15)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.indigo))
                .setArrowColorResource(R.color.indigo)
                .setWidth(150)
                .setCornerRadius(6f)
                .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                .setDismissWhenClicked(false)
                .setLifecycleOwner(getViewLifecycleOwner())
                .build();
        CardView btn = onboardingBalloon.getContentView().findViewById(R.id.gotItBtn);
        btn.setOnClickListener(this::dismissOnboarding);
    }

    private void dismissOnboarding(View view) {
        onboardingBalloon.dismiss();
    }

    /**
     * Applies only under DashboardActivity: it sets the title from a string resource and clears
     * the toolbar text click listener so tapping the title does nothing on this screen.
     */
    private void setupToolbar() {
        Activity activity = getActivity();
        if (activity instanceof DashboardActivity) {
            String toolbarTitle = getString(R.string.testbook);
            ((DashboardActivity) activity).setToolBarTitle(toolbarTitle, "");
            LinearLayout toolbarLinearLayout = activity.findViewById(com.dornerio.caapp.R.id.toolbar_texts);
            if (toolbarLinearLayout != null) {
                toolbarLinearLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * Only a Success carrying a NotificationCountResponse with non-null data changes the count. A
     * positive count is tracked, then invalidateOptionsMenu makes onPrepareOptionsMenu redraw the
     * badge; an exception there, such as a detached fragment with no activity, ends the method
     * quietly.
     */
    private void handleNotificationCount(RequestResult<Object> res) {
        if (res instanceof RequestResult.Loading) {

        } else if (res instanceof RequestResult.Success) {
            Object body = ((RequestResult.Success<Object>) res).getData();
            if (body instanceof NotificationCountResponse) {
                NotificationCountResponse countResponse = (NotificationCountResponse) body;
                DataX data = countResponse.getData();
                if (data != null) {
                    unseenNotificationCount = data.getUnseen();
                    if(unseenNotificationCount > 0){
                        trackHomeNotificationEvent();
                    }
                    try {
                        getActivity().invalidateOptionsMenu();
                    } catch (Exception e) {
                        return;
                    }
                }

            }
        }
    }

    /**
     * Sends the home notification event with the screen name "Home" and the current unseen count.
     */
    private void trackHomeNotificationEvent() {
        NotificationHomePageAttributes notficationHomePage = new NotificationHomePageAttributes();
        notficationHomePage.setScreen("Home");
        notficationHomePage.setUnseenCount(unseenNotificationCount);
        Analytics.trackEvent(new NotificationHomePageEvent(notficationHomePage), getContext());
    }

    /**
     * Example: 3 gives "3" plus the plural string, 1 gives the singular string, and 0 hides the
     * banner. The value is unboxed, so it must not be null. With a count of 1 or more but no bound
     * count view, the else branch hides the banner.
     */
    private void updateDownloadCount(Integer downloadCount) {
        if (downloadCount >= 2 && downloadCountView != null) {
            downloadCountView.setText(downloadCount + getString(R.string.courses_downloaded));
        } else if (downloadCount == 1 && downloadCountView != null) {
            downloadCountView.setText(downloadCount + getString(R.string.course_downloaded));
        } else if (downloadBanner != null) {
            downloadBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when offline with stored downloads; otherwise the banner views are never looked up
     * and stay null, which is why updateDownloadCount checks them. The count fetch fills the text
     * through the download count observer.
     */
    private void setupDownloadBanner(View dashFragView) {
        if (!NetworkUtils.isConnected(requireContext()) && DownloadRepository.Companion.hasDownloads()) {
            // Download Banner Stuff
            downloadBanner = dashFragView.findViewById(R.id.download_banner_cl);
            viewDownloadButton = dashFragView.findViewById(R.id.view_download_bt);
            downloadCountView = dashFragView.findViewById(R.id.download_count_tv);

            downloadBanner.setOnClickListener(view -> openDownloadCourses(view));

            viewDownloadButton.setOnClickListener(view -> openDownloadCoursesButton(view));

            downloadBanner.setVisibility(View.VISIBLE);
            dashboardViewModel.fetchDownloadCount();
        }
    }

    /**
     * The button and the banner itself both open the downloaded courses screen.
     */
    private void openDownloadCoursesButton(View view) {
        DownloadCourseActivity.Companion.start(requireContext());
    }

    private void openDownloadCourses(View view) {
        DownloadCourseActivity.Companion.start(requireContext());
    }

    /**
     * Builds the bundle from the class's id and titles; requireActivity throws if this fires while
     * the fragment is detached.
     */
    private void openPurchasedCourse(EnrolledClassData enrolledClassData) {
        PurchasedCourseBundle purchasedCourseBundle = new PurchasedCourseBundle(enrolledClassData.getClasses().get_id(), enrolledClassData.getClasses().getTitles());
        PurchasedCourseActivity.Companion.start(requireActivity(), purchasedCourseBundle);
    }

    /**
     * Reuses a FilterCountDrawable already in the ic_badge layer, so the red or grey colour is
     * chosen only when the badge is first created. mutate keeps the changed layer from altering
     * other drawables loaded from the same icon resource.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, int count, boolean setColor) {
        Drawable drawable = icon.findDrawableByLayerId(R.id.ic_badge);
        FilterCountDrawable badge;
        if (drawable != null && drawable instanceof FilterCountDrawable) {
            badge = (FilterCountDrawable) drawable;
        } else {
            if (setColor)
                badge = new FilterCountDrawable(context, ContextCompat.getColor(context, R.color.red));
            else
                badge = new FilterCountDrawable(context, ContextCompat.getColor(context, R.color.button_grey));
        }

        badge.setCount(count);

        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    /**
     * Entry point called while initiating the dashboard.
     */

    private void init() {
        // Toolbar and balloon need the view, so they come first; the view models must exist before
        // observeData and initResourceProvider use them.
        setupToolbar();
        setupOnboardingBalloon();
        // Initialize View model and Shared View Model, then observe their data
        initViewModel();
        observeData();
        // Hand the resources from the context to the view model
        initResourceProvider();

        loadTargets();
        // reloadDashboard creates the adapter and clears the list, which resetAdapterState below
        // needs.
        reloadDashboard();
        loadEnrolledClasses();
        reloadCourseCards();

        // Each of these fetches publishes through a LiveData that observeData has already
        // registered.
        loadLiveClasses();
        loadDoubtsFeed();
        loadMasterclass();
        loadNewsFeed();

        resetAdapterState();
        // getView is non-null here because init runs from onViewCreated.
        setupDownloadBanner(getView());
        // The remote flag has to be loaded before maybeRequestReview reads it.
        loadReviewPreference();
        maybeRequestReview();
        loadRecentActivity();
        loadTestPass();
        // false keeps the date throttle on; only the retry path passes true.
        checkForAppUpdate(false);
    }

    /**
     * The update info task is always requested, but the success listener is attached only when the
     * dialog may be shown, so a throttled check does nothing with the result.
     */
    private void checkForAppUpdate(boolean retryUpdate) {

        isFlexibleUpdate = !appConfig.isImmediateUpdate();

        if (retryUpdate) {
            showUpdateDialog = true;
        } else {
            showUpdateDialog = shouldShowUpdate();
        }

        final Task<AppUpdateInfo> appUpdateInfoTask =
                appUpdateManager.getAppUpdateInfo();

        if (showUpdateDialog) {
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                        handleUpdateAvailability(appUpdateInfo);
                    }
            );
        }
    }

    /**
     * With no stored date, the dialog is due. Otherwise the day gap is compared with an interval
     * chosen by user type; pass is checked before select, so a user who is both gets the pass
     * interval. Example: a gap of 3 days against a pass interval of 7 gives 3 < 7 and returns
     * false.
     */
    private boolean shouldShowUpdate() {
        Date lastUpdatePopupDate = UserPrefs.getLastUpdatePopupDate();
        Date currentDate = new Date();

        boolean shouldShow = true;

        if (lastUpdatePopupDate != null) {
            int days = DateUtils2.getDaysBetween(currentDate, lastUpdatePopupDate);

            UserPrefs.getUserType();
            if (UserPrefs.isPassUser()) {
                if (days < appConfig.getPassUserUpdateInterval()) {
                    shouldShow = false;
                }
            } else if (UserPrefs.isSelectUser()) {
                if (days < appConfig.getSelectUserUpdateInterval()) {
                    shouldShow = false;
                }
            } else {
                if (days < appConfig.getUpdateInterval()) {
                    shouldShow = false;
                }
            }
        }

        return shouldShow;
    }

    /**
     * An update must be available and pass isUpdateOutdated. Flexible mode registers the install
     * listener before showing the dialog so download progress is reported. Immediate mode shows
     * the dialog without a listener. If the configured type is not allowed, nothing happens. With
     * no new update but a finished download, the install snackbar is offered.
     */
    private void handleUpdateAvailability(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && isUpdateOutdated(appUpdateInfo.availableVersionCode())) {
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && isFlexibleUpdate) {
                appUpdateManager.registerListener(installStateListener);
                showUpdateDialog(appUpdateInfo, AppUpdateType.FLEXIBLE);

            } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) && !isFlexibleUpdate) {
                showUpdateDialog(appUpdateInfo, AppUpdateType.IMMEDIATE);
            }
        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloadedSnackbar();
        }
    }

    /**
     * Integer division drops the last two digits before the compare: 60150 / 100 = 601 > 600 is
     * true, while 60099 / 100 = 600 is false.
     */
    private boolean isUpdateOutdated(int updateVersion) {
        return (updateVersion / 100 > 600);
    }

    private void unregisterUpdateListener() {
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(installStateListener);
        }
    }

    /**
     * The dashboard model comes from Provider with the activity. The shared model is scoped to the
     * activity through ViewModelProviders, so other fragments of the same activity that use that
     * owner get the same instance.
     */
    private void initViewModel() {
        dashboardViewModel =
                Provider.Companion.getViewModel(getActivity(), TBApplication.getInstance());

        sharedViewModel = ViewModelProviders.of(requireActivity(),
                new SharedViewModelFactory(TBApplication.getInstance()))
                .get(SharedViewModel.class);
    }

    private void loadPurchasedCourse() {
        dashboardViewModel.fetchPurchasedCourses();
    }

    private void reloadCourseCards() {
        dashboardViewModel.fetchCourseCards();
    }

    private void loadTestPass() {
        dashboardViewModel.fetchTestPass();
    }

    private void loadRecentActivity() {
        dashboardViewModel.fetchRecentActivity();
    }

    private void loadEnrolledClasses() {
        dashboardViewModel.fetchEnrolledClasses();
    }

    /**
     * Both callbacks are effectively empty, so this call only triggers the fetch; nothing here
     * uses the response.
     */
    private void fetchTbPass() {
        if (profileApi != null) {
            profileApi.fetchTbPass(getActivity(), new ApiCallback<EventGsonTBPass>() {
                @Override
                public void onSuccess(EventGsonTBPass asyncTaskBody) {

                    Log.d("StatusFragment", "");
                }

                @Override
                public void onError(int statusCode, String responseString) {

                }
            });
        }
    }

    private void refreshCourses() {
        dashboardViewModel.fetchCourses();
    }

    /**
     * true clears the list, unlike the rebuild in onStart.
     */
    private void reloadDashboard() {
        setupRecycler(true);
    }

    private void loadMasterclass() {
        dashboardViewModel.fetchMasterclass();
    }

    private void loadDoubtsFeed() {
        dashboardViewModel.fetchDoubts();
    }

    private void loadLiveClasses() {
        dashboardViewModel.fetchLiveClasses();
    }

    private void loadNewsFeed() {
        dashboardViewModel.fetchNewsFeed();
    }

    /**
     * Loading shows the dashboard spinner, Success fills the adapter and Error only hides the
     * spinner.
     */
    private void handleFetchResult(RequestResult<Object> result) {
        if (result instanceof RequestResult.Loading) {
            showLoader(result);
        } else if (result instanceof RequestResult.Success) {
            onDashboardLoaded((RequestResult.Success<Object>) result);
        } else if (result instanceof RequestResult.Error) {
            hideLoader(result);
        }
    }

    private void resetAdapterState() {
        adapter.resetSections();
    }

    private void handleNotificationResult(RequestResult result) {
        handleNotificationCount(result);
    }

    private void handleFeaturesResult(RequestResult features) {
        handleFeatures(features);
    }

    private void handleFeatures(RequestResult<Object> features) {
    }

    private void handleCourseList(ArrayList list) {
        applyCourseList(list);
    }

    private void applyCourseList(ArrayList<Object> dash) {
        adapter.setCourses(dash);
    }

    private void applyEnrolledClasses(ArrayList course) {
        applyEnrolledClassList(course);
    }

    private void addDoubtsItems(ArrayList<Object> doubtItems) {
        if (doubtItems != null && !doubtItems.isEmpty()) {
            adapter.setDoubts((ArrayList) doubtItems);
        }
    }

    /**
     * Copies the list first so the adapter does not hold the view model's own list object.
     */
    private void addGroupedItems(ArrayList<Object> studyItems) {
        if (studyItems != null && !studyItems.isEmpty()) {
            ArrayList<Object> study = new ArrayList<>(studyItems);
            adapter.setProfessionalSkills(study);
        }
    }

    /**
     * The key is not used; every paged update goes to the same adapter slot.
     */
    private void addPagingSection(String key, PagingData items) {
        adapter.setPagedContent(items);
    }

    /**
     * Wraps the super groups with a section name for the adapter's masterclass lessons.
     */
    private void addCategorySection(String name, List<MCSuperGroup> sgList) {
        GenericModel<List<MCSuperGroup>> catHeader = new GenericModel<>(name, sgList);
        adapter.setMasterclassLessons(catHeader);
    }

    /**
     * Setting null and then the same item makes the LiveData emit twice, so observers receive the
     * current group again; updateSuperGroup ignores the null. Used after request code 110 returns
     * OK.
     */
    public void refreshSuperGroups() {
        if (dashboardViewModel != null) {
            MCSuperGroup item = dashboardViewModel.getSuperGroup().getValue();
            dashboardViewModel.getSuperGroup().setValue(null);
            dashboardViewModel.getSuperGroup().setValue(item);
        }
    }

    private void updateSuperGroup(MCSuperGroup item) {
        if (item != null) {
            adapter.setSuperGroup(item);
        }
    }

    /**
     * Each raw-list handler casts to ArrayList, so the view model must publish ArrayList
     * instances.
     */
    private void handleStudyList(List items) {
        addGroupedItems((ArrayList) items);
    }

    private void handleDoubtsList(List doubts) {
        addDoubtsItems((ArrayList) doubts);
    }

    private void handlePopularList(List popular) {
        applyPopularSeries((ArrayList) popular);
    }

    /**
     * Only constructs a SyncRepository and discards it; any work comes from its constructor.
     */
    public void initRepository() {
        new SyncRepository();
    }

    private void handleUpcomingPaging(PagingData data) {
        addPagingSection("upcoming", data);
    }

    /**
     * Null or empty category lists are skipped so the existing section remains.
     */
    private void handleCategoryList(List categories) {
        if (categories != null && categories.size() > 0) {
            addCategorySection("category", categories);
        }
    }

    private void handleLiveCoachingList(List liveCoaching) {
        addRecentItems((ArrayList) liveCoaching);
    }

    /**
     * The result depends on whether enrolled tests arrived first: while testSeriesCount is below
     * 6, for example 4, popular series fill the main list; at 6 or more they fill the suggested
     * list.
     */
    private void applyPopularSeries(ArrayList<PopularTestSeries> popularTestSeries) {
        if (testSeriesCount < 6) {
            adapter.setSeries(popularTestSeries);
        } else if (testSeriesCount >= 6) {
            adapter.setSuggestedSeries(popularTestSeries);
        }
    }

    private void handlePurchasedTests(List purchased) {
        applyEnrolledTests((ArrayList) purchased);
    }

    /**
     * The count comes from the first enrolled test only; an empty list leaves the previous count
     * in place.
     */
    private void applyEnrolledTests(ArrayList<EnrolledTests> tests) {
        adapter.setEnrolledTests(tests);
        if (tests.size() > 0) {
            testSeriesCount = tests.get(0).getTestSeries().size();
        }
    }

    /**
     * Daily quizzes show only when the stored quiz course id equals the selected exam id, ignoring
     * case; missing data or an empty id skips them.
     */
    private void maybeShowQuizzes() {
        QuizzesData quizzesData = UserPrefs.getQuizzesData();
        String currentCourse = UserPrefs.getSelectedExamId();
        if (quizzesData != null && !TextUtils.isEmpty(currentCourse)) {
            String courseId = quizzesData.getCourseId();
            if (!TextUtils.isEmpty(courseId) && courseId.equalsIgnoreCase(currentCourse)) {
                adapter.setDailyQuizzes(quizzesData);
            }
        }
    }

    /**
     * Blocks the popup and marks feedback as shown before the sheet opens, so repeated triggers in
     * the same state do not reopen it.
     */
    private void showFeedbackPrompt() {
        UserPrefs.blockFeedbackPopup();
        UserPrefs.setFeedbackShown();
        FeedbackBottomSheet.Companion.show(getContext(), getParentFragmentManager(), true, null);
    }

    /**
     * Rebuilds the list wiring for the current exam: the scroll listener, a new layout manager,
     * section cleanup, practice and quiz items, the profile completion card and finally the
     * section order.
     */
    private void setupRecycler(boolean clearRecycler) {
        if (dashRecyclerView == null) {
            return;
        }
        // A new ChapterStore is built on every call and read below for the selected exam.
        chapterStore = new ChapterStore(hostActivity);

        // The host must be a DashboardActivity; its per-exam map of shown chapters is created
        // lazily on first use.
        if (((DashboardActivity) getActivity()).examChapterShown == null)
            ((DashboardActivity) getActivity()).examChapterShown = new HashMap<>();

        if (clearRecycler) {
            ViewUtils.resetRecyclerView(dashRecyclerView);
        }
        // onStart runs this again, so the listener of the last run goes first.
        dashRecyclerView.clearOnScrollListeners();
        dashRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (adapter != null) {
                    adapter.isInitialBind = false;
                    adapter.isScrolling = true;
                    adapter.isUserScrolled = true;

                    if (layoutManager != null) {
                        // With 6 or fewer items and no scroll yet, hasScrolled is set after 500
                        // ms. Past that, scrolling while layoutManager.findLastVisibleItemPosition()
                        // is above 10 refetches doubts. hasScrolled is reset in onDashboardLoaded
                        // and onResume.
                        if (!hasScrolled && (adapter.getItemCount() <= 6)) {
                            if (handler != null) {
                                handler.postDelayed(() -> {
                                    markScrolled();
                                }, 500);
                            }
                        } else if (layoutManager.findLastVisibleItemPosition() > 10) {
                            dashboardViewModel.refreshDoubts();
                        }
                    }
                }
            }

            private void markScrolled() {
                hasScrolled = true;
            }
        });

        // Reused when it exists, so content gathered earlier survives the onStart rebuild.
        if(adapter == null){
            adapter = new DashboardRecyclerAdapter(hostActivity, dashboardViewModel, sharedViewModel, getActivity().getSupportFragmentManager(), getActivity().getLifecycle(), hasAppBanners);
        }
        if (dashRecyclerView.getItemDecorationCount() == 0) {
            dashRecyclerView.addItemDecoration(new DoubtItemDecoration());
        }
        // The adapter is set before the layout manager is replaced below.
        dashRecyclerView.setAdapter(adapter);

        // Recreated on every call. When the home banner scroll pref is on and banners have
        // arrived, the first completed layout starts banner scrolling and clears hasAppBanners, so
        // later layouts do not restart it.
        layoutManager = new SmoothScrollLayoutManager(hostActivity) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                if(UserPrefs.isHomeBannerScrollEnabled()){
                    if(hasAppBanners){
                        adapter.startBannerScroll();
                        hasAppBanners = false;
                    }
                }
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        dashRecyclerView.setLayoutManager(layoutManager);

        ArrayList<Integer> order = new ArrayList<>();

        // True when the map has no entry for the exam or its entry is false: null gives true,
        // false gives true, and true gives false.
        boolean shouldShowChapter = ((DashboardActivity) getActivity()).examChapterShown.get(selectedExam) == null || ((DashboardActivity) getActivity()).examChapterShown.get(selectedExam) != null && !((DashboardActivity) getActivity()).examChapterShown.get(selectedExam);
        if (shouldShowChapter)
            order.add(101);

        order.add(104);
        order.add(105);
        order.add(107);
        order.add(108);

        order.add(111);

        // The type list is passed to removeItemsByType before the practice and quiz items are
        // added again below.
        adapter.removeItemsByType(order);

        maybeShowQuizzes();

        Chapter[] chapterMatch = chapterStore.getChapters(selectedExam);
        if (chapterMatch != null) {
            order.add(105);
            // The i < 1 bound means at most one chapter, the first, becomes a practice item.
            for (int i = 0; i < 1 && i < chapterMatch.length; i++) {
                Chapter chapter = chapterMatch[i];
                adapter.addPracticeItem(new PracticeChapterItem(chapter, i, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reads the field when clicked, so an exam change after binding is
                        // reflected.
                        Common.openPracticeChapter(v.getContext(), chapter, DashboardFragment.this.selectedExam);
                    }
                }));
            }
        } else {
            order.add(105);
            // With no stored chapters, a placeholder practice item is added only when the selected
            // exam is a chapter course.
            if (Common.isChapterCourse(UserPrefs.getSelectedExamId())) {
                adapter.addPracticeItem(new PracticeChapterItem());
            }
        }

        // Counts the filled profile fields
        int filledProfileFields = 0;
        if (UserPrefs.getName() != null) {
            filledProfileFields += 1;
        }
        if (UserPrefs.getEmail() != null) {
            filledProfileFields += 1;
        }
        if (UserPrefs.getDateOfBirth() != null) {
            filledProfileFields += 1;
        }
        if (UserPrefs.getMobile() != null && UserPrefs.isMobileVerified()) {
            filledProfileFields += 1;
        }
        if (UserPrefs.getCity() != null) {
            filledProfileFields += 1;
        }
        if (UserPrefs.getGender() != null) {
            filledProfileFields += 1;
        }
        if (UserPrefs.getUserState() != null) {
            filledProfileFields += 1;
        }


        // The flag lives in the "local_shared_preference" file rather than UserPrefs.
        SharedPreferences localPrefs = TBApplication.getInstance().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = localPrefs.edit();

        // Mobile counts towards filledProfileFields only when it is present and verified. A total
        // of 6 with mobile missing or unverified therefore means the other six fields are all
        // filled, and the mobile number is the only gap.
        if (filledProfileFields == 6 && (UserPrefs.getMobile() == null || !UserPrefs.isMobileVerified())) {
            editor.putBoolean("only_mobile_missing", true);
        } else {
            editor.putBoolean("only_mobile_missing", false);
        }
        // commit writes synchronously, so the flag is on disk before this method continues.
        editor.commit();

        // Profile items are removed first; the completion card comes back only when the
        // "app_opened" flag is set. Example: 5 fields filled and the flag set gives
        // setCompleteProfile(5).
        adapter.removeProfileItems();
        SharedPreferences shdPrefs = TBApplication.getInstance().getApplicationContext().getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE);
        boolean isInitiated = shdPrefs.getBoolean("app_opened", false);
        if (isInitiated) {
            adapter.setCompleteProfile(filledProfileFields);
        } else {
            adapter.removeProfileItems();
        }
        // Applied last, after every add and remove above.
        adapter.setSectionOrder(order);
    }

    /**
     * On success the lesson card is updated, a toast confirms when the reminder flag is set, the
     * view model is told, and getLessonJoinEvent is then set to null. Errors show a server error
     * toast, and Loading does nothing.
     */
    private void handleLessonJoin(RequestResult<Lesson> join) {
        if (join instanceof RequestResult.Loading) {

        } else if (join instanceof RequestResult.Success) {
            Lesson lessonJoinData = ((RequestResult.Success<Lesson>) join).getData();
            adapter.onLessonUpdated(lessonJoinData);
            if (lessonJoinData.getReminderFlag()) {
                new CustomToast().show(
                        requireContext(),
                        requireContext().getString(R.string.masterclass_join_toast_msg),
                        null
                );
            }
            dashboardViewModel.onLessonJoined(requireContext(), lessonJoinData);
            dashboardViewModel.getLessonJoinEvent().setValue(null);
        } else if (join instanceof RequestResult.Error) {
            Toast.makeText(requireContext(), requireContext().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new sheet is built for each call with fixed "testPass" and "dashboard" bundle values and
     * stored so onPause can dismiss it.
     */
    public void showTestPassSheet(String source, String event, boolean isTestPass) {

        TBPassBottomSheetBundle tbPassBottomSheetBundle = new TBPassBottomSheetBundle(source, event, isTestPass, "testPass", "dashboard", "");
        Bundle bundle = new Bundle();
        TBPassBottomSheet.Companion companion = TBPassBottomSheet.Companion;
        bundle.putParcelable(companion.getBundleKey(), tbPassBottomSheetBundle);
        testPassSheet = companion.newInstance(bundle);
        testPassSheet.show(getFragmentManager(), companion.getFragmentTag());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Code 110 refreshes super groups on OK and is handled before the attachment check. Code 123,
     * flexible: cancel toasts and unregisters the listener, other non-OK results toast a failure.
     * Code 124, immediate: cancel toasts, and a failure also offers a retry snackbar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110) {
            if (resultCode == Activity.RESULT_OK) {
                refreshSuperGroups();
            }
        }
        if (getActivity() == null || !isAdded() || getContext() == null) {
            return;
        }
        if (requestCode == 123) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(requireContext(), "Update Cancelled", Toast.LENGTH_SHORT).show();
                unregisterUpdateListener();
            } else if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(requireContext(), "Update Failed!", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 124) {
            if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(requireContext(), "Update Cancelled", Toast.LENGTH_SHORT).show();
            } else if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(requireContext(), "Update Failed!", Toast.LENGTH_SHORT).show();
                showUpdateFailedSnackbar();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Stored for later use because several methods need the host outside of getActivity
        // checks.
        hostActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created on the thread running onCreate, so the delayed posts from the scroll listener
        // run there; onStop removes any that are pending.
        handler = new Handler();
        // Initial exam for the chapter lookups in setupRecycler; onExamChanged compares later exam
        // events against it.
        selectedExam = UserPrefs.getSelectedExamId();
        volleyRequest = new VolleyRequest();
        profileApi = new ProfileApi();
        appUpdateManager = AppUpdateManagerFactory.create(requireActivity());
        installStateListener = this::onInstallStateChanged;
        setHasOptionsMenu(true);
    }

    /**
     * Draws the badge on the icon layer and wires the custom action view, because a click on an
     * action view does not reach onOptionsItemSelected. The action view must be a ConstraintLayout
     * and the icon a LayerDrawable.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        this.optionsMenu = menu;
        inflater.inflate(R.menu.dashboard_menu_item, menu);
        MenuItem item = menu.findItem(R.id.action_notifications);
        if (item != null && getActivity() != null) {
            LayerDrawable icon = (LayerDrawable) item.getIcon();
            setBadgeCount(getActivity(), icon, unseenNotificationCount, true);
            ConstraintLayout cl = (ConstraintLayout) item.getActionView();
            cl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NotificationActivity.Companion.start(requireContext());
                }
            });
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_dashboard, container, false);
        setHasOptionsMenu(true);
        bindViews(rootView, inflater);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Takes the spinner that onExamChanged found out of the toolbar before the view goes away.
        Toolbar toolbar = hostActivity.findViewById(com.dornerio.caapp.R.id.toolbar_actionbar);
        toolbar.removeView(actionBarSpinner);
        super.onDestroyView();
    }

    /**
     * greenrobot EventBus posts this event when a subscriber method throws; the throwable is
     * recorded in Crashlytics.
     */
    public void onEvent(SubscriberExceptionEvent event) {
        FirebaseCrashlytics.getInstance().recordException(event.throwable);
    }

    /**
     * EventBus delivers methods named onEventMainThread on the main thread, so the handlers below
     * may touch views.
     */
    public void onEventMainThread(EventExamChange event) {
        onExamChanged(event.currentExam);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Kept alongside the action view listener so the menu item opens notifications on either
        // path.
        if (item.getItemId() == R.id.action_notifications) {
            NotificationActivity.Companion.start(requireContext());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the pass sheet, the host's tooltips and the onboarding balloon, and hides the search
     * progress bar, so none of them stays on screen while paused.
     */
    @Override
    public void onPause() {
        if (testPassSheet != null && testPassSheet.isVisible()) {
            testPassSheet.dismiss();
        }
        if (getActivity() instanceof DashboardActivity) {
            ((DashboardActivity) getActivity()).tooltipManager.dismiss();
            if (onboardingBalloon != null) {
                onboardingBalloon.dismiss();
            }
        }
        hideSearchProgress();
        super.onPause();
    }

    /**
     * Runs only while attached; it drops the pass notice and refetches the pass.
     */
    public void onPaymentSuccess() {
        if (isAdded()) {
            adapter.removeTestPassNotice();
            fetchTbPass();
        }
    }

    /**
     * Called after invalidateOptionsMenu: a positive count shows as text, and zero hides the text
     * view. The item and its count_tv view must exist in the inflated menu.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        MenuItem item = menu.findItem(R.id.action_notifications);
        View cl = item.getActionView();
        TextView countView = cl.findViewById(com.dornerio.caapp.R.id.count_tv);

        if (unseenNotificationCount > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText("" + unseenNotificationCount);
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, after init for the first one, so it also refreshes data after
        // returning from other screens.
        refreshViewModel();
        initRepository();

        observeLiveCounts();

        refreshCourses();

        loadPurchasedCourse();

        // Re-arms the scroll gate for the refreshed list.
        DashboardFragment.this.hasScrolled = false;
        dashboardViewModel.onScreenResumed();

        if (UserPrefs.shouldShowPassExpiryFeedback()) {
            FeedbackBottomSheet.Companion.showPassExpiryFeedback(getContext(), getActivity().getSupportFragmentManager(), null);
        }

        // Picks up an update already downloading or downloaded, and any pending immediate update,
        // each time the screen returns.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    onAppUpdateInfo(appUpdateInfo);
                });
        Analytics.trackScreenView(new ScreenVisitEvent("Home"), getActivity());

    }

    /**
     * Fetches first, then observes with the fragment's lifecycle rather than the view's.
     */
    private void observeLiveCounts() {
        dashboardViewModel.fetchLiveCounts();
        dashboardViewModel.getLiveCounts().observe(this, this::updateLiveCounts);
    }

    /**
     * The live test badge sums tests and quizzes: 2 tests and 3 quizzes show 5; videos alone drive
     * the masterclass badge.
     */
    private void updateLiveCounts(LiveEntityCount liveEntityCount) {
        updateBadge(R.id.navigation_masterclass_iv, liveEntityCount.getVideosCount(), true);
        updateBadge(R.id.live_test_icon, liveEntityCount.getTestsCount() + liveEntityCount.getQuizzesCount(), true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        UserPrefs.getSelectedExamId();
        profileApi.fetchProfile(getActivity());
        fetchTbPass();
        // false keeps the current items; this call re-attaches the listener, layout manager and
        // section order.
        setupRecycler(false);
    }

    @Override
    public void onStop() {
        // Stops event delivery while the screen is not visible, matching the registration in
        // onStart.
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        unregisterUpdateListener();
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        init();
    }

    /**
     * Keeps the first four EnrolledClassData items in list order and skips other types. Example: 6
     * items with 5 classes set the count to 6 and pass 4 classes. A null list leaves the count
     * unchanged and hands the adapter an empty list.
     */
    public void applyEnrolledClassList(ArrayList<Object> items) {
        ArrayList<EnrolledClassData> enrolledClassData = new ArrayList<>();
        if (items != null) {
            enrolledClassCount = items.size();
        }

        int count = 0;
        if (items != null) {
            for (Object item : items) {
                if (item instanceof EnrolledClassData && count < 4) {
                    enrolledClassData.add((EnrolledClassData) item);
                    count++;
                }
            }
        }
        adapter.setMyCourses(enrolledClassData, getActivity());
    }

    /**
     * A target add or remove is sent to the view model and mirrored in both the live coaching and
     * suggested sections at the same inner position.
     */
    public void onEventMainThread(EventBusTargetModel targetModel) {
        dashboardViewModel.updateTarget(targetModel.getTargetId(), targetModel.getAddOrRemoveExam());
        adapter.updateLiveCoachingTarget(targetModel.getInnerPosition(), targetModel.getAddOrRemoveExam(), targetModel.getAnyTarget());
        adapter.updateSuggestedTarget(targetModel.getInnerPosition(), targetModel.getAddOrRemoveExam(), targetModel.getAnyTarget());
    }

    /**
     * Only a successful, non-null, non-empty post array becomes articles; each post keeps its
     * array index as its position, and posts are dropped while there is no adapter.
     */
    public void onEventMainThread(EventGsonBlogPosts event) {
        if (event.success) {
            if (event.data == null) {
                return;
            }
            if (event.data.length == 0) {
                return;
            }
            if (adapter != null) {
                ArrayList<FeedBlogItem> posts = new ArrayList<>();
                for (int i = 0; i < event.data.length; ++i) {
                    posts.add(new FeedBlogItem(event.data[i], i));
                }
                adapter.setArticles(posts);
            }
        }
    }

    /**
     * A reported doubt needs a non-null id to be removed. A blocked user's doubt is removed and
     * the doubt feed refetched, so other doubts from that user can drop out too.
     */
    public void onEventMainThread(DoubtEvent event) {
        if ("doubt_reported".equals(event.getAction())) {
            if (event.getDoubt() != null && event.getDoubt().getDoubtId() != null) {
                adapter.removeDoubt(event.getDoubt().getDoubtId());
            }
        } else if ("doubt_user_blocked".equals(event.getAction())) {
            if (event.getDoubt() != null) {
                adapter.removeDoubt(event.getDoubt().getDoubtId());
                dashboardViewModel.refreshDoubts();
            }
        }
    }

    /**
     * The current pass is stored whenever data arrives, even when it is null; the pass notice is
     * removed only for a valid pass whose banner the user has not dismissed.
     */
    public void onEventMainThread(EventGsonTBPass event) {
        if (event.data != null) {
            UserPrefs.setCurrentPass(event.data.getCurrentPass());
        }

        if (event.data != null && event.data.getCurrentPass() != null && !UserPrefs.isPassBannerDismissed() && event.data.getCurrentPass().isUnderValidity()) {
            adapter.removeTestPassNotice();
        }
    }

    /**
     * "blogPostAdded" is ignored; any other string rebinds the whole list with the bind and scroll
     * flags cleared.
     */
    public void onEventMainThread(String event) {
        if (event.equals("blogPostAdded")) {

        } else {
            if (adapter != null) {
                adapter.isInitialBind = false;
                adapter.isScrolling = false;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The banner layout is hidden when there is no course restriction or the restriction includes
     * the selected exam. Example: ids ["x","y"] with exam "y" hide it, while exam "z" sets the
     * title instead. This branch runs only when hostActivity is set.
     */
    public void onEventMainThread(Banner event) {
        if ((event == null || event.title == null || event.title.courseIds == null || event.title.courseIds.length == 0
                || Arrays.asList(event.title.courseIds).contains(selectedExam)) && hostActivity != null) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }

        bannerTitleView.setText(event.title.text);

    }

    /**
     * Only fragment number 0 opens search; other numbers are ignored.
     */
    public void onEventMainThread(SearchFragNumEvent payload) {
        if (payload.getFragNum() == 0) {
            openSearch();
        }
    }

    /**
     * Card and item events go straight to the adapter, which must exist before they arrive.
     */
    public void onEventMainThread(DashboardCardEvent event) {
        adapter.onCardEvent(event);
    }

    public void onEventMainThread(DashboardItemEvent event) {
        adapter.onItemEvent(event);
    }
}
