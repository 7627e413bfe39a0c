/*
 * Shows the exams screen. It sets the layout, gives the toolbar the "your exams" title and back
 * navigation, and places a YourExamsFragment in the container.
 */
package com.dornerio.tbapp.android.ui.activities.yourTargets

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.dornerio.caapp.R
import com.dornerio.tbapp.android.ui.activities.dashboard.settings.fragments.YourExamsFragment
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.utils.ToolbarUtils

class YourExamsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.dornerio.tbapp.R.layout.your_exams_activity)
        setupToolbar()
        // On recreation the fragment manager restores the existing fragment. Adding it only on
        // first creation avoids stacking a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    com.dornerio.tbapp.R.id.fragment_container_fl,
                    YourExamsFragment.newInstance()
                )
                .commit()
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        // A click on the toolbar returned by initToolbar goes through onBackPressed.
        ToolbarUtils.initToolbar(toolbar, resources.getString(com.dornerio.tbapp.R.string.your_exams), "")
            .setOnClickListener { onBackPressed() }
        setSupportActionBar(toolbar)
    }

    companion object
}
