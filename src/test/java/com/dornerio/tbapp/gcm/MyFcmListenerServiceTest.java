/*
 * Calls MyFcmListenerService's callbacks directly rather than through FCM. Pushes are built from
 * data maps, and the notifications they post are read back from the shadow NotificationManager by
 * id, together with the intent each one would open. The token test runs onNewToken on its own
 * thread, then checks the backend's recorded requests and the WebEngage log lines. Both tests rely
 * on the gcm-id answer written before the service is created.
 */
package com.dornerio.tbapp.gcm;

import static com.dornerio.tbapp.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dornerio.tbapp.BackendRule;
import com.dornerio.tbapp.android.DashboardActivity;
import com.dornerio.tbapp.android.ui.activities.notification.NotificationActivity;
import com.dornerio.tbapp.test.TestQuestionsActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;
import java.util.Map;


/** FCM's pushes reach their handlers and show their notifications; a new token reaches the server and WebEngage. */
@RunWith(RobolectricTestRunner.class)
public class MyFcmListenerServiceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private MyFcmListenerService service;

    @Before
    public void setUp() throws IOException {
        // The gcm-id answer is written before the service is created, so token registration gets a
        // successful reply.
        backend.write("POST/api/v1/students/me/gcm-id.json", "{\"success\":true}");
        service = Robolectric.buildService(MyFcmListenerService.class).create().get();
    }

    private static RemoteMessage push(Map<String, String> data) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build();
    }

    private Notification notification(int id) {
        // The id is the one the service posted under; the shadow keeps each notification so it can
        // be read back by that id.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private Intent opens(Notification notification) {
        // The notification's PendingIntent is shadowed to recover the Intent it wraps, which is
        // the screen a tap would open.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void actionPushesShowTheNotificationOfTheirScreen() {
        service.onMessageReceived(push(Map.of("action", "Test", "extraData", "test-42", "title", "Mock test",
                "mp_message", "A new mock test is live")));
        service.onMessageReceived(push(Map.of("action", "notification", "title", "Notice", "mp_message", "Fees are due")));
        service.onMessageReceived(push(Map.of("action", "general", "title", "Hello", "mp_message", "Study tip")));
        service.onMessageReceived(push(Map.of("action", "update", "title", "Update", "mp_message", "Version 2 is out")));
        // a WebEngage push goes to WebEngage even with an action, and an unknown action is dropped
        service.onMessageReceived(push(Map.of("source", "webengage", "action", "general", "title", "WE")));
        service.onMessageReceived(push(Map.of("action", "survey", "title", "Survey")));

        // Ids 1 to 4 hold, in order, the Test, notification, general and update pushes; the test
        // push carries extraData through as the test_id extra.
        Notification test = notification(1);
        assertEquals("A new mock test is live", test.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(TestQuestionsActivity.class.getName(), opens(test).getComponent().getClassName());
        assertEquals("test-42", opens(test).getStringExtra("test_id"));
        assertEquals(NotificationActivity.class.getName(), opens(notification(2)).getComponent().getClassName());
        assertEquals(DashboardActivity.class.getName(), opens(notification(3)).getComponent().getClassName());
        // The update push opens the app's own store listing, built from the package name.
        assertEquals("market://details?id=" + app.getPackageName(), opens(notification(4)).getDataString());
        assertEquals("Study tip", notification(3).extras.getString(Notification.EXTRA_TEXT));
        // Exactly four notifications: the WebEngage push and the unknown-action push posted none.
        assertEquals(4, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertTrue(logged("WebEngage", "source=webengage"));
    }

    @Test
    public void newTokenFromFcmsWorkerThreadReachesTheServerAndWebEngage() throws Exception {
        // An auth token is stored under user_prefs before the new token arrives, as it would be
        // for a signed-in student.
        app.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).edit().putString("auth_token", "auth-1").commit();
        Thread worker = new Thread(() -> service.onNewToken("token-7"));
        worker.start();
        // join only proves that onNewToken returned; the request may still be in flight, hence the
        // wait below.
        worker.join();

        waitFor(() -> !backend.requests().isEmpty());
        // The list must hold this single POST, whose JSON body carries the new token as gcmId.
        assertEquals(List.of("POST /api/v1/students/me/gcm-id {\"gcmId\":\"token-7\"}"), backend.requests());
        assertTrue(logged("WebEngage", "registration id: token-7"));
        assertTrue(logged("WebEngage", "engaged: " + app.getPackageName()));
    }

    private static boolean logged(String tag, String text) {
        // ShadowLog keeps android.util.Log calls per tag; a line matches when its message contains
        // the text.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }
}
