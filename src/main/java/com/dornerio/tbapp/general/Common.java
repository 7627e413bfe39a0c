/*
 * Static helpers used across the app: parsing and formatting server date strings, repairing text
 * encoding, joining text, sharing text and images through intents, posting notifications, and
 * showing toasts, snackbars and several dialogs. Image sharing runs shareBitmap →
 * shareBitmapWithText → shareBitmapWithTitle. That last method writes the bitmap to one fixed
 * cache file, turns the file into a FileProvider URI and passes it to shareViaIntent;
 * ShareImageTask feeds this path from a rendered view. The question-report dialog built in
 * showFlagIncorrectDialog shares one six-slot selections array between two listeners:
 * FlagOptionClickListener toggles it and ReportSubmitListener reads it on submit. The dialog,
 * toast and view helpers touch UI and expect the main thread, while downloadBitmap does blocking
 * network I/O.
 */
package com.dornerio.tbapp.general;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dornerio.tbapp.R;
import com.dornerio.caapp.TBApplication;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.AnalyticsManager;
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent;
import com.dornerio.tbapp.android.DashboardActivity;
import com.dornerio.tbapp.android.ecards.ECardsFragment;
import com.dornerio.tbapp.android.blog.BlogFragment;
import com.dornerio.tbapp.android.tbmoney.TBMoneyFragment;
import com.dornerio.tbapp.android.tbmoney.plans.PlansFragment;
import com.dornerio.tbapp.android.home.dashboard.DashboardFragment;
import com.dornerio.tbapp.android.payments.transactions.list.TransactionsFragment;
import com.dornerio.tbapp.android.navdrawer.vault.SavedFragment;
import com.dornerio.tbapp.android.practise.ChaptersListActivity;
import com.dornerio.tbapp.android.practise.PracticeActivity;
import com.dornerio.tbapp.android.referral.referral_page_mvp.ReferralPageFragment;
import com.dornerio.tbapp.android.ui.activities.dashboard.passes.PassesFragment;
import com.dornerio.tbapp.android.ui.activities.dashboard.settings.SettingsFragment;
import com.dornerio.tbapp.android.ui.activities.examscreen.preparation.ExamPreparationActivity;
import com.dornerio.tbapp.android.ui.activities.practice.PracticeFragment;
import com.dornerio.tbapp.android.ui.activities.testSeries.home.tests.TestsFragment;
import com.dornerio.tbapp.base.ui.activities.BaseActivity;
import com.dornerio.tbapp.base.ui.dialogs.LoadingDialog;
import com.dornerio.tbapp.constants.Constants;
import com.dornerio.tbapp.gcm.NotificationChannelInfo;
import com.dornerio.tbapp.libs.ResultCallback;
import com.dornerio.tbapp.models.misc.BlogPost;
import com.dornerio.tbapp.models.misc.Chapter;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.models.misc.TestSpecificExam;
import com.dornerio.tbapp.prefs.BlogBookmarkPrefs;
import com.dornerio.tbapp.prefs.UserPrefs;
import com.dornerio.tbapp.repo.blog.BlogRepository;
import com.dornerio.tbapp.ui.CustomAlertDialog;
import com.dornerio.tbapp.ui.activities.selectLanguage.SelectLangActivity;
import com.dornerio.tbapp.volley.BlogBookmarkApi;
import com.dornerio.tbapp.volley.ProfileApi;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Common {


    /**
     * Returns dateInTime minus dateOutTime in whole seconds, so the result is positive when the
     * first date is later. Dates 5,000 ms apart give 5, and a gap of 1,999 ms truncates to 1.
     */
    public static int secondsBetween(Date dateInTime, Date dateOutTime) {
        int diffSeconds;
        try {
            long diff = dateInTime.getTime() - dateOutTime.getTime();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
            diffSeconds = (int) seconds;

        } catch (Exception e) {
            e.printStackTrace();
            diffSeconds = 0;
        }
        return diffSeconds;

    }

    /**
     * Copies the items into a HashSet, which drops duplicates and loses their order; a null list
     * throws.
     */
    public static Set<String> toSet(ArrayList<String> all) {
        Set<String> set = new HashSet<>();
        for (String item : all) set.add(item);
        return set;
    }

    /**
     * Parses with parseDate, then prints weekday, abbreviated month, two-digit day and year in the
     * default locale and time zone. The input must be a string parseDate can read, because a null
     * Date cannot be formatted.
     */
    public static String formatFullDate(String date) {
        Date date1 = parseDate(date);
        SimpleDateFormat format = new SimpleDateFormat("EEEE, MMM dd, yyyy");
        return format.format(date1);
    }

    public static int hoursUntil(Date date) {
        if (date == null) {
            return 0;
        }

        Date now = new Date();
        // The millisecond gap times 24, divided by the milliseconds in a day, is the gap in hours,
        // truncated toward zero, and 1 is then added. A date 90 minutes ahead gives 1.5, truncated
        // to 1, plus 1, so 2; a null date returns 0 above.
        return (int) ((date.getTime() - now.getTime()) * 24 / (1000 * 60 * 60 * 24) + 1);
    }


    public static String decodeHtml(String html) {

        String decoded = "";

        try {
            if (html != null && !html.isEmpty()) {
                // Each char is written as one ISO-8859-1 byte and the bytes are read back as
                // UTF-8, so text whose UTF-8 bytes were read as Latin-1 is restored: "Ã©" becomes
                // "é".
                decoded = new String(html.getBytes("ISO-8859-1"), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Html.fromHtml drops the tags and resolves entities. Null or empty input reaches this
        // line as "" and comes back as an empty string.
        return Html.fromHtml(decoded).toString();
    }

    /**
     * Hides the soft keyboard using the view's window token, so the view must be attached to a
     * window.
     */
    public static void hideKeyboard(EditText view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Asks PackageManager for the package; NameNotFoundException is read as "not installed" and
     * any other outcome as installed.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static boolean isLoggedIn() {
        return UserPrefs.isLoggedIn();
    }

    /**
     * True only when the auth token is non-empty and no language choice is pending.
     * ensureLanguageSelected uses this to decide whether to send the user to SelectLangActivity.
     */
    public static boolean isOnboardingComplete() {
        return UserPrefs.getAuthToken() != null
                && !UserPrefs.getAuthToken().isEmpty()
                && !UserPrefs.isLanguageSelectionPending();
    }

    /**
     * A null course counts as excluded, so isChapterCourse also rejects null keys.
     */
    public static boolean isNotExcluded(String candidateCourse) {
        if (candidateCourse == null) return false;
        return !Constants.CourseMap.excludedNames.contains(candidateCourse);
    }

    /**
     * False for null, for empty text, for the zero-date sentinel, and for any string whose first
     * four characters are 0001. A non-empty string shorter than four characters makes substring
     * throw.
     */
    public static Boolean isNonZeroDate(String givenDate) {
        if (TextUtils.isEmpty(givenDate) || givenDate.equalsIgnoreCase("0001-01-01T00:00:00Z") || givenDate.substring(0, 4).equals("0001"))
            return false;

        return true;
    }

    public static void showLanguageChangeDialog(Context context, String yes, String no, boolean english) {

        // yes and no are the button labels supplied by the caller; english selects which language
        // the prompt offers and which one is stored on confirm.
        final CustomAlertDialog dialog = new CustomAlertDialog(context, 1, R.layout.dialog_alert);

        Resources res = context.getResources();

        // The %1$s placeholder is replaced as plain text rather than passed through getString's
        // format arguments.
        String text = english ? res.getString(R.string.language_change_alert).replace("%1$s", "English")
                : res.getString(R.string.language_change_alert).replace("%1$s", "Hindi");

        TextView primaryText = (TextView) dialog.findViewById(R.id.text_view_primary);
        primaryText.setText(text);

        Button buttonYes = (Button) dialog.findViewById(R.id.button_yes);
        buttonYes.setText(yes);
        Button buttonNo = (Button) dialog.findViewById(R.id.button_no);
        buttonNo.setText(no);


        dialog.findViewById(R.id.button_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The preference is written before updateProfile runs, and updateProfile sends
                // TBApplication's language value to the server.
                UserPrefs.setLanguage(english ? "English" : "Hindi");
                Common.updateProfile(context);

                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.button_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Only Lists are counted. Any other non-null type is reported to Crashlytics as a non-fatal
     * exception and counted as 0.
     */
    public static int sizeOf(Object o) {
        if (o == null) return 0;
        if (o instanceof List) {
            return ((List) o).size();
        } else {
            recordException(new Exception("Unknown type in length"));
            return 0;
        }
    }

    /**
     * Sends a non-fatal report to Crashlytics; nothing is thrown.
     */
    public static void recordException(Exception exception) {
        FirebaseCrashlytics.getInstance().recordException(exception);

    }


    /**
     * Wraps message in a new Exception and removes its top stack frame, which is this method, so
     * the recorded trace starts at the caller.
     */
    public static void logErrorMessage(String message) {
        Exception e = new Exception(message);
        trimStackTrace(e);
        recordException(e);
    }

    public static void openPlayStore(Context context) {
        final String appPackageName = context.getPackageName();
        try {
            // The market scheme opens the store app. If no activity handles it,
            // ActivityNotFoundException falls back to the web page for the same package.
            // NO_HISTORY keeps the store screen off the back stack.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(intent);
        }

    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String dateStr) {
        SimpleDateFormat inputLongFormat;
        if (dateStr == null || dateStr.isEmpty()) {
            return null;
        }

        if (dateStr.equals("0001-01-01T00:00:00Z")) {
            return new Date(0);
        }

        if (dateStr.endsWith("Z")) {
            if (dateStr.contains(".")) {
                // The Z is quoted, so the pattern matches only the letter; the zone comes from
                // setTimeZone below, not from the text.
                inputLongFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            } else {
                inputLongFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            }
            inputLongFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        } else {

            if (dateStr.contains(".")) {
                inputLongFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            } else {
                inputLongFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            }
        }

        try {
            return inputLongFormat.parse(dateStr);
        } catch (ParseException e) {
            if (dateStr.compareTo("0001-01-01T00:00:00Z") == 0) {
                return null;
            }
            recordException(e);
        }

        return null;
    }

    /**
     * Upper-cases the first char and keeps the rest unchanged. str must hold at least one char,
     * because substring(0, 1) throws on an empty string.
     */
    public static String capitalize(String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }


    /**
     * Duplicates are judged by Test's equals and hashCode. The result follows HashSet order, not
     * input order, and a null list gives an empty list.
     */
    public static ArrayList<Test> distinctTests(ArrayList<Test> tests) {
        if (tests == null) return new ArrayList<>();
        return new ArrayList<>(new HashSet<>(tests));
    }

    /**
     * Removes element 0 of the trace; a missing or empty trace is left as it is.
     */
    private static void trimStackTrace(Exception exception) {
        StackTraceElement[] stackTrace = exception.getStackTrace();

        if (stackTrace == null || stackTrace.length == 0) {
            return;
        }

        ArrayList<StackTraceElement> list = new ArrayList<>(Arrays.asList(stackTrace));
        list.remove(0);

        StackTraceElement[] trimmedStackTrace = new StackTraceElement[list.size()];
        list.toArray(trimmedStackTrace);
        exception.setStackTrace(trimmedStackTrace);
    }

    /**
     * Returns true once onboarding is done. Otherwise it stores the intent's data URI as the
     * pending deep link, starts SelectLangActivity and finishes activity, so the caller must stop
     * its own setup when this returns false.
     */
    public static boolean ensureLanguageSelected(Activity activity, Intent intent) {
        if (isOnboardingComplete()) {
            return true;
        }

        if (intent != null && intent.getData() != null) {
            UserPrefs.setPendingDeepLink(intent.getData().toString());
        }

        activity.startActivity(new Intent(activity, SelectLangActivity.class));
        activity.finish();

        return false;
    }


    public static String shareBitmap(Context context, Bitmap bitmap, String text, String filename) {
        // context must be an Activity, because it is cast here. Type 0 matches neither special
        // branch in shareViaIntent, so the chooser opens.
        return shareBitmapWithText(context, bitmap, text, filename, 0, (Activity) context);
    }

    public static String shareBitmapWithText(Context context, Bitmap bitmap, String text, String filename, int type, Activity activity) {
        // An empty textUrl means the shared text is text followed by two newlines.
        return shareBitmapWithTitle(context, bitmap, text, "", filename, type, activity);
    }


    /**
     * Returns "" once the share has started, or an error message. The message comes from the cache
     * write when the PNG could not be saved, or from shareViaIntent when the URI is null. The URI
     * always points at the same cache file, so each share overwrites the previous image.
     */
    public static String shareBitmapWithTitle(Context context, Bitmap bitmap, String text, String textUrl, String filename, int type, Activity activity) {
        String imgRetMessage = saveBitmapToCache(context, bitmap);
        Uri contentUri = getImageUri(context);
        if (TextUtils.isEmpty(imgRetMessage)) {
            imgRetMessage = shareViaIntent(context, contentUri, text, textUrl, filename, type, activity);
        }
        return imgRetMessage;
    }


    public static void shareBlogPost(Context context, BlogPost blogPost, ProgressBar progressBar, ImageView share) {
        // Builds the article link from slug and id plus tracking parameters, then shares the
        // decoded title and the link as plain text.
        String url = "https://examportal.example/blog/" + blogPost.slug + "?id=" + blogPost.id + "&utm_source=TBApp&utm_campaign=ArticleSharing&utm_medium=SocialShare&utm_content=" + blogPost.id;

        String title = "[ExamPortal] " + decodeHtml(blogPost.title);

        String body = title + ". " + "Read here " + url;

        // The icon swap and its undo both run inside this call, around shareText, which only
        // starts the chooser. On return the icon is visible again and the progress bar is gone.
        share.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        shareText(context, context.getString(R.string.share), body);

        share.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public static void shareCourse(Boolean isTestSeries, Context context, String courseName, String link) {
        // isTestSeries picks the string template, and the link goes after a blank line; a null
        // isTestSeries throws when it is unboxed.
        if (isTestSeries)
            shareText(
                    context,
                    "Share course",
                    context.getResources().getString(R.string.share_testSeries_content, courseName) + "\n\n" + link
            );
        else
            shareText(
                    context,
                    "Share course",
                    context.getResources().getString(R.string.share_course_content, courseName) + "\n\n" + link
            );
    }


    /**
     * Returns the smaller of min and the number of 42 dp columns that fit across the screen. A
     * screen 360 dp wide fits 8 (360 / 42, truncated), so min 10 gives 8 and min 6 gives 6.
     */
    public static int columnCount(Context context, int min) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float columnWidth = 42;//dp
        int width = (int) ((metrics.widthPixels / metrics.density) / columnWidth);
        return min > width ? width : min;
    }

    /**
     * Type 2 sends to the package named by R.string.whatsapp_uri and type 1 shows a ShareDialog,
     * each only when that package is installed. Every other case opens a chooser titled filename.
     */
    private static String shareViaIntent(Context context, Uri contentUri, String text, String textUrl, String filename, int type, Activity activity) {

        if (contentUri != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + textUrl);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

            if (type == 2 && isPackageInstalled(context, context.getResources().getString(R.string.whatsapp_uri))) {
                shareIntent.setPackage(context.getResources().getString(R.string.whatsapp_uri));
                context.startActivity(shareIntent);
            } else if (type == 1 && isPackageInstalled(context, context.getResources().getString(R.string.facebook_uri))) {
                ShareDialog shareDialog = new ShareDialog(activity);
                // This branch shares only textUrl as link content; the image and text are not
                // included.
                ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(textUrl)).build();
                // show facebook share dialog
                shareDialog.show(activity, content);
            } else {
                context.startActivity(Intent.createChooser(shareIntent, filename));
            }

            return "";
        } else {
            return "ContentUri is null";
        }
    }


    /**
     * Negative, zero or positive when date1 is before, equal to or after date2; a null date1
     * throws.
     */
    public static int compareDates(Date date1, Date date2) {
        return date1.compareTo(date2);


    }

    public static void shareViewAsImage(Context context, View view, String text) {
        // The view is measured in ShareImageTask's constructor on this thread. The context is set
        // before execute because onPreExecute reads it.
        ShareImageTask task = new ShareImageTask(view, text);
        task.setContext(context);
        task.execute();
    }

    /**
     * On confirm, a post that the bookmark store removed is also removed on the server. Then the
     * icon is reset, except inside ExamPreparationActivity, and a "blogPostDeleted" String event
     * is posted on EventBus. Analytics, a toast, the repository and blogPost.saved are updated
     * after that.
     */
    public static void showUnsaveDialog(Context context, String source, BlogPost blogPost, final BlogBookmarkPrefs blogBookMarkPref, ImageView imv, String partnerCode) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_alert);

        TextView primaryText = (TextView) dialog.findViewById(R.id.text_view_primary);

        primaryText.setText(context.getString(R.string.are_you_sure_you_want_to_submit));
        Button buttonYes = (Button) dialog.findViewById(R.id.button_yes);

        buttonYes.setText(context.getString(R.string.remove));
        Button buttonNo = (Button) dialog.findViewById(R.id.button_no);

        buttonNo.setText(context.getString(R.string.no));

        dialog.findViewById(R.id.button_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // removeBookmark's true result gates only the server call; the UI, repository and
                // flag updates below run either way.
                if (blogBookMarkPref.removeBookmark(blogPost.id)) {
                    BlogBookmarkApi api = new BlogBookmarkApi();
                    api.updateBookmarks(context, UserPrefs.getAuthToken(), new BlogPost[]{blogPost}, false, false);
                }

                if (!(context instanceof ExamPreparationActivity)) {
                    imv.setImageResource(R.drawable.ic_blog_bookmark);
                }
                imv.setVisibility(View.VISIBLE);
                EventBus.getDefault().post("blogPostDeleted");

                Analytics.trackEvent(new AnalyticsEvent(source, "", "Article UnSave Offline", blogPost.title), context);


                Common.showShortToast(context, context.getResources().getString(R.string.article_removed));

                BlogRepository.Companion.getInstance().removeSavedPost(blogPost);

                blogPost.saved = false;
                imv.setSelected(false);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.button_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    public static void shareLesson(Context context, String title, String link) {
        shareText(
                context,
                "Share lesson",
                context.getResources().getString(R.string.share_lesson_content, title) + "\n\n" + link
        );
    }

    public static Bitmap captureView(View view) {

        // UNSPECIFIED specs let the view take its full natural size, including content beyond the
        // screen. After layout at that size, the view is drawn into a new ARGB_8888 bitmap of the
        // same size. A view that measures zero in either dimension makes createBitmap throw
        // IllegalArgumentException.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);

        view.buildDrawingCache();

        Bitmap bmp = Bitmap.createBitmap(view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);

        return bmp;
    }


    /**
     * Opens a chooser titled title for a plain-text ACTION_SEND.
     */
    public static void shareText(Context context, String title, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(sendIntent, title));
    }

    public static Uri getImageUri(Context context) {

        // Points at cache/images/image.png, the same file saveBitmapToCache writes. The authority
        // must match a FileProvider the app declares that exposes this folder; otherwise
        // getUriForFile throws IllegalArgumentException.
        File imagePath = new File(context.getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        return FileProvider.getUriForFile(context, "com.dornerio.caapp.provider", newFile);

    }


    private static String saveBitmapToCache(Context context, Bitmap bitMap) {
        // Returns "" on success and the localized error string otherwise. mkdirs creates the
        // images folder the first time it is missing. PNG is lossless, so the quality argument of
        // 100 has no effect.
        String resultMessage = context.getString(R.string.could_not_create_img_to_send);
        try {
            File imagePath = new File(context.getCacheDir(), "images");
            imagePath.mkdirs();
            FileOutputStream stream = new FileOutputStream(imagePath + "/image.png");
            bitMap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
            resultMessage = "";
        } catch (IOException e) {
            e.printStackTrace();
        }

        return resultMessage;
    }

    /**
     * Shows a long snackbar on the activity's content view with a dismiss action. It is
     * package-private, and ReportSubmitListener calls it from the same package.
     */
    static void showSnackbar(final Activity activity, String message) {
        final Snackbar snackbar = Snackbar
                .make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

        snackbar.setAction(R.string.dismiss_snackbar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });
        snackbar.setActionTextColor(Color.WHITE);

        View sbView = snackbar.getView();
        // Green only when the message equals the transaction-success string exactly; every other
        // message, including null, gets coral red.
        if (!TextUtils.isEmpty(message) && message.equals(activity.getString(R.string.transaction_successfull))) {
            sbView.setBackgroundColor(activity.getResources().getColor(R.color.green));
        } else {
            sbView.setBackgroundColor(activity.getResources().getColor(R.color.coral_red));
        }


        // Allows up to five lines, so longer error texts are not cut at the default line count.
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        if (tv != null) {
            tv.setMaxLines(5);
        }

        snackbar.show();
    }

    /**
     * Same ISO-8859-1 to UTF-8 re-decoding as decodeHtml, without HTML parsing. Null returns "",
     * and on failure the input is kept and the exception is reported to Crashlytics.
     */
    public static String fixEncoding(String str) {
        if (str == null) {
            return "";
        }
        try {
            str = new String(str.getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            recordException(e);
        }
        return str;
    }

    /**
     * Services get no UI. In an Activity the message appears as a snackbar, and in any other
     * Context as a long toast; empty text is first replaced with the server_error_occurred string.
     */
    public static void showError(Context context, String message) {
        if (!(context instanceof Service)) {

            message = TextUtils.isEmpty(message) ? context.getString(R.string.server_error_occurred) : message;

            if (context instanceof Activity) {
                showSnackbar((Activity) context, message);
            } else {
                showToast(context, message);
            }
        }
        Log.d("error", message);
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales by the screen's physical horizontal dpi divided by 160, not by the logical
        // density. With an xdpi of 320, 20 dp gives 40 px.
        float fpixels = dp * (metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(fpixels);
    }

    /**
     * Each row of faqs is {question, answer}. Every group has exactly one child, the answer, so
     * each row needs at least two entries.
     */
    public static Dialog showFaqDialog(final Context context, final String[][] faqs) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_test_purchase_faqs);
        ExpandableListView faq_expandableList = (ExpandableListView) dialog.findViewById(R.id.faq_expandableList);
        faq_expandableList.setGroupIndicator(null);
        faq_expandableList.setAdapter(new BaseExpandableListAdapter() {
            @Override
            public Object getChild(int groupPosition, int childPosition) {
                return faqs[groupPosition][1];
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                // With one child per group, every child id is groupPosition × 1000.
                return groupPosition * 1000 + childPosition;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Answer views are built in code, not inflated. Recycled views keep their
                    // color and padding and only get new text.
                    convertView = new TextView(context);
                    ((TextView) convertView).setTextColor(context.getResources().getColor(R.color.text_color_light_page_medium_color_body));
                    int padding = Common.dpToPx(context, 20);
                    ((TextView) convertView).setPadding(padding, 0, padding, 0);
                }
                ((TextView) convertView).setText(faqs[groupPosition][1]);
                return convertView;
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                return 1;
            }

            @Override
            public Object getGroup(int groupPosition) {
                return faqs[groupPosition];
            }

            @Override
            public int getGroupCount() {
                return faqs.length;
            }

            @Override
            public long getGroupId(int groupPosition) {
                return groupPosition;
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Inflated with a null parent, so the item layout's own layout params are not
                    // applied.
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_item_faqs_questions, null, false);
                }
                convertView.findViewById(R.id.faq_question_expand_triangle).setRotation(isExpanded ? 0 : 270);
                ((TextView) convertView.findViewById(R.id.faq_question_text)).setText(faqs[groupPosition][0]);
                return convertView;
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return false;
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Copies the set in its iteration order; a null set throws.
     */
    public static ArrayList<String> toList(Set<String> languages) {
        ArrayList<String> list = new ArrayList<>();
        for (String item : languages) {
            list.add(item);
        }
        return list;
    }

    /**
     * Builds the six-reason report dialog. FlagOptionClickListener toggles the shared selections
     * array in the order of the rows below, and ReportSubmitListener reads the same slots on
     * submit, so the rows and indexes must stay in step.
     */
    private static Dialog showFlagIncorrectDialog(
            final Activity activity,
            final String questionId,
            final boolean isExprienceBad,
            final String source,
            final boolean showImage,
            final ResultCallback<HashMap<String, ?>, Boolean> callback,
            String testId,
            String reportSource,
            String reportTag) {
        // The wrong-answer, no-solution and wrong-translation rows show only when showOptional is
        // true. showFlagDialog always passes showImage as true, so when the dialog is opened from
        // there all six rows show.
        boolean showOptional = isExprienceBad || showImage;
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_flag_incorrect);
        final EditText otherText = (EditText) dialog.findViewById(R.id.other_edit_text);
        final View editTextDivider = dialog.findViewById(R.id.edit_text_divider_flag_incorrect);
        Button button = (Button) dialog.findViewById(R.id.buttin_submit_flag_incorrect);
        RelativeLayout layoutWrongQuestion = (RelativeLayout) dialog.findViewById(R.id.container_wrong_ques);
        RelativeLayout layoutWrongOption = (RelativeLayout) dialog.findViewById(R.id.container_wrong_answer);
        RelativeLayout layoutFormatIssue = (RelativeLayout) dialog.findViewById(R.id.container_format_issue);
        RelativeLayout layoutNoSolution = (RelativeLayout) dialog.findViewById(R.id.container_no_solution);
        RelativeLayout layoutWrongTranslatedQuestion = (RelativeLayout) dialog.findViewById(R.id.container_report_wrong_translated_question);
        RelativeLayout layoutOther = (RelativeLayout) dialog.findViewById(R.id.container_other);
        final ScrollView scrollView = (ScrollView) dialog.findViewById(R.id.options_scroll_view);
        final boolean selections[] = new boolean[]{false, false, false, false, false, false};

        final View.OnClickListener flagIncorrectOptionClickListener = new FlagOptionClickListener(selections, scrollView, dialog, editTextDivider, otherText);
        layoutWrongQuestion.setOnClickListener(flagIncorrectOptionClickListener);
        layoutWrongOption.setVisibility(showOptional ? View.VISIBLE : View.GONE);
        layoutWrongOption.setOnClickListener(flagIncorrectOptionClickListener);
        layoutFormatIssue.setOnClickListener(flagIncorrectOptionClickListener);
        layoutNoSolution.setVisibility(showOptional ? View.VISIBLE : View.GONE);
        layoutNoSolution.setOnClickListener(flagIncorrectOptionClickListener);
        layoutWrongTranslatedQuestion.setVisibility(showOptional ? View.VISIBLE : View.GONE);
        layoutWrongTranslatedQuestion.setOnClickListener(flagIncorrectOptionClickListener);
        layoutOther.setOnClickListener(flagIncorrectOptionClickListener);

        button.setOnClickListener(new ReportSubmitListener(
                selections, activity, otherText, scrollView, dialog,
                callback, questionId, testId, reportSource, reportTag));
        dialog.show();

        return dialog;
    }


    /**
     * Blocking HTTP fetch that must not run on the main thread; the connection is wrapped for
     * Firebase Performance monitoring. Returns null on IOException or when the data is not a
     * decodable image, and a non-HTTP URL fails the cast to HttpURLConnection.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            URL imageUrl = new URL(url);
            URLConnection urlConnection = FirebasePerfUrlConnection.instrument(imageUrl.openConnection());
            HttpURLConnection httpConn = (HttpURLConnection) urlConnection;
            httpConn.setDoInput(true);


            httpConn.connect();
            return BitmapFactory.decodeStream(httpConn.getInputStream());

        } catch (IOException e) {

            e.printStackTrace();
            return null;
        }

    }

    /**
     * The public entry point. It always passes showImage as true, and the callback receives the
     * types-and-text map from ReportSubmitListener.
     */
    public static Dialog showFlagDialog(final Activity activity, final String questionId, final boolean isExprienceBad, String source, ResultCallback callback, String testId, String reportSource, String reportTag) {
        return showFlagIncorrectDialog(activity, questionId, isExprienceBad, source, true, callback, testId, reportSource, reportTag);
    }


    /**
     * Joins with a bare comma: {a, b, c} gives "a,b,c", a single element gives itself, and null or
     * empty input gives "".
     */
    public static String joinWithComma(String[] array) {
        if (array == null || array.length == 0) return "";
        StringBuilder sb = new StringBuilder("");
        int i = 0;
        for (i = 0; i < array.length - 1; i++) {
            sb.append(array[i]).append(",");
        }
        // The loop stops at length - 1, so i points at the last element here, which is appended
        // without a trailing comma.
        sb.append(array[i]);
        return sb.toString();
    }

    public static void showNotification(Context context, String title, String contentDescription, PendingIntent pendingIntent, Bitmap image, int notificationId, NotificationChannelInfo notificationChannelInfo) {
        // Does nothing when the user has turned notifications off. contentDescription becomes the
        // title, falling back to the app name when empty, and title becomes the body text.
        if (!UserPrefs.isNotificationsEnabled()) return;
        String notificationHeader = TextUtils.isEmpty(contentDescription) ? context.getString(R.string.app_name_tb) : contentDescription;
        Bitmap appImage = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Notification.Builder mBuilder = new Notification.Builder(context);
        mBuilder.setWhen(System.currentTimeMillis()).setLargeIcon(appImage)
                .setSmallIcon(R.drawable.ic_notification).setTicker(title)
                .setContentTitle(notificationHeader)
                .setContentText(title)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setWhen(new Date().getTime())
                .setShowWhen(true);

        if (UserPrefs.isNotificationSoundEnabled()) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        }

        if (UserPrefs.isNotificationVibrationEnabled()) {
            // {0, 300} waits 0 ms and then vibrates for 300 ms; {0} contains no vibrate segment.
            long[] DEFAULT_VIBRATION_PATTERN = {0, 300};
            mBuilder.setVibrate(DEFAULT_VIBRATION_PATTERN);
        } else {
            mBuilder.setVibrate(new long[]{0});
        }

        // With an image, the expanded view is a big picture; without one, the full title is shown
        // as big text.
        if (null != image) {
            mBuilder.setStyle(new Notification.BigPictureStyle().setBigContentTitle(notificationHeader).setSummaryText(title).bigPicture(image));
        } else {
            mBuilder.setStyle(new Notification.BigTextStyle().setBigContentTitle(notificationHeader).bigText(title));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setColor(context.getResources().getColor(R.color.testbook_blue));
            mBuilder.setSmallIcon(R.drawable.ic_notification);
        }
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Activity.NOTIFICATION_SERVICE);

        // From Android O, every notification needs a channel. The channel is registered on each
        // call using the id from notificationChannelInfo, which must be non-null here. The system
        // does not apply vibration changes to a channel that already exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId(String.valueOf(notificationChannelInfo.getId()));
            NotificationChannel channel = new NotificationChannel(
                    String.valueOf(notificationChannelInfo.getId()),
                    notificationChannelInfo.getName(),
                    notificationChannelInfo.getImportance());
            channel.setDescription(notificationChannelInfo.getDescription());
            if (UserPrefs.isNotificationVibrationEnabled()) {
                long[] DEFAULT_VIBRATION_PATTERN = {0, 300};
                channel.enableVibration(true);
                channel.setVibrationPattern(DEFAULT_VIBRATION_PATTERN);
            } else {
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
            }

            mNotifyMgr.createNotificationChannel(channel);

        }
        // Reusing a notificationId replaces the earlier notification with that id.
        mNotifyMgr.notify(notificationId, mBuilder.build());


    }

    /**
     * Maps each course key to its display name through courseNames and joins the names with
     * commas. The trailing comma is cut off, and null or empty input gives "".
     */
    public static String joinNames(Collection<String> courseKeys) {
        String names = "";
        if (courseKeys != null && courseKeys.size() > 0) {
            for (String key : courseKeys) {
                names += Constants.CourseMap.courseNames.get(key) + ",";
            }
        }

        if (names.length() == 0) {
            return "";
        }

        return names.substring(0, names.length() - 1);
    }

    public static void showTermsDialog(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_terms_and_conditions);

        dialog.show();
    }

    /**
     * Checks the types in order and returns the first label that matches; any fragment not listed,
     * including null, maps to "Home".
     */
    public static String getFragmentTitle(Fragment fragment) {


        if (fragment instanceof DashboardFragment) {
            return "Home";
        } else if (fragment instanceof TestsFragment) {
            return "Tests";
        } else if (fragment instanceof PlansFragment) {
            return "Plans";
        } else if (fragment instanceof TBMoneyFragment) {
            return "TBMoney";
        } else if (fragment instanceof ECardsFragment) {
            return "ECards";
        } else if (fragment instanceof ReferralPageFragment) {
            return "Invite Friends";
        } else if (fragment instanceof SettingsFragment) {
            return "Settings";
        } else if (fragment instanceof BlogFragment) {
            return "Blog";
        } else if (fragment instanceof PracticeFragment) {
            return "Practice";
        } else if (fragment instanceof SavedFragment) {
            return "Saved";
        } else if (fragment instanceof TransactionsFragment) {
            return "Transactions";
        } else if (fragment instanceof PassesFragment) {
            return "Pass";
        } else {
            return "Home";
        }
    }

    /**
     * Long toast on the application context; a null context or empty text shows nothing.
     */
    public static void showToast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text))
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * Case-insensitive reverse lookup in courseNames. Returns the first matching key in map
     * iteration order, or null when nothing matches.
     */
    public static String findKeyByValue(String value) {
        for (Map.Entry<String, String> entry : Constants.CourseMap.courseNames.entrySet()) {
            String key = entry.getKey();
            String mapValue = entry.getValue();
            if (mapValue.equalsIgnoreCase(value))
                return key;
        }

        return null;
    }

    public static void showShortToast(Context context, String text) {

        if (context != null && !TextUtils.isEmpty(text))
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();

    }

    /**
     * Joins the exam names with commas and no spaces; null or empty input gives "".
     */
    public static String joinExamNames(TestSpecificExam[] testSpecificExams) {
        String names = "";
        if (testSpecificExams != null && testSpecificExams.length > 0) {
            for (int i = 0; i < testSpecificExams.length; i++) {
                if (i > 0)
                    names += "," + testSpecificExams[i].name;
                else
                    names += testSpecificExams[i].name;
            }
        }

        return names;
    }

    public static void showUpdateDialog(final Context context) {
        // A stored status of 0 shows nothing, a negative value forces the update, and any positive
        // value makes it optional. The prompt is marked as shown before the dialog appears,
        // whatever the user then does.
        if (UserPrefs.getAppUpdateStatus() == 0) {
            return;
        }
        boolean forceUpdate = UserPrefs.getAppUpdateStatus() < 0;
        UserPrefs.markUpdatePromptShown();
        String message = UserPrefs.getAppUpdateMessage();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        TextView primaryText = (TextView) dialog.findViewById(R.id.text_view_primary);

        primaryText.setText(message);

        dialog.findViewById(R.id.button_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Yes opens the store but does not dismiss the dialog, so a forced dialog is still showing
        // when the user comes back.
        dialog.findViewById(R.id.button_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.openPlayStore(context);
            }
        });

        // Forced mode hides No and blocks cancelling with back or an outside touch, leaving the
        // store button as the only action.
        if (forceUpdate) {
            dialog.findViewById(R.id.button_no).setVisibility(View.GONE);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    /**
     * A null chapter does nothing. The slide animation is set after startActivity, as
     * overridePendingTransition requires, and only for the two activity types checked.
     */
    public static void openPracticeChapter(Context context, Chapter chapter, String source) {
        if (chapter == null) {
            return;
        }
        Intent intent = new Intent(context, PracticeActivity.class);
        intent.putExtra("chapter", chapter);
        Analytics.trackEvent(new AnalyticsEvent("Practice", "Practice Tab", "Chapter Opened ", chapter.chapterName), context);
        context.startActivity(intent);
        if (context instanceof DashboardActivity) {
            ((DashboardActivity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (context instanceof ChaptersListActivity) {
            ((ChaptersListActivity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }


    /**
     * Ordinals follow declaration order, so inserting or moving a constant shifts the ordinal of
     * every constant after it.
     */
    public enum ENUM_HELP_ID {
        STATUS,                 // 0
        PRACTICE,               // 1
        LEVELS,                 // 2
        COINS,                  // 3
        ANNOUNCEMENTS,          // 4
        ANALYTICS,              // 5
        REVISION,               // 6
        ALL_TESTS,              // 7
        BLOG,                   // 8
        SAVED,                  // 9
        TBPASS,                 // 10
        COURSES,                // 11
        SUPPORT                 // 12
    }

    /**
     * Any value other than Hindi, in any letter case, becomes "English"; null throws.
     */
    public static String normalizeLanguage(String lang) {
        return lang.equalsIgnoreCase("Hindi") ? "Hindi" : "English";
    }

    /**
     * startDragAndDrop exists from Android N; older devices use startDrag with the same arguments.
     */
    public static void startDragCompat(View view, ClipData data, View.DragShadowBuilder shadow, Object localState, int gravity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.startDragAndDrop(data, shadow, localState, gravity);
        } else {
            view.startDrag(data, shadow, localState, gravity);
        }
    }

    /**
     * duration is in nanoseconds. 125,000,000,000 ns is 2 min and 5 s, giving "2:05"; minutes are
     * not folded into hours, so 3,700 s gives "61:40". A null duration throws when it is unboxed.
     */
    public static String formatDuration(Long duration) {
        long minutes = TimeUnit.NANOSECONDS.toMinutes(duration);
        long seconds = TimeUnit.NANOSECONDS.toSeconds(duration) - (60L * minutes);
        return seconds < 10 ? minutes + ":0" + seconds : minutes + ":" + seconds;
    }

    /**
     * Sends only the language field, passing LoadingInterface.DUMMY as the loading hook.
     */
    public static void updateProfile(Context context) {
        ProfileApi api = new ProfileApi();
        HashMap<String, String> map = new HashMap<>();
        map.put(ProfileApi.TB_LANG_KEY, TBApplication.Companion.getLanguage());
        api.updateProfile(context, map, LoadingInterface.DUMMY);
    }

    /**
     * A value of exactly 10 characters gets 91 prefixed. Any other length is returned as it is,
     * and null or empty input gives "".
     */
    public static String addCountryCode(String phone) {
        if (TextUtils.isEmpty(phone)) return "";
        if (phone.length() == 10) return "91" + phone;
        return phone;
    }

    /**
     * millis are epoch milliseconds, formatted in the device's default zone.
     */
    public static String formatTimestamp(long millis) {
        return formatIso8601(new Date(millis));
    }

    /**
     * Keeps the last 10 characters, so a country-code prefix is dropped; non-empty input shorter
     * than 10 characters makes substring throw.
     */
    public static String last10Digits(String actualPhone) {
        if (TextUtils.isEmpty(actualPhone)) return "";
        return actualPhone.substring(actualPhone.length() - 10, actualPhone.length());
    }

    public static String formatIso8601(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        // The Z pattern prints the offset as +HHMM, and the regex inserts a colon before its last
        // two digits, so +0100 becomes +01:00, the ISO 8601 extended form. The time is in the
        // device's default zone.
        return df.format(date).replaceAll("(\\d\\d)(\\d\\d)$", "$1:$2");
    }

    /**
     * Splits on & and then on =, without URL decoding; a duplicate key keeps its last value. Each
     * pair needs text after an =: "a" or "a=" throws ArrayIndexOutOfBoundsException, and "a=b=c"
     * stores b.
     */
    public static Map<String, String> parseQuery(String query) {
        String[] splits = query.split("&");
        Map<String, String> map = new HashMap<>();
        for (String split : splits) {
            map.put(split.split("=")[0], split.split("=")[1]);
        }

        return map;
    }

    public static void vibrate(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms; this needs the VIBRATE permission.
        v.vibrate(200);
    }

    /**
     * pattern uses SimpleDateFormat letters, and month and day names come out in the default
     * locale.
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Takes seconds, not milliseconds, and multiplies by 1000 to get the milliseconds Date
     * expects.
     */
    public static String formatDayMonthYear(long secondsSinceEpoch) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault());
        return sdf.format(new Date(secondsSinceEpoch * 1000L));
    }

    public static String getReferralMessage(String referralCode) {
        String referralMessage = AnalyticsManager.getInstance().getReferralMessageTemplate();
        // Replaces every {referral_code_caps} token in the template with referralCode exactly as
        // given; nothing is upper-cased here.
        return referralMessage.replace("{referral_code_caps}", referralCode);
    }

    public static String durationHrMin(Date testStart, Date testEnd) {
        // Only the part of the gap under 24 hours is shown, with minutes truncated: 90 minutes
        // gives "1 hr 30 min" and 26.5 hours gives "2 hr 30 min".
        double remainder = (double) (testEnd.getTime() - testStart.getTime()) % (86400 * 1000);
        int hrs = (int) (remainder / (3600 * 1000));
        int min = (int) (remainder % (3600 * 1000) / (60 * 1000));
        return hrs + " hr " + min + " min";
    }

    /**
     * context must be an Activity; the result is the display width in pixels.
     */
    public static int screenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Computes value / (value1 + value2) × 100, truncated. Example: (3, 4, 2) gives 50. A zero
     * divisor gives Infinity, which the int cast turns into Integer.MAX_VALUE.
     */
    public static int percentage(int value, int value1, int value2) {

        // value1 is widened to double before the addition, so both the sum and the division are
        // floating-point and the sum cannot overflow int. 0 / 0 gives NaN, which the cast turns
        // into 0.
        return (int) ((value / ((double) value1 + value2)) * 100);

    }

    /**
     * Renders a view to a bitmap, adds a faint logo watermark and starts the image share. The
     * constructor measures the view, onPreExecute draws it on the main thread, doInBackground adds
     * the watermark and shares, and onPostExecute reports errors and closes the loading dialog.
     */
    private static class ShareImageTask extends AsyncTask<Void, Void, String> {
        private Context context;
        private String shareText;
        View view;

        /**
         * Measured size captured in the constructor and used for the bitmap in onPreExecute.
         */
        int width;
        int height;
        LoadingDialog progressDialog;
        Canvas canvas;
        Bitmap bitmap;

        ShareImageTask(View view, String shareText) {

            this.shareText = shareText;


            // Measures and lays out on the calling thread, which must be the view's UI thread.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.setDrawingCacheEnabled(true);

            view.buildDrawingCache();
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();

            this.view = view;


        }

        public void setContext(Context context) {
            this.context = context;
        }


        @Override
        protected void onPreExecute() {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            // The view's context must be a BaseActivity for the loading dialog, and setContext
            // must already have been called.
            progressDialog = new LoadingDialog((BaseActivity) this.view.getContext());
            progressDialog.setMessage(this.context.getString(R.string.sharing_image));
            progressDialog.show();
            view.draw(canvas);

        }

        private void drawLogoWatermark() {
            Drawable myDrawable = context.getResources().getDrawable(R.drawable.logo_full);
            // An alpha of 20 out of 255 keeps the logo faint over the content.
            myDrawable.setAlpha(20);
            int imgWidth = canvas.getWidth();
            // The logo is stretched to the canvas width with its aspect ratio kept, then centered
            // vertically. A 1000 x 2000 canvas and a 500 x 100 logo give a height of 200, top 900
            // and bottom 1100.
            int imageHeight = (int) ((((float) canvas.getWidth() / (float) myDrawable.getIntrinsicWidth())) * myDrawable.getIntrinsicHeight());
            int top = (canvas.getHeight() - imageHeight) / 2;
            int bottom = top + imageHeight;
            myDrawable.setBounds(0, top, imgWidth, bottom);
            myDrawable.draw(canvas);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Waits 100 ms before drawing the watermark; an interrupt only cuts the wait
                // short.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            drawLogoWatermark();
            // context must be an Activity, because shareBitmap casts it. The result is "" on
            // success or the message that onPostExecute shows.
            return shareBitmap(context, bitmap, shareText, this.context.getString(R.string.ask_a_friend));

        }

        @Override
        protected void onPostExecute(String imgRetMessage) {
            if (!TextUtils.isEmpty(imgRetMessage)) {
                showToast(this.context, imgRetMessage);
            }
            progressDialog.endLoading();
            // Clearing context after use stops the finished task from holding the Activity.
            context = null;
        }
    }

    /** The texts joined with ", ". */
    public static String join(String[] texts) {
        return TextUtils.join(", ", texts);
    }

    /** Whether the course (by its key) has chapter-wise practice. */
    public static boolean isChapterCourse(String courseKey) {
        // Null reaches isNotExcluded, which returns false, so containsKey is never called with
        // null.
        return isNotExcluded(courseKey) && Constants.CourseMap.courseId.containsKey(courseKey);
    }

    /** Server HTML without its scripts, styles and images, ready for Html.fromHtml; null stays null. */
    public static String sanitize(String html) {
        if (html == null) return null;
        // (?is) makes matching case-insensitive and lets . cross newlines, so script bodies
        // spanning several lines are removed too. \1 requires the closing tag to repeat the
        // opening name, and the lazy .*? stops at the first such tag. Every img tag is then
        // removed.
        return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").replaceAll("(?i)<img[^>]*>", "");
    }

    /** A server date as "14 Dec 2026"; empty when it cannot be read. */
    public static String formatDate(String serverDate) {
        Date date = parseDate(serverDate);
        // The zero-date sentinel parses to the epoch, so it is formatted as that day rather than
        // returned as "".
        return date == null ? "" : formatDate(date, "dd MMM yyyy");
    }
}
