/*
 * Shows a full-screen dialog for searching and picking filters. It reads a filter type and
 * position from its arguments, gets a FilterSharedViewModel scoped to the host activity, and asks
 * it to load filter data. Results come back through LiveData observers into handleResult, which
 * switches the screen between a loading state, a two-list content view, and an error or no-network
 * state. A successful result is a list whose first element holds the categories and whose second
 * holds the filter items. Edits in the search field go to the view model with both the new text
 * and the previous text.
 */
package com.example.filter_dialog

import adapters.CategoryAdapter
import adapters.FilterItemAdapter
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.filter_dialog.models.CategoryItem
import com.example.filter_dialog.models.FilterItem
import com.dornerio.tbapp.base.utils.ViewUtils
import com.dornerio.tbapp.network.NetworkUtils
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.resource_module.R as ResourceR
import com.dornerio.tbapp.ui.R
import databinding.FilterDialogBinding
import filterdialog.FilterSharedViewModel
import viewmodel.ViewModelFactory

/**
 * A full-screen dialog that lets the user search and pick filters.
 * */

class FilterDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateView, so any access before the view is inflated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FilterDialogBinding

    companion object {
        /**
         * The bundle is read by readArguments under the keys "filterType" and "filter_pos"; any
         * other keys are ignored.
         */
        fun newInstance(bundle: Bundle): FilterDialogFragment {
            return FilterDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Kept as "quizzes" when the argument is missing, and passed to the view model factory only
     * when the activity has no instance yet.
     */
    private var filterType: String = "quizzes"

    /**
     * Sent unchanged to loadFilterData on the first load and again on every retry.
     */
    private var filterPos: String = "0"

    /**
     * Holds the field's text from just before the latest edit, captured in beforeTextChanged;
     * afterTextChanged and onResume pass it to search as the previous query.
     */
    var searchText: String = ""

    lateinit var sharedViewModel: FilterSharedViewModel

    private lateinit var categoryAdapter: CategoryAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before the dialog's content is set, which happens later in the
        // DialogFragment lifecycle, so it belongs here.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        // With ADJUST_RESIZE the window shrinks when the soft keyboard opens instead of panning
        // its content.
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FilterDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The double bang throws a NullPointerException if the dialog or its window is absent; the
        // animation style applies to the window's show and dismiss transitions.
        dialog!!.window!!.attributes.windowAnimations = ResourceR.style.UpDownTransition
    }

    /**
     * The order is required: arguments must set filterType before the view model factory reads it,
     * the view model must exist before the category adapter and observers use it, and observers
     * must be attached before loadFilters so the resulting Loading, Success or Error values reach
     * handleResult.
     */
    private fun init() {
        readArguments()
        initViewModel()
        initCategoryAdapter()
        initRV()
        initViewModelObservers()
        initClickListeners()
        initNetworkContainer()
        loadFilters()
    }

    private fun initCategoryAdapter() {
        categoryAdapter = CategoryAdapter(filterViewModel = sharedViewModel)
    }

    private fun readArguments() {
        // With no arguments, both fields keep their defaults.
        arguments?.let { bundle ->
            filterType = bundle.getString(
                "filterType",
                "quizzes"
            )

            filterPos = bundle.getString("filter_pos", "0")
        }
    }

    private fun loadFilters() {
        // Returns nothing directly; the outcome arrives asynchronously through the getResults
        // observer.
        sharedViewModel.loadFilterData(filterPos)
    }

    private val onCloseClick = View.OnClickListener {
        dismiss()
    }

    /**
     * The outcome of applying is reported through applyResult, which onFilterError observes.
     */
    private val onApplyClick = View.OnClickListener {
        sharedViewModel.applyFilter()
    }

    private val onClearClick = View.OnClickListener {
        sharedViewModel.resetFilters()
    }

    private val onSearchFieldClick = View.OnClickListener {
    }

    private fun initClickListeners() {
        binding.closeButton.setOnClickListener(onCloseClick)

        binding.applyButton.setOnClickListener(onApplyClick)

        binding.clearButton.setOnClickListener(onClearClick)

        binding.searchEditText.setOnClickListener(onSearchFieldClick)

        // Together the callbacks send search only on a real change. For example, typing "b" after
        // "a" stores "a" in beforeTextChanged, sees "ab" in afterTextChanged, and calls
        // search("ab", "a"). Setting identical text sends nothing.
        binding.searchEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(str: CharSequence, start: Int, count: Int, after: Int) {
                    searchText = str.toString()
                }

                override fun onTextChanged(str: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    val str = s.toString()
                    if (searchText != str) {
                        sharedViewModel.search(str, searchText)
                    }
                }
            }
        )
    }

    private val onNetworkRetryClick = View.OnClickListener {
        retry()
    }

    private val onErrorRetryClick = View.OnClickListener {
        retry()
    }

    private fun initNetworkContainer() {
        // Each retry button is found inside its own container, because both containers use the
        // same retry id.
        view
            ?.findViewById<View>(R.id.empty_state_no_network_container)
            ?.findViewById<TextView>(R.id.retry)
            ?.setOnClickListener(onNetworkRetryClick)

        view
            ?.findViewById<View>(R.id.empty_state_error_container)
            ?.findViewById<TextView>(R.id.retry)
            ?.setOnClickListener(onErrorRetryClick)
    }

    private fun initRV() {
        binding.categoriesRecyclerView.apply {
            adapter = categoryAdapter
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        }
    }

    private fun initViewModel() {
        // Shared with the host activity so the selection survives the dialog
        sharedViewModel = createViewModelLazy(
            FilterSharedViewModel::class,
            { requireActivity().viewModelStore },
            factoryProducer = {
                ViewModelFactory(FilterSharedViewModel::class) {
                    // The factory runs only when the activity's store has no FilterSharedViewModel
                    // yet. Later dialogs in the same activity reuse the existing instance and its
                    // filterType, whatever their own arguments say.
                    FilterSharedViewModel(
                        filterType = filterType
                    )
                }
            }
        ).value
    }

    /**
     * Observing with viewLifecycleOwner stops delivery once the dialog's view is destroyed. A new
     * view receives each LiveData's latest value again as soon as it subscribes.
     */
    private fun initViewModelObservers() {
        sharedViewModel.getResults()
            .observe(
                viewLifecycleOwner,
                ::onRequestResult
            )

        sharedViewModel.loading
            .observe(
                viewLifecycleOwner,
                ::onLoadingChanged
            )

        sharedViewModel.applyResult
            .observe(
                viewLifecycleOwner,
                ::onFilterError
            )

        sharedViewModel.searchLoading
            .observe(
                viewLifecycleOwner,
                ::onSearchLoadingChanged
            )
    }

    private fun onRequestResult(result: RequestResult<*>) {
        handleResult(result)
    }

    private fun onLoadingChanged(loading: Boolean) {
        // Clearing a non-empty field fires the TextWatcher, which calls search("", previousText)
        // on the shared view model.
        if (loading) {
            binding.searchEditText
                .text
                .clear()

            showEmptyState()
        } else {
            showList()
        }
    }

    private fun onFilterError(result: RequestResult<*>) {
        // Only Error results show a toast; any other applyResult value is ignored.
        if (result is RequestResult.Error) {
            Toast.makeText(requireContext(), "Filter not applied", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Toggles only the empty state against the filter list; the category list and header stay as
     * they are.
     */
    private fun onSearchLoadingChanged(loading: Boolean) {
        if (loading) {
            showEmptyState()
        } else {
            showList()
        }
    }

    /**
     * Relies on an unchecked layout: index 0 must be the category list and index 1 the filter item
     * list. A shorter list throws IndexOutOfBoundsException, and a wrongly typed element fails
     * only when its items are used.
     */
    private fun handleSuccess(result: RequestResult.Success<*>) {
        hideLoading()

        val list = result.data as MutableList<Any>
        val categories = list[0] as MutableList<CategoryItem>

        categoryAdapter.submitList(categories)

        populateList(list)
    }

    private fun populateList(list: List<Any>) {
        // A new adapter and layout manager are attached on every successful result, so the filter
        // list starts over instead of diffing against the previous one.
        val filterItemsAdapter = FilterItemAdapter(
            viewModel = sharedViewModel
        )
        binding.filtersRecyclerView.apply {
            adapter = filterItemsAdapter
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        }

        // An empty filter list shows the no-results container, echoing the current search text as
        // the query that found nothing.
        if ((list[1] as MutableList<FilterItem>).size == 0) {
            binding.noResultsQueryText.setText(binding.searchEditText.text)
            binding.noResultsContainer.visibility = View.VISIBLE
        } else {
            binding.noResultsContainer.visibility = View.GONE
        }

        filterItemsAdapter.submitList(list[1] as MutableList<FilterItem>)
    }

    private fun handleError(result: RequestResult.Error<*>) {
        // The branch depends on connectivity when the error is handled, not on the type of the
        // throwable.
        if (NetworkUtils.isNetworkAvailable(requireContext())) {
            onServerError(result.error)
        } else {
            onNetworkError(result.error)
        }
    }

    /**
     * Loading, Success and Error are the only cases handled; any other value does nothing.
     */
    private fun handleResult(result: RequestResult<*>) {
        when (result) {
            is RequestResult.Loading -> showLoading()
            is RequestResult.Success<*> -> handleSuccess(result)
            is RequestResult.Error<*> -> handleError(result)
        }
    }

    private fun retry() {
        loadFilters()
    }

    /**
     * Views found through findViewById are changed only if the id exists in this layout; a missing
     * id makes the safe call skip that step.
     */
    private fun showLoading() {
        binding.headerContainer.visibility = View.GONE
        binding.contentContainer.visibility = View.GONE
        binding.footerContainer.visibility = View.GONE

        view
            ?.findViewById<View>(R.id.progress_bar_container)
            ?.visibility = View.VISIBLE

        view
            ?.findViewById<View>(R.id.empty_state_no_network_container)
            ?.visibility = View.GONE

        view
            ?.findViewById<View>(R.id.empty_state_error_container)
            ?.visibility = View.GONE

        view
            ?.findViewById<RecyclerView>(R.id.exam_categories_quizzes_rv)
            ?.visibility = View.GONE

        view
            ?.findViewById<View>(R.id.exam_fragment_loader)
            ?.visibility = View.VISIBLE

        view
            ?.findViewById<View>(R.id.include_no_quiz)
            ?.visibility = View.GONE

        binding.statusContainer.visibility = View.VISIBLE
    }

    /**
     * Reverses showLoading: the status area is hidden and the header, content and footer come
     * back.
     */
    private fun hideLoading() {
        binding.statusContainer.visibility = View.GONE

        view
            ?.findViewById<View>(R.id.progress_bar_container)
            ?.visibility = View.GONE

        view
            ?.findViewById<View>(R.id.empty_state_no_network_container)
            ?.visibility = View.GONE

        view
            ?.findViewById<View>(R.id.empty_state_error_container)
            ?.visibility = View.GONE

        view
            ?.findViewById<RecyclerView>(R.id.exam_categories_quizzes_rv)
            ?.visibility = View.VISIBLE

        view
            ?.findViewById<View>(R.id.exam_fragment_loader)
            ?.visibility = View.GONE

        binding.headerContainer.visibility = View.VISIBLE
        binding.contentContainer.visibility = View.VISIBLE
        binding.footerContainer.visibility = View.VISIBLE
    }

    /**
     * Hides only the filter list; the categories stay visible.
     */
    private fun showEmptyState() {
        binding.emptyState.root.visibility = View.VISIBLE
        binding.filtersRecyclerView.visibility = View.GONE
    }

    private fun showList() {
        binding.emptyState.root.visibility = View.GONE
        binding.filtersRecyclerView.visibility = View.VISIBLE
    }

    /**
     * Shows the server-error container, hides the no-network and progress views, and replaces the
     * content with the status area before passing the throwable to NetworkUtils.handleServerError.
     */
    private fun onServerError(throwable: Throwable) {
        throwable.printStackTrace()

        view
            ?.findViewById<View>(R.id.empty_state_error_container)
            ?.visibility = View.VISIBLE

        view
            ?.findViewById<View>(R.id.empty_state_no_network_container)
            ?.visibility = View.GONE

        view
            ?.findViewById<View>(R.id.progress_bar_container)
            ?.visibility = View.GONE

        ViewUtils.setupEmptyState(
            view
                ?.findViewById<View>(
                    R.id.empty_state_error_container
                )
        )

        binding.statusContainer.visibility = View.VISIBLE
        binding.headerContainer.visibility = View.GONE
        binding.contentContainer.visibility = View.GONE
        binding.footerContainer.visibility = View.GONE

        NetworkUtils.handleServerError(requireContext(), throwable)
    }

    /**
     * Mirrors onServerError but shows the no-network container and makes no server-error call.
     */
    private fun onNetworkError(throwable: Throwable) {
        throwable.printStackTrace()

        view
            ?.findViewById<View>(R.id.empty_state_no_network_container)
            ?.visibility = View.VISIBLE

        view
            ?.findViewById<View>(R.id.empty_state_error_container)
            ?.visibility = View.GONE

        view
            ?.findViewById<View>(R.id.progress_bar_container)
            ?.visibility = View.GONE

        binding.headerContainer.visibility = View.GONE
        binding.contentContainer.visibility = View.GONE
        binding.footerContainer.visibility = View.GONE

        ViewUtils.setupEmptyState(
            view
                ?.findViewById<View>(
                    R.id.empty_state_no_network_container
                )
        )

        binding.statusContainer.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Sends an empty query together with the last text captured before an edit.
        sharedViewModel.search("", searchText)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing the field before super.onDismiss fires the TextWatcher, so a non-empty query
        // sends search("", oldText) to the shared view model as the dialog closes.
        binding.searchEditText.setText("")
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Setting the layout in onStart, once the window exists, replaces the dialog's default
            // sizing with full width and height. The transparent background removes the default
            // dialog frame.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
