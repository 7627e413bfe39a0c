/*
 * Drives the SMS receiver with broadcasts shaped like those of the SMS Retriever API, calling
 * onReceive directly, and checks in order what reaches the listener: the message on success, a
 * failure on timeout, and nothing for another action.
 */
package com.dornerio.tbapp.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.dornerio.tbapp.ui.com.testbook.tbapp.ui.receivers.SmsBroadcastReceiver;
import com.dornerio.tbapp.ui.listeners.SmsListener;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsBroadcastReceiverTest {

    /**
     * Listener calls in arrival order; the text failed stands for onSmsRetrieveFailed.
     */
    private final List<String> heard = new ArrayList<>();

    private final SmsListener listener = new SmsListener() {
        @Override
        public void onSmsReceived(String message) {
            heard.add(message);
        }

        @Override
        public void onSmsRetrieveFailed() {
            heard.add("failed");
        }
    };

    /**
     * Status and message go in the extras that the SMS Retriever API uses for its retrieved-SMS
     * broadcast; message may be null, as on timeout.
     */
    private static Intent retrieved(int statusCode, String message) {
        return new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(statusCode))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
    }

    @Test
    public void retrievedSmsAndTimeoutReachTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        SmsBroadcastReceiver receiver = new SmsBroadcastReceiver();
        receiver.startListening(context, listener);
        ShadowLooper.idleMainLooper();
        // Anything startListening reported once the looper ran is dropped, so the assertion counts
        // only the three broadcasts below.
        heard.clear();

        receiver.onReceive(context, retrieved(CommonStatusCodes.SUCCESS, "Your OTP is 4711"));
        receiver.onReceive(context, retrieved(CommonStatusCodes.TIMEOUT, null));
        // Another action is ignored even though it carries a message extra.
        receiver.onReceive(context, new Intent("other.action").putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "x"));
        assertEquals(List.of("Your OTP is 4711", "failed"), heard);
    }
}
