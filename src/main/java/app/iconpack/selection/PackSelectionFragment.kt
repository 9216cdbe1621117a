/*
 * Shows a paged grid of icon items headed by a default-icon entry, lets the user enter a select
 * mode, and confirms deleting the chosen items through a dialog. onCreateView inflates the binding
 * and builds the loading indicator; onViewCreated then registers the purchase observer, sets up
 * the grid, starts the flow collectors and binds clicks, and every one of those steps reads the
 * binding. Select mode lives in the activity-scoped view model's pendingState: the adapter writes
 * it through its selectModeChange callback, and a collector pushes it back into the adapter and
 * swaps the selection bar with the edit-icon container. The adapter's refresh load state decides
 * whether the list, the progress frame or the error content shows.
 */
package app.iconpack.selection

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadState
import androidx.paging.insertHeaderItem
import androidx.recyclerview.widget.GridLayoutManager
import ads.AdManagerProvider
import app.callbacks.ActivityCallback
import app.billing.AppBillingManager
import app.callback.ConnectionListener
import app.callback.Refreshable
import app.dialog2.InputDialogFragment
import app.icon.render.IconShape
import app.icon2.IconModel
import app.iconpack.LoadingIndicator
import app.iconpack.getIconPackPrefs
import app.iconpack2.LoadingFooter
import app.lorvevex.IconListAdapter
import app.jalrovik.viewmodel.JalroVikViewModel
import app.jalrovik.viewmodel.ThemeItem2
import app.resources.ids.BoolIds
import app.resources.ids.ColorRes
import app.resources.ids.DimenRes
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import app.ui.binding2.MainScreenBinding
import com.norravo.ralvetra.icon_studio.activity.EditIconActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.banner.registerUpdateReceiver
import ui.banner.showDialogSafely

class PackSelectionFragment : Fragment(), Refreshable {
    private lateinit var binding: MainScreenBinding

    /**
     * Resolved lazily and handed only to the adapter, so it is first fetched when the adapter is
     * built.
     */
    private val repository: ActivityCallback by lazy {
        AdManagerProvider.getInstance().interLoadManager
    }

    /**
     * Keeps the running bar animation so the next toggle can cancel it before starting its own.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Handle returned by registerPurchaseObserver, kept so it can be removed before re-registering
     * and again in onDestroyView.
     */
    private var packChangeRegistration: ConnectionListener? = null
    private var broadcastReceiver: BroadcastReceiver? = null

    /**
     * Created in onCreateView for each new binding; the first access must come later.
     */
    private lateinit var progressController: LoadingIndicator

    /**
     * Despite its name this is the grid adapter; it is built on first access, which needs an
     * attached activity, and its callback writes into viewModel.pendingState, which observeState
     * reads back.
     */
    private val selectionViewModel by lazy {
        IconListAdapter(
            mOwner = requireActivity(),
            interLoadManager = repository,
            selectModeChange = { value: Boolean ->
                viewModel.pendingState.value = value
            }
        )
    }

    /**
     * Scoped to the hosting activity, so its state outlives this fragment's view.
     */
    private val viewModel: JalroVikViewModel by activityViewModels {
        JalroVikViewModel.Factory(requireContext().applicationContext)
    }

    private fun onClearSelectionClick(view: View) {
        selectionViewModel.clearSelection()
    }

    private fun onSelectionBarClick(view: View) {
        // Empty on purpose: the bar only consumes clicks
    }

    private fun onEditIconClick(view: View) {
        context?.let {
            val intent = Intent(context, EditIconActivity::class.java).apply {
                // The shape style travels as an enum ordinal, so the receiving activity has to map
                // the int back with the same enum order.
                putExtra(EXTRA_STYLE, IconShape.ShapeStyle.ADAPTIVE.ordinal)
            }
            it.startActivity(intent)
        }
    }

    private fun setupRecycler() {
        // Tablet or large screen gives 4 columns, medium screen 3, anything else 2.
        val spanCount = if (resources.getBoolean(BoolIds.isTablet) ||
            resources.getBoolean(BoolIds.isLargeScreen)
        ) {
            4
        } else if (resources.getBoolean(BoolIds.mediumScreen)) 3 else 2

        binding.recyclerView.layoutManager =
            GridLayoutManager(requireContext(), spanCount).also { lm ->
                lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Returns 1 for every position, so the inserted header takes one cell like any
                    // icon.
                    override fun getSpanSize(pos: Int): Int {
                        selectionViewModel.getItemAt(pos)
                        return 1
                    }
                }
            }
        // The Paging footer adapter shows the append load state below the items.
        binding.recyclerView.adapter = selectionViewModel.withLoadStateFooter(LoadingFooter())
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted mode is applied to the adapter first, then the bar is animated toward
            // it.
            viewModel.pendingState.collectLatest { isSelectMode ->
                selectionViewModel.setSelectMode(isSelectMode)
                animateSelectionBar(isSelectMode)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            selectionViewModel.getSelectedCount().collectLatest { count ->
                binding.titleText.text = if (count == 0) getString(StringIds.selectItemsTitle) else getString(
                    StringIds.selectedCountTitle,
                    count
                )

                val visibility = if (count == 0) View.GONE else View.VISIBLE
                binding.subtitleText.visibility = visibility
                binding.image.visibility = visibility
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each new PagingData gets the default-icon header built off the main thread and
            // prepended; collectLatest drops a header build still running when newer data arrives.
            viewModel.iconItems.collectLatest { item ->
                val items = withContext(Dispatchers.IO) {
                    // applied is true only when no reference default icon id is stored, since a
                    // missing pref returns -1; with no context the chain yields null and applied
                    // is false.
                    val applied: Boolean = context?.getIconPackPrefs()?.getInt(
                        PREF_REFERENCE_DEFAULT_ICON_ID,
                        -1
                    ) == -1

                    val icons = viewModel.iconRepository.getIconPackSetting(9)
                    ThemeItem2.DefaultIcon(applied, icons)
                }
                selectionViewModel.submitData(item.insertHeaderItem(item = items))
            }
        }
        // The subtitle inside the empty/error content acts as select-all.
        binding.contentBinding.subtitleText.setOnClickListener{onSelectAllClick(it)}
        // When this collector ends with the view lifecycle, the completion handler hides the
        // progress indicator.
        viewLifecycleOwner.lifecycleScope.launch {
            selectionViewModel.loadStateFlow.collectLatest { currentState ->
                when (currentState.refresh) {
                    is LoadState.Loading -> {
                        // INVISIBLE keeps the list's layout space while the progress frame covers
                        // it, and the error content is hidden.
                        progressController.show()
                        binding.recyclerView.visibility = View.INVISIBLE
                        binding.frame.isVisible = true
                        binding.contentBinding.root.isVisible = false
                    }

                    is LoadState.NotLoading -> {
                        progressController.hide()
                        binding.recyclerView.isVisible = true
                        binding.frame.isVisible = false
                    }

                    is LoadState.Error -> {
                        progressController.hide()
                        binding.contentBinding.titleText.text = getString(StringIds.loadError)
                        binding.contentBinding.image
                            .setImageResource(DrawableIds.loadErrorImage)
                        binding.recyclerView.visibility = View.INVISIBLE
                        binding.frame.isVisible = true
                        binding.contentBinding.root.isVisible = true
                        binding.contentBinding.root.alpha = 0f
                        // The error content appears at alpha 0 and fades in after 300 ms; if a
                        // newer state arrives first, collectLatest cancels the delay.
                        delay(DELAY_FADE_IN_ERROR)
                        binding.contentBinding.root.animate().alpha(1f).start()
                    }
                }
            }
        }.invokeOnCompletion { progressController.hide() }

        // Each update broadcast re-registers the purchase observer; the receiver is kept so
        // onDestroyView can unregister it.
        broadcastReceiver = requireContext().registerUpdateReceiver {
            reregisterPackReceiver()
        }
    }

    private fun onSelectAllClick(view: View) {
        selectionViewModel.selectAll()
    }

    private fun animateSelectionBar(isSelectMode: Boolean) {
        // The hidden position pushes the bar down by its own height in pixels; the shown position
        // is translation 0.
        val hideValue = resources.getDimensionPixelSize(DimenRes.selectionBarHeight).toFloat()
        val showValue = 0f

        // Bar already hidden at rest: only stop any running animation.
        if (!isSelectMode && (binding.card.visibility != View.VISIBLE && binding.card.translationY == hideValue)) {
            animatorSet?.cancel()
            return
        }
        // Bar already shown at rest: nothing to animate.
        if (isSelectMode && (binding.card.visibility == View.VISIBLE && binding.card.translationY == showValue)) {
            return
        }
        animatorSet?.cancel()
        // The view being revealed must be visible before the animation starts; the view being
        // hidden keeps its visibility until onAnimationEnd.
        if (isSelectMode) {
            binding.card.visibility = View.VISIBLE
        } else {
            binding.container.visibility = View.VISIBLE
        }
        animatorSet = AnimatorSet().also {
            it.play(
                ObjectAnimator.ofFloat(
                    binding.card,
                    View.TRANSLATION_Y,
                    if (isSelectMode) hideValue else showValue,
                    if (isSelectMode) showValue else hideValue
                )
            )
        }
        // The container scales from 1 to 0 on entering select mode and from 0 to 1 on leaving,
        // opposite to the bar's slide.
        animatorSet?.play(
            ObjectAnimator.ofFloat(
                binding.container,
                View.SCALE_X,
                if (isSelectMode) 1f else 0f, if (isSelectMode) 0f else 1f
            )
        )
        animatorSet?.play(
            ObjectAnimator.ofFloat(
                binding.container,
                View.SCALE_Y,
                if (isSelectMode) 1f else 0f, if (isSelectMode) 0f else 1f
            )
        )
        // The 300 ms duration applies to all three animators in the set.
        animatorSet?.duration = DELAY_HIDE_CONTAINER
        animatorSet?.addListener(object : Animator.AnimatorListener {
            private var cancelled = false
            override fun onAnimationStart(animation: Animator) {
                // No-op
            }

            // Final visibility comes from the adapter's current mode, not the flag captured here,
            // and a cancelled run skips it because the animation that replaced it will set
            // visibility itself.
            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) {
                    val isSelected = selectionViewModel.isSelectMode()
                    binding.card.visibility = if (isSelected) View.VISIBLE else View.GONE
                    binding.container.visibility = if (isSelected) View.GONE else View.VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationRepeat(animation: Animator) {
                // No-op
            }
        })
        animatorSet?.start()
    }

    /**
     * Removes the previous registration first, so only one observer stays registered.
     */
    private fun reregisterPackReceiver() {
        packChangeRegistration?.let { AppBillingManager.getInstance().removeConnectionListener(it) }
        packChangeRegistration =
            AppBillingManager.getInstance()
                .registerPurchaseObserver(requireContext().applicationContext, this)
    }

    private fun registerPackReceiver() {
        packChangeRegistration =
            AppBillingManager.getInstance()
                .registerPurchaseObserver(requireContext().applicationContext, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers without removing first, since a new view starts with this handle reset only by
        // onDestroyView's removal.
        registerPackReceiver()
        setupRecycler()
        observeState()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.subtitleText.setOnClickListener{onConfirmDeleteClick(it)}
        binding.image.setOnClickListener{onClearSelectionClick(it)}
        binding.card.setOnClickListener{onSelectionBarClick(it)}
        binding.container.setOnClickListener{onEditIconClick(it)}
    }

    /**
     * If any selected item is a ThemeItem2.Icon whose isSelected is true, a toast is shown and no
     * dialog opens.
     */
    private fun onConfirmDeleteClick(view: View) {
        if (selectionViewModel.getSelectedItems().isNotEmpty()) {
            selectionViewModel.getSelectedItems().forEach {
                if ((it as? ThemeItem2.Icon)?.isSelected == true) {
                    Toast.makeText(
                        requireContext(),
                        getString(StringIds.deleteBlocked),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return
                }
            }
        }

        val tag = TAG_CONFIRM_DIALOG
        // Reuses a dialog already held by the fragment manager under this tag instead of creating
        // a second one.
        val existing = parentFragmentManager.findFragmentByTag(tag) as? InputDialogFragment
        val dialog = existing ?: InputDialogFragment()

        // With nothing selected no dialog is shown.
        if (selectionViewModel.getSelectedItems().isEmpty()) {
            return
        }

        val isSingle = selectionViewModel.getSelectedItems().size == 1
        // Exactly one selection that is a ThemeItem2.Icon uses that icon's name in the texts; a
        // single item of another kind leaves icon null, so the plural texts are shown with a count
        // of 1.
        val icon: IconModel? = if (isSingle) {
            val firstTheme = selectionViewModel.getSelectedItems().firstNotNullOfOrNull { it as? ThemeItem2.Icon }
            firstTheme?.iconModel
        } else {
            null
        }

        val title: String
        val content: String
        val confirmTextRes: Int
        val cancelColorRes: Int
        val onConfirm: suspend (String) -> Boolean
        if (icon != null) {
            title = getString(StringIds.deleteSingleTitle, icon.name)
            content = getString(StringIds.deleteSingleMessage, icon.name)
            confirmTextRes = StringIds.deleteAction
            cancelColorRes = ColorRes.cancelColor
            // The input text is ignored because input is disabled; the ids are read when the user
            // confirms, not when the dialog opened.
            onConfirm = { _: String ->
                val ids = selectionViewModel.getSelectedItems().map { it.id }
                viewModel.selectIcons(ids)
                selectionViewModel.clearSelection()
                true
            }
        } else {
            title = getString(StringIds.deleteMultipleTitle, selectionViewModel.getSelectedItems().size)
            content =
                getString(StringIds.deleteMultipleMessage, selectionViewModel.getSelectedItems().size)
            confirmTextRes = StringIds.deleteAction
            cancelColorRes = ColorRes.cancelColor
            onConfirm = { _: String ->
                val ids = selectionViewModel.getSelectedItems().map { it.id }
                viewModel.selectIcons(ids.toList())
                selectionViewModel.clearSelection()
                true
            }
        }

        dialog.showMessage(
            title = title,
            content = content,
            inputEnabled = false,
            confirmTextRes = confirmTextRes,
            cancelColorRes = cancelColorRes,
            onConfirm = onConfirm
        )
        // Shown through the showDialogSafely extension under the same tag used for the lookup
        // above.
        dialog.showDialogSafely(parentFragmentManager, tag)
    }

    override fun refresh() {
        // Called back as Refreshable by the purchase observer registered with this fragment.
        viewModel.refreshPremium()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainScreenBinding.inflate(inflater, container, false)
        // A fresh indicator is tied to each new binding, which is why it cannot be used before
        // this line runs.
        progressController = LoadingIndicator(requireContext(), binding.iconsBinding)
        return binding.rootView
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the purchase observer and the update receiver when the view goes away, matching
        // their registration in onViewCreated.
        packChangeRegistration?.let { AppBillingManager.getInstance().removeConnectionListener(it) }
        broadcastReceiver?.let {
            LocalBroadcastManager.getInstance(requireContext().applicationContext).unregisterReceiver(
                it
            )
        }
    }

    companion object {
        private const val EXTRA_STYLE = "extra_style"
        private const val TAG_CONFIRM_DIALOG = "confirm_dialog"
        private const val PREF_REFERENCE_DEFAULT_ICON_ID = "reference_default_icon_id"
        /**
         * Both the error fade-in delay and the bar animation last 300 ms.
         */
        private const val DELAY_FADE_IN_ERROR = 300L
        private const val DELAY_HIDE_CONTAINER = 300L
    }
}
