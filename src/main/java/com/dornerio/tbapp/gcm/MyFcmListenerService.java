/*
 * Routes Firebase Cloud Messaging events. A message's data map goes to Intercom when that feature
 * flag is on. It then goes either to WebEngage, when its source is webengage, or to the handler
 * registered for its action. A new token goes to the profile API, Intercom and WebEngage, but only
 * when an auth token is stored.
 */
package com.dornerio.tbapp.gcm;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.flags.FeatureFlags;
import com.dornerio.tbapp.gcm.handlers.GeneralPushHandler;
import com.dornerio.tbapp.gcm.handlers.NotificationPushHandler;
import com.dornerio.tbapp.gcm.handlers.TestPushHandler;
import com.dornerio.tbapp.gcm.handlers.UpdatePushHandler;
import com.dornerio.tbapp.models.misc.LoadingInterface;
import com.dornerio.tbapp.prefs.UserPrefs;
import com.dornerio.tbapp.volley.ProfileApi;
import com.webengage.sdk.android.WebEngage;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {

	private static final String LOG_TAG = MyFcmListenerService.class.getName();
	/**
	 * Shared by every instance and read-only after the static block; keys are lowercase because
	 * the incoming action is lowercased before lookup.
	 */
	private static final Map<String, PushHandler> HANDLERS_BY_TYPE;
	private final IntercomPushClient intercomClient = new IntercomPushClient();

	static {
		Map<String, PushHandler> map = new HashMap<>();
		map.put("test", new TestPushHandler());
		map.put("notification", new NotificationPushHandler());
		map.put("general", new GeneralPushHandler());
		map.put("update", new UpdatePushHandler());
		HANDLERS_BY_TYPE = Collections.unmodifiableMap(map);
	}

	private void initWebEngage() {
		Analytics.init(Analytics.ServicesName.WEB_ENGAGE, getApplicationContext(), getPackageManager());

	}

	@Override
	public void onMessageReceived(RemoteMessage message) {
		super.onMessageReceived(message);

		Map<String, String> data = message.getData();
		// Intercom handling does not end processing: the same data still goes through the source
		// and action checks below.
		if (FeatureFlags.isIntercomEnabled() && intercomClient.isIntercomPush(data)) {
			intercomClient.handlePush(getApplication(), data);
		}

		if (data.containsKey("source") && "webengage".equals(data.get("source"))) {
			WebEngage.get().receive(data);
		} else if (data.containsKey("action")) {
			// Lowercasing lets an action of "Update" or "UPDATE" find the "update" handler.
			String action = data.get("action").toLowerCase();
			// An absent key gives the handler an empty string here rather than null.
			String mpMessage = data.containsKey("mp_message") ? data.get("mp_message") : "";
			String extraData = data.containsKey("extraData") ? data.get("extraData") : "";
			String title = data.containsKey("title") ? data.get("title") : "";

			PushHandler handler = HANDLERS_BY_TYPE.get(action);
			// An action with no registered handler is dropped.
			if (handler != null) {
				handler.handle(this, extraData, title, mpMessage);
			}
		}
	}

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		// Without a stored auth token the new token is not sent anywhere.
		if (TextUtils.isEmpty(UserPrefs.getAuthToken())) {
			return;
		}
		// One try covers all four steps, so an exception skips the steps after it and is only
		// logged.
		try {
			// Posted to the main thread, so Analytics.init may run after the calls below.
			new Handler(Looper.getMainLooper()).post(this::initWebEngage);
			new ProfileApi().updateGcmId(getBaseContext(), token, LoadingInterface.DUMMY);
			intercomClient.sendTokenToIntercom(getApplication(), token);
			WebEngage.get().setRegistrationID(token);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Token  unable to refresh");
		}
	}
}
