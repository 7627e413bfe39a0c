/*
 * Robolectric tests for how SearchActivity hosts SearchFragment. Screens.open starts the activity
 * through the companion's startSearchTerm. The fragment is then expected to receive the term, tab
 * and screen type as arguments, with target_id defaulting to an empty string. Built with no
 * extras, the activity hosts no fragment, and in both cases back finishes it.
 */
package com.dornerio.tbapp.android.ui.activities.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dornerio.tbapp.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void hostsTheSearchFragmentWithTheStartExtrasAndHandsItBack() {
        SearchActivity activity = Screens.open(SearchActivity.class,
                home -> SearchActivity.Companion.startSearchTerm(home, "ssc cgl", "tests", "global_search"));

        SearchFragment fragment = (SearchFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SearchFragment.Companion.getFragmentTag());
        Bundle arguments = fragment.requireArguments();
        assertEquals("global_search", arguments.getString("search_screen_type"));
        assertEquals("ssc cgl", arguments.getString("search_term"));
        assertEquals("tests", arguments.getString("tab_name"));
        // startSearchTerm is given no target, yet the argument reads back as an empty string, not
        // null.
        assertEquals("", arguments.getString("target_id"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAScreenTypeItHostsNothingAndBackLeaves() {
        // A bare intent carries no search_screen_type extra.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SearchFragment.Companion.getFragmentTag()));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
