/*
 * Checks the activity that shows a test's video analysis in a WebView: the page it loads from the
 * intent's test and student ids and the saved auth token, the script it loads once that page
 * finishes, and what it does while a language choice is pending. The script carries the static
 * test, responses and answers as base64 JSON and stores them in sessionStorage under a key built
 * from both ids. WebView pages never really load under Robolectric, so the tests call the client's
 * onPageFinished by hand and read the shadow's last loaded URL.
 */
package com.dornerio.tbapp.test.analysis.analysis.analysis_view_models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.webkit.WebView;

import com.dornerio.tbapp.models.misc.TestAnswer;
import com.dornerio.tbapp.models.misc.TestResponse;
import com.dornerio.tbapp.models.misc.TestToTake;
import com.dornerio.tbapp.test.R;
import com.dornerio.tbapp.ui.activities.selectLanguage.SelectLangActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TestAnalysisVideoActivityTest {

    /**
     * The space in the test id shows both encodings: percent-encoded as t%201 in the page path,
     * and kept raw in the sessionStorage key video_t 1_s9.
     */
    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), TestAnalysisVideoActivity.class)
                .putExtra("testId", "t 1").putExtra("studId", "s9");
    }

    @Test
    public void pageLoadsWithTheTestResponsesAndAnswersInjected() {
        // The activity reads its data from these static fields, so they are filled before it is
        // built.
        TestAnalysisVideoActivity.testToTake = new TestToTake();
        TestAnalysisVideoActivity.responses = new HashMap<>();
        TestAnalysisVideoActivity.responses.put("q1", new TestResponse(true, "B", 30, null, new String[0]));
        TestAnalysisVideoActivity.answers = new HashMap<>();
        TestAnalysisVideoActivity.answers.put("q1", new TestAnswer());
        // commit writes synchronously, so the token is in user_prefs before onCreate reads it into
        // the auth_code parameter.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
                .edit().putString("auth_token", "tok").commit();

        TestAnalysisVideoActivity activity = Robolectric.buildActivity(TestAnalysisVideoActivity.class, intent()).setup().get();
        WebView webView = activity.findViewById(R.id.video_web_view);
        ShadowWebView shadow = shadowOf(webView);
        String url = "https://portal.example/tests/t%201/students/s9/video?auth_code=tok";
        assertEquals(url, shadow.getLastLoadedUrl());

        // Finishing the expected page makes the activity load a script, which becomes the shadow's
        // last loaded URL.
        shadow.getWebViewClient().onPageFinished(webView, url);
        String script = shadow.getLastLoadedUrl();
        // The payload sits between atob(' and the next '), and 6 is the length of atob('.
        String encoded = script.substring(script.indexOf("atob('") + 6, script.indexOf("')", script.indexOf("atob('")));
        String injected = new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        assertTrue(injected, injected.startsWith("var x = {\"test\":{"));
        assertTrue(injected, injected.contains("\"responses\":{\"q1\":{"));
        assertTrue(injected, injected.contains("\"answers\":{\"q1\":{"));
        assertTrue(injected, injected.endsWith("sessionStorage.setItem(\"video_t 1_s9\", JSON.stringify(x));"));
    }

    @Test
    public void aPageOfAnotherOriginGetsNoData() {
        TestAnalysisVideoActivity activity = Robolectric.buildActivity(TestAnalysisVideoActivity.class, intent()).setup().get();
        WebView webView = activity.findViewById(R.id.video_web_view);
        ShadowWebView shadow = shadowOf(webView);

        // After a page of another origin finishes, the last loaded URL is still that page, so no
        // script was loaded for it.
        webView.loadUrl("https://elsewhere.example/");
        shadow.getWebViewClient().onPageFinished(webView, "https://elsewhere.example/");
        assertEquals("https://elsewhere.example/", shadow.getLastLoadedUrl());
    }

    @Test
    public void withNoLanguageChosenItGoesToLanguageSelection() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("language_selection_pending", true).commit();

        // The intent's data is the deep link that the activity saves under pending_deep_link
        // before it hands over to language selection and finishes.
        TestAnalysisVideoActivity activity = Robolectric.buildActivity(TestAnalysisVideoActivity.class,
                intent().setData(Uri.parse("https://portal.example/analysis"))).setup().get();

        assertEquals(SelectLangActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("https://portal.example/analysis", RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("pending_deep_link", null));
    }
}
