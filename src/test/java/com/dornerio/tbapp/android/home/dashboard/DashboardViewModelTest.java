/*
 * Runs DashboardViewModel.fetchTestPass against a recorded backend stub and checks both the flag
 * it publishes and the pass state it stores in UserPrefs for the home layout plan.
 */
package com.dornerio.tbapp.android.home.dashboard;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.android.home.dashboard.viewmodel.DashboardViewModel;
import com.dornerio.tbapp.network.RequestResult;
import com.dornerio.tbapp.prefs.UserPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;



@RunWith(RobolectricTestRunner.class)
public class DashboardViewModelTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /** Runs the main looper until the LiveData holds a value that is no longer Loading. */
    static <T> T await(LiveData<T> data) {
        // Loading counts as no answer yet, so the wait goes on until a real result is set.
        waitFor(() -> data.getValue() != null && !(data.getValue() instanceof RequestResult.Loading));
        return data.getValue();
    }

    /** The layout plan reads the pass state that fetchTestPass stores. */
    @Test
    public void anExpiredPassIsStoredForTheLayoutPlan() throws Exception {
        // The stub returns a current pass whose expiry is already in the past; the key joins
        // method and path with no space.
        backend.write("GET/api/v1/students/me/pass.json", "{\"success\":true,\"data\":{\"currentPass\":{\"id\":\"p\",\"expiresOn\":\"2020-01-01T00:00:00\"}}}");
        DashboardViewModel viewModel = new DashboardViewModel();

        viewModel.fetchTestPass();
        // An expired pass is expected to give a false adapter flag and to be stored as expired and
        // not active.
        assertFalse(await(viewModel.getAdapterFlag()));
        assertTrue(UserPrefs.isPassExpired());
        assertFalse(UserPrefs.isPassActive());
    }
}
