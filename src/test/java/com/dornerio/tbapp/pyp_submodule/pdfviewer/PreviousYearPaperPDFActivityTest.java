/*
 * Opens the previous-year paper screen on the backend rule's sample content and follows two
 * outcomes. A known paper has its PDF downloaded, cached and paged, and its test button starts the
 * test screen. An unknown paper fails its lookup, and the screen closes.
 */
package com.dornerio.tbapp.pyp_submodule.pdfviewer;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.test.R;
import com.dornerio.tbapp.test.TestQuestionsActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import es.voghdev.pdfviewpager.library.VerticalPdfViewPager;


/** A previous-year paper, on the sample content: its PDF loads and its test can be attempted. */
@RunWith(RobolectricTestRunner.class)
public class PreviousYearPaperPDFActivityTest {

    /**
     * With SAMPLE the rule serves the sample content, which holds the paper and test ids used
     * below.
     */
    @Rule
    public BackendRule backend = new BackendRule(BackendRule.SAMPLE);

    private ActivityController<PreviousYearPaperPDFActivity> controller;

    @After
    public void stopAll() {
        controller.pause().stop().destroy();
    }

    @Test
    public void paperLoadsAndItsTestOpensTheTestScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviousYearPaperPDFActivity.class)
                .putExtra("resourceId", "pyp-ssc-cgl-2023").putExtra("language", "English");
        controller = Robolectric.buildActivity(PreviousYearPaperPDFActivity.class, intent).setup();
        PreviousYearPaperPDFActivity activity = controller.get();
        View attempt = activity.findViewById(R.id.bottom_sheet_start_test_cta2);
        // The start-test button becomes visible once the paper has loaded, so the wait ends there.
        waitFor(() -> attempt.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, attempt.getVisibility());
        // The PDF is cached under pyp as resourceId-language.pdf, and the sample file has two
        // pages.
        assertTrue(new File(activity.getCacheDir(), "pyp/pyp-ssc-cgl-2023-English.pdf").length() > 0);
        VerticalPdfViewPager pages = activity.findViewById(R.id.root);
        assertEquals(2, pages.getAdapter().getCount());

        attempt.performClick();

        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestQuestionsActivity.class.getName(), test.getComponent().getClassName());
        // The started test carries the paper's test id and the paper's own id as pdf_id, and the
        // paper screen then finishes.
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
        waitFor(activity::isFinishing);
        // The first request is the lookup for the unknown id, which the sample content cannot
        // answer.
        assertTrue(backend.requests().get(0).startsWith("GET /api/v2/pyp/pdfs/pyp-unknown"));
        assertTrue(activity.isFinishing());
    }
}
