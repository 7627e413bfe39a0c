/*
 * Wraps the survey screen's root view in HandWrittenBinding, passing it straight to the superclass
 * constructor.
 */
package com.dornerio.tbapp.select.databinding;

import android.view.View;

import com.dornerio.tbapp.base.binding.HandWrittenBinding;

/** Binding of layout scholarship_survey_activity (written by hand); it binds no view. */
public class ScholarshipSurveyBinding extends HandWrittenBinding {

    public ScholarshipSurveyBinding(View root) {
        super(root);
    }
}
