/*
 * Feeds the home dashboard list: each public setter stores one section's rows in a list of its
 * own, then refreshItems rebuilds the flat items list and redraws everything. The order comes from
 * a remote layout chosen by the user's plan. Pass notices head every rebuild and the article cards
 * close it. getItemViewType turns each row object into a type code by its class,
 * onCreateViewHolder builds the holder for that code, and onBindViewHolder dispatches on the row's
 * class again to fill it. Some holders are kept in fields so registerNavIcons, startBannerScroll
 * and onLessonUpdated can reach them later, and some handlers need the Context to be a
 * DashboardActivity.
 */
package com.dornerio.tbapp.android.home.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.paging.PagingData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dornerio.tbapp.R;
import com.dornerio.caapp.TBApplication;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.AnalyticsManager;
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent;
import com.dornerio.tbapp.android.DashboardActivity;
import com.dornerio.tbapp.android.blog.BlogActivity;
import com.dornerio.tbapp.android.blog.BlogPostActivity;
import com.dornerio.tbapp.android.carousel.LoopingBannerViewHolder;
import com.dornerio.tbapp.android.common.exams.ExamDetailViewHolder;
import com.dornerio.tbapp.android.courses.enrolled.views.EnrolledClassViewHolder;
import com.dornerio.tbapp.android.current_affairs.CurrentAffairsActivity;
import com.dornerio.tbapp.android.current_affairs.CurrentAffairsStartBundleWrapper;
import com.dornerio.tbapp.android.dailyquiz.attempt.DailyQuizAttemptActivity;
import com.dornerio.tbapp.android.dailyquiz.list.DailyQuizGeneralViewHolder;
import com.dornerio.tbapp.android.dailyquiz.list.DailyQuizListActivity;
import com.dornerio.tbapp.android.dailyquiz.list.DailyQuizViewHolder;
import com.dornerio.tbapp.android.dashboard.home.cards.events.DashboardCardEvent;
import com.dornerio.tbapp.android.dashboard.home.cards.events.DashboardItemEvent;
import com.dornerio.tbapp.android.downloads.DownloadCourseActivity;
import com.dornerio.tbapp.android.home.dashboard.callbacks.DashboardCallback;
import com.dornerio.tbapp.android.home.dashboard.freepass.FreePassCardViewHolder;
import com.dornerio.tbapp.android.home.dashboard.popularcourses.PopularCoursesAdapter;
import com.dornerio.tbapp.android.home.dashboard.popularcourses.PopularCoursesButtonItem;
import com.dornerio.tbapp.android.home.dashboard.viewholders.StorylyViewHolder;
import com.dornerio.tbapp.android.home.dashboard.viewholders.ViewAllSuggestedCoursesViewHolder;
import com.dornerio.tbapp.android.home.dashboard.viewholders.targets.TargetsViewHolder;
import com.dornerio.tbapp.android.mocktest.viewholders.TestPassNoticeViewHolder;
import com.dornerio.tbapp.android.navdrawer.vault.VaultActivity;
import com.dornerio.tbapp.android.practise.PracticeChapterViewHolder;
import com.dornerio.tbapp.android.progress.OverallProgressViewHolder;
import com.dornerio.tbapp.android.purchasedCourse.PurchasedCourseActivity;
import com.dornerio.tbapp.android.storyly.ui.data.events.StorylyEndedEvent;
import com.dornerio.tbapp.android.storyly.ui.data.events.StorylyStartedEvent;
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity;
import com.dornerio.tbapp.android.ui.activities.dashboard.practice.PracticeGlobalActivity;
import com.dornerio.tbapp.android.ui.activities.exploreexams.ExploreExamsActivity;
import com.dornerio.tbapp.android.ui.activities.livePanel.LivePanelActivity;
import com.dornerio.tbapp.android.ui.activities.quizzes.QuizzesActivity;
import com.dornerio.tbapp.android.ui.activities.testSeries.EnrolledTestsActivity;
import com.dornerio.tbapp.android.ui.activities.testSeries.SuggestedTestsActivity;
import com.dornerio.tbapp.android.ui.activities.testSeries.list.views.holders.enrolled.EnrolledTestViewHolder;
import com.dornerio.tbapp.android.ui.activities.testSeries.list.views.holders.popular.PopularTestSeriesViewHolder;
import com.dornerio.tbapp.android.ui.activities.testpromotion.TestPromotionActivity;
import com.dornerio.tbapp.base.storyly.StorylyListener;
import com.dornerio.tbapp.base_doubt.events.DoubtEvent;
import doubt.viewholder.DoubtItemViewHolder;
import com.dornerio.tbapp.base_question.CountdownTimer;
import com.dornerio.tbapp.ca_module.views.viewholders.CANewsLaunchCardViewHolder;
import com.dornerio.tbapp.constants.Constants;
import com.dornerio.tbapp.customviews.FilterCountDrawable;
import com.dornerio.tbapp.customviews.SmallWheelIndicatorView;
import com.dornerio.tbapp.customviews.WheelIndicatorStyle;
import com.dornerio.tbapp.databinding.TestPassNoticeItemBinding;
import com.dornerio.tbapp.doubt.ui.DoubtCtaItem;
import com.dornerio.tbapp.doubt.ui.DoubtCtaViewHolder;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.items.CompleteProfileItem;
import com.dornerio.tbapp.items.ExamDetailItem;
import com.dornerio.tbapp.items.FeedBlogItem;
import com.dornerio.tbapp.items.NavIconBadge;
import com.dornerio.tbapp.items.OverallProgressItem;
import com.dornerio.tbapp.items.PracticeChapterItem;
import com.dornerio.tbapp.items.PracticeStartItem;
import com.dornerio.tbapp.items.QuickBarItem;
import com.dornerio.tbapp.items.ReadMoreItem;
import com.dornerio.tbapp.items.RecentActivityBlogItem;
import com.dornerio.tbapp.items.SectionHeaderItem;
import com.dornerio.tbapp.items.TestPatternItem;
import com.dornerio.tbapp.items.ViewMoreExamsItem;
import com.dornerio.tbapp.libs.DateUtils;
import com.dornerio.tbapp.libs.DateUtils2;
import com.dornerio.tbapp.masterclass.models.MasterclassHeader;
import com.dornerio.tbapp.masterclass.ui.allSeries.AllMasterclassSeriesActivity;
import com.dornerio.tbapp.masterclass.views.viewholders.MasterclassHeaderViewHolder;
import com.dornerio.tbapp.masterclass.views.viewholders.MasterclassLessonsViewHolder;
import com.dornerio.tbapp.models.PurchasedCourseBundle;
import com.dornerio.tbapp.models.common.Target;
import com.dornerio.tbapp.models.course.allCourses.EnrolledClassData;
import com.dornerio.tbapp.models.courses.AllPopularClasses;
import com.dornerio.tbapp.models.courses.allcourses.Class;
import com.dornerio.tbapp.models.courses.allcourses.LiveVideo;
import com.dornerio.tbapp.models.courses.mycourses.progress.CourseProgress;
import com.dornerio.tbapp.models.coursesCategory.Course;
import com.dornerio.tbapp.models.dailyQuiz.DailyQuizQuizItem;
import com.dornerio.tbapp.models.dashboard.CANewsLaunchCard;
import com.dornerio.tbapp.models.dashboard.QuizzesData;
import com.dornerio.tbapp.models.dashboard.firebaseComponentSequence.Component;
import com.dornerio.tbapp.models.dashboard.firebaseComponentSequence.DashboardComponent;
import com.dornerio.tbapp.models.events.EventBusVo;
import com.dornerio.tbapp.models.exam.examScreen.EventBusTargetModel;
import com.dornerio.tbapp.models.masterclassmodule.GenericModel;
import com.dornerio.tbapp.models.masterclassmodule.mcCategory.MCSuperGroup;
import com.dornerio.tbapp.models.masterclassmodule.mcLessons.Lesson;
import com.dornerio.tbapp.models.misc.AppBannerData;
import com.dornerio.tbapp.models.misc.BlogPost;
import com.dornerio.tbapp.models.misc.Chapter;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.mockTest.TestPassNoticeItem;
import com.dornerio.tbapp.models.scholarshipTest.ScholarshipTest;
import com.dornerio.tbapp.models.scholarshipTest.TbSelectScholarshipTestHeading;
import com.dornerio.tbapp.models.storyly.StorylyData;
import com.dornerio.tbapp.models.students.StudentTarget;
import com.dornerio.tbapp.models.students.StudentTargetsResponse;
import com.dornerio.tbapp.models.testSeries.enrolledTest.EnrolledTests;
import com.dornerio.tbapp.models.testSeries.popularTests.PopularTestSeries;
import com.dornerio.tbapp.models.testbookSelect.LiveCoaching.LiveCoachingCardData;
import com.dornerio.tbapp.models.testbookSelect.professionalSkills.TBSelectProfessionalSkillsData;
import com.dornerio.tbapp.models.testpromotion.TestPromoStartParams;
import com.dornerio.tbapp.models.viewType.DoubtItemViewType;
import com.dornerio.tbapp.models.viewType.LiveSectionTitleView;
import com.dornerio.tbapp.models.viewType.TbSelectProfessionalSkillsHeading;
import com.dornerio.tbapp.models.viewType.ViewAllSuggestedCourses;
import com.dornerio.tbapp.prefs.BlogBookmarkPrefs;
import com.dornerio.tbapp.prefs.UserPrefs;
import com.dornerio.tbapp.pyp_submodule.PreviousYearPaperActivity;
import com.dornerio.tbapp.repo.repositories.DoubtsRepository;
import com.dornerio.tbapp.repo.repositories.v2.OfflineCoursesConfig;
import com.dornerio.tbapp.select.testbookSelect.views.viewHolders.LiveCoachingCardViewHolder;
import com.dornerio.tbapp.select.testbookSelect.views.viewHolders.LiveSectionTitleViewHolder;
import com.dornerio.tbapp.select.testbookSelect.views.viewHolders.ProfessionalSkillsHeadingViewHolder;
import com.dornerio.tbapp.select.testbookSelect.views.viewHolders.ProfessionalSkillsViewHolder;
import com.dornerio.tbapp.select.testbookSelect.views.viewHolders.ScholarshipTestHeadingViewHolder;
import com.dornerio.tbapp.select.testbookSelect.views.viewHolders.ScholarshipTestViewHolder;
import com.dornerio.tbapp.select.testbookSelect.views.viewHolders.SuggestedCourseViewHolder;
import com.dornerio.tbapp.volley.BlogPostsApi;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Rows are plain Objects, so a new section needs three matching changes: an instanceof branch in
 * getItemViewType, a creation branch in onCreateViewHolder and a bind branch in onBindViewHolder.
 */
public class DashboardRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Code 0 is also the fallback getItemViewType returns for any unmatched class, so an unknown
     * object gets a section-header holder and then falls through every bind branch, leaving the
     * holder as inflated.
     */
    private final int sectionType = 0;

    private final int labelType = 1;
    private final int overallProgressType = 2;
    /**
     * blogType and blogAltType share one case in onCreateViewHolder, so recent-activity and feed
     * articles inflate the same layout and BlogViewHolder and differ only in how onBindViewHolder
     * fills them.
     */
    private final int blogType = 4;
    private final int testPatternType = 5;
    private final int practiceChapterType = 6;
    private final int blogAltType = 7;
    private final int readMoreType = 8;
    private final int practiceRowType = 9;
    private final int carouselType = 10;
    private final int completeProfileType = 11;
    private final int dailyQuizType = 12;
    private final int dailyQuizGeneralType = 13;
    private final int examDetailType = 14;
    private final int viewType15 = 15;
    public final int navIconsType = 19;
    private final int testPassType = 18;
    public final int courseType = 22;
    private final int popularCoursesType = 23;
    private final int bannerType = 25;
    private final int viewMoreExamsType = 26;
    private final int enrolledTestsType = 27;
    private final int popularTestType = 28;
    private final int doubtType = 32;
    private final int doubtCardType = 33;
    private final int liveSectionType = 34;
    private final int courseCardType = 35;
    private final int caNewsType = 36;
    private final int masterclassLessonsType = 37;
    private final int genericType = 38;
    private final int masterclassCardType = 39;
    private final int scholarshipHeadingType = 40;
    private final int scholarshipTestType = 41;
    private final int professionalSkillsHeadingType = 42;
    private final int professionalSkillsType = 43;
    private final int suggestedCoursesType = 44;
    /**
     * These codes only have to be distinct from each other and from the layout ids getItemViewType
     * returns for three row classes, which onCreateViewHolder checks before its switch.
     */
    private final int storylyType = 112;

    public int exploreItemType = 20;

    public int dailyQuizTypeCount = 12;
    public int overallProgressCount = 16;

    public int pagerDotsType = 4;

    /**
     * Filled once by initLabels in a fixed order; setters read titles by index: 0 continue
     * practice, 1 practice, 3 articles, 4 quizzes, 6 my courses, 8 suggested series, 9 enrolled
     * series. Reordering initLabels changes every one of these titles.
     */
    public String[] labels;

    /**
     * Raised by setters that load new section data and by onLessonUpdated. Test-pattern rows and
     * the last exam row clear it after playing the slide-in; feed articles and unlocked practice
     * rows play it without clearing it.
     */
    public boolean needsAnimation = false;
    public boolean refreshPending = false;
    public boolean isLoading;
    public boolean isInitialBind = true;
    public boolean isScrolling;
    public boolean isUserScrolled;
    private final Boolean loggedIn;

    /**
     * What the RecyclerView shows. refreshItems replaces it with a new list, so positions taken
     * before a refresh are stale after it, and edits made straight to this list last only until
     * the next rebuild from the section lists.
     */
    public ArrayList<Object> items;
    /**
     * Rows copied to the top of every rebuild. updateTestPassNotice and removeTestPassNotice take
     * out at most one TestPassNoticeItem and add at most one, so starting empty it never holds
     * more than one.
     */
    private ArrayList<Object> passNotices;
    private ArrayList<Object> pausedTests;
    /**
     * Built by addPracticeItem as a header followed by chapter rows; removeItemsByType strips rows
     * by class and drops a lone leftover entry.
     */
    private ArrayList<Object> practiceItems;
    private ArrayList<Object> articles;
    private ArrayList<Object> profileItems;
    private ArrayList<Object> caNews;
    private ArrayList<Object> quizItems;
    private ArrayList<Object> enrolledItems;
    private ArrayList<Object> enrolledSeries;
    /**
     * Holds at most one PagingData, set by setPagedContent; buildLayoutForPlan shows it only
     * directly after non-empty masterclass items.
     */
    private List<Object> pagedItems;
    /**
     * Either empty or a MasterclassHeader followed by the GenericModel it heads, as built by
     * setMasterclassLessons.
     */
    private List<Object> masterclassItems;
    private ArrayList<Object> liveCoachingItems;
    private ArrayList<Object> yourExams;
    private ArrayList<Object> suggestedSeries;
    private ArrayList<Object> practiceProgress;
    /**
     * The my-courses section: an optional header, then the EnrolledClassData rows; the "my
     * courses" component adds popularCourses right after it.
     */
    private List<Object> testItems;
    private ArrayList<Object> unusedItems;
    private ArrayList<Object> doubts;
    private ArrayList<Object> scholarshipTests;
    private ArrayList<Object> professionalSkills;
    private ArrayList<Object> upcomingLiveCoaching;
    /**
     * Null until setSuggestedTargets runs. buildLayoutForPlan checks for null before using it, but
     * updateSuggestedTarget reads it directly, so that method needs it set first.
     */
    private SuggestedTargets suggestedTargets;
    private AppBannerData bannerData;
    /**
     * Replaced by setCourses with the caller's own list, so the adapter and the caller then share
     * one list object.
     */
    private ArrayList<Object> popularCourses = new ArrayList<>();
    /**
     * The last banner holder onCreateViewHolder made, kept so startBannerScroll can start its
     * auto-scroll; null until a banner row has been created.
     */
    private LoopingBannerViewHolder bannerHolder;

    private ViewMoreExamsItem viewMoreExams = new ViewMoreExamsItem();

    /**
     * Starting value of passStatus, so a new adapter builds the layout of a user without the
     * combined plan until setPassStatus says otherwise.
     */
    private Boolean defaultPassStatus = false;

    /**
     * The number of profile fields; buildLayoutForPlan and onBindViewHolder measure the filled
     * ones against it.
     */
    public int profileTotalItems = 7;

    /**
     * Receives banner clicks through handleBannerClick and is passed to the live-coaching,
     * enrolled-class, pass-notice and masterclass holders.
     */
    DashboardCallback dashboardCallback;
    StorylyListener storylyCallback;
    private Context context;
    private BlogBookmarkPrefs prefs;
    /**
     * Set both when a code-31 holder is created and when a SuggestedTargets row binds;
     * clearAndNotify does nothing with it while it is still null.
     */
    private TargetsViewHolder suggestedTargetsHolder;
    TargetsViewHolder studentTargetsHolder;
    /**
     * The quick-bar holder from its latest bind; registerNavIcons passes it to the activity, so
     * calling that before the quick bar has bound hands over null.
     */
    private NavIconsViewHolder navIconsHolder;

    private QuickBarItem quickBar;
    private FragmentManager fragmentManager;
    private Lifecycle lifecycle;

    /**
     * Created lazily by getDoubtRepository and then shared by every doubt row.
     */
    private DoubtsRepository doubtRepository = null;

    /**
     * Read only in refreshItems; it is unboxed there, so it must not be null, and setting it
     * redraws nothing until the next refresh.
     */
    private Boolean passStatus = defaultPassStatus;

    /**
     * Read by onMasterclassClick and handed to each MasterclassLessonsViewHolder at creation, so
     * setSuperGroup must run before those rows are created for them to see it.
     */
    MCSuperGroup superGroup = null;
    /**
     * The holder that last bound the PagingData row; onLessonUpdated forwards lesson changes to
     * it.
     */
    MasterclassLessonsViewHolder pagedHolder;
    /**
     * The holder that last bound the GenericModel row, kept separately from the paged one.
     */
    MasterclassLessonsViewHolder masterclassGenericHolder;

    /**
     * Every section list starts empty so setters can clear and fill them without null checks;
     * context is assigned first because BlogBookmarkPrefs and initLabels both read it.
     */
    public DashboardRecyclerAdapter(Context context, DashboardCallback dashboardCallback, StorylyListener storylyCallback, FragmentManager fragmentManager, Lifecycle lifecycle, Boolean loggedIn) {
        this.context = context;
        items = new ArrayList<>();
        passNotices = new ArrayList<>();
        pausedTests = new ArrayList<>();
        practiceItems = new ArrayList<>();
        articles = new ArrayList<>();
        profileItems = new ArrayList<>();
        caNews = new ArrayList<>();
        prefs = new BlogBookmarkPrefs(context);
        quizItems = new ArrayList<>();
        enrolledItems = new ArrayList<>();
        enrolledSeries = new ArrayList<>();
        pagedItems = new ArrayList<>();
        masterclassItems = new ArrayList<>();
        this.liveCoachingItems = new ArrayList<>();
        yourExams = new ArrayList<>();
        suggestedSeries = new ArrayList<>();
        practiceProgress = new ArrayList<>();
        unusedItems = new ArrayList<>();
        testItems = new ArrayList<>();
        doubts = new ArrayList<>();
        upcomingLiveCoaching = new ArrayList<>();
        scholarshipTests = new ArrayList<>();
        professionalSkills = new ArrayList<>();
        this.dashboardCallback = dashboardCallback;
        this.storylyCallback = storylyCallback;
        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;
        this.loggedIn = loggedIn;
        initLabels();
    }

    /**
     * Called by refreshItems right after the pass notices are copied, so when the remote flag is
     * on the StorylyData row sits directly below them.
     */
    private void addStorylyData() {
        if (isStorylyEnabled()) {
            items.add(new StorylyData());
        }
    }

    /**
     * Adds a header whose action opens the exam explorer, then the SuggestedTargets object itself
     * as one row, which getItemViewType maps to code 31 and a TargetsViewHolder.
     */
    private void addExamsHeader() {
        items.add(
                new SectionHeaderItem(context.getString(R.string.add_new_exams), context.getString(R.string.view_all), view -> onExamsViewAllClick(view))
        );

        // Callers check that suggestedTargets is non-null with a non-empty list before calling, so
        // a null row is never added here.
        items.add(suggestedTargets);
    }

    /**
     * Shared by both blog row kinds. pos only decides the margin: 0 hides the margin view so the
     * card sits flush. The other arguments drive the open, save and share actions.
     */
    private void bindBlogItem(final BlogPost blogPost, final BlogViewHolder holder, Object item, int pos) {
        if (pos == 0) {
            holder.marginView.setVisibility(View.GONE);
        } else {
            holder.marginView.setVisibility(View.VISIBLE);
        }

        // The category handed to the unsave dialog: "Feed" for feed items, "Recent Activities" for
        // recent-activity items, and empty for any other item.
        String feedType = "";
        if (item instanceof FeedBlogItem) {
            feedType = "Feed";
        }
        if (item instanceof RecentActivityBlogItem) {
            feedType = "Recent Activities";
        }

        // Copied into a final local because the anonymous save listener below captures it.
        final String categoryName = feedType;

        holder.blogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up a display name by the post's ttid and falls back to the title when the
                // lookup is missing or empty; TextUtils.isEmpty covers both cases.
                String articleName = Constants.ttidNames.get(blogPost.ttid);
                articleName = (TextUtils.isEmpty(articleName) ? blogPost.title : articleName);
                // Word count and date are turned into strings by appending "", matching the string
                // parameters of the start call.
                BlogPostActivity.start(context, blogPost.id, blogPost.title, blogPost.getCategoryId(),
                        blogPost.content, blogPost.word_count + "",
                        blogPost.date + "", "3", blogPost.ttid, articleName, blogPost.slug);
                Analytics.track(new AnalyticsEvent("Home", "", "Article Opened", blogPost.title), context);
            }
        });

        String blogTitle = blogPost.title;
        // A post without a title still shows a card, using the generic title from resources.
        if (blogTitle == null) {
            blogTitle = context.getString(R.string.blog_title);
        }

        // Text is sanitized first and then parsed as HTML, so markup in the title shows as styled
        // text.
        holder.blogTitle.setText(Html.fromHtml(Common.sanitize(blogTitle)));
        String blogContent = Common.sanitize(blogPost.content);
        // Line breaks are stripped so the preview reads as one block; when sanitize yields null
        // the preview is left empty and the post id is recorded as a non-fatal exception.
        if (blogContent != null) {
            blogContent = blogContent.replace("\r", "").replace("\n", "");
        } else {
            blogContent = "";
            FirebaseCrashlytics.getInstance().recordException(new Exception("Null content for blog post: " + blogPost.id));
        }
        holder.blogContent.setText(Html.fromHtml(blogContent));
        String dateFormatted = Common.formatDate(blogPost.date);
        holder.blogDate.setText(dateFormatted);
        Math.ceil(blogPost.word_count / 500.0);

        // Resets the save spinner a recycled holder may still show from an earlier save click on
        // another post.
        holder.progressBar.setVisibility(View.GONE);

        if (blogPost.saved) {
            holder.saveImage.setImageResource(R.drawable.ic_blog_bookmarked);
        }

        String blogId = blogPost.id;
        // The constructor already sets prefs; this guard re-creates it if the field was cleared.
        if (prefs == null) {
            prefs = new BlogBookmarkPrefs(context);
        }
        // The stored bookmark overrides the flag on the post, and writing it back lets the save
        // listener branch on the stored state.
        blogPost.saved = prefs.isSaved(blogId);
        if (blogPost.saved) {
            holder.saveImage.setImageResource(R.drawable.ic_blog_bookmarked);
        } else {
            holder.saveImage.setImageResource(R.drawable.ic_blog_bookmark);
        }
        holder.saveImage.setVisibility(View.VISIBLE);
        // Saved posts open the unsave dialog; otherwise the icon is swapped for a spinner, the
        // save request sent, "blogPostAdded" posted on the EventBus and a toast shown. The spinner
        // is hidden again only when the row next binds.
        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blogPost.saved) {
                    Common.showUnsaveDialog(context, "Home", blogPost, prefs, holder.saveImage, categoryName);
                } else {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.saveImage.setVisibility(View.INVISIBLE);
                    final BlogPostsApi volleyBlogPost = new BlogPostsApi();
                    volleyBlogPost.saveBlogPost(context, blogPost, UserPrefs.getUserId(), true, false);
                    EventBus.getDefault().post("blogPostAdded");
                    Common.showToast(context, context.getString(R.string.article_saved));
                    Analytics.track(new AnalyticsEvent("Home", "", "Article Save Offline", blogPost.title), context);
                }

            }
        });

        // Passes the share spinner and icon along so sharing can show its own progress on this
        // card.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common.shareBlogPost(context, blogPost, holder.shareProgress, holder.shareImage);
            }
        });
    }

    /**
     * One repository serves all doubt rows instead of a new one per bind.
     */
    private DoubtsRepository getDoubtRepository() {
        if (doubtRepository == null) {
            doubtRepository = new DoubtsRepository();
        }
        return doubtRepository;
    }

    /**
     * Used only for analytics labels; outside DashboardActivity the label is returned unchanged.
     */
    private String translateLabel(String label) {
        if (context instanceof DashboardActivity) {
            return ((DashboardActivity) context).labelTranslator.translate(label);
        }
        return label;
    }

    /**
     * The array order fixes the label indices the setters read, so entries must only be appended,
     * never inserted or moved.
     */
    private void initLabels() {
        labels = new String[]{
                context.getString(R.string.continue_practice),
                context.getString(R.string.practice),
                context.getString(R.string.recent_activity),
                context.getString(R.string.read_dash),
                context.getString(R.string.latest_quizess),
                context.getString(R.string.paused_test),
                context.getString(R.string.my_courses),
                context.getString(R.string.popular_courses_title),
                context.getString(R.string.suggested_test_series),
                context.getString(R.string.enrolled_test_series),
                context.getString(R.string.select_masterclass),
        };
    }


    /**
     * Counts from section list sizes, not from the rows actually placed. With 1 pass notice, 2
     * paused tests and 0 enrolled items, position 1 + 2 + 0 + 1 = 4 is reported as first.
     */
    private boolean isFirstExamItem(int position) {
        return position == passNotices.size() + pausedTests.size() + enrolledItems.size() + 1;
    }

    /**
     * With 1 pass notice and 3 enrolled items this gives 1 + 3 - 1 = 3; the result drives both the
     * slide-in and the last-item flag of exam rows.
     */
    private boolean isLastExamItem(int position) {
        return position == passNotices.size() + enrolledItems.size() - 1;
    }

    /**
     * quizItems includes its header, so with 1 notice, no enrolled items, no paused tests and a
     * header plus 3 quizzes, position 1 + 0 + 0 + 4 - 1 = 4 is the last.
     */
    private boolean isLastQuizItem(int position) {
        return position == passNotices.size() + enrolledItems.size() + pausedTests.size() + quizItems.size() - 1;
    }

    /**
     * Works on lists that mix StudentTarget and Target: each is matched by its own id getter, and
     * the first match wins. No match returns (-1, null), which callers test through either half.
     */
    private Pair<Integer, Object> findTargetIndex(ArrayList<Object> items, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof StudentTarget) {
                StudentTarget item = (StudentTarget) items.get(i);
                if (item.getId().equals(id)) {
                    return new Pair<>(i, item);
                }
            }
            if (items.get(i) instanceof Target) {
                Target item = (Target) items.get(i);
                if (item.get_id().equals(id)) {
                    return new Pair<>(i, item);
                }
            }
        }
        return new Pair<>(-1, null);
    }

    private void onBlogsClick(View view) {
        BlogActivity.Companion.start(context, "For You");
    }

    private void onEnrolledTestsClick(View view) {
        EnrolledTestsActivity.Companion.start(context);
    }

    private void onMasterclassClick(View view) {
        // A super group whose id is the empty string opens the full series list the same way as
        // having no super group, by passing null.
        if (superGroup != null && superGroup.getId().equals("")) {
            AllMasterclassSeriesActivity.Companion.start(context, null);
        } else {
            AllMasterclassSeriesActivity.Companion.start(context, superGroup != null ? superGroup.getId() : null);
        }
    }

    private void onSuggestedTestsClick(View view) {
        SuggestedTestsActivity.Companion.start(context);
    }

    private void onExploreExamsClick(View view) {
        ExploreExamsActivity.Companion.start(context);
    }

    private void onExamsViewAllClick(View view) {
        ExploreExamsActivity.Companion.start(context);
    }

    /**
     * Assumes the row is an AppBannerData, which holds because only banner rows wire this
     * callback; null stands in for kotlin.Unit, and the shown caller ignores it.
     */
    private kotlin.Unit handleBannerClick(Object item, Integer itemPosition, Integer adapterPosition) {
        dashboardCallback.onBannerClicked((AppBannerData) item, itemPosition, adapterPosition);
        return null;
    }

    /**
     * Full rebuild run by almost every setter: pass notices, then StorylyData, then the components
     * of the chosen plan, then articles, then a whole-list redraw. passStatus wins; without it an
     * active pass picks the pass plan, an expired one the expired-pass plan, and otherwise the
     * default plan.
     */
    private void refreshItems() {
        // Copies the notices so rows appended below never alter passNotices itself.
        items = new ArrayList<>(passNotices);
        boolean active = UserPrefs.isPassActive();
        boolean expired = UserPrefs.isPassExpired();
        addStorylyData();

        if (passStatus) {
            buildLayoutForPlan("testbook_pass_and_select");
        } else if (!passStatus && active) {
            buildLayoutForPlan("testbook_pass");
        } else if (expired) {
            buildLayoutForPlan("testbook_pass_expired");
        } else {
            buildLayoutForPlan("default");
        }
        // No plan names the blog cards: they close every plan's list.
        items.addAll(articles);
        // Redraws every row without per-item animations, so each setter call rebinds the whole
        // dashboard.
        notifyDataSetChanged();
    }

    /**
     * Acts only once the holder has been bound: the holder re-reads its targets, and the whole
     * list is redrawn only when the target list has become empty.
     */
    private void clearAndNotify(ArrayList<Object> array, TargetsViewHolder holder) {
        if (holder != null) {
            holder.refreshTargets();
            if (array.size() == 0) {
                array.clear();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the remote layout, where each entry names a plan and an ordered component list. Every
     * entry whose type equals plan adds its components in order, so two entries for the same plan
     * add the sections twice. Unknown component names add nothing, and a null layout leaves only
     * notices, StorylyData and articles.
     */
    private void buildLayoutForPlan(String plan) {
        ArrayList<DashboardComponent> layout = AnalyticsManager.getInstance().getDashboardComponents();
        if (layout == null) return;

        for (DashboardComponent type : layout) {
            if (plan.equals(type.getType())) {
                ArrayList<Component> components = type.getComponents();
                if (components == null) {
                    continue;
                }
                for (Component item : components) {
                    switch (item.getComponent()) {
                        case "banner":
                            // A banner row with an empty data list is left out, so the carousel
                            // never binds with no slides.
                            if (this.bannerData != null && bannerData.getData().size() > 0) {
                                this.items.add(bannerData);
                            }
                            break;
                        case "quick bar":
                            if (quickBar != null)
                                items.add(quickBar);
                            break;

                        case "paused tests":
                            items.addAll(pausedTests);
                            break;
                        case "latest quizzes":
                            items.addAll(quizItems);
                            break;
                        case "upcoming live coaching":
                            if (upcomingLiveCoaching != null && !upcomingLiveCoaching.isEmpty()) {
                                items.addAll(upcomingLiveCoaching);
                            }
                            break;
                        case "practice progress items":
                            items.addAll(practiceProgress);
                            break;
                        case "continue practice or practice":
                            items.addAll(practiceItems);
                            break;
                        case "masterclass lessons":
                            // This continue moves on to the next component, which here has the
                            // same effect as break.
                            if (masterclassItems == null || masterclassItems.isEmpty())
                                continue;
                            items.addAll(masterclassItems);
                            // The paged lessons row appears only right after non-empty masterclass
                            // items, never on its own.
                            if (pagedItems != null && !pagedItems.isEmpty())
                                items.addAll(pagedItems);
                            break;
                        case "professional skills":
                            if (professionalSkills == null || professionalSkills.isEmpty())
                                continue;
                            items.addAll(professionalSkills);
                            break;
                        case "scholarship tests":
                            if (scholarshipTests == null || scholarshipTests.isEmpty())
                                continue;
                            // The scholarship heading is not kept in scholarshipTests; a new one
                            // is made on each rebuild that has tests to show.
                            items.add(new TbSelectScholarshipTestHeading());
                            items.addAll(scholarshipTests);
                            break;
                        case "ca news cards":
                            items.addAll(caNews);
                            break;

                        case "doubts":
                            items.addAll(doubts);
                            break;
                        case "your live coaching":
                            items.addAll(liveCoachingItems);
                            break;
                        case "your exams":
                            if (!yourExams.isEmpty())
                                items.addAll(yourExams);
                            break;
                        case "are you preparing for exams below":
                            // The question section appears only with at least one suggested
                            // target, and addExamsHeader then adds its header and the targets row
                            // together.
                            if (suggestedTargets != null && suggestedTargets.getSuggestedItemLists().size() > 0) {
                                addExamsHeader();
                            }
                            break;
                        case "suggested test series":
                            items.addAll(suggestedSeries);
                            break;

                        case "enrolled test series":
                            items.addAll(enrolledSeries);
                            break;

                        case "my courses":
                            // Enrolled courses come first, then the popular courses row, both
                            // under this one component.
                            items.addAll(testItems);
                            items.addAll(popularCourses);
                            break;

                        case "complete your profile":
                            // The card appears only while this preference flag is true; the card's
                            // close button writes it false, which keeps the card away on later
                            // rebuilds.
                            boolean appOpened = TBApplication.getInstance().getApplicationContext()
                                    .getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE)
                                    .getBoolean("app_opened", false);
                            boolean isProfileComplete = false;
                            // Complete means the first profile item's filled count equals
                            // profileTotalItems, so 7 of 7 hides the card while 6 of 7 shows it;
                            // the cast relies on setCompleteProfile keeping exactly one
                            // CompleteProfileItem there.
                            if (profileItems.size() > 0 && ((CompleteProfileItem) profileItems.get(0)).filledItems == profileTotalItems) {
                                isProfileComplete = true;
                            }
                            if (!isProfileComplete) {
                                // Removing first keeps a single copy of the card even if the plan
                                // lists this component more than once.
                                this.items.removeAll(profileItems);
                                if (appOpened) {
                                    this.items.addAll(profileItems);
                                }
                            }
                            break;

                    }
                }
            }
        }
    }

    /**
     * Mode 1 inserts the converted target at the top unless its id is already present; any other
     * mode removes the matching entry. An empty list is left untouched in both modes, and both
     * target holders are then refreshed.
     */
    private void updateTargetList(ArrayList<Object> array, int mode, int position, Object item) {
        if (!array.isEmpty()) {
            StudentTarget studentTarget = EventBusTargetModel.Companion.convertToStudentTarget(item);
            // A target that converts to null is treated as absent and gets (-1, null), so the
            // removal branch skips it.
            Pair<Integer, Object> target = studentTarget != null ? findTargetIndex(array, studentTarget.getId()) : new Pair<>(-1, null);
            if (mode == 1) {
                if (target.second == null) {
                    array.add(0, studentTarget);
                }
            } else if (target.first >= 0) {
                array.remove((int) target.first);
            }
            clearAndNotify(array, studentTargetsHolder);
            clearAndNotify(array, suggestedTargetsHolder);
        }
    }

    /**
     * A remote flag that, together with a recent stored quiz date, decides whether the quick bar
     * shows its "new" badge.
     */
    private Boolean getQuizVisibility() {
        return AnalyticsManager.getInstance().isQuizBadgeEnabled();
    }

    private Boolean isStorylyEnabled() {
        return AnalyticsManager.getInstance().isStorylyEnabled();
    }

    /**
     * Null or empty input just clears the section. Otherwise the adapter keeps the caller's list
     * object, so the clear at the start of the next call also empties that caller's list.
     */
    public void setUpcomingLiveCoaching(ArrayList<Object> items) {
        upcomingLiveCoaching.clear();
        if (items == null || items.isEmpty()) {
            refreshItems();
            return;
        }

        upcomingLiveCoaching = items;
        refreshItems();
    }

    /**
     * Builds a header whose action opens the exam explorer, then the whole response as one row.
     * With no items the section is emptied but refreshItems is not called here, so rows already on
     * screen stay until the next rebuild.
     */
    public void setYourExams(StudentTargetsResponse response) {
        yourExams.clear();
        if (response.getItems().size() > 0) {
            String title = context.getString(R.string.your_exams);
            yourExams.add(new SectionHeaderItem(title, context.getString(R.string.view_all), view -> onExploreExamsClick(view)));
            yourExams.add(response);
            refreshItems();
        }
    }

    public void setSuggestedTargets(ArrayList<Object> items) {
        // A new wrapper on each call; the targets row rebinds from it on the refresh that follows.
        suggestedTargets = new SuggestedTargets(items);
        refreshItems();
    }

    /**
     * Takes out the current notice, then keeps only the first notice found in list, so a list with
     * no notice leaves the top of the dashboard without one.
     */
    public void updateTestPassNotice(ArrayList<Object> list) {
        for (int i = 0; i < passNotices.size(); i++) {
            if (passNotices.get(i) instanceof com.dornerio.tbapp.models.mockTest.TestPassNoticeItem) {
                passNotices.remove(i);
                break;
            }
        }
        for (Object notice : list) {
            if (notice instanceof com.dornerio.tbapp.models.mockTest.TestPassNoticeItem) {
                passNotices.add(notice);
                break;
            }
        }

        refreshItems();
    }

    /**
     * Also clears enrolledItems, so the position helpers stop counting enrolled rows from here on.
     */
    public void setLiveCoaching(LiveCoachingCardData data) {
        needsAnimation = true;
        enrolledItems.clear();
        liveCoachingItems.clear();

        String title = context.getString(R.string.your_courses);
        liveCoachingItems.add(new SectionHeaderItem(title));
        liveCoachingItems.add(data);

        refreshItems();

    }

    /**
     * The PagingData object itself becomes a row, which getItemViewType maps to the lessons type;
     * a null argument removes the row.
     */
    public void setPagedContent(PagingData<?> list) {
        pagedItems.clear();
        if (list != null) {
            pagedItems.add(list);
        }
        refreshItems();
    }

    /**
     * No redraw here; the choice of plan takes effect on the next refreshItems.
     */
    public void setPassStatus(Boolean isActive) {
        this.passStatus = isActive;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Checks run in order and the first matching class wins. Three classes return layout resource
     * ids and two return the literal codes 30 and 31, all handled by onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if (item instanceof OverallProgressItem) {
            return overallProgressType;
        }
        if (item instanceof TestPatternItem) {
            return testPatternType;
        }
        if (item instanceof RecentActivityBlogItem) {
            return blogType;
        }
        if (item instanceof SectionHeaderItem) {
            return sectionType;
        }
        if (item instanceof PracticeChapterItem) {
            return practiceChapterType;
        }
        if (item instanceof FeedBlogItem) {
            return blogAltType;
        }
        if (item instanceof ReadMoreItem) {
            return readMoreType;
        }
        if (item instanceof PracticeStartItem) {
            return practiceRowType;
        }
        if (item instanceof CompleteProfileItem) {
            return completeProfileType;
        }
        // The quiz summary card; kept separate from DailyQuizQuizItem, which is a single quiz row.
        if (item instanceof com.dornerio.tbapp.models.dashboard.QuizzesData) {
            return dailyQuizGeneralType;
        }
        if (item instanceof DailyQuizQuizItem) {
            return dailyQuizType;
        }
        if (item instanceof ExamDetailItem) {
            return examDetailType;
        }
        if (item instanceof ViewMoreExamsItem) {
            return viewMoreExamsType;
        }
        if (item instanceof TestPassNoticeItem) {
            // The layout id doubles as the type code, which onCreateViewHolder tests before its
            // switch.
            return R.layout.test_pass_notice_item;
        }
        if (item instanceof QuickBarItem) {
            return navIconsType;
        }
        if (item instanceof Class) {
            return courseType;
        }
        if (item instanceof AllPopularClasses) {
            return popularCoursesType;
        }
        if (item instanceof AppBannerData) {
            return bannerType;
        }
        if (item instanceof EnrolledTests) {
            return enrolledTestsType;
        }
        if (item instanceof PopularTestSeries) {
            return popularTestType;
        }
        if (item instanceof LiveCoachingCardData) {
            return R.layout.item_my_courses_tb_select;
        }
        if (item instanceof EnrolledClassData) {
            return 30;
        }
        if (item instanceof SuggestedTargets) {
            return 31;
        }
        if (item instanceof StudentTargetsResponse) {
            return R.layout.dashboard_item_your_targets;
        }
        if (item instanceof DoubtItemViewType) {
            return doubtType;
        }
        if (item instanceof DoubtCtaItem) {
            return doubtCardType;
        }
        if (item instanceof Course) {
            return courseCardType;
        }
        if (item instanceof LiveSectionTitleView) {
            return liveSectionType;
        }
        if (item instanceof CANewsLaunchCard) {
            return caNewsType;
        }
        if (item instanceof GenericModel) {
            return genericType;
        }
        if (item instanceof PagingData) {
            return masterclassLessonsType;
        }
        if (item instanceof MasterclassHeader) {
            return masterclassCardType;
        }
        if (item instanceof ScholarshipTest) {
            return scholarshipTestType;
        }
        if (item instanceof TbSelectScholarshipTestHeading) {
            return scholarshipHeadingType;
        }
        if (item instanceof TbSelectProfessionalSkillsHeading) {
            return professionalSkillsHeadingType;
        }
        if (item instanceof TBSelectProfessionalSkillsData) {
            return professionalSkillsType;
        }
        if (item instanceof ViewAllSuggestedCourses) {
            return suggestedCoursesType;
        }
        if (item instanceof StorylyData) {
            return storylyType;
        }
        return sectionType;
    }

    /**
     * Null or empty input returns early and keeps any earlier articles. Otherwise the section
     * becomes a header, the posts and a read-more row whose "goto_articles" action
     * ReadMoreViewHolder matches to open the article list.
     */
    public void setArticles(ArrayList<FeedBlogItem> blogPosts) {
        if (blogPosts == null || blogPosts.size() == 0) {
            return;
        }
        articles.clear();
        articles.add(new SectionHeaderItem(labels[3], context.getString(R.string.view_all), view -> onBlogsClick(view)));
        articles.addAll(blogPosts);
        articles.add(new ReadMoreItem(context.getString(R.string.read_more_articles), "goto_articles"));

        refreshItems();
    }

    /**
     * The banner is placed only when the plan lists it and its data list is non-empty; a null
     * value leaves it out.
     */
    public void setBanner(AppBannerData bannerData) {
        this.bannerData = bannerData;
        refreshItems();
    }

    /**
     * The section is always one freshly made launch card.
     */
    public void setCaNews() {
        caNews.clear();
        caNews.add(new CANewsLaunchCard());
        refreshItems();
    }

    /**
     * Only items is edited and no redraw is requested; profileItems keeps the card, so the next
     * refreshItems can put it back when the plan's conditions hold.
     */
    public void removeProfileItems() {
        items.removeAll(profileItems);
    }

    /**
     * Exactly one CompleteProfileItem is kept, which the complete-profile component reads at index
     * 0.
     */
    public void setCompleteProfile(int filledItems) {
        profileItems.clear();
        profileItems.add(new CompleteProfileItem(filledItems));
        refreshItems();
    }

    // Each code stands for a dashboard section to drop.
    public void removeItemsByType(ArrayList<Integer> typesToRemove) {
        // Codes with no branch are ignored. 100 empties the articles, 102, 103, 104, 107 and 111
        // swap in new empty lists, and 101 and 105 strip one row class from practiceItems.
        if (typesToRemove.contains(100)) {
            articles.clear();
        }
        if (typesToRemove.contains(101) && practiceItems.size() > 0) {
            // Stepping i back keeps the scan on the element that shifted into the removed slot.
            // [header, pattern, pattern] ends as [header] and is then emptied.
            for (int i = 0; i < practiceItems.size(); i++) {
                if (practiceItems.get(i) instanceof TestPatternItem) {
                    practiceItems.remove(i);
                    i--;
                }
            }
            // A lone leftover entry, such as the header addPracticeItem puts first, is dropped as
            // well.
            if (practiceItems.size() == 1) {
                practiceItems.remove(0);
            }
        }
        if (typesToRemove.contains(102)) {
            enrolledItems = new ArrayList<>();
        }
        if (typesToRemove.contains(103)) {
            pausedTests = new ArrayList<>();
        }
        if (typesToRemove.contains(104)) {
            quizItems = new ArrayList<>();
        }
        // The same pass as code 101, aimed at chapter rows instead of test-pattern rows.
        if (typesToRemove.contains(105) && practiceItems.size() > 0) {
            for (int i = 0; i < practiceItems.size(); i++) {
                if (practiceItems.get(i) instanceof PracticeChapterItem) {
                    practiceItems.remove(i);
                    i--;
                }
            }
            if (practiceItems.size() == 1) {
                practiceItems.remove(0);
            }
        }
        if (typesToRemove.contains(107)) {
            practiceProgress = new ArrayList<>();
        }
        if (typesToRemove.contains(111)) {
            upcomingLiveCoaching = new ArrayList<>();
        }

        refreshItems();

    }

    /**
     * Every doubts entry with the given id is removed from the visible list with a single-row
     * notification. The doubts list keeps the entry, so a later refreshItems adds it back.
     */
    public void removeDoubt(String id) {
        for (Object item : doubts) {
            if (item instanceof DoubtItemViewType && Objects.equals(((DoubtItemViewType) item).getId(), id)) {
                int pos = items.indexOf(item);
                items.remove(item);
                notifyItemRemoved(pos);
            }
        }
    }

    /**
     * The section always has a header whose action posts an open-doubts event, a call-to-action
     * card, the doubt rows and a read-more row, so an empty list still shows three rows.
     */
    public void setDoubts(ArrayList<DoubtItemViewType> list) {
        doubts.clear();
        doubts.add(new SectionHeaderItem(context.getString(R.string.doubts_title),
                context.getString(R.string.view_all), view -> EventBus.getDefault().post(new DoubtEvent("open_doubts")))
        );
        doubts.add(new DoubtCtaItem());
        doubts.addAll(list);
        doubts.add(new ReadMoreItem(context.getString(R.string.view_more_doubts), "goto_doubts"));
        items.size();
        refreshItems();
    }

    /**
     * Adds no header, unlike setSeries, which writes the same list; whichever of the two ran last
     * sets what the section shows.
     */
    public void setSuggestedSeries(ArrayList<PopularTestSeries> seriesList) {
        needsAnimation = true;
        suggestedSeries.clear();
        suggestedSeries.addAll(seriesList);
        refreshItems();
    }

    /**
     * The header is added only when there are series to list. enrolledItems is emptied as well,
     * which changes the counts the position helpers use.
     */
    public void setEnrolledTests(ArrayList<EnrolledTests> etList) {
        needsAnimation = true;
        enrolledItems.clear();
        enrolledSeries.clear();

        if (etList.size() > 0) {
            enrolledSeries.add(new SectionHeaderItem(labels[9], context.getString(R.string.view_all), view -> onEnrolledTestsClick(view)));
        }
        enrolledSeries.addAll(etList);

        refreshItems();
    }

    /**
     * Takes out the first pass notice only; other notice rows stay.
     */
    public void removeTestPassNotice() {
        for (int i = 0; i < passNotices.size(); i++) {
            if (passNotices.get(i) instanceof TestPassNoticeItem) {
                passNotices.remove(i);
                break;
            }
        }
        refreshItems();
    }

    /**
     * Header and GenericModel are added only when the model's list has entries. Otherwise the
     * section stays empty, which also keeps the paged row out, since buildLayoutForPlan skips it
     * without masterclass items.
     */
    public void setMasterclassLessons(GenericModel mcLessons) {
        needsAnimation = true;
        masterclassItems.clear();
        List<?> dataItem = mcLessons.getMutableList();
        if (dataItem != null && dataItem.size() > 0) {
            masterclassItems.add(
                    new MasterclassHeader(R.string.free_live, R.string.select_masterclass, R.string.view_all,
                            view -> onMasterclassClick(view)
                    )
            );
            masterclassItems.add(mcLessons);
        }

        refreshItems();
    }

    /**
     * Gives the activity the quick-bar holder from the latest bind, or null before the quick bar
     * has bound.
     */
    public void registerNavIcons() {
        if (context instanceof DashboardActivity) {
            ((DashboardActivity) context).setNavIconsViewHolder(navIconsHolder);
        }
    }

    /**
     * Casts each holder to the class its item's type code created in onCreateViewHolder. A pass
     * notice is matched by its holder's class, and a CompleteProfileItem only when its holder is
     * of the matching class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object item = items.get(position);
        if (item instanceof SectionHeaderItem) {
            ((SectionHeaderViewHolder) holder).bind((SectionHeaderItem) item);
        } else if (item instanceof OverallProgressItem) {
            ((OverallProgressViewHolder) holder).bind((OverallProgressItem) item);
        } else if (item instanceof RecentActivityBlogItem) {
            final BlogViewHolder blogHolder = (BlogViewHolder) holder;
            final BlogPost blogPost = ((RecentActivityBlogItem) item).blogPost;
            // A recent-activity item without a post leaves the recycled holder showing its
            // previous contents.
            if (blogPost == null) {
                return;
            }
            int margin = 0;
            // The value only feeds bindBlogItem's zero check, so the margin view shows when
            // practiceItems has at least three entries and is hidden otherwise.
            if (practiceItems.size() >= 3) {
                margin = 5;
            }
            bindBlogItem(blogPost, blogHolder, item, margin);
        } else if (item instanceof TestPatternItem) {

            final TestPatternViewHolder tpHolder = (TestPatternViewHolder) holder;
            if (needsAnimation) {
                playSlideAnimation(tpHolder.patternRecycler);
                needsAnimation = false;
            }
            // A new layout manager and adapter are set on every bind, so the inner list is rebuilt
            // even when the patterns have not changed.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tpHolder.patternRecycler.setLayoutManager(layoutManager);

            TestPatternAdapter adapter = new TestPatternAdapter(context, ((TestPatternItem) item).patterns);
            tpHolder.patternRecycler.setAdapter(adapter);
            tpHolder.headerText.setVisibility(View.GONE);

            // The top padding is zero only at position passNotices.size() + 1, for example
            // position 2 with one notice. The height adds the padding back, so the card area stays
            // the same in both cases.
            int padding = position == (passNotices.size() + 1) ? 0 : context.getResources().getDimensionPixelSize(R.dimen.padding_medium);
            tpHolder.patternRecycler.setPadding(0, padding, 0, 0);
            ViewGroup.LayoutParams params = tpHolder.patternRecycler.getLayoutParams();
            params.height = padding + context.getResources().getDimensionPixelSize(R.dimen.height_card_my_test);
            tpHolder.patternRecycler.setLayoutParams(params);
        } else if (item instanceof QuizzesData) {
            DailyQuizGeneralViewHolder quizHolder = (DailyQuizGeneralViewHolder) holder;
            QuizzesData quiz = (QuizzesData) item;
            quizHolder.bind(quiz.getAttemptedQuizzes(), quiz.getTotalQuizzes(), new DailyQuizGeneralViewHolder.OpenQuizListener() {
                @Override
                public void onQuizOpen(View view) {
                    // The quiz list opens for the currently selected target, read when the card is
                    // tapped rather than at bind.
                    DailyQuizListActivity.start(view.getContext(), UserPrefs.getSelectedTargetId());
                }
            });
        } else if (item instanceof DailyQuizQuizItem) {
            DailyQuizViewHolder dailyQuizViewHolder = (DailyQuizViewHolder) holder;
            DailyQuizQuizItem quizItem = (DailyQuizQuizItem) item;
            dailyQuizViewHolder.bind(quizItem, new DailyQuizViewHolder.QuizClickListener() {
                @Override
                public void onQuizSelected(Test item) {
                    Analytics.track(new AnalyticsEvent(Analytics.getScreenName(), "", "Quiz Started", item.title), context);
                    // A quiz with no attempt opens the attempt screen; an attempted one opens the
                    // promotion screen with a fixed parameter set. Both slide in only when the
                    // Context is an Activity.
                    if (item.getAttemptedTestDetails() == null) {
                        DailyQuizAttemptActivity.start(context, UserPrefs.getSelectedTargetId(), item, "Home");
                        if (context instanceof Activity) {
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    } else {

                        final TestPromoStartParams params = new TestPromoStartParams(
                                item.id,
                                -1, true, new Date(), "QUIZ", UserPrefs.getSelectedTargetId(),
                                "Quiz", false, false, true, false, "",
                                false);

                        TestPromotionActivity.Companion.start(context, params);
                        if (context instanceof Activity) {
                            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                }
            }, isLastQuizItem(position), isFirstExamItem(position));
        } else if (item instanceof PracticeChapterItem) {
            PracticeChapterViewHolder practiceHolder = (PracticeChapterViewHolder) holder;
            PracticeChapterItem pracItem = (PracticeChapterItem) item;
            Chapter chapter = pracItem.chapter;
            // A chapter item without a chapter leaves the recycled holder as it was.
            if (chapter == null) {
                return;
            }

            practiceHolder.bind(chapter, true, true, true);
            practiceHolder.setProgress(pracItem.progress);
        } else if (item instanceof FeedBlogItem) {
            BlogViewHolder blogHolder = (BlogViewHolder) holder;
            // Feed articles play the slide-in whenever the flag is up and do not lower it, so
            // every feed card bound before another row type clears it slides in.
            if (needsAnimation) {
                playSlideAnimation(blogHolder.blogLayout);
            }
            FeedBlogItem blogItem = (FeedBlogItem) item;
            BlogPost blogPost = blogItem.blogPost;
            if (blogPost == null) {
                return;
            }

            // Feed items pass their own position, so only the one whose position is 0 hides its
            // margin view.
            bindBlogItem(blogPost, blogHolder, item, blogItem.position);
        } else if (item instanceof CANewsLaunchCard) {
            CANewsLaunchCardViewHolder newsHolder = (CANewsLaunchCardViewHolder) holder;
            newsHolder.bind((CANewsLaunchCard) item);
        } else if (item instanceof ReadMoreItem) {
            ReadMoreViewHolder readMoreHolder = (ReadMoreViewHolder) holder;
            readMoreHolder.bind((ReadMoreItem) item);
        } else if (item instanceof PracticeStartItem) {
            PracticeStartViewHolder practiceHolder = (PracticeStartViewHolder) holder;
            final PracticeStartItem practiceRow = (PracticeStartItem) item;
            final boolean isLocked = practiceRow.locked;
            practiceHolder.ctaText.setText(practiceRow.ctaText);
            practiceHolder.titleText.setText(practiceRow.title);
            practiceHolder.titleText.setSelected(true);
            practiceHolder.progressWheel.addWheelIndicatorItem(
                    new WheelIndicatorStyle(.3f, ContextCompat.getColor(context, R.color.testbook_blue))
            );
            // The wheel is always shown as empty here.
            practiceHolder.progressWheel.setFilledPercent(0f);
            // Locked rows show the top divider and hide the bottom one; unlocked rows may slide in
            // and show the bottom divider instead.
            if (isLocked) {
                practiceHolder.divider.setVisibility(View.VISIBLE);
                practiceHolder.bottomDivider.setVisibility(View.GONE);
            } else {
                if (needsAnimation)
                    playSlideAnimation(practiceHolder.fullContainer);
                practiceHolder.divider.setVisibility(View.GONE);
                practiceHolder.bottomDivider.setVisibility(View.VISIBLE);
            }

            practiceHolder.ctaText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an unlocked row switches tabs, and the Context must be a
                    // DashboardActivity for the cast.
                    if (!isLocked) {
                        ((DashboardActivity) context).switchToTab(DashboardActivity.TAB_PRACTICE);
                    }
                }
            });
        } else if (item instanceof CompleteProfileItem && holder instanceof CompleteProfileViewHolder) {
            int filledItems = ((CompleteProfileItem) item).filledItems;
            final CompleteProfileViewHolder completeProfileHolder = (CompleteProfileViewHolder) holder;
            // profileTotalItems (7) is the profile total. Progress uses integer division, so 3 of 7
            // gives 3 * 100 / 7 = 42.
            if (filledItems < profileTotalItems) {
                // Made visible again because a recycled holder may have been hidden by a complete
                // profile.
                completeProfileHolder.itemView.setVisibility(View.VISIBLE);
                // The resource text carries {filledItems} and {totalItems} placeholders that are
                // filled by plain string replacement.
                String profileText = context.getString(R.string.complete_your_profile_filled_by_total)
                        .replace("{filledItems}", "" + filledItems)
                        .replace("{totalItems}", "" + profileTotalItems);

                completeProfileHolder.profileText.setText(profileText);
                completeProfileHolder.progressBar.setProgress(filledItems * 100 / profileTotalItems);
            } else {
                // Only the view is hidden; the row keeps its position in items.
                completeProfileHolder.itemView.setVisibility(View.GONE);
            }
        } else if (item instanceof ExamDetailItem) {
            final ExamDetailViewHolder examViewHolder = (ExamDetailViewHolder) holder;
            // Only the row isLastExamItem picks slides in, and it then lowers the flag for the
            // rows that follow.
            if (needsAnimation && isLastExamItem(position)) {
                playSlideAnimation(examViewHolder.container);
                needsAnimation = false;
            }
            examViewHolder.bind((ExamDetailItem) item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The exam id is read from the clicked view's tag, so the holder must set a
                    // tag before a click, and the Context must be a DashboardActivity.
                    String examId = v.getTag().toString();
                    new Bundle().putString("id", examId);
                    Analytics.track(new AnalyticsEvent("Home", "", "View More Exams", ((ExamDetailItem) item).examName), context);
                    ((DashboardActivity) context).openExam(examId);
                }
            }, isLastExamItem(position));
        } else if (holder instanceof TestPassNoticeViewHolder) {
            TestPassNoticeViewHolder noticeHolder = (TestPassNoticeViewHolder) holder;
            noticeHolder.bind(dashboardCallback, (TestPassNoticeItem) item);
        } else if (item instanceof QuickBarItem) {
            NavIconsViewHolder navHolder = (NavIconsViewHolder) holder;
            navHolder.applyBadges((QuickBarItem) item);
            // Kept so registerNavIcons can later hand this holder to the activity.
            navIconsHolder = navHolder;

            navHolder.navMasterClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Masterclass, live-test and quiz events pass their labels through
                    // translateLabel; the GK and CA and exam-update events use fixed labels.
                    Analytics.track(new AnalyticsEvent("Home", "", "Quick Access", translateLabel("Masterclass")), context);
                    AllMasterclassSeriesActivity.Companion.start(context, null);
                }
            });

            navHolder.navLiveTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.track(new AnalyticsEvent("Home", "", "Quick Access", translateLabel("Live Tests")), context);
                    LivePanelActivity.Companion.start(v.getContext());
                }
            });

            navHolder.navPractice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PracticeGlobalActivity.Companion.start(view.getContext());
                }
            });

            navHolder.navSavedTests.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VaultActivity.Companion.start(view.getContext());
                }
            });

            navHolder.navOfflineCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DownloadCourseActivity.Companion.start(view.getContext());
                }
            });

            navHolder.navGkAndCa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.track(new AnalyticsEvent("Home", "", "Quick Access", "GK and CA"), context);
                    CurrentAffairsStartBundleWrapper bundleWrapper = new CurrentAffairsStartBundleWrapper();
                    CurrentAffairsActivity.start(view.getContext(), bundleWrapper);
                }
            });

            navHolder.navBlogs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.track(new AnalyticsEvent("Home", "", "Quick Access", "Exam Updates"), context);
                    BlogActivity.Companion.start(view.getContext(), "For You");
                }
            });

            navHolder.navExams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExploreExamsActivity.Companion.start(context);
                }
            });

            navHolder.navQuizzes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.track(new AnalyticsEvent("Home", "", "Quick Access", translateLabel("Quizzes")), context);
                    QuizzesActivity.Companion.start(view.getContext());
                }
            });

            navHolder.navPyp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreviousYearPaperActivity.Companion.start(view.getContext());
                }
            });

            // Done after the listeners so the "new" badge reflects the quiz date stored at this
            // bind.
            navHolder.updateNewBadge();

        } else if (item instanceof Class) {
            MyCourseViewHolder classHolder = (MyCourseViewHolder) holder;
            classHolder.bind((Class) item);
        } else if (item instanceof AllPopularClasses) {
            PopularCoursesViewHolder popularCoursesViewHolder = (PopularCoursesViewHolder) holder;
            AllPopularClasses allPopularClasses = (AllPopularClasses) item;

            // A button item is appended after the courses so the horizontal list ends with it;
            // with no course list the holder keeps whatever adapter it had.
            if (allPopularClasses.getCourse() != null) {
                List<Object> courseList = new ArrayList<>(allPopularClasses.getCourse());
                courseList.add(new PopularCoursesButtonItem("Button"));

                PopularCoursesAdapter adapter = new PopularCoursesAdapter(courseList, context);

                popularCoursesViewHolder.bindCourses(adapter);
                popularCoursesViewHolder.bindCourses(adapter);
            }
        } else if (item instanceof AppBannerData) {
            ((LoopingBannerViewHolder) holder).bind((AppBannerData) item,
                    (itemPosition, adapterPosition) -> onBannerAction(item, itemPosition, adapterPosition)
            );
        } else if (item instanceof EnrolledTests) {
            EnrolledTestViewHolder etHolder = (EnrolledTestViewHolder) holder;
            EnrolledTests requestItem = (EnrolledTests) item;
            etHolder.bind(requestItem);
        } else if (item instanceof PopularTestSeries) {
            PopularTestSeriesViewHolder suggestedHolder = (PopularTestSeriesViewHolder) holder;
            PopularTestSeries requestItem = (PopularTestSeries) item;
            suggestedHolder.bind(requestItem);
        } else if (item instanceof EnrolledClassData) {
            EnrolledClassViewHolder enrolledHolder = (EnrolledClassViewHolder) holder;
            EnrolledClassData requestItem = (EnrolledClassData) item;
            enrolledHolder.bind(context, dashboardCallback, requestItem);
        } else if (item instanceof SuggestedTargets) {
            // Stored so clearAndNotify can refresh this holder when a target is added or removed.
            suggestedTargetsHolder = (TargetsViewHolder) holder;
            SuggestedTargets requestItem = (SuggestedTargets) item;
            suggestedTargetsHolder.bindSuggestedTargets(requestItem);
        } else if (item instanceof StudentTargetsResponse) {
            studentTargetsHolder = (TargetsViewHolder) holder;
            StudentTargetsResponse requestItem = (StudentTargetsResponse) item;
            studentTargetsHolder.bindStudentTargets(requestItem);
        } else if (item instanceof LiveCoachingCardData) {
            LiveCoachingCardViewHolder liveCoachingHolder = (LiveCoachingCardViewHolder) holder;
            LiveCoachingCardData data = (LiveCoachingCardData) item;

            liveCoachingHolder.bind(data);
        } else if (item instanceof DoubtItemViewType) {
            DoubtItemViewHolder doubtHolder = (DoubtItemViewHolder) holder;
            DoubtItemViewType data = (DoubtItemViewType) item;
            // Every doubt row gets the same lazily made repository.
            DoubtsRepository doubtRepo = getDoubtRepository();
            doubtHolder.bindItem(data, doubtRepo);
        } else if (item instanceof DoubtCtaItem) {
            DoubtCtaViewHolder doubtCTAHolder = (DoubtCtaViewHolder) holder;
            doubtCTAHolder.bind();
        } else if (item instanceof Course) {
            SuggestedCourseViewHolder suggestedCoursesViewHolder = (SuggestedCourseViewHolder) holder;
            Course data = (Course) item;
            suggestedCoursesViewHolder.bind(data);
        } else if (item instanceof LiveSectionTitleView) {
            LiveSectionTitleViewHolder liveClassTitleHolder = (LiveSectionTitleViewHolder) holder;
            LiveSectionTitleView data = (LiveSectionTitleView) item;
            liveClassTitleHolder.bind(data, "Dashboard");
        } else if (item instanceof GenericModel) {
            MasterclassLessonsViewHolder lessonsHolder = (MasterclassLessonsViewHolder) holder;
            // Generic and paged lesson rows share one holder class; the second bind argument is
            // true only for the paged row.
            masterclassGenericHolder = lessonsHolder;
            lessonsHolder.bind(item, false);
        } else if (item instanceof PagingData) {
            MasterclassLessonsViewHolder lessonsHolder = (MasterclassLessonsViewHolder) holder;
            pagedHolder = lessonsHolder;
            lessonsHolder.bind(item, true);
        } else if (item instanceof MasterclassHeader) {
            MasterclassHeaderViewHolder headerHolder = (MasterclassHeaderViewHolder) holder;
            MasterclassHeader data = (MasterclassHeader) item;
            headerHolder.bind(data);
        } else if (item instanceof ScholarshipTest) {
            ScholarshipTestViewHolder scholarshipTestViewHolder =
                    (ScholarshipTestViewHolder) holder;
            ScholarshipTest data = (ScholarshipTest) item;
            scholarshipTestViewHolder.bind(data);
        } else if (item instanceof TbSelectScholarshipTestHeading) {
            ScholarshipTestHeadingViewHolder scholarshipTestHeadingViewHolder =
                    (ScholarshipTestHeadingViewHolder) holder;
            TbSelectScholarshipTestHeading data = (TbSelectScholarshipTestHeading) item;
            scholarshipTestHeadingViewHolder.bind(data);
        } else if (item instanceof TBSelectProfessionalSkillsData) {
            ProfessionalSkillsViewHolder professionalSkillsViewHolder =
                    (ProfessionalSkillsViewHolder) holder;
            TBSelectProfessionalSkillsData data = (TBSelectProfessionalSkillsData) item;
            professionalSkillsViewHolder.bind(data);
        } else if (item instanceof ViewAllSuggestedCourses) {
            ViewAllSuggestedCoursesViewHolder viewAllCoursesViewHolder =
                    (ViewAllSuggestedCoursesViewHolder) holder;
            viewAllCoursesViewHolder.bind();
        } else if (item instanceof com.dornerio.tbapp.models.storyly.StorylyData) {
            StorylyViewHolder storylyViewHolder =
                    (StorylyViewHolder) holder;
            storylyViewHolder.bind(storylyCallback);

        }
    }

    /**
     * Layout-id codes are checked first, then the switch covers every constant code
     * getItemViewType returns, plus code 24, which that method never returns.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder holder = null;
        View view;
        if (type == R.layout.dashboard_item_your_targets) {
            holder = TargetsViewHolder.Companion.create(context, inflater, viewGroup);
        } else if (type == R.layout.item_my_courses_tb_select) {
            holder = LiveCoachingCardViewHolder.Companion.create(inflater, viewGroup, dashboardCallback);
        } else if (type == R.layout.test_pass_notice_item) {
            TestPassNoticeItemBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.test_pass_notice_item, viewGroup, false);
            holder = new TestPassNoticeViewHolder(context, binding, fragmentManager);
        } else {
            switch (type) {
                case sectionType:
                    view = inflater.inflate(R.layout.dashboard_section_item, viewGroup, false);
                    holder = new SectionHeaderViewHolder(view);
                    break;
                case overallProgressType:
                    view = inflater.inflate(R.layout.overall_progress_item_2, viewGroup, false);
                    holder = new OverallProgressViewHolder(view);
                    break;
                case blogType:
                case blogAltType:
                    view = inflater.inflate(R.layout.list_item_blog, viewGroup, false);
                    holder = new BlogViewHolder(view);
                    break;
                case testPatternType:
                    view = inflater.inflate(R.layout.list_item_test_pattern, viewGroup, false);
                    holder = new TestPatternViewHolder(view);
                    break;
                case practiceChapterType:
                    view = inflater.inflate(R.layout.list_item_practice_chapter, viewGroup, false);
                    holder = new PracticeChapterViewHolder(context, view);
                    break;
                case readMoreType:
                    view = inflater.inflate(R.layout.dashboard_item_got_to_blogs, viewGroup, false);
                    holder = new ReadMoreViewHolder(view);
                    break;
                case practiceRowType:
                    view = inflater.inflate(R.layout.row_practice_start, viewGroup, false);
                    holder = new PracticeStartViewHolder(view);
                    break;
                case completeProfileType:
                    view = inflater.inflate(R.layout.complete_your_profile, viewGroup, false);
                    holder = new CompleteProfileViewHolder(view);
                    break;
                case dailyQuizType:
                    view = inflater.inflate(R.layout.list_item_daily_quiz, viewGroup, false);
                    holder = new DailyQuizViewHolder(view);
                    break;
                case dailyQuizGeneralType:
                    view = inflater.inflate(R.layout.list_item_daily_quiz_general, viewGroup, false);
                    holder = new DailyQuizGeneralViewHolder(view);
                    break;
                case examDetailType:
                    view = inflater.inflate(R.layout.list_item_exam_detail, viewGroup, false);
                    holder = new ExamDetailViewHolder(view);
                    break;
                case viewMoreExamsType:
                    view = inflater.inflate(R.layout.list_item_view_more_exams, viewGroup, false);
                    holder = new ViewMoreExamsViewHolder(context, view);
                    break;
                case navIconsType:
                    view = inflater.inflate(R.layout.navigation_icons_layout, viewGroup, false);
                    holder = new NavIconsViewHolder(view);
                    break;
                case courseType:
                    view = inflater.inflate(R.layout.my_course_dashboard_item, viewGroup, false);
                    holder = new MyCourseViewHolder(view);
                    break;
                case popularCoursesType:
                    view = inflater.inflate(R.layout.item_dashboard_popular_courses, viewGroup, false);
                    holder = new PopularCoursesViewHolder(view);
                    break;
                case 24:
                    view = inflater.inflate(R.layout.item_free_pass_pass_card, viewGroup, false);
                    holder = new FreePassCardViewHolder(context, view);
                    break;
                case bannerType:
                    // Kept in bannerHolder so startBannerScroll can reach the carousel; the
                    // lifecycle is passed in at creation.
                    holder = bannerHolder = LoopingBannerViewHolder.Companion.create(inflater, viewGroup, lifecycle);
                    break;
                case enrolledTestsType:
                    holder = EnrolledTestViewHolder.Companion.create(inflater, viewGroup);
                    break;
                case popularTestType:
                    holder = PopularTestSeriesViewHolder.Companion.create(inflater, viewGroup);
                    break;
                case 30:
                    holder = EnrolledClassViewHolder.Companion.create(inflater, viewGroup);
                    break;
                case 31:
                    // Stored at creation as well as at bind, so clearAndNotify can refresh it as
                    // soon as the row exists.
                    suggestedTargetsHolder = TargetsViewHolder.Companion.create(context, inflater, viewGroup);
                    holder = suggestedTargetsHolder;
                    break;
                case doubtType:
                    holder = DoubtItemViewHolder.Companion.create(inflater, viewGroup, fragmentManager, false, true, false);
                    break;
                case doubtCardType:
                    holder = DoubtCtaViewHolder.Companion.create(inflater, viewGroup, fragmentManager);
                    break;
                case liveSectionType:
                    holder = LiveSectionTitleViewHolder.Companion.create(inflater, viewGroup);
                    break;
                case courseCardType:
                    holder = SuggestedCourseViewHolder.Companion.create(inflater, viewGroup, fragmentManager, "Dashboard");
                    break;
                case caNewsType:
                    holder = CANewsLaunchCardViewHolder.Companion.create(inflater, viewGroup);
                    break;
                case masterclassLessonsType:
                case genericType:
                    // The superGroup current at creation is baked into the holder; a later
                    // setSuperGroup call does not reach holders already made.
                    holder = MasterclassLessonsViewHolder.Companion.create(context, inflater, viewGroup, dashboardCallback, superGroup, lifecycle);
                    break;
                case masterclassCardType:
                    holder = MasterclassHeaderViewHolder.Companion.create(context, inflater, viewGroup);
                    break;
                case scholarshipHeadingType:
                    holder = ScholarshipTestHeadingViewHolder.Companion.create(inflater, viewGroup);
                    break;
                case scholarshipTestType:
                    holder = ScholarshipTestViewHolder.Companion.create(inflater, viewGroup);
                    break;
                case professionalSkillsHeadingType:
                    holder = ProfessionalSkillsHeadingViewHolder.Companion.create(inflater, viewGroup);
                    break;
                case professionalSkillsType:
                    holder = ProfessionalSkillsViewHolder.Companion.create(inflater, viewGroup, fragmentManager, "Dashboard");
                    break;
                case suggestedCoursesType:
                    holder = ViewAllSuggestedCoursesViewHolder.Companion.create(inflater, viewGroup);
                    break;
                case storylyType:
                    holder = StorylyViewHolder.Companion.create(inflater, viewGroup);
                    break;
                default:
                    break;
            }
        }
        return holder;
    }

    /**
     * The items parameter hides the adapter field of the same name. The header is added only for a
     * non-empty list, and its action casts the passed Context, not the field, to
     * DashboardActivity.
     */
    public void setMyCourses(List<EnrolledClassData> items, final Context context) {
        testItems.clear();
        if (items.size() > 0) {

            // initLabels always makes eleven labels, so this check always passes.
            if (labels.length > 6) {
                testItems.add(new SectionHeaderItem(labels[6], this.context.getString(R.string.view_all), view -> {
                    ((DashboardActivity) context).navigateToTab(DashboardActivity.TAB_COURSES, null);
                }));
            }
        }
        testItems.addAll(items);

        refreshItems();
    }

    /**
     * setAnimation schedules the animation instead of starting it at once, so it runs when the
     * view is next drawn.
     */
    public void playSlideAnimation(View viewToPlayAnimationOn) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_to_bottom);
        viewToPlayAnimationOn.setAnimation(animation);
    }

    /**
     * Edits the item list of the first StudentTargetsResponse in yourExams in place;
     * updateTargetList then refreshes the target holders.
     */
    public void updateLiveCoachingTarget(int position, int mode, Object target) {
        for (int i = 0; i < yourExams.size(); i++) {
            if (yourExams.get(i) instanceof StudentTargetsResponse) {
                StudentTargetsResponse response = (StudentTargetsResponse) yourExams.get(i);
                updateTargetList(response.getItems(), mode, position, target);
                return;
            }
        }
    }

    /**
     * Marks the matching suggested target as enrolled when mode is 1 and not enrolled otherwise,
     * storing it back at the same index. Nothing is redrawn here.
     */
    public void updateSuggestedTarget(int position, int mode, Object target) {
        ArrayList<Object> list = suggestedTargets.getSuggestedItemLists();
        StudentTarget studentTarget = EventBusTargetModel.Companion.convertToStudentTarget(target);
        Pair<Integer, Object> pair = studentTarget != null ? findTargetIndex(list, studentTarget.getId()) : new Pair<>(-1, null);
        Target pairTarget = (Target) pair.second;
        if (pairTarget != null) {
            pairTarget.setEnrolled(mode == 1);
            suggestedTargets.getSuggestedItemLists().set((int) pair.first, pairTarget);
        }

    }

    /**
     * Does nothing; the adapter keeps no playback state.
     */
    public void onStorylyStarted(StorylyStartedEvent onStorylyStarted) {
    }


    public void onStorylyEnded(StorylyEndedEvent onStorylyEnded) {
    }

    /**
     * Only stores the group; holders created earlier keep the value they were given.
     */
    public void setSuperGroup(MCSuperGroup masterclassSuperGroup) {
        this.superGroup = masterclassSuperGroup;
    }

    /**
     * Adds a header whose action opens the suggested tests screen, but only when there is at least
     * one series.
     */
    public void setSeries(ArrayList<PopularTestSeries> seriesList) {
        needsAnimation = true;
        suggestedSeries.clear();

        if (!seriesList.isEmpty()) {
            suggestedSeries.add(new SectionHeaderItem(labels[8],
                    context.getString(R.string.view_all), view -> onSuggestedTestsClick(view)));
        }
        suggestedSeries.addAll(seriesList);
        refreshItems();
    }

    /**
     * Only the paged lessons holder is told; if it has not bound yet the update is dropped.
     */
    public void onLessonUpdated(Lesson lesson) {
        needsAnimation = true;
        if (pagedHolder != null) {
            pagedHolder.updateLesson(lesson);
        }
    }

    /**
     * Same sharing rule as setUpcomingLiveCoaching: the caller's list becomes the section, and the
     * next call clears it.
     */
    public void setProfessionalSkills(ArrayList<Object> list) {
        professionalSkills.clear();
        if (list == null || list.isEmpty()) {
            refreshItems();
            return;
        }

        professionalSkills = list;
        refreshItems();
    }

    /**
     * Needs initQuickBar to have run. Only the first badge with this view id changes, an unknown
     * id changes nothing, and the list is rebuilt either way.
     */
    void updateNavBadge(int viewId, int count, boolean highlighted) {
        for (NavIconBadge badge : quickBar.badges) {
            if (viewId == badge.getViewId().intValue()) {
                badge.setCount(count);
                badge.setHighlighted(highlighted);
                break;
            }
        }
        refreshItems();
    }

    /**
     * Each call discards earlier counts by making a new item. The offline-courses badge is added
     * only when that feature is enabled, matching the holder hiding its entry otherwise.
     */
    void initQuickBar() {
        quickBar = new QuickBarItem();
        quickBar.badges.add(new NavIconBadge(R.id.navigation_masterclass_iv));
        quickBar.badges.add(new NavIconBadge(R.id.navigation_quiz));
        quickBar.badges.add(new NavIconBadge(R.id.navigation_practice_ll));
        quickBar.badges.add(new NavIconBadge(R.id.navigation_saved_test_ll));
        quickBar.badges.add(new NavIconBadge(R.id.navigation_pyp));
        quickBar.badges.add(new NavIconBadge(R.id.live_test_icon));
        quickBar.badges.add(new NavIconBadge(R.id.navigation_gk_and_ca));
        quickBar.badges.add(new NavIconBadge(R.id.navigation_exams_ll));
        quickBar.badges.add(new NavIconBadge(R.id.navigation_blog_ll));
        if (OfflineCoursesConfig.Companion.isEnabled()) {
            quickBar.badges.add(new NavIconBadge(R.id.navigation_offline_courses));
        }
    }

    /**
     * When the data says not to show, the section is cleared without a rebuild. With quizzes it
     * becomes a header plus the quiz rows; without them it becomes an untitled header plus the
     * summary card.
     */
    public void setDailyQuizzes(final QuizzesData data) {
        quizItems.clear();

        if (!data.shouldShow()) {
            return;
        }

        DailyQuizQuizItem[] dailyQuizzes = data.getQuizItems(3);
        if (dailyQuizzes != null && dailyQuizzes.length > 0) {
            quizItems.add(new SectionHeaderItem(labels[4],
                    context.getString(R.string.view_all),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Analytics.track(new AnalyticsEvent("Home", "", "View All", "Today's Quiz"), context);
                            DailyQuizListActivity.start(view.getContext(), UserPrefs.getSelectedTargetId());
                        }
                    }));

            quizItems.addAll(Arrays.asList(dailyQuizzes));
        } else {
            // An empty title makes SectionHeaderViewHolder hide its title text.
            quizItems.add(new SectionHeaderItem(""));
            quizItems.add(data);
        }
        refreshItems();
    }

    /**
     * A null chapter appends the practice header. The first real chapter adds the
     * continue-practice header and itself, and later chapters go to index 1, so after A then B the
     * list is [header, B, A].
     */
    public void addPracticeItem(final PracticeChapterItem practiceItem) {
        if (practiceItem.chapter == null) {
            practiceItems.add(new SectionHeaderItem(labels[1]));
        } else if (practiceItems.size() == 0) {
            practiceItems.add(new SectionHeaderItem(labels[0]));
            practiceItems.add(practiceItem);
        } else {
            practiceItems.add(1, practiceItem);
        }
        refreshItems();
    }

    /**
     * Same sharing rule as setUpcomingLiveCoaching; the heading is added at layout time instead of
     * being stored here.
     */
    public void setScholarshipTests(ArrayList<Object> list) {
        scholarshipTests.clear();
        if (list == null || list.isEmpty()) {
            refreshItems();
            return;
        }

        scholarshipTests = list;
        refreshItems();
    }

    /**
     * Target of the banner holder's click lambda; it forwards to handleBannerClick and returns
     * null for kotlin.Unit.
     */
    public kotlin.Unit onBannerAction(Object item, Integer itemPosition, Integer adapterPosition) {
        handleBannerClick(item, itemPosition, adapterPosition);
        return null;
    }

    /**
     * Home's own items from the server: the daily quizzes summary and the pass notices.
     */
    public void addDashboardItems(ArrayList<Object> dashboardItems) {
        // Every QuizzesData in the list rebuilds the quiz section, so the last one wins, and each
        // setter call triggers its own full rebuild.
        for (Object item : dashboardItems) {
            if (item instanceof QuizzesData) {
                setDailyQuizzes((QuizzesData) item);
            }
        }
        updateTestPassNotice(dashboardItems);
    }

    /**
     * The sections every plan starts with: the quick-access bar and the current-affairs card.
     */
    public void resetSections() {
        // The quick bar is made first so the rebuild inside setCaNews already shows it.
        initQuickBar();
        setCaNews();
    }

    /**
     * The popular courses row, shown after the user's own courses.
     */
    public void setCourses(ArrayList<Object> courses) {
        popularCourses = courses;
        refreshItems();
    }

    /**
     * The section codes (see removeItemsByType) the selected exam shows; the list is laid out again.
     */
    public void setSectionOrder(ArrayList<Integer> order) {
        refreshItems();
    }

    /**
     * Starts the banner carousel's auto-scroll once its row has been created.
     */
    public void startBannerScroll() {
        // Before the banner row exists there is nothing to start.
        if (bannerHolder != null) {
            bannerHolder.start();
        }
    }

    /**
     * A card's content changed: the sections are laid out again.
     */
    public void onCardEvent(DashboardCardEvent event) {
        // The event's content is not read; the whole list is rebuilt.
        refreshItems();
    }

    /**
     * One item changed: its row is drawn again.
     */
    public void onItemEvent(DashboardItemEvent event) {
        // indexOf uses equals, so only the first equal row is redrawn; an item not in the list is
        // ignored.
        int position = items.indexOf(event.getItem());
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Non-static so it can read the adapter's context and getQuizVisibility; its views are bound
     * by ButterKnife in the constructor.
     */
    public class NavIconsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.navigation_offline_courses_ll)
        public LinearLayout navOfflineCourse;
        @BindView(R.id.navigation_pyp)
        public ConstraintLayout navPyp;
        @BindView(R.id.navigation_practice_ll)
        public LinearLayout navPractice;
        @BindView(R.id.navigation_saved_test_ll)
        public LinearLayout navSavedTests;
        @BindView(R.id.navigation_live_test)
        public LinearLayout navLiveTest;
        @BindView(R.id.navigation_gk_and_ca)
        public LinearLayout navGkAndCa;
        @BindView(R.id.navigation_blog_ll)
        public LinearLayout navBlogs;
        @BindView(R.id.navigation_exams_ll)
        public LinearLayout navExams;
        @BindView(R.id.navigation_quiz)
        public LinearLayout navQuizzes;
        @BindView(R.id.navigation_masterclass)
        public LinearLayout navMasterClass;

        @BindView(R.id.new_badge_tv)
        public TextView newBadgeTV;
        @BindView(R.id.pyp_iv)
        public ImageView pypIv;
        @BindView(R.id.navigation_offline_courses)
        public ImageView navOfflineCoursesIV;


        View rootView;

        NavIconsViewHolder(View view) {
            super(view);
            rootView = view;
            ButterKnife.bind(this, rootView);

            // Matches initQuickBar leaving out the offline-courses badge when the feature is off.
            if (!OfflineCoursesConfig.Companion.isEnabled()) {
                navOfflineCourse.setVisibility(View.GONE);
            }
        }

        /**
         * An empty or unparsable date, or one at epoch zero, keeps result at Integer.MIN_VALUE, so
         * the answer is false. Only a positive compareDates result counts as recent.
         */
        private boolean isRecentDate(String date) {
            Date dateObj = null;
            if (!TextUtils.isEmpty(date)) {
                dateObj = DateUtils2.parseDate(date);
            }

            int result = Integer.MIN_VALUE;
            if (dateObj != null && dateObj.getTime() != 0L) {
                result = DateUtils.INSTANCE.compareDates(dateObj, new Date());
            }

            return result > 0;
        }

        /**
         * The badge shows only when the stored quiz date is recent and the remote flag allows it;
         * every other case hides it.
         */
        private void updateNewBadge() {
            String quizDate = UserPrefs.getQuizBadgeDate();
            if (isRecentDate(quizDate)) {
                if (getQuizVisibility()) {
                    newBadgeTV.setVisibility(View.VISIBLE);
                } else {
                    newBadgeTV.setVisibility(View.GONE);
                }
            } else {
                newBadgeTV.setVisibility(View.GONE);
            }
        }

        /**
         * Badges that are null or have view id 0 or a count of 0 or less are skipped. The view
         * must hold a LayerDrawable with an ic_badge layer, and the layer is replaced only above
         * API 23. Any exception is logged and the loop goes on to the next badge.
         */
        void applyBadges(QuickBarItem quickBar) {
            FilterCountDrawable badge;

            for (NavIconBadge item : quickBar.badges) {
                if (item != null) {
                    try {
                        if (item.getViewId() == 0 || item.getCount() <= 0) {
                            continue;
                        }

                        ImageView view = itemView.findViewById(item.getViewId());
                        LayerDrawable icon = (LayerDrawable) view.getDrawable();
                        final boolean newNotice = item.isHighlighted();
                        final int count = item.getCount();


                        // Highlighted badges are red and the rest grey; the count and sizes are
                        // the same either way.
                        if (newNotice) {
                            badge = new FilterCountDrawable(context, ContextCompat.getColor(context, R.color.red));

                        } else {
                            badge = new FilterCountDrawable(context, ContextCompat.getColor(context, R.color.button_grey));
                        }
                        badge.setTextSize(context.getResources().getDimension(R.dimen.text_size_30));

                        badge.setCount(count);
                        badge.setOffset(15, -15);
                        badge.setTextOffset(-3);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            icon.setDrawableByLayerId(R.id.ic_badge, badge);
                        }
                    } catch (Exception e) {
                        Log.e("DAshboardRecyclerAD", e.toString());
                    }
                }
            }
        }
    }

    // Section header
    class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView detailsView;
        ViewGroup sectionHolder;

        public SectionHeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.dashSectionName);
            sectionHolder = itemView.findViewById(R.id.section_holder);
            detailsView = itemView.findViewById(R.id.details_view);
        }

        /**
         * The title hides when empty and the action text hides when its text is empty. The
         * listener is set either way, so a header without action text still carries it.
         */
        public void bind(final SectionHeaderItem headerItem) {
            titleText.setText(headerItem.title);
            titleText.setVisibility(TextUtils.isEmpty(headerItem.title) ? View.GONE : View.VISIBLE);
            detailsView.setOnClickListener(headerItem.actionListener);
            detailsView.setText(headerItem.actionText);
            detailsView.setVisibility(!TextUtils.isEmpty(headerItem.actionText) ? View.VISIBLE : View.GONE);

        }
    }


    //  blogs
    class BlogViewHolder extends RecyclerView.ViewHolder {
        TextView blogTitle, blogContent, blogDate;
        ProgressBar progressBar;
        ImageView saveImage;
        ImageView shareImage;
        ProgressBar shareProgress;
        ViewGroup outerLayout;
        RelativeLayout blogLayout;
        View shareButton;
        View saveButton;
        View marginView;

        /**
         * One holder serves both blog row kinds; bindBlogItem fills it.
         */
        public BlogViewHolder(View itemView) {
            super(itemView);
            blogTitle = itemView.findViewById(R.id.blog_title);
            blogContent = itemView.findViewById(R.id.blog_content);
            blogDate = itemView.findViewById(R.id.blog_date);
            progressBar = itemView.findViewById(R.id.progress);
            shareProgress = itemView.findViewById(R.id.share_progress);
            saveImage = itemView.findViewById(R.id.blog_save_image);
            shareImage = itemView.findViewById(R.id.blog_share_image);
            shareButton = itemView.findViewById(R.id.blog_share_button);
            saveButton = itemView.findViewById(R.id.blog_save_button);
            outerLayout = itemView.findViewById(R.id.blog_outer_layout);
            blogLayout = itemView.findViewById(R.id.blog_layout);
            marginView = itemView.findViewById(R.id.margin_view);
        }

    }

    /**
     * headerText is always hidden by onBindViewHolder; patternRecycler gets a new layout manager
     * and adapter on each bind.
     */
    class TestPatternViewHolder extends RecyclerView.ViewHolder {
        TextView headerText;
        RecyclerView patternRecycler;

        public TestPatternViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.test_purchase_test_type);
            patternRecycler = itemView.findViewById(R.id.test_pattern_recycler_view);
        }
    }

    /**
     * Serves both article and doubt read-more rows; the item's action string picks the target.
     */
    class ReadMoreViewHolder extends RecyclerView.ViewHolder {

        View goToBlogsView;
        TextView readMoreText;

        public ReadMoreViewHolder(View itemView) {
            super(itemView);
            goToBlogsView = itemView.findViewById(R.id.go_to_blogs);
            readMoreText = itemView.findViewById(R.id.read_more);
        }

        public void bind(final ReadMoreItem item) {
            readMoreText.setText(item.text);
            goToBlogsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only "goto_articles" and "goto_doubts" do anything; any other action leaves
                    // the tap with no effect.
                    if ("goto_articles".equals(item.action)) {
                        Analytics.track(new AnalyticsEvent("Home", "", "Read More Articles", ""), context);
                        BlogActivity.Companion.start(view.getContext(), "For You");
                    } else if ("goto_doubts".equals(item.action)) {
                        EventBus.getDefault().post(new DoubtEvent("open_doubts"));
                    }
                }
            });
        }
    }


    // practice zone
    class PracticeStartViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, ctaText;
        SmallWheelIndicatorView progressWheel;
        View bottomDivider, divider, fullContainer;

        /**
         * The view ids looked up here must exist in row_practice_start, or the binds in
         * onBindViewHolder fail.
         */
        public PracticeStartViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            ctaText = itemView.findViewById(R.id.cta);
            progressWheel = itemView.findViewById(R.id.progress);
            bottomDivider = itemView.findViewById(R.id.division_bottom);
            divider = itemView.findViewById(R.id.division);
            fullContainer = itemView.findViewById(R.id.full_container);
        }
    }

    /**
     * Closing removes the profile card from items and clears the flag buildLayoutForPlan checks,
     * so the card stays off after later rebuilds. Tapping the card sets a different flag and asks
     * for the settings page through the EventBus.
     */
    private class CompleteProfileViewHolder extends RecyclerView.ViewHolder {

        ImageView closeIcon;
        TextView profileText;
        ProgressBar progressBar;

        public CompleteProfileViewHolder(View v) {
            super(v);
            closeIcon = v.findViewById(R.id.iv_complete_your_profile_close);
            profileText = v.findViewById(R.id.tv_complete_your_profile_text);
            progressBar = v.findViewById(R.id.pb_profile_completed);

            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read before the removal so the notification names the slot
                    // the card held.
                    int position = getAdapterPosition();
                    items.removeAll(profileItems);
                    SharedPreferences.Editor editor = TBApplication.getInstance().getApplicationContext().
                            getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("app_opened", false);
                    // commit writes synchronously, so the flag is saved before the removal notice
                    // goes out.
                    editor.commit();
                    notifyItemRemoved(position);
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = TBApplication.getInstance().getApplicationContext().
                            getSharedPreferences("local_shared_preference", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("came_from_complety_your_profile", true);
                    editor.commit();
                    EventBusVo eventBusVo = new EventBusVo("open_settings_page", null);
                    EventBus.getDefault().post(eventBusVo);
                }
            });
        }
    }

    /**
     * bindCourses sets a new horizontal layout manager along with the adapter on every call.
     */
    public class PopularCoursesViewHolder extends RecyclerView.ViewHolder {
        RecyclerView coursesRv;
        View itemView;
        Context context;

        public PopularCoursesViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            context = DashboardRecyclerAdapter.this.context;
            coursesRv = this.itemView.findViewById(R.id.popular_courses_rv);
        }

        public void bindCourses(PopularCoursesAdapter adapter) {
            coursesRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            coursesRv.setAdapter(adapter);
        }
    }

    /**
     * Each holder owns at most one countdown; bindLiveVideo stops it before binding another class.
     */
    class MyCourseViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView tagView;
        TextView subtitleView;
        LinearLayout subtitleLayout;
        ProgressBar progressBar;
        TextView progressText;
        LottieAnimationView bulletAnimation;
        String liveVideoId = "";

        CountdownTimer countDownTimer;

        public MyCourseViewHolder(View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.course_title);
            this.tagView = itemView.findViewById(R.id.module_tag);
            this.subtitleView = itemView.findViewById(R.id.subtitle);
            this.subtitleLayout = itemView.findViewById(R.id.subtitle_layout);
            this.bulletAnimation = itemView.findViewById(R.id.animation_bullet);
            this.progressBar = itemView.findViewById(R.id.pb_profile_completed);
            this.progressText = itemView.findViewById(R.id.courseProgressTV);
        }

        /**
         * Classes less than 15 * 60 = 900 seconds away start a countdown; 600 seconds starts a
         * 600000 ms timer. Further ones show "next class at" with the formatted time, and an
         * unparsable time hides the text.
         */
        private void bindNextClassTime(TextView tv, LottieAnimationView bulletAnimation, String timeString) {
            bulletAnimation.setVisibility(View.GONE);

            try {
                Date date = Common.parseDate(timeString);
                int diff = Common.secondsBetween(date, new Date());
                if (diff < 15 * 60) {
                    startCountdown(diff, tv, bulletAnimation);
                } else {
                    bulletAnimation.setVisibility(View.GONE);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(String.format("%s%s", context.getString(R.string.next_class_at_space), DateUtils.INSTANCE.formatTime(timeString)));
                    tv.setTextColor(ContextCompat.getColor(context, R.color.testbook_blue));
                }
            } catch (ParseException e) {
                e.printStackTrace();
                tv.setVisibility(View.GONE);
            }
        }

        /**
         * Rounds count / total * 100 in float, so 3 of 8 is 37.5 and gives 38. A zero total gives
         * NaN (0) for a zero count and Infinity (Integer.MAX_VALUE) for any other count.
         */
        private int calculateProgress(CourseProgress courseProgress) {
            if (courseProgress != null) {
                return Math.round((float) courseProgress.getCount() / courseProgress.getTotalCount() * 100);
            }
            return 0;
        }

        /**
         * bindLiveVideo drops the timer of an earlier bind, so each near class gets its own.
         */
        private void startCountdown(int seconds, final TextView tv, final LottieAnimationView bulletAnimation) {
            // A timer already running is left as it is; the tick interval is one second.
            if (countDownTimer == null) {
                countDownTimer = new CountdownTimer(seconds * 1000, 1000L) {
                    @Override
                    public void onTimerFinished(String millisInFuture) {
                        bulletAnimation.setVisibility(View.VISIBLE);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(context.getString(R.string.live_class_in_progress));
                        tv.setTextColor(ContextCompat.getColor(context, R.color.test_red));
                    }

                    @Override
                    public void onTimerTick(long l) {
                        bulletAnimation.setVisibility(View.GONE);
                        tv.setVisibility(View.VISIBLE);
                        tv.setTextColor(ContextCompat.getColor(context, R.color.testbook_blue));
                        // Shows minutes within the hour and seconds within the minute: 125000 ms
                        // gives 2 and 125 - 120 = 5, shown as "02 m 05 s".
                        tv.setText(context.getString(R.string.next_class_in).replace("{time}", String.format("%02d m %02d s",
                                TimeUnit.MILLISECONDS.toMinutes(l) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(l)),
                                TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(l))
                        )));
                    }
                };
                countDownTimer.startTimer();
            }
        }

        /**
         * Needs a start time and a non-zero duration. The start comes from the start time, while
         * the end is the available-from time plus the duration read as nanoseconds; the class is
         * live only when startDiff > 0 and endDiff < 0.
         */
        private boolean isLiveNow(LiveVideo liveVideo) {
            if (liveVideo != null && !TextUtils.isEmpty(liveVideo.getStartTime()) && liveVideo.getDuration() != 0) {
                final Date currentTime = new Date();
                final Date classStartTime = Common.parseDate(liveVideo.getStartTime());
                int startDiff = Common.secondsBetween(currentTime, classStartTime);
                Date classEndTime = DateUtils.INSTANCE.addDuration(Common.parseDate(liveVideo.getAvailableFrom()), liveVideo.getDuration(),
                        TimeUnit.NANOSECONDS);
                int endDiff = Common.secondsBetween(currentTime, classEndTime);
                return startDiff > 0 && endDiff < 0;
            }

            return false;
        }

        /**
         * A class live at tap time opens its video; otherwise the purchased-course screen opens
         * with the id and titles. The check runs at tap time, not at bind.
         */
        private void setCardClickListener(View itemView, Class aClass) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Class course = aClass;
                    String id = course.getId();
                    String courseTitle = course.getTitles();

                    Analytics.track(new AnalyticsEvent("Home", "", "My Course Card ", course.getTitle()), context);
                    if (isLiveNow(course.getLiveVideo())) {
                        CourseVideoActivity.Companion.start(itemView.getContext(), course.getId(), course.getLiveVideo().getId(), false, null, null, null, null, null, false);
                    } else {
                        final PurchasedCourseBundle bundle = new PurchasedCourseBundle(id, courseTitle);
                        PurchasedCourseActivity.Companion.start(context, bundle);
                    }
                }
            });
        }

        /**
         * The same rounded value feeds both the bar and its "%" label.
         */
        private void bindProgress(Class course) {
            int progress = calculateProgress(course.getCourseProgress());
            progressBar.setProgress(progress);
            progressText.setText(progress + "%");
        }

        /**
         * Without a live video or with an empty id the subtitle block is hidden. A live class
         * shows the in-progress text at once; otherwise bindNextClassTime picks between a
         * countdown and a start time.
         */
        private void bindLiveVideo(Class aClass) {
            if (countDownTimer != null) {
                countDownTimer.stopTimer();
                countDownTimer = null;
            }
            if (aClass.getLiveVideo() == null || TextUtils.isEmpty(aClass.getLiveVideo().getId())) {
                subtitleLayout.setVisibility(View.GONE);
            } else {
                subtitleLayout.setVisibility(View.VISIBLE);
                liveVideoId = aClass.getLiveVideo().getId();
                if (isLiveNow(aClass.getLiveVideo())) {
                    bulletAnimation.setVisibility(View.VISIBLE);
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(context.getString(R.string.live_class_in_progress));
                    subtitleView.setTextColor(ContextCompat.getColor(context, R.color.test_red));
                } else {
                    bindNextClassTime(subtitleView, bulletAnimation, aClass.getLiveVideo().getStartTime());
                }
            }
        }

        private void bindLiveTag(Class aClass) {
            if (aClass.getClassProperties() == null || aClass.getClassProperties().getClassType() == null) {
                tagView.setVisibility(View.GONE);
            } else {
                // The tag shows only for a class type of "Live Class", in any letter case, with
                // the show flag set.
                if (aClass.getClassProperties().getClassType().getType().equalsIgnoreCase("Live Class")
                        && aClass.getClassProperties().getShowLiveCourseTag()) {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setText(context.getString(R.string.title_activity_courses_purchased_state));
                } else {
                    tagView.setVisibility(View.GONE);
                }
            }
        }


        /**
         * A null title is replaced by an empty string so a recycled card does not keep the
         * previous title.
         */
        public void bind(Class aClass) {
            if (aClass.getTitles() != null) {
                titleView.setText(aClass.getTitles());
            } else {
                titleView.setText("");
            }

            bindProgress(aClass);
            bindLiveTag(aClass);
            bindLiveVideo(aClass);
            setCardClickListener(itemView, aClass);
        }

    }
}
