package com.dornerio.tbapp.pyp_submodule.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.test.R;
import com.dornerio.tbapp.test.TestQuestionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import es.voghdev.pdfviewpager.library.VerticalPdfViewPager;

import backend.Backend;

/** A previous-year paper, on the sample content: its PDF loads and its test can be attempted. */
@RunWith(RobolectricTestRunner.class)
public class PreviousYearPaperPDFActivityTest {

    private Backend backend;
    private ActivityController<PreviousYearPaperPDFActivity> controller;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0, new File("stubs/backend/sample"));
        System.setProperty(NetworkUtils.BASE_URL_PROPERTY, backend.baseUrl());
    }

    @After
    public void stopAll() {
        controller.pause().stop().destroy();
        backend.stop();
        System.clearProperty(NetworkUtils.BASE_URL_PROPERTY);
    }

    @Test
    public void paperLoadsAndItsTestOpensTheTestScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviousYearPaperPDFActivity.class)
                .putExtra("resourceId", "pyp-ssc-cgl-2023").putExtra("language", "English");
        controller = Robolectric.buildActivity(PreviousYearPaperPDFActivity.class, intent).setup();
        PreviousYearPaperPDFActivity activity = controller.get();
        View attempt = activity.findViewById(R.id.bottom_sheet_start_test_cta2);
        long end = System.currentTimeMillis() + 10_000;
        while (attempt.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, attempt.getVisibility());
        assertTrue(new File(activity.getCacheDir(), "pyp/pyp-ssc-cgl-2023-English.pdf").length() > 0);
        VerticalPdfViewPager pages = activity.findViewById(R.id.root);
        assertEquals(2, pages.getAdapter().getCount());

        attempt.performClick();

        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestQuestionsActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("ssc-free-mock-1", test.getStringExtra("test_id"));
        // The paper's test is free, so it unlocks whatever the paper says.
        assertTrue(test.getBooleanExtra("can_test_unlock", false));
        assertEquals("pyp-ssc-cgl-2023", test.getStringExtra("pdf_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaperTheServerDoesNotHaveClosesTheScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviousYearPaperPDFActivity.class)
                .putExtra("resourceId", "pyp-unknown").putExtra("language", "English");
        controller = Robolectric.buildActivity(PreviousYearPaperPDFActivity.class, intent).setup();
        PreviousYearPaperPDFActivity activity = controller.get();
        long end = System.currentTimeMillis() + 10_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(backend.requests().get(0).startsWith("GET /api/v2/pyp/pdfs/pyp-unknown"));
        assertTrue(activity.isFinishing());
    }
}
