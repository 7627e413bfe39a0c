package com.dornerio.tbapp.android.home.dashboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.dornerio.tbapp.android.home.dashboard.viewmodel.DashboardViewModel;
import com.dornerio.tbapp.network.NetworkUtils;
import com.dornerio.tbapp.network.RequestResult;
import com.dornerio.tbapp.prefs.UserPrefs;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DashboardViewModelTest {

    @Rule
    public TemporaryFolder content = new TemporaryFolder();

    private Backend backend;

    private void serve(String path, String json) throws IOException {
        File file = new File(content.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), json);
    }

    private void startBackend() throws IOException {
        backend = Backend.start(0, content.getRoot());
        System.setProperty(NetworkUtils.BASE_URL_PROPERTY, backend.baseUrl());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty(NetworkUtils.BASE_URL_PROPERTY);
    }

    /** Runs the main looper until the LiveData holds a value that is no longer Loading. */
    static <T> T await(LiveData<T> data) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            T value = data.getValue();
            if (value != null && !(value instanceof RequestResult.Loading)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no value");
    }

    /** The layout plan reads the pass state that fetchTestPass stores. */
    @Test
    public void anExpiredPassIsStoredForTheLayoutPlan() throws Exception {
        serve("GET/api/v1/students/me/pass.json", "{\"success\":true,\"data\":{\"currentPass\":{\"id\":\"p\",\"expiresOn\":\"2020-01-01T00:00:00\"}}}");
        startBackend();
        DashboardViewModel viewModel = new DashboardViewModel();

        viewModel.fetchTestPass();
        assertFalse(await(viewModel.getAdapterFlag()));
        assertTrue(UserPrefs.isPassExpired());
        assertFalse(UserPrefs.isPassActive());
    }
}
