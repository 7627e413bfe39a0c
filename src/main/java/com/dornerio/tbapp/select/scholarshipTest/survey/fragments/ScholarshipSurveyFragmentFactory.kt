/*
 * Creates a new ScholarshipSurveyFragment on every call and sets the params bundle, even a null
 * one, as its arguments.
 */
package com.dornerio.tbapp.select.scholarshipTest.survey.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

/** The scholarship survey page; a navigation target whose own screen is not in this build. */
class ScholarshipSurveyFragment : Fragment()

object ScholarshipSurveyFragmentFactory {
    fun create(params: Bundle?): Fragment = ScholarshipSurveyFragment().apply { arguments = params }
}
