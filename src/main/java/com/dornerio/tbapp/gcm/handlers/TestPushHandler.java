/*
 * Posts a test push on channel 1; tapping it opens TestQuestionsActivity with the push's extraData
 * as "test_id" and "push" as "from".
 */
package com.dornerio.tbapp.gcm.handlers;

import android.content.Context;
import android.content.Intent;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.gcm.PushHandler;
import com.dornerio.tbapp.test.TestQuestionsActivity;

/** A test for the user: extraData is its id, and the notification opens it, as TestQuestionsActivity.start does. */
public class TestPushHandler extends PushHandler {

    @Override
    public void handle(Context context, String extraData, String title, String message) {
        // A null or empty extraData is passed on unchanged as the test id.
        Intent test = new Intent(context, TestQuestionsActivity.class)
                .putExtra("test_id", extraData)
                .putExtra("from", "push");
        notify(context, test, title, message,
                channel(context, 1, R.string.push_channel_tests, R.string.push_channel_tests_description));
    }
}
