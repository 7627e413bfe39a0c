/*
 * Shows a scholarship test detail screen. It sets the data-bound layout as content and puts the
 * fragment that ScholarshipTestFragmentFactory builds from the launching intent's extras, which
 * may be null, into the container.
 */
package com.dornerio.tbapp.select.scholarshipTest

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.select.R
import com.dornerio.tbapp.select.databinding.ScholarshipTestDetailBinding
import com.dornerio.tbapp.select.scholarshipTest.fragments.ScholarshipTestFragmentFactory

class ScholarshipTestDetailActivity : BaseActivity() {
    lateinit var binding: ScholarshipTestDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = intent.extras
        binding = DataBindingUtil.setContentView(this, R.layout.scholarship_test_detail_activity)
        // Only on first creation, because after recreation the fragment manager restores the
        // fragment already there, and replacing it would rebuild it and lose its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ScholarshipTestFragmentFactory.create(params))
                .commit()
        }
    }
}
