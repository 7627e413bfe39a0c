/*
 * Hosts the scholarship test detail screen by inflating a data-bound layout and, on first
 * creation, putting a ScholarshipTestDetailFragment built from the launching intent's extras into
 * its container.
 */
package com.dornerio.tbapp.scholarship_module.scholarshipTest

import android.os.Bundle

import androidx.databinding.DataBindingUtil

import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.scholarship_module.R

import databinding.ScholarshipTestDetailActivityBinding

class ScholarshipTestDetailActivity : BaseActivity() {

    lateinit var binding: ScholarshipTestDetailActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle? = intent.extras
        binding = DataBindingUtil.setContentView(this, R.layout.scholarship_test_detail_activity)

        // Skipped on recreation because the fragment manager restores the existing fragment
        // itself; replacing it again would discard that restored fragment's state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ScholarshipTestDetailFragment.newInstance(bundle))
                .commit()
        }
    }
}
