/*
 * Shows the quiz filter dialog in a bare activity against a backend rule that serves only what
 * each test writes, then reads the applied filter back from the activity's shared ViewModel. The
 * lists are RecyclerViews that Robolectric does not lay out by itself, so list lays one out before
 * each look at its children. A selection cascades along the parId links of the filter items:
 * choosing an item also selects its parents in later categories. Applying then publishes each
 * category's ids, comma-joined, as a Success result.
 */
package com.example.filter_dialog;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.R;
import com.dornerio.tbapp.network.RequestResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import filterdialog.FilterSharedViewModel;

@RunWith(RobolectricTestRunner.class)
public class FilterDialogFragmentTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private AppCompatActivity activity;

    @Before
    public void start() {
        // Hosts the dialog and owns the shared ViewModel that apply writes to.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private FilterDialogFragment show() {
        Bundle args = new Bundle();
        // filterType quizzes selects the quizzes filter endpoint.
        args.putString("filterType", "quizzes");
        FilterDialogFragment dialog = FilterDialogFragment.Companion.newInstance(args);
        dialog.show(activity.getSupportFragmentManager(), "filter");
        // Runs the fragment transaction so the dialog's view exists on return.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static RecyclerView list(FilterDialogFragment dialog, int id) {
        RecyclerView list = dialog.requireView().findViewById(id);
        // Measuring and a fixed 600 × 1200 layout make the RecyclerView bind its visible rows;
        // this is redone on every call because rows appear only after the data arrives.
        list.measure(0, 0);
        list.layout(0, 0, 600, 1200);
        return list;
    }

    @Test
    public void listsCategoriesCascadesASelectionAndAppliesIt() throws Exception {
        backend.writeSample("GET/api/v2/quizzes/filter.json");
        FilterDialogFragment dialog = show();
        waitFor(() -> list(dialog, R.id.categories_recycler_view).getChildCount() == 2);
        // The fetch asks for a projection of the filter data.
        assertTrue(backend.requests().get(0).startsWith("GET /api/v2/quizzes/filter?__projection="));
        RecyclerView categories = list(dialog, R.id.categories_recycler_view);
        assertEquals("Exams", ((TextView) categories.getChildAt(0)).getText().toString());

        // the second category's "SSC Exams" selects both SSC exams of the first
        categories.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // The second category's items appear in the filters list; both are waited for before the
        // first is ticked.
        waitFor(() -> list(dialog, R.id.filters_recycler_view).getChildCount() == 2);
        ((CheckBox) list(dialog, R.id.filters_recycler_view).getChildAt(0)).performClick();
        dialog.requireView().findViewById(R.id.apply_button).performClick();
        ShadowLooper.idleMainLooper();

        FilterSharedViewModel viewModel = new ViewModelProvider(activity).get(FilterSharedViewModel.class);
        Map<?, ?> params = (Map<?, ?>) ((RequestResult.Success<?>) viewModel.getApplyResult().getValue()).getData();
        // Both targets under the ticked group are joined with a comma, and their group appears
        // under targetsSGs.
        assertEquals("ssc-cgl,ssc-chsl", params.get("targets"));
        assertEquals("sg-ssc", params.get("targetsSGs"));
        // Selected ids are kept per type, here the two targets.
        assertEquals(2, viewModel.getSelectedIds().get("targets").size());

        // Clear drops the selection
        dialog.requireView().findViewById(R.id.clear_button).performClick();
        dialog.requireView().findViewById(R.id.apply_button).performClick();
        ShadowLooper.idleMainLooper();
        params = (Map<?, ?>) ((RequestResult.Success<?>) viewModel.getApplyResult().getValue()).getData();
        // After Clear, apply publishes no targets.
        assertEquals("", params.get("targets"));
    }

    @Test
    public void aSelectionReachesEachLaterCategory() throws Exception {
        // A three-level chain: target ssc-cgl has parent sg-ssc in targetsSGs, whose own parent is
        // gov in goals.
        backend.write("GET/api/v2/quizzes/filter.json", "{\"filterData\": {\"filter\": {\"filters\": ["
                + "{\"type\": \"targets\", \"filterItems\": [{\"_id\": \"ssc-cgl\", \"name\": \"SSC CGL\", \"parId\": [\"sg-ssc\"]}]},"
                + "{\"type\": \"targetsSGs\", \"filterItems\": [{\"_id\": \"sg-ssc\", \"name\": \"SSC Exams\", \"parId\": [\"gov\"]}]},"
                + "{\"type\": \"goals\", \"filterItems\": [{\"_id\": \"gov\", \"name\": \"Government jobs\", \"parId\": []}]}]}}}");
        FilterDialogFragment dialog = show();
        // At first the list holds only the first category's single item.
        waitFor(() -> list(dialog, R.id.filters_recycler_view).getChildCount() == 1);
        ((CheckBox) list(dialog, R.id.filters_recycler_view).getChildAt(0)).performClick();
        dialog.requireView().findViewById(R.id.apply_button).performClick();
        ShadowLooper.idleMainLooper();

        FilterSharedViewModel viewModel = new ViewModelProvider(activity).get(FilterSharedViewModel.class);
        Map<?, ?> params = (Map<?, ?>) ((RequestResult.Success<?>) viewModel.getApplyResult().getValue()).getData();
        // Ticking the target carried the selection up both levels.
        assertEquals("sg-ssc", params.get("targetsSGs"));
        assertEquals("gov", params.get("goals"));
    }

    @Test
    public void aFailedFetchShowsTheErrorStateAndRetryLoadsAgain() throws Exception {
        // Nothing was written for the filter endpoint, so the first fetch fails.
        FilterDialogFragment dialog = show();
        View error = dialog.requireView().findViewById(R.id.empty_state_error_container);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.content_container).getVisibility());

        // Content is written only now, so the retry is the request that succeeds, making 2
        // requests in all.
        backend.writeSample("GET/api/v2/quizzes/filter.json");
        error.findViewById(R.id.retry).performClick();
        waitFor(() -> dialog.requireView().findViewById(R.id.content_container).getVisibility() == View.VISIBLE);
        assertEquals(2, backend.requests().size());
    }
}
