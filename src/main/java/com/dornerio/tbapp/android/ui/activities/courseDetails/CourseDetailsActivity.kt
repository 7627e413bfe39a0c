package com.dornerio.tbapp.android.ui.activities.courseDetails

import com.dornerio.tbapp.base.ui.activities.BaseActivity

/** A course's selling page (know more); a navigation target whose own screen is not in this build. */
class CourseDetailsActivity : BaseActivity()
