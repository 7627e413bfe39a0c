/*
 * Hosts the search screen. The companion starters put a screen type, and optionally a target id,
 * term and tab name, into the launching intent. onCreate reads these back and adds one
 * SearchFragment to the container. Back presses go to that fragment once it exists, and otherwise
 * to the default handling.
 */
package com.dornerio.tbapp.android.ui.activities.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.dornerio.caapp.R
import com.dornerio.tbapp.base.fragments.FragmentTransactions
import com.dornerio.tbapp.models.payment.ToPurchaseModel
import com.dornerio.tbapp.payment.BasePaymentActivity

class SearchActivity: BasePaymentActivity() {

    private lateinit var fragment: SearchFragment
    /**
     * The !! throws if the extra is absent. It is read only after setupFragment has checked that
     * the extra is non-empty.
     */
    private val searchScreenType: String
        get() = intent.getStringExtra("search_screen_type")!!

    /**
     * Missing extras here and in the next two getters read as empty strings, so the fragment
     * always gets non-null term, tab and target values.
     */
    private val searchTerm: String
        get() {
            return intent.getStringExtra("search_term") ?: ""
        }

    private val tabName: String
        get() {
            return intent.getStringExtra("tab_name") ?: ""
        }

    private val targetId: String
        get() {
            return intent.getStringExtra("target_id") ?: ""
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.dornerio.tbapp.R.layout.search_activity)
        init()
    }

    private fun init() {
        setupFragment()
        initViewModel()
    }

    private fun setupFragment() {
        // The fragment is made and added only when "search_screen_type" is non-empty.
        if (TextUtils.isEmpty(intent.getStringExtra("search_screen_type"))) return
        // The fragment is kept in the lateinit field so onBackPressed can forward to it.
        fragment = SearchFragment.newInstance(searchScreenType, targetId, searchTerm, tabName)
        FragmentTransactions.addFragment(
            this,
            R.id.container,
            fragment,
            SearchFragment.getFragmentTag()
        )
    }

    private fun initViewModel() {


    }



    override fun openAllPaymentActivity(purchaseModel: ToPurchaseModel) {
    }

    companion object {

        fun startSearchScreen(context: Context, searchScreen: String) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("search_screen_type", searchScreen)
            context.startActivity(intent)
        }
        /**
         * Fixes the screen type to "global_page" and sets no term or tab, so the fragment receives
         * both as empty strings.
         */
        fun startGlobalPage(context: Context, targetId: String) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("search_screen_type", "global_page")
            intent.putExtra("target_id", targetId)
            context.startActivity(intent)
        }
        fun startSearchTerm(context: Context, searchTerm: String, tabName: String, searchScreen: String) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("search_term", searchTerm)
            intent.putExtra("tab_name", tabName)
            intent.putExtra("search_screen_type", searchScreen)
            context.startActivity(intent)
        }
    }

    /**
     * When no screen type was given, the fragment was never created. The isInitialized check then
     * falls back to default back handling instead of throwing on the unset lateinit.
     */
    override fun onBackPressed() {
        if (::fragment.isInitialized) {
            fragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }
}
