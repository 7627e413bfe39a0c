/*
 * An analytics event named ParcelableSize. Its properties carry the source screen, the target
 * screen and the extras size under from, to and extrasSize.
 */
package com.dornerio.tbapp.base_question;

import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent;

/** Analytics event: the size of the extras one screen handed to the next. */
public class ParcelableEvent extends AnalyticsEvent {

    public ParcelableEvent(String fromScreen, String toScreen, int extrasSize) {
        properties.put("from", fromScreen);
        properties.put("to", toScreen);
        properties.put("extrasSize", extrasSize);
    }

    @Override
    public String getName() {
        return "ParcelableSize";
    }
}
