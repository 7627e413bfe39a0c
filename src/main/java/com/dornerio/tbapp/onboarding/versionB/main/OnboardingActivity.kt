/*
 * Runs an exam-selection onboarding screen whose state lives in an activity-scoped
 * OnboardingSharedViewModel. The activity observes three LiveData streams from that view model:
 * the selected-exam list drives the bottom bar's count label and continue button, a bottom event
 * reveals the bar, and a request result either finishes onboarding or shows an error toast.
 * Submission happens from the continue button or from a TargetEventClicked posted on EventBus,
 * which is received only between onStart and onStop. Submission turns the selected ExamItems into
 * ids and hands them to the view model. Success sets the completion flag in UserPrefs, sends
 * enrollment analytics and moves to the next screen.
 */
package com.dornerio.tbapp.onboarding.versionB.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.dornerio.tbapp.analytics.Analytics
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent
import com.dornerio.tbapp.analytics.analytics_events.attributes.EnrollmentAttributes
import com.dornerio.tbapp.base.extensions.setOnSafeClick
import com.dornerio.tbapp.base.ui.activities.BaseActivity
import com.dornerio.tbapp.base.utils.showErrorToast
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.onboarding.OnboardingNavigator
import com.dornerio.tbapp.onboarding.R
import com.dornerio.tbapp.onboarding.databinding.ActivityOnboardingBinding
import com.dornerio.tbapp.onboarding.ui.exams.ExamSelectionDialog
import com.dornerio.tbapp.onboarding.versionB.main.models.ExamItem
import com.dornerio.tbapp.onboarding.versionB.main.models.TargetEventClicked
import com.dornerio.tbapp.prefs.UserPrefs

import de.greenrobot.event.EventBus

import java.util.ArrayList
import java.util.HashSet

class OnboardingActivity : BaseActivity() {

    /**
     * Assigned in initViewModel; reading it before init() has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onboardingSharedViewModel: OnboardingSharedViewModel
    /**
     * Assigned in onCreate before init(), because every extension helper below reads it.
     */
    lateinit var binding: ActivityOnboardingBinding

    companion object {
        /**
         * With clearTask true, the new and clear task flags start onboarding as the only activity
         * in a fresh task; with false, the caller's back stack is kept.
         */
        fun start(context: Context, clearTask: Boolean) {
            val intent = Intent(context, OnboardingActivity::class.java)
            if (clearTask) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }
    }

    /**
     * The view model must be assigned before the observers are registered, since
     * initViewModelObservers reads onboardingSharedViewModel.
     */
    fun init() {
        binding.initViewModel()
        binding.initViewModelObservers()

        // Both values are fixed, so only the else branch is ever taken
        if ("caapp" == "tbapp") {
            binding.initFragment()
            binding.disableContinueButton()
        } else {
            binding.hideBottomOnboarding()
            binding.showFallbackFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.onboarding_activity)
        init()
    }

    /**
     * Runs again on every non-empty selection update, so the click handler is set again each time
     * rather than once.
     */
    private fun bindContinueClick() {
        binding.continueCl.setOnSafeClick {
            binding.submitSelectedExams()
        }
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread for the
     * matching event type. It has the same effect as tapping the continue button.
     */
    fun onEventMainThread(postTargetEventClicked: TargetEventClicked) {
        binding.submitSelectedExams()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so TargetEventClicked is delivered only while the
        // activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun ActivityOnboardingBinding.initFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, OnboardingFragment.factory())
            .commit()
    }

    private fun ActivityOnboardingBinding.showFallbackFragment() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, FallbackFragment.factory())
            .commit()
    }

    private fun ActivityOnboardingBinding.initViewModel() {
        // The provider is scoped to this activity, so any fragment that asks for the view model
        // with this activity as owner gets the same instance and sees the same selection.
        onboardingSharedViewModel =
            ViewModelProvider(this@OnboardingActivity).get(OnboardingSharedViewModel::class.java)
    }

    private fun ActivityOnboardingBinding.initViewModelObservers() {
        // With the activity as lifecycle owner, emissions reach these observers only while it is
        // at least started. Each new list updates both the count label and the continue button.
        onboardingSharedViewModel.selectedExamsLiveData().observe(this@OnboardingActivity) {
            binding.updateExamCount(it)
            binding.updateContinueButton(it)
        }
        // The emitted value is ignored; any emission shows the bottom container.
        onboardingSharedViewModel.bottomEventLiveData().observe(this@OnboardingActivity) {
            binding.showBottomContainer()
        }
        onboardingSharedViewModel.resultLiveData().observe(this@OnboardingActivity) {
            binding.handleResult(it)
        }
    }

    /**
     * All three views do the same thing: hide the bottom bar, then open the exam dialog. They are
     * bound again on each non-empty count update.
     */
    private fun ActivityOnboardingBinding.bindSelectionListeners() {
        selectedExamCountTv.setOnClickListener {
            binding.hideBottomContainer()
            binding.showExamDialog()
        }
        continueTv.setOnClickListener {
            binding.hideBottomContainer()
            binding.showExamDialog()
        }
        upIv.setOnClickListener {
            binding.hideBottomContainer()
            binding.showExamDialog()
        }
    }

    /**
     * An empty list turns the button grey and unclickable. A list with one item turns it blue,
     * makes it clickable and binds the submit handler.
     */
    private fun ActivityOnboardingBinding.updateContinueButton(selected: List<Any>) {
        if (selected.isNotEmpty()) {
            binding.continueCl.setBackgroundResource(R.drawable.bg_blue_4788f4_rounded_4dp)
            binding.continueCl.isClickable = true
            bindContinueClick()
        } else {
            binding.disableContinueButton()
        }
    }

    private fun ActivityOnboardingBinding.disableContinueButton() {
        binding.continueCl.setBackgroundResource(R.drawable.bg_grey_d6dde3_rounded_4dp)
        binding.continueCl.isClickable = false
    }

    /**
     * With 3 selected, the "{num}" placeholder in the string resource becomes "3". With 0, the
     * label, continue text and arrow are all hidden.
     */
    private fun ActivityOnboardingBinding.updateExamCount(selected: List<Any>) {
        if (selected.size > 0) {
            binding.selectedExamCountTv.visibility = View.VISIBLE
            binding.continueTv.visibility = View.VISIBLE
            binding.upIv.visibility = View.VISIBLE
            binding.selectedExamCountTv.text =
                getString(R.string.x_exams_selected).replace("{num}", selected.size.toString())
            binding.bindSelectionListeners()
        } else {
            binding.selectedExamCountTv.visibility = View.GONE
            binding.continueTv.visibility = View.GONE
            binding.upIv.visibility = View.GONE
        }
    }

    private fun ActivityOnboardingBinding.hideBottomOnboarding() {
        binding.bottomOnboardingCl.visibility = View.GONE
    }

    private fun ActivityOnboardingBinding.showBottomContainer() {
        binding.bottomOnboardingCl.visibility = View.VISIBLE
    }

    private fun ActivityOnboardingBinding.hideBottomContainer() {
        binding.bottomOnboardingCl.visibility = View.GONE
    }

    private fun ActivityOnboardingBinding.showExamDialog() {
        ExamSelectionDialog.newInstance().show(supportFragmentManager, "OnboardingExams")
    }

    private fun ActivityOnboardingBinding.submitSelectedExams() {
        // Items that are not ExamItem are dropped, so [ExamItem with id "a", some other item]
        // gives ["a"]. The outcome arrives later through resultLiveData and handleResult.
        val selectedIds = onboardingSharedViewModel.selectedItems().toList().mapNotNull {
            when (it) {
                is ExamItem -> it.id
                else -> null
            }
        }
        onboardingSharedViewModel.updateSelectedIds(selectedIds)
    }

    private fun ActivityOnboardingBinding.handleResult(result: RequestResult<*>) {
        // Any RequestResult subtype other than Success or Error leaves the screen unchanged.
        when (result) {
            is RequestResult.Success -> binding.onOnboardingCompleted(result)
            is RequestResult.Error -> binding.showError(result)
            else -> Unit
        }
    }

    private fun ActivityOnboardingBinding.showError(result: RequestResult.Error<*>) {
        showErrorToast(this@OnboardingActivity, this@OnboardingActivity, result.error.toString())
    }

    private fun ActivityOnboardingBinding.onOnboardingCompleted(result: RequestResult.Success<*>) {
        // The flag is set and the analytics are sent before saveChanges, and navigation comes
        // last.
        UserPrefs.setOnboardingCompleted(true)
        sendOnboardingAnalytics()
        UserPrefs.saveChanges()
        OnboardingNavigator.openNextScreen(this@OnboardingActivity)
    }

    private fun ActivityOnboardingBinding.sendOnboardingAnalytics() {
        val selected = onboardingSharedViewModel.selectedItems().toList()

        // superGroupIds is a set, so it removes duplicates, while targetNames is a list and keeps
        // them. For example, two exams in the same super group give targetCount 2 and
        // superGroupCount 1.
        val targetIds = HashSet<String>()
        val targetNames = ArrayList<String>()
        val superGroupIds = HashSet<String>()
        selected.forEach {
            when (it) {
                is ExamItem -> {
                    targetIds.add(it.id)
                    targetNames.add(it.name)
                    superGroupIds.add(it.superGroupId)
                }
            }
        }
        val attributes = EnrollmentAttributes().apply {
            this.targetSelectedNames = targetNames.toTypedArray()
            this.superGroupIds = superGroupIds.toTypedArray()
            this.targetCount = this.targetSelectedNames.size
            this.superGroupCount = this.superGroupIds.size
            sourceTarget = "TargetEnrollmentV2"
            screen = "Onboarding"
        }
        Analytics.track(AnalyticsEvent(attributes), this@OnboardingActivity.baseContext)
    }

}
