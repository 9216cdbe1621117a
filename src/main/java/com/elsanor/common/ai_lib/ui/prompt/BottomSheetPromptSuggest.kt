/*
 * Shows a bottom sheet in which the user pages horizontally through prompt cards and then takes an
 * action that depends on a lock state held by the view model. Four flows drive the screen: prompts
 * fill the adapter, input changes refresh the report icon, lock-state changes restyle the unlock
 * button, and user-data changes reapply the selection. Tapping the bottom container either checks
 * access, opens the subscription screen, or returns the current input text to the parent as a
 * fragment result and closes the sheet. Instances are created and reused only through the
 * companion show(), which is the only place onExit and promptItem are set.
 */
package com.elsanor.common.ai_lib.ui.prompt

import res.ColorResources
import res.StringResources
import res.StyleResources
import common.CommonColors
import model.PromptItem
import status.LockState
import promptlist.PromptAdapter
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import report.PromptDialog
import account.UserRepository
import util.DialogHelper
import extensions.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import databinding.BottomSheetPromptSuggestBinding

class BottomSheetPromptSuggest : BottomSheetDialogFragment() {
    private var _binding: BottomSheetPromptSuggestBinding? = null
    /**
     * The factory gets the arguments bundle, so a category id put there by show() reaches the view
     * model.
     */
    private val viewModel: PromptViewModel by viewModels {
        PromptViewModel.PromptViewModelFactory(requireContext(), this, arguments)
    }
    private var promptItem: PromptItem? = null

    /**
     * This is a property initializer, so the launcher is registered while the fragment is being
     * constructed, which the Activity Result API requires to happen before the fragment is
     * created.
     */
    private val subscribeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onSubscribeResult
    )
    /**
     * One adapter per fragment instance, reattached to the new RecyclerView each time the view is
     * created.
     */
    private val adapter = PromptAdapter()
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    var onExit: (() -> Unit)? = null


    /**
     * Each collector runs in the fragment's lifecycleScope, and collectLatest drops the previous
     * handler when a newer value arrives. The handlers read the flows' current values rather than
     * the emitted ones.
     */
    private fun observeState() {
        lifecycleScope.launch {
            viewModel.promptsFlow().collectLatest { prompts ->
                adapter.submitList(prompts)
            }
        }

        lifecycleScope.launch {
            viewModel.inputFlow().collectLatest { input ->
                updateReportButton()
            }
        }

        lifecycleScope.launch {
            viewModel.lockStateFlow().collectLatest { state ->
                updateProButton()
            }
        }

        lifecycleScope.launch {
            // On pro user data, the view model's current index is set again to the same value, and
            // the adapter is told to highlight that position.
            UserRepository.userData().collectLatest { user ->
                if (user.isPro) {
                    viewModel.setCurrentIndex(viewModel.currentIndex())
                    adapter.updateSelection(viewModel.currentIndex())
                }
            }
        }
    }

    /**
     * Returning true marks every touch on the sheet as handled, so the sheet view does not pass
     * touches on to its behavior.
     */
    private fun consumeTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

    /**
     * Only RESULT_OK is acted on. Any later pro emission hides the pro badge, and the collector
     * keeps running for the fragment's lifetime.
     */
    private fun onSubscribeResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                UserRepository.userData().collectLatest {
                    if (UserRepository.isProUser()) {
                        binding.tvPro.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun bindPrompt(prompt: PromptItem) {
        binding.tvTitle.text = prompt.title
    }

    private fun setupUI() {
        // The close icon also runs the onExit callback, while the back icon below only dismisses
        // the sheet.
        binding.ivClose.setOnSingleClickListener {
            onExit?.invoke()
            dismiss()
        }

        binding.ivBack.setOnSingleClickListener {
            dismiss()
        }

        // Scrolling is only allowed when there is more than one prompt
        val layoutManager =
            object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                // With one prompt, itemCount is 1, so this returns false and the pager cannot be
                // dragged.
                override fun canScrollHorizontally(): Boolean = itemCount > 1 && super.canScrollHorizontally()
            }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.recyclerView)
        // PagerSnapHelper settles on one card, so the index is recorded only once scrolling is
        // idle. For example, after a swipe that snaps to the third card, findSnapView returns that
        // card and getPosition gives 2.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapView = snapHelper.findSnapView(layoutManager)
                    val position = snapView?.let { layoutManager.getPosition(it) } ?: RecyclerView.NO_POSITION
                    if (position != RecyclerView.NO_POSITION) {
                        viewModel.setCurrentIndex(position)
                    }
                }
            }
            })


        // The retry lambda is passed to the report dialog, so a retry there re-runs the view
        // model's request.
        binding.ivReport.setOnSingleClickListener {
            PromptDialog.show(
                parentFragmentManager,
                { viewModel.retry() },
                binding.root,
                getString(StringResources.dialogTitle)
            )
        }

        binding.bottomContainer.setOnSingleClickListener {
            // Reads the current lock state at tap time. UNLOCKING, IDE and any other state make
            // the tap do nothing.
            when (viewModel.lockStateFlow().value) {
                LockState.LOCKED -> {
                    lifecycleScope.launch {
                        // checkAccess suspends, so it runs in a coroutine. Only a false result is
                        // handled here, by setting LOCKED again and showing a denial toast.
                        val isPro = viewModel.checkAccess()
                        if (!isPro) {
                            viewModel.setLockState(LockState.LOCKED)
                            Toast.makeText(requireContext(), getString(StringResources.accessDenied), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                LockState.LOCKING_PRO -> {
                    // The entry is prefixed below, so this opens the subscription screen with
                    // "ai_page_exceed_credit".
                    openSubscription("exceed_credit")
                }

                LockState.UNLOCKED -> {
                    // Falls back to an empty string when there is no input value or its text is
                    // null. The parent then receives the result under "request_text_input" with
                    // key "input_text_key".
                    val input = viewModel.inputFlow().value?.text ?: ""
                    setFragmentResult("request_text_input", bundleOf("input_text_key" to input))
                    onExit?.invoke()
                    dismiss()
                }
                else -> Unit
            }
        }
    }

    private fun openSubscription(entry :String) {
        val context = requireContext()
        val intent = Intent(context, SubscActivity::class.java)
        intent.putExtra("extra_subsc_entry", "ai_page_$entry")
        intent.putExtra("extra_enable_time_close_entry", true)
        subscribeLauncher.launch(intent)

    }

    /**
     * LOCKED and UNLOCKED show an enabled button and differ only in label. UNLOCKING swaps the
     * button for the progress bar and keeps its space with INVISIBLE. IDE only hides the progress
     * bar. LOCKING_PRO relabels the button and shows the pro badge.
     */
    private fun updateProButton() {
        val state = viewModel.lockStateFlow().value
        with(binding) {
            when (state) {
                LockState.LOCKED -> {
                    btnUnlock.text = getString(StringResources.proLabel)
                    btnUnlock.isEnabled = true
                    btnUnlock.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    tvPro.visibility = View.GONE

                }
                LockState.UNLOCKING -> {
                    btnUnlock.visibility = View.INVISIBLE
                    btnUnlock.isEnabled = false
                    progressBar.visibility = View.VISIBLE
                    tvPro.visibility = View.GONE
                }
                LockState.UNLOCKED -> {
                    btnUnlock.text = getString(StringResources.unlockedLabel)
                    btnUnlock.isEnabled = true
                    btnUnlock.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                    tvPro.visibility = View.GONE
                }
                LockState.IDE -> {
                    progressBar.visibility = View.GONE
                }

                LockState.LOCKING_PRO -> {
                    btnUnlock.text = getString(StringResources.proLabel)
                    tvPro.visibility = View.VISIBLE
                }
                else -> Unit
            }
        }
    }

    private fun updateReportButton() {
        // A null input counts as not loading, so the report icon stays enabled with the enabled
        // tint.
        val isLoading = viewModel.inputFlow().value?.isLoading == true
        binding.ivReport.isEnabled = !isLoading
        binding.ivReport.setColorFilter(
            ContextCompat.getColor(
                binding.root.context,
                if (isLoading) CommonColors.disabledTint else ColorResources.enabledTint
            ),
            PorterDuff.Mode.SRC_IN
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleResources.bottomSheet)
        // A non-null state means the fragment was recreated by the system. onExit and promptItem
        // are plain fields filled only by show(), so a recreated sheet would lack them and is
        // dismissed instead.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetPromptSuggestBinding.inflate(inflater, container, false)
        // setupUI runs before onViewCreated, so listeners and the layout manager exist before
        // observeState starts pushing prompts into the adapter.
        setupUI()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Clearing FLAG_DIM_BEHIND in onStart, once the dialog window exists, leaves the screen
        // behind the sheet undimmed.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        promptItem?.let { bindPrompt(it) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet view exists only after the dialog is shown, so the behavior is set up here and
        // opens fully expanded.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.J0(false)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                it.setOnTouchListener { v, event -> consumeTouch(v, event) }
            }
        }
        // With both cancel paths off, the sheet closes only through its own close, back or
        // unlocked-action handlers.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }

    companion object Factory {
        fun show(
            fragmentManager: FragmentManager,
            onExit: () -> Unit,
            categoryId: Int?,
            promptItem: PromptItem?
        ): BottomSheetPromptSuggest {
            // When a fragment with this tag already exists, it is shown again only if it is being
            // removed or is not added. Its onExit, promptItem and arguments are left as they were,
            // so the new parameters are ignored.
            var fragment = fragmentManager.findFragmentByTag("BottomSheetPrompt") as? BottomSheetPromptSuggest
            if (fragment != null) {
                if (fragment.isRemoving || !fragment.isAdded) {
                    DialogHelper.show(fragment, fragmentManager, "BottomSheetPrompt")
                }
            } else {
                fragment = BottomSheetPromptSuggest().apply {
                    arguments = Bundle().apply {
                        // A null categoryId leaves the bundle empty rather than storing a
                        // placeholder.
                        categoryId?.let {
                            putInt("arg_prompt_category_suggest_id", it)
                        }
                    }
                }
                fragment.onExit = onExit
                fragment.promptItem = promptItem
                DialogHelper.show(fragment, fragmentManager, "BottomSheetPrompt")
            }
            return fragment
        }
    }
}
