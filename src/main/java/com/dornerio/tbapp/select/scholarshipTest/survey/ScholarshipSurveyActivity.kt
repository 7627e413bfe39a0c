/*
 * Shows the scholarship survey screen. It sets the data-bound layout as content and fills the
 * container with the fragment that ScholarshipSurveyFragmentFactory makes from the intent extras.
 */
package com.dornerio.tbapp.select.scholarshipTest.survey

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.select.R
import com.dornerio.tbapp.select.databinding.ScholarshipSurveyBinding
import com.dornerio.tbapp.select.scholarshipTest.survey.fragments.ScholarshipSurveyFragmentFactory

class ScholarshipSurveyActivity : BaseActivity() {
    lateinit var binding: ScholarshipSurveyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = intent.extras
        binding = DataBindingUtil.setContentView(this, R.layout.scholarship_survey_activity)
        // A restored activity already has its fragment back from the fragment manager, so the
        // fragment is added only when there is no saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ScholarshipSurveyFragmentFactory.create(params))
                .commit()
        }
    }
}
