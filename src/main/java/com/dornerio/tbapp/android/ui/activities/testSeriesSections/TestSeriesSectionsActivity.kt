/*
 * Reads the series id and starts its load in the activity-scoped shared view model. It then places
 * a SectionFragment, built from that id, in the container.
 */
package com.dornerio.tbapp.android.ui.activities.testSeriesSections

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dornerio.tbapp.R
import com.dornerio.tbapp.android.ui.activities.testSeriesSections.sections.SectionFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity

/**
 * Host of a test series' section list: loads the series (extra "testSeriesId") into the shared
 * view model and shows its first section.
 */
class TestSeriesSectionsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_series_sections_activity)
        // A missing extra becomes an empty id rather than null.
        val testSeriesId = intent.getStringExtra("testSeriesId").orEmpty()
        // Both steps run only on first creation; after a configuration change the view model is
        // kept and the fragment is restored, not rebuilt.
        if (savedInstanceState == null) {
            ViewModelProvider(this).get(TestSeriesSectionsSharedViewModel::class.java).loadTestSeriesSections(testSeriesId)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SectionFragment.newInstance(SectionFragment.createBundle(0, testSeriesId, "", false, 0, 0)))
                .commit()
        }
    }
}
