/*
 * Opens the course video screen for course c1 against a backend that starts with no responses. One
 * test writes a curriculum response and checks the rows and the PDF download. The other lets the
 * first load fail, writes the response, and checks that retry recovers. The rows are read only
 * after the list has been laid out by hand, because view holders exist only after layout.
 */
package com.dornerio.tbapp.android.courseVideo;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.android.ui.activities.courseVideo.CourseVideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class VideoSelectFragmentTest {

    /**
     * One curriculum entry plus two modules. The screen is expected to show three rows: a
     * curriculum row, then Algebra, then Geometry.
     */
    private static final String CURRICULUM = "{\"data\":{\"product\":{\"titles\":\"Maths\"},"
            + "\"curriculum\":{\"url\":\"https://files.example.com/maths.pdf\",\"downloadFileName\":\"Maths Curriculum\"},"
            + "\"modules\":[{\"name\":\"Algebra\",\"lessons\":[\"Linear Equations\",\"Quadratics\"]},"
            + "{\"name\":\"Geometry\",\"lessons\":[\"Triangles\"]}]}}";

    @Rule
    public BackendRule backend = new BackendRule();

    private void writeCurriculum() throws IOException {
        // The key is the method, the path and ".json". The course id c1 must match the extra
        // passed in start.
        backend.write("GET/api/v2/courses/c1/select.json", CURRICULUM);
    }

    private CourseVideoActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseVideoActivity.class)
                .putExtra("courseId", "c1").putExtra("course_name", "Maths Foundation");
        return Robolectric.buildActivity(CourseVideoActivity.class, intent).setup().get();
    }

    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.row_title_tv)).getText().toString();
    }

    @Test
    public void listsTheCurriculumAndDownloadsItsPdf() throws Exception {
        writeCurriculum();
        CourseVideoActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.video_select_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Without an explicit measure and layout, findViewHolderForAdapterPosition finds no
        // holders to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Course curriculum", rowTitle(list, 0));
        assertEquals("Algebra", rowTitle(list, 1));
        assertEquals("Geometry", rowTitle(list, 2));
        assertEquals("Know more about this course", ((TextView) activity.findViewById(R.id.know_more_tv)).getText().toString());

        // The action on the curriculum row should enqueue exactly one request with the system
        // DownloadManager.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_action_tv).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void aServerErrorShowsTheErrorStateAndRetryLoadsAgain() throws Exception {
        CourseVideoActivity activity = start();
        View error = activity.findViewById(R.id.error_state);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        RecyclerView list = activity.findViewById(R.id.video_select_rv);
        assertEquals(View.GONE, list.getVisibility());

        // The response is written only after the failure has been shown, so the retry tap is what
        // loads it.
        writeCurriculum();
        error.findViewById(R.id.retry).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
