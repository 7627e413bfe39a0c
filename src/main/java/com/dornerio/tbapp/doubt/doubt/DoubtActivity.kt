/*
 * Shows the doubt screen: launch() stores a DoubtBundle in the intent under "doubt_bundle", and
 * onCreate or onNewIntent reads it back and adds a DoubtFragment built from it to the container,
 * with a fade when backing out.
 */
package com.dornerio.tbapp.doubt.doubt

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.doubt.R
import com.dornerio.tbapp.models.bundles.activities.DoubtBundle
import fragments.FragmentHelper

class DoubtActivity : BaseActivity() {

    private fun loadDoubtFragment() {
        // If the extra is missing, nothing is added and the container stays empty.
        intent.getParcelableExtra<DoubtBundle>("doubt_bundle")?.also { bundle ->
            FragmentHelper.addFragment(
                activity = this,
                containerId = R.id.container,
                fragment = DoubtFragment.newInstance(bundle),
                tag = DoubtFragment.getFragmentTag(),
            )
        }
    }

    private fun init() {
        loadDoubtFragment()
        initViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.doubt_activity)
        init()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Must run before init so loadDoubtFragment reads the new bundle instead of the one that
        // first started the activity.
        setIntent(intent)
        init()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            com.dornerio.tbapp.resource_module.R.anim.fade_in,
            com.dornerio.tbapp.resource_module.R.anim.fade_out
        )
    }

    private fun initViewModel() {
    }

    companion object {
        fun launch(context: Context?, doubtBundle: DoubtBundle) {
            val intent = Intent(context, DoubtActivity::class.java).apply {
                putExtra("doubt_bundle", doubtBundle)
            }
            // With a null context, no activity is started.
            context?.startActivity(intent)
        }
    }
}
