package com.dornerio.tbapp.android.ui.activities.educators

import com.dornerio.tbapp.base.ui.activities.BaseActivity

/** The educators of a Super goal; a navigation target whose own screen is not in this build. */
class EducatorsActivity : BaseActivity()
