/*
 * Robolectric tests for TopicListBottomSheetDialog, which lists a TopicBundle's topics under its
 * title and passes the tapped one to a Kotlin callback. The first test checks the title, the row
 * count, the topic handed back and that the sheet closes. The second checks that the sheet is
 * still registered under its tag after the activity is recreated.
 */
package com.dornerio.tbapp.base_study_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.base_study_module.ui.components.topic.TopicListBottomSheetDialog;
import com.dornerio.tbapp.models.studyTab.bundle.TopicBundle;
import com.dornerio.tbapp.models.studyTab.response.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class TopicListBottomSheetDialogTest {

    @Test
    public void aTappedTopicIsHandedBackAndThePickerCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Topic algebra = new Topic("1", "Algebra");
        Topic geometry = new Topic("2", "Geometry");
        // A one-element array lets the lambda store the topic it receives.
        Topic[] picked = new Topic[1];
        TopicListBottomSheetDialog dialog = new TopicListBottomSheetDialog(
                new TopicBundle("Maths", Arrays.asList(algebra, geometry)), topic -> {
                    picked[0] = topic;
                    // The callback is a Kotlin function returning Unit, so the Java lambda has to
                    // return Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
        dialog.show(activity.getSupportFragmentManager(), "topics");
        // Runs the show transaction so binding and its views exist.
        ShadowLooper.idleMainLooper();

        assertEquals("Maths", dialog.binding.titleTextView.getText().toString());
        RecyclerView list = dialog.binding.topicRecyclerView;
        // Measure and layout create the rows, and without them findViewHolderForAdapterPosition
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();

        // assertSame requires the very instance from the bundle, the second topic, not an equal
        // object.
        assertSame(geometry, picked[0]);
        // The tag no longer resolves after the tap, so the sheet has dismissed itself.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("topics"));
    }

    @Test
    public void thePickerOutlivesTheActivitysRecreation() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new TopicListBottomSheetDialog(new TopicBundle("Maths", Arrays.asList(new Topic("1", "Algebra"))), topic -> Unit.INSTANCE)
                .show(controller.get().getSupportFragmentManager(), "topics");
        ShadowLooper.idleMainLooper();

        // recreate() destroys and rebuilds the activity, and the sheet is expected to come back
        // under the same tag.
        controller.recreate();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("topics"));
    }
}
