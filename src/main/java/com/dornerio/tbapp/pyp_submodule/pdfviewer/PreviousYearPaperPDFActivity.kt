/*
 * Shows a previous-year-paper PDF in a vertical pager and lets the user share it, open it
 * elsewhere, switch its language, rate it or start the matching online test. At startup the screen
 * reads the intent and hands the resource id to PdfViewerPermissions, then builds the viewer,
 * toolbar and test button while their data is still empty. The PdfLoadListener callback
 * onPdfDataLoaded then fills the fields, pops the loading fragment and rebuilds all three. A
 * language change adds another loading fragment that ends in the same callback, so onPdfDataLoaded
 * can run several times for one screen. Analytics events read these fields at load, share and
 * destroy.
 */
package com.dornerio.tbapp.pyp_submodule.pdfviewer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.PypLoadingEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.PypLoadingAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.PypShareAttributes
import com.dornerio.tbapp.analytics.analytics_events.attributes.PypViewerAttributes
import com.dornerio.tbapp.analytics.analytics_events.PypShareEvent
import com.dornerio.tbapp.analytics.analytics_events.PypViewerClosedEvent
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.utils.PypModuleHolder
import com.dornerio.tbapp.base.utils.ShareHelper
import com.dornerio.tbapp.base.utils.ToolbarUtils
import com.dornerio.tbapp.feedback.commonFeedback.CommonFeedbackExtras
import com.dornerio.tbapp.feedback.commonFeedback.FeedbackLauncher
import formatting.NameFormatter
import com.dornerio.tbapp.base.utils.ToastUtils
import com.dornerio.tbapp.models.common.pyp.PdfBundleData
import com.dornerio.tbapp.models.misc.Test
import com.dornerio.tbapp.prefs.MySharedPreferences
import com.dornerio.tbapp.test.R
import com.dornerio.tbapp.test.TestQuestionsActivity

import es.voghdev.pdfviewpager.library.VerticalPdfViewPager
import es.voghdev.pdfviewpager.library.adapter.BasePDFPagerAdapter
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter

class PreviousYearPaperPDFActivity : BaseActivity(), PdfLoadListener {

    /**
     * Both the share and open-with menu items follow this flag; it turns true only in
     * onPdfDataLoaded, so they stay hidden until a PDF is ready.
     */
    private var showShareOptions = false
    /**
     * When true, back opens the feedback dialog instead of leaving; it is set to the inverse of
     * alreadyRated on load and cleared when the dialog is shown.
     */
    private var shouldShowRating = false
    private var shouldShowChangeLanguage = false

    /**
     * Stays null until onCreateView runs; fragments built by PypFragmentFactory receive whatever
     * it holds when they are created.
     */
    private var listener : PdfLoadListener? = null

    /**
     * Created on the first load with a non-empty path and replaced on every later load.
     */
    private lateinit var pdfPagerAdapter : PDFPagerAdapter

    /**
     * Only trackShareEvent checks this flag; onClose turns it off.
     */
    private var analyticsEnabled = true

    /**
     * Empty until data loads; setupPdfViewer does nothing while it is empty.
     */
    private var absolutePath: String = ""

    private var pdfName: String = ""

    private var targetTitle: String = ""

    /**
     * Handed to external viewers with a read grant; it is Uri.EMPTY until data loads.
     */
    private var fileUri: Uri = Uri.EMPTY

    private var testInfo: Test = Test()

    private var canTestUnlock = false

    private var resourceId : String = ""

    private var deepLink: String = ""

    private var isTestAvailable = false

    private var targetId = ""

    private var isDeepLink = false

    /**
     * Nullable because it is read through a safe call; the test button shows only when it equals
     * false.
     */
    private var fromAnalysis: Boolean? = false

    /**
     * Zero-based index of the furthest page reached, never lowered; it is reported as pages viewed
     * plus one, so reaching index 4 reports 5.
     */
    private var currentPage = 0

    private var optionsMenu : Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_previous_year_paper_pdf)
        init()
    }

    companion object {
        /**
         * Resolved once, when the companion is first initialized, and reused for every external
         * open.
         */
        private val pdfMimeType: String = PypModuleHolder.volleyRequestManager.getPdfMimeType()

        // Shared by all instances of the screen
        private var language : String = "English"

        /**
         * With a null context the intent is built but nothing starts, because of the safe call.
         */
        fun launch(
            context: Context?,
            resourceId: String,
            language: String,
            isDeepLink: Boolean
        ) {
            val intent = Intent(context, PreviousYearPaperPDFActivity::class.java)
            intent.putExtra("resourceId", resourceId)
            intent.putExtra("language", language)
            intent.putExtra("isDeepLink", isDeepLink)
            context?.startActivity(intent)
        }

        /**
         * Sends no language extra, so readIntentExtras keeps the shared language from any earlier
         * screen; unlike launch, it dereferences context with !!, so a null context throws.
         */
        fun launchFromAnalysis(
            context: Context?,
            resourceId: String,
            fromAnalysis: Boolean = false
        ) {
            val intent = Intent(context, PreviousYearPaperPDFActivity::class.java)
            intent.putExtra("resourceId", resourceId)
            intent.putExtra("fromAnalysis", fromAnalysis)
            context!!.startActivity(intent)
        }
    }

    /**
     * Reports that a PDF finished loading; it is called from onPdfDataLoaded only after every
     * field it reads has been assigned. The test flag is sent as 1 or 0, and the test id only when
     * it is non-null.
     */
    private fun trackLoadingEvent() {
        val pypLoadingAttributes = PypLoadingAttributes()
        if (isTestAvailable) pypLoadingAttributes.setIsTestAvailable(1) else pypLoadingAttributes.setIsTestAvailable(0)
        testInfo.id?.let { pypLoadingAttributes.setTestId(it) }
        pypLoadingAttributes.setResourceId(resourceId)
        pypLoadingAttributes.setPdfName(pdfName)
        pypLoadingAttributes.setLanguage(language)
        pypLoadingAttributes.setScreen("PYPLoading")
        pypLoadingAttributes.setTargetTitle(targetTitle)
        Analytics.trackEvent(
            PypLoadingEvent(pypLoadingAttributes),
            this
        )
    }

    /**
     * Sends the closed event through applicationContext because it runs from onDestroy; pages
     * viewed comes from currentPage plus one.
     */
    private fun trackPdfViewerEvent() {
        val pypViewerAttributes = PypViewerAttributes()
        if (isTestAvailable) pypViewerAttributes.setIsTestAvailable(1) else pypViewerAttributes.setIsTestAvailable(0)
        testInfo.id?.let { pypViewerAttributes.setTestId(it) }
        pypViewerAttributes.setResourceId(resourceId)
        pypViewerAttributes.setTargetId(targetId)
        pypViewerAttributes.setPdfName(pdfName)
        pypViewerAttributes.setTargetTitle(targetTitle)
        pypViewerAttributes.setScreen("PDFViewerScreen")
        pypViewerAttributes.setLanguage(language)
        pypViewerAttributes.setPagesViewed(currentPage + 1)
        Analytics.trackEvent(PypViewerClosedEvent(pypViewerAttributes),applicationContext)
    }

    /**
     * Skipped once onClose has cleared analyticsEnabled.
     */
    private fun trackShareEvent() {
        if(analyticsEnabled){
            val pypShareAttributes = PypShareAttributes()
            if (isTestAvailable) pypShareAttributes.setIsTestAvailable(1) else pypShareAttributes.setIsTestAvailable(0)
            testInfo.id?.let { pypShareAttributes.setTestId(it) }
            pypShareAttributes.setPdfName(pdfName)
            pypShareAttributes.setTargetTitle(targetTitle)
            pypShareAttributes.setScreen("PDFViewerScreen")
            pypShareAttributes.setLanguage(language)
            pypShareAttributes.setResourceId(resourceId)
            Analytics.trackEvent(PypShareEvent(pypShareAttributes),applicationContext)
        }
    }

    /**
     * With a null menu or missing items, nothing changes.
     */
    private fun updateShareMenuItems(menu: Menu?) {
        val openWithMenuItem: MenuItem? = menu?.findItem(R.id.open_with)
        val shareMenuItem: MenuItem? = menu?.findItem(R.id.share)
        openWithMenuItem?.isVisible = showShareOptions
        shareMenuItem?.isVisible = showShareOptions
    }

    private fun updateChangeLanguageItem(menu: Menu?) {
        val changeLanguageItem : MenuItem? = menu?.findItem(R.id.change_language)
        changeLanguageItem?.isVisible = shouldShowChangeLanguage
    }

    /**
     * Rebuilds the pager from absolutePath. The first call, from init, finds the path empty and
     * returns; later calls come from each onPdfDataLoaded.
     */
    private fun setupPdfViewer() {
        if (absolutePath != "") {
            // A language change builds the viewer again: the earlier adapter is released here.
            val previousAdapter = if (::pdfPagerAdapter.isInitialized) pdfPagerAdapter else null
            // The new adapter is attached before the old one is closed, so the pager never holds a
            // closed adapter.
            pdfPagerAdapter = PDFPagerAdapter(this, absolutePath)
            findViewById<VerticalPdfViewPager>(R.id.root).adapter = pdfPagerAdapter
            previousAdapter?.close()
            findViewById<TextView>(R.id.bottom_sheet_start_test_cta2).text = getString(R.string.attempt_this_test_online)
            // Registered only on the first build, when there was no earlier adapter, so language
            // changes do not stack listeners.
            if (previousAdapter == null) findViewById<VerticalPdfViewPager>(R.id.root).viewTreeObserver.addOnScrollChangedListener(object :
                ViewTreeObserver.OnScrollChangedListener {
                override fun onScrollChanged() {
                    // Remember the furthest page reached
                    val verticalPdfViewPager = findViewById<VerticalPdfViewPager>(R.id.root)
                    if (currentPage < verticalPdfViewPager.currentItem) {
                        currentPage = verticalPdfViewPager.currentItem
                    }
                }
            })
        }
    }

    /**
     * Hides the test button, which onPdfDataLoaded shows again if the reloaded PDF has a test, and
     * stacks a loading fragment told which language is current.
     */
    private fun showLanguageChangeFragment() {
        findViewById<TextView>(R.id.bottom_sheet_start_test_cta2).visibility = View.GONE
        val args = Bundle()
        args.putString("resourceId", resourceId)
        args.putString("instanceFrom","changeLang")
        args.putString("languageChange",language)
        supportFragmentManager.beginTransaction().let {
            // Added under the same back stack name as showLoadingFragment; onPdfDataLoaded pops
            // the top entry when the new PDF arrives.
            it.add(R.id.container, PypFragmentFactory.newInstance(listener, args))
                .addToBackStack("loading").commit()
        }
    }

    /**
     * Clears shouldShowRating first, so the next back press leaves the screen instead of reopening
     * the dialog.
     */
    private fun showFeedbackDialog() {
        shouldShowRating = false
        val profileName = MySharedPreferences.getName()
        val formattedName = NameFormatter.toDisplayName(NameFormatter.trimName(profileName))
        // The rating prompt has its {student} placeholder replaced by the formatted profile name.
        val data = CommonFeedbackExtras(
            resourceId,
            "tests",
            "pyp_pdfs",
            "",
            pdfName,
            getString(R.string.rate_pdf_quality).replace("{student}", formattedName),
            "PreviousYearPaperPDFActivityScreen",
            false
        )
        FeedbackLauncher.show(this, supportFragmentManager, data)
    }

    /**
     * Offers a chooser for the loaded file. NO_HISTORY keeps the external viewer off the back
     * stack, and the read grant lets it open fileUri. When no app can handle the intent, the
     * exception is caught and a toast is shown.
     */
    private fun openWithExternalViewer() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(fileUri, pdfMimeType)
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val intentChooser = Intent.createChooser(intent,pdfName)
        try {
            startActivity(intentChooser)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showMessage(baseContext, getString(com.dornerio.tbapp.ui.R.string.no_pdf_viewer_installed))
        }
    }

    /**
     * Runs once from onCreate. At this point only the intent extras are known, so the viewer stays
     * empty and the toolbar has a blank title until onPdfDataLoaded repeats the last three steps.
     */
    private fun init() {
        readIntentExtras()
        setupPdfViewer()
        setupToolbar()
        setupTestButton()
    }

    /**
     * The adapter check covers a screen closed before any PDF loaded; the cast relies on the only
     * adapter ever set being a PDFPagerAdapter.
     */
    override fun onDestroy() {
        super.onDestroy()
        trackPdfViewerEvent()
        if (findViewById<VerticalPdfViewPager>(R.id.root).adapter != null) {
            val verticalPdfViewPager = findViewById<VerticalPdfViewPager>(R.id.root)
            (verticalPdfViewPager.adapter as BasePDFPagerAdapter).close()
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar_actionbar) as Toolbar
       // With a title of Physics the subtitle becomes "PYP > Physics"; with no title it stays
       // empty.
       if (targetTitle.isNotEmpty()) {
           ToolbarUtils.setupToolbar(toolbar, pdfName, "PYP > $targetTitle")
               .setOnClickListener { onBackPressed() }
       } else {
           ToolbarUtils.setupToolbar(toolbar, pdfName, "")
               .setOnClickListener { onBackPressed() }
       }
        setSupportActionBar(toolbar)
    }

    /**
     * Without a resourceId extra, no load is started from here.
     */
    private fun readIntentExtras() {
        findViewById<TextView>(R.id.bottom_sheet_start_test_cta2).visibility = View.GONE
        if (intent.extras != null && intent.extras!!.containsKey("resourceId")) {
            val analyticsBundle = Bundle()
            // A null string value becomes the text "null" through toString().
            resourceId = intent.extras?.getString("resourceId").toString()
            if (intent.extras != null && intent.extras!!.containsKey("isDeepLink")) {
                isDeepLink = intent.extras!!.getBoolean("isDeepLink")
                analyticsBundle.putBoolean("isDeepLink", isDeepLink)
            } else {
                analyticsBundle.putBoolean("isDeepLink", false)
            }
            if (intent.extras != null && intent.extras!!.containsKey("language")) {
                // Writes the companion field, so the choice carries over to later instances;
                // without this extra, the earlier value is kept.
                language = intent.extras?.getString("language").toString()
                analyticsBundle.putString("language", intent.getStringExtra("language"))
            }
            analyticsBundle.putString("resourceId", intent.getStringExtra("resourceId"))
            // Starts the load behind a permission check; the outcome of a system permission prompt
            // comes back through onRequestPermissionsResult.
            PdfViewerPermissions.loadWithPermissionCheck(this, analyticsBundle)
        }
        if (intent.extras != null && intent.extras!!.containsKey("fromAnalysis")) {
            fromAnalysis = intent.extras?.getBoolean("fromAnalysis")
        }
    }

    /**
     * The listener reads testInfo, canTestUnlock and the names when clicked, not when it is set.
     */
    private fun setupTestButton() {
        findViewById<TextView>(R.id.bottom_sheet_start_test_cta2).setOnClickListener {
            // Only id and isFree are copied into the Test passed to the question screen.
            val newTestInfo = Test()
            newTestInfo.id = testInfo.id
            newTestInfo.isFree = testInfo.isFree
            val startTestQuestions = Intent(baseContext, TestQuestionsActivity::class.java)
            startTestQuestions.putExtra("test_id", testInfo.id)
            startTestQuestions.putExtra("show_instructions", true)
            startTestQuestions.putExtra("show_test_data", newTestInfo)
            startTestQuestions.putExtra("test_activity_spec_exam", MySharedPreferences.getSpecExam(MySharedPreferences.getCurrentTargetId() ?: ""))
            startTestQuestions.putExtra("is_pdf_available", true)
            // Free tests are always sent as unlockable; other tests use canTestUnlock from the
            // last load.
            startTestQuestions.putExtra("can_test_unlock", if (testInfo.isFree) true else getCanTestUnlock())
            startTestQuestions.putExtra("is_from_pyp", true)
            startTestQuestions.putExtra("pdf_id", getResourceId())
            startTestQuestions.putExtra("target_name", targetTitle)
            startTestQuestions.putExtra("test_name", pdfName)
            startActivity(startTestQuestions)
            // This screen closes once the test screen starts, so back from the test does not
            // return to the PDF.
            finish()
        }
    }

    /**
     * May run several times: once after the first load and again after each language change.
     */
    override fun onPdfDataLoaded(pdfData: PdfBundleData) {
        absolutePath = pdfData.absolutePath
        pdfName = pdfData.pdfName
        fileUri = pdfData.fileURI
        language = pdfData.language
        testInfo = pdfData.testInfo
        targetTitle = pdfData.targetTitle
        deepLink = pdfData.deepLink
        isTestAvailable = pdfData.isTestAvailable
        targetId = pdfData.targetID
        // Removes the loading fragment stacked by showLoadingFragment or
        // showLanguageChangeFragment.
        supportFragmentManager.popBackStack()
        // A null fromAnalysis also hides the button, since only false passes this check.
        if (pdfData.isTestAvailable && fromAnalysis == false) {
            findViewById<TextView>(R.id.bottom_sheet_start_test_cta2).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.bottom_sheet_start_test_cta2).visibility = View.GONE
        }
        trackLoadingEvent()
        canTestUnlock = pdfData.canTestUnlock
        showShareOptions = true
        shouldShowChangeLanguage = pdfData.shouldShowChangeLanguage
        shouldShowRating = !pdfData.alreadyRated
        // Re-runs onCreateOptionsMenu so the share, open-with and change-language items pick up
        // the new flags.
        invalidateOptionsMenu()
        setupPdfViewer()
        setupToolbar()
        setupTestButton()
    }

    /**
     * Registers this activity with the shared request manager; unregisterCallbacks undoes it.
     */
    fun registerCallbacks() {
        PypModuleHolder.volleyRequestManager.registerCallbacks(this)
    }

    fun unregisterCallbacks() {
        PypModuleHolder.volleyRequestManager.unregisterCallbacks(this)
    }

    /**
     * Stacks a loading fragment under the back stack name "loading", which onPdfDataLoaded later
     * pops.
     */
    fun showLoadingFragment(args: Bundle) {
        supportFragmentManager.beginTransaction().let {
            it.add(R.id.container, PypFragmentFactory.newInstance(listener,args)).addToBackStack("loading").commit()
        }
    }

    fun getCanTestUnlock() : Boolean {
        return canTestUnlock
    }

    fun getResourceId() : String {
        return resourceId
    }

    /**
     * Reached through PdfLoadListener. Share tracking is switched off before finishing, but the
     * closed event in onDestroy still fires.
     */
    override fun onClose() {
        analyticsEnabled = false
        finish()
    }

    /**
     * With shouldShowRating true, the first back press shows the feedback dialog and the second
     * leaves, because showFeedbackDialog clears the flag.
     */
    override fun onBackPressed() {
        if(shouldShowRating) {
            showFeedbackDialog()
        } else {
            finish()
            super.onBackPressed()
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

    /**
     * Item visibility follows the current flags, so before any load the share, open-with and
     * change-language items stay hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_pyp_pdf_viewer, menu)
        optionsMenu = menu
        updateShareMenuItems(menu)
        updateChangeLanguageItem(menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Stores this activity as the loading callback whenever this view-creation hook runs.
     */
    override fun onCreateView(
        name: String, context: Context,
        attrs: AttributeSet
    ) : View? {
        listener = this
        return super.onCreateView(name, context, attrs)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.change_language -> {
                showLanguageChangeFragment()
            }
            R.id.open_with -> {
                openWithExternalViewer()
            }
            R.id.share -> {
                // The escaped dollar sign keeps a literal "$deeplink_path" parameter after
                // deepLink; resource "abc" in Hindi gives a link ending in "/pyp/pdf/abc/Hindi".
                ShareHelper.shareText(this, "Share PDF", "$deepLink?\$deeplink_path=testbook://tbapp/pyp/pdf/$resourceId/$language")
                trackShareEvent()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Forwards the request code and grant results to PdfViewerPermissions after the base handling.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PdfViewerPermissions.onRequestPermissionsResult(
            this,
            requestCode,
            grantResults
        )
    }

}
