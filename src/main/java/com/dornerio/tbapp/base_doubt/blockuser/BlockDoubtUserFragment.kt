/*
 * Shows a full-screen confirmation dialog for blocking a user and sends the block request through
 * ReportDoubtViewModel when the user confirms. newInstance stores the entity id under "ENTITY_IT"
 * and a DeleteDoubtBundle under "block_doubt_user". onViewCreated then reads the bundle, fills the
 * title and buttons, creates the view model and observes blockState. A successful, flagged
 * response posts a "doubt_user_blocked" DoubtEvent on the default EventBus, closes the dialog and
 * shows a toast. An Error result shows a generic toast and leaves the dialog open.
 */
package com.dornerio.tbapp.base_doubt.blockuser

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.dornerio.tbapp.base.utils.ToastUtils
import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle
import com.dornerio.tbapp.models.reportDoubt.BlockDoubtUserBody
import com.dornerio.tbapp.models.reportDoubt.ReportDoubtResponse
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R

import de.greenrobot.event.EventBus

import unnamed.ReportDoubtViewModel
import unnamed.ReportDoubtViewModelFactory

import xy.DialogDoubtBinding

import com.dornerio.tbapp.base_doubt.events.DoubtEvent

class BlockDoubtUserFragment : DialogFragment() {

    private lateinit var binding: DialogDoubtBinding
    private lateinit var viewModel: ReportDoubtViewModel
    private lateinit var doubtBundle: DeleteDoubtBundle

    private fun initViewModels() {
        // ViewModelProvider is scoped to this fragment, so repeated calls return the same view
        // model while the fragment lives.
        viewModel =
        ReportDoubtViewModelFactory().let { ViewModelProvider(this, it).get(ReportDoubtViewModel::class.java) }
    }

    private fun initialize() {
        // The bundle must load before initViews, which reads userName from it, and the view model
        // must exist before it is observed.
        loadDoubtBundle()
        initViews()
        initViewModels()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Passing the fragment as lifecycle owner means results arrive only while it is at least
        // started, and the observer is removed when it is destroyed.
        viewModel.blockState.observe(this) { result ->
            handleResult(result)
        }
    }

    private fun loadDoubtBundle() {
        doubtBundle = arguments?.getParcelable("block_doubt_user") ?: return
    }

    private fun initClickListeners() {
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            // The bundle is read again from arguments; a missing bundle or a null type sends "" as
            // the category.
            val doubtCategory: DeleteDoubtBundle? = arguments?.getParcelable("block_doubt_user")
            val category = doubtCategory?.type ?: ""
            val postId = getEntityId()
            // Without an "ENTITY_IT" argument the click does nothing; the third body field is
            // always sent as an empty string.
            if(postId != null) viewModel.blockDoubtUser(BlockDoubtUserBody(postId, category, ""))
        }
    }

    private fun initViews() {
        val blockTitle = getString(R.string.block_user_confirmation_title)
        // Every "{name}" token is replaced, so "Block {name}?" with userName "u1" gives "Block
        // u1?".
        binding.titleTv.text =
            blockTitle.replace("{name}", doubtBundle.userName)
        binding.confirmButton.text = getString(R.string.block_user)
        initClickListeners()
    }

    private fun getEntityId(): String? = arguments?.getString("ENTITY_IT")

    private fun handleResult(result: RequestResult<*>?) {
        // A null result is ignored.
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success -> handleSuccess(result)
            is RequestResult.Error -> showErrorToast()
            null -> {}
        }
    }

    private fun handleSuccess(success: RequestResult.Success<*>) {
        // data is cast to ReportDoubtResponse; when its success flag is false, nothing happens and
        // the dialog stays open with no message.
        if ((success.data as ReportDoubtResponse).success) {
            val doubtUserBundle: DeleteDoubtBundle? = arguments?.getParcelable("block_doubt_user")
            doubtUserBundle?.let {
                // The event carries the argument bundle so subscribers know which user was
                // blocked; with no bundle no event is sent, but the dialog still closes.
                EventBus.getDefault().post(DoubtEvent("doubt_user_blocked", it))
            }
            dismiss()
            ToastUtils.showToast(activity, "User Blocked")
        }
    }

    private fun showLoading() {
    }

    private fun showErrorToast() {
        ToastUtils.showToast(activity, getString(R.string.something_went_wrong))
    }

    private fun setupDialogWindow() {
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    companion object Factory {
        /**
         * The keys written here must match the ones read by getEntityId, loadDoubtBundle and the
         * confirm and success handlers.
         */
        fun newInstance(entityId: String, data: DeleteDoubtBundle): BlockDoubtUserFragment {
            return BlockDoubtUserFragment().apply {
                arguments = Bundle().apply {
                    putString("ENTITY_IT", entityId)
                    putParcelable("block_doubt_user", data)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, com.dornerio.tbapp.base_doubt.R.layout.report_doubt_dialog_fragment, container, false)
        setupDialogWindow()


        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // This runs on every start and replaces the dialog's default wrap-content size with the
        // full window.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

}
