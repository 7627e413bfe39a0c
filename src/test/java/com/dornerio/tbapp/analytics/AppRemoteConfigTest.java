/*
 * Checks that the remote-config getters answer from the bundled defaults, even after a fetch has
 * been started. The dashboard layout and the pass update interval, which are read through the
 * analytics manager, must come from those same defaults.
 */
package com.dornerio.tbapp.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dornerio.tbapp.models.dashboard.firebaseComponentSequence.DashboardComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppRemoteConfigTest {

    @Test
    public void gettersAnswerFromTheDefaultsXmlBeforeAndAfterAFetch() {
        AppRemoteConfig config = AppRemoteConfig.getInstance();
        config.fetchConfig();
        // Idling the looper lets anything the fetch posted to the main thread run before the
        // getters are read.
        ShadowLooper.idleMainLooper();

        assertTrue(config.getShouldShowHomeBannerCarousel());
        assertEquals(7L, (long) config.getUpdateFrequencyFree());
        assertEquals("A new version of the app is ready.\nUpdate now for the latest features.", config.getInAppUpdateText());
        assertEquals(Arrays.asList("en", "hi"), config.getAllPreferredQuizLanguages());
        // A key with no default is expected to read as an empty string, not null.
        assertEquals("", config.getStringByKey("a_key_nobody_set"));
        assertNull(config.getPipConfiguration());

        ArrayList<DashboardComponent> layout = AnalyticsManager.getInstance().getDashboardComponents();
        // The default dashboard layout has four sections. The first section is of type "default"
        // and opens with a banner component.
        assertEquals(4, layout.size());
        assertEquals("default", layout.get(0).getType());
        assertEquals("banner", layout.get(0).getComponents().get(0).getComponent());
        assertEquals(3L, AnalyticsManager.getInstance().getPassUserUpdateInterval());
    }
}
