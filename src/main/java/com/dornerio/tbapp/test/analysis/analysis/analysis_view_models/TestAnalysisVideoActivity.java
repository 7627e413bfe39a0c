/*
 * Shows a test's video analysis page in a WebView and hands that page the test, its responses and
 * its answers through sessionStorage. onCreate first sends the user to language selection if none
 * is chosen, then reads the test and student ids from the intent, builds the portal URL and loads
 * it behind a loading dialog. Each time a page from the portal's scheme and authority finishes
 * loading, buildInjectionScript turns the static test data into a script and injectScript runs it
 * in that page. The static fields are read at every such load, so they must be set before the
 * first page finishes.
 */
package com.dornerio.tbapp.test.analysis.analysis.analysis_view_models;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dornerio.tbapp.base.ui.dialogs.LoadingDialog;
import com.dornerio.tbapp.models.misc.TestAnswer;
import com.dornerio.tbapp.models.misc.TestResponse;
import com.dornerio.tbapp.models.misc.TestToTake;
import com.dornerio.tbapp.prefs.UserPrefs;
import com.dornerio.tbapp.test.R;
import com.dornerio.tbapp.ui.activities.selectLanguage.SelectLangActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;

public class TestAnalysisVideoActivity extends AppCompatActivity {
    /**
     * Shared through static fields rather than the intent; each is serialised with Gson on every
     * portal page load, and a null one becomes the JSON literal null.
     */
    public static TestToTake testToTake;
    public static HashMap<String, TestResponse> responses;
    public static HashMap<String, TestAnswer> answers;
    WebView webView;
    /**
     * Read from the "testId" and "studId" extras; each goes into both the page URL and the
     * sessionStorage key.
     */
    String testId;
    String studId;

    /**
     * Runs a script in the current page by loading a javascript: URL that appends a script element
     * to the document head; this needs JavaScript enabled on the WebView, as onCreate sets.
     */
    private void injectScript(String script) {
        try {
            // Base64-encode so quotes in the data cannot break the injected script; atob gives
            // the UTF-8 bytes, which TextDecoder turns back into text.
            InputStream is = new ByteArrayInputStream(script.getBytes(Charset.forName("UTF-8")));
            // For a ByteArrayInputStream, available() is the full remaining length, so this buffer
            // holds every UTF-8 byte and the single read fills it.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // NO_WRAP keeps the Base64 text on one line, and its alphabet has no quote characters,
            // so it sits inside the single-quoted JS literal without escaping.
            String encoded = Base64.encodeToString(buffer, Base64.NO_WRAP);
            script = "javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = new TextDecoder().decode(Uint8Array.from(window.atob('" + encoded + "'), function(c) {return c.charCodeAt(0);}));parent.appendChild(script)})()";
            webView.loadUrl(script);
        } catch (Exception e) {
            // A failure is only logged; the page stays loaded without the injected data.
            e.printStackTrace();

        }
    }

    /**
     * Returns true when a language is already chosen. Otherwise it saves the intent's data URI, if
     * any, as a pending deep link, opens the language screen, finishes ctx and returns false, so
     * the caller must stop its own setup.
     */
    public static boolean ensureLanguageSelected(Activity ctx, Intent intent) {
        boolean languageSelected = UserPrefs.isLanguageSelected();
        if(languageSelected)
            return true;
        else {
            if(intent != null && intent.getData() != null)
                UserPrefs.setPendingDeepLink(intent.getData().toString());
            ctx.startActivity(new Intent(ctx, SelectLangActivity.class));
            ctx.finish();
            return false;
        }
    }

    /**
     * Builds the script that stores the test data in the page's sessionStorage.
     */
    public String buildInjectionScript(String url) {

        // Builds a JS object literal by joining three Gson outputs; the trailing semicolon closes
        // the var statement begun below.
        String userData = "{\"test\":" + new Gson().toJson(testToTake) +
                ",\"responses\":" + new Gson().toJson(responses) +
                ",\"answers\":" + new Gson().toJson(answers) + "};";
        String scriptData = "var x = " + userData;
        // Gson quotes and escapes the key, giving a valid JS string literal. With testId t1 and
        // studId s9 the script reads var x =
        // {"test":…,"responses":…,"answers":…};sessionStorage.setItem("video_t1_s9",
        // JSON.stringify(x)); and a null id shows up as the text null inside the key.
        scriptData = scriptData + "sessionStorage.setItem(" + new Gson().toJson("video_" + testId + "_" + studId) + ", JSON.stringify(x));";
        String redirectScript = "window.location.href='" + url + "';";
        return scriptData;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops here when the language screen was opened, before any layout or WebView is set up.
        if(!ensureLanguageSelected(TestAnalysisVideoActivity.this, getIntent()))
            return;

        setContentView(R.layout.activity_testanalysis_video);
        if (getIntent() != null) {
            testId = getIntent().getStringExtra("testId");
            studId = getIntent().getStringExtra("studId");
        }

        // Keeps the screen on while this activity's window is visible, so the display does not
        // sleep during the video.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        webView = findViewById(R.id.video_web_view);
        webView.setWebChromeClient(new WebChromeClient());
        // This URL is also the reference for the origin check in onPageFinished.
        final String url = "https://portal.example/tests/" + Uri.encode(testId) + "/students/" + Uri.encode(studId) + "/video?auth_code=" + UserPrefs.getAuthToken();
        // DOM storage must be on for the injected sessionStorage.setItem call to work, and
        // JavaScript must be on for javascript: URLs to run at all.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().getAllowContentAccess();
        webView.getSettings().setJavaScriptEnabled(true);
        final Dialog loadingDialog = new LoadingDialog(this);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                // This runs after every finished load, including later navigations, so the data is
                // written again for each page of the portal's origin that loads, and for no other.
                Uri portal = Uri.parse(url);
                Uri page = Uri.parse(pageUrl);
                // Scheme and authority must both match, and the authority includes the port, so a
                // page on the same host over another scheme or on another port gets no data.
                if (portal.getScheme().equals(page.getScheme()) && portal.getAuthority().equals(page.getAuthority())) {
                    String injection = buildInjectionScript(pageUrl);
                    injectScript(injection);
                }
                // Dismissed on every finished load, whether or not data was injected.
                loadingDialog.dismiss();
                super.onPageFinished(view, pageUrl);
            }
        });
        loadingDialog.setTitle(R.string.analysis_loading_video);
        // Shown before loadUrl so it covers the wait until the first page finishes.
        loadingDialog.show();
        webView.loadUrl(url);

    }
}
