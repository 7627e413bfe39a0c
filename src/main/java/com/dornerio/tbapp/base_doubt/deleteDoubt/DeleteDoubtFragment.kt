/*
 * Shows a full-screen confirmation dialog for deleting a doubt, using the same layout as the block
 * dialog with delete-specific title and button text. newInstance stores the DeleteDoubtBundle
 * under "delete_doubt_bundle". onViewCreated runs init, which sets up the views and buttons, reads
 * the bundle and creates DeleteDoubtViewModel. Confirm closes the dialog and hands the bundle to
 * deleteDoubt. Cancel only closes it.
 */
package com.dornerio.tbapp.base_doubt.deleteDoubt

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import com.dornerio.tbapp.models.bundles.DeleteDoubtBundle
import com.dornerio.tbapp.resource_module.R

import xy.DialogDoubtBinding

import yy.DeleteDoubtViewModel
import yy.DeleteDoubtViewModelFactory

class DeleteDoubtFragment : DialogFragment() {
    private lateinit var binding: DialogDoubtBinding
    private lateinit var viewModel: DeleteDoubtViewModel
    private lateinit var deleteDoubtBundle: DeleteDoubtBundle

    private fun init() {
        // initViews can run before the bundle loads because the click listeners read
        // deleteDoubtBundle and viewModel only when clicked, after init has finished.
        initViews()
        loadDoubtBundle()
        initViewModels()
        initViewModelObservers()
    }

    private fun initViewModelObservers() {
    }

    private fun initClickListeners() {
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.confirmButton.setOnClickListener {
            // The dialog closes first, so it does not wait for or show the outcome of the delete.
            dialog?.dismiss()
            viewModel.deleteDoubt(deleteDoubtBundle)
        }
    }

    private fun initViewModels() {
        // The factory creates the view model, and the provider keeps one instance scoped to this
        // fragment.
        viewModel = ViewModelProviders.of(this, DeleteDoubtViewModelFactory())
            .get(DeleteDoubtViewModel::class.java)
    }


    private fun initViews() {
        binding.titleTv.text = getString(R.string.are_you_sure_want_to_delete)
        binding.confirmButton.text = getString(R.string.delete_caps)
        initClickListeners()
    }

    private fun loadDoubtBundle() {
        // The key must match the one written in newInstance.
        deleteDoubtBundle = arguments?.getParcelable("delete_doubt_bundle") ?: return
    }

    private fun setupDialogWindow() {
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setupDialogWindow()
        binding =
            DataBindingUtil.inflate(inflater, com.dornerio.tbapp.base_doubt.R.layout.report_doubt_dialog_fragment, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // LinearLayout.LayoutParams inherits MATCH_PARENT from ViewGroup.LayoutParams, so the
        // dialog fills the window just as the block dialog does.
        window?.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    companion object Factory {
        /**
         * The bundle is passed through fragment arguments so it survives the fragment being
         * recreated.
         */
        fun newInstance(deleteDoubtBundle: DeleteDoubtBundle): DeleteDoubtFragment {
            val bundle = Bundle()
            bundle.apply {
                putParcelable("delete_doubt_bundle", deleteDoubtBundle)
            }
            return DeleteDoubtFragment().apply {
                arguments = bundle
            }
        }
    }
}
