package com.dornerio.tbapp.android.ui.activities.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void hostsTheSearchFragmentWithTheStartExtrasAndHandsItBack() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.Companion.startSearchTerm(home, "ssc cgl", "tests", "global_search");
        Intent started = shadowOf(home).getNextStartedActivity();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, started).setup().get();

        SearchFragment fragment = (SearchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SearchFragment.Companion.getFragmentTag());
        Bundle arguments = fragment.requireArguments();
        assertEquals("global_search", arguments.getString("search_screen_type"));
        assertEquals("ssc cgl", arguments.getString("search_term"));
        assertEquals("tests", arguments.getString("tab_name"));
        assertEquals("", arguments.getString("target_id"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAScreenTypeItHostsNothingAndBackLeaves() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SearchFragment.Companion.getFragmentTag()));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
