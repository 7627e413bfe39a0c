package com.dornerio.tbapp.android.ui.activities.testSeriesSections.fragments.sections.models

import androidx.annotation.StringRes

/** A heading row of the section list. */
data class SectionHeader(@StringRes val titleResId: Int)
