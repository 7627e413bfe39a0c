/*
 * start opens this activity through an explicit intent carrying superGroupId, possibly null, as
 * the "superGroupId" extra.
 */
package com.dornerio.tbapp.masterclass.ui.allSeries

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** Navigation target opened from the home screen; its own screen is not part of this build. */
class AllMasterclassSeriesActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, superGroupId: String?) {
            context.startActivity(Intent(context, AllMasterclassSeriesActivity::class.java).putExtra("superGroupId", superGroupId))
        }
    }
}
