/*
 * start packs the module's type, entity, course and section details into string extras under fixed
 * keys, then opens the screen.
 */
package com.dornerio.tbapp.android.ui.activities.stateHandling.module

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** A course module's next-activity screen: a navigation target here, its screen is not written. */
class ModuleStateHandlingActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, type: String?, entityId: String?, tempCourseId: String?, instanceFrom: String?,
                  sectionName: String?, sectionId: String?, courseName: String?) {
            // Every key is written, null arguments included, and the screen must read the values
            // back under exactly these key strings.
            context.startActivity(Intent(context, ModuleStateHandlingActivity::class.java)
                .putExtra("type", type).putExtra("entityId", entityId).putExtra("tempCourseId", tempCourseId)
                .putExtra("instanceFrom", instanceFrom).putExtra("sectionName", sectionName)
                .putExtra("sectionId", sectionId).putExtra("courseName", courseName))
        }
    }
}
