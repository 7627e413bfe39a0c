package com.dornerio.tbapp.masterclass.models

import android.view.View

/** The masterclass section's header: tag, title and action texts (string ids) and the action. */
class MasterclassHeader(val tagRes: Int, val titleRes: Int, val actionRes: Int, val listener: View.OnClickListener)
