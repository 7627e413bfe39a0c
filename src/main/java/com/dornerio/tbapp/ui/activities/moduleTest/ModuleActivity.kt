/*
 * Shows the module screen from a plain layout. launch starts the activity as the root of a fresh
 * task.
 */
package com.dornerio.tbapp.ui.activities.moduleTest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.login.R
import com.dornerio.tbapp.ui.base.activities.ModuleBaseActivity

class ModuleActivity : ModuleBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_module)
    }

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, ModuleActivity::class.java)
            // CLEAR_TASK only takes effect together with NEW_TASK. The pair drops every activity
            // in the existing task, so back from here leaves the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
