/*
 * Shows one icon group's settings as rows and binds each row to a view model shared across the
 * activity. The group index is read from the arguments, and the group's provider builds the
 * setting items. Each item is seeded from the current icon state, and its selections are sent back
 * through updateIcon. Items that have a filter stay shown or hidden by collecting iconState while
 * the view is started, and pro badges refresh whenever saveStateFlow emits true.
 */
package app.jalrovik.properties

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.gauge.IconGroup
import app.jalrovik.editor.AnimationType
import app.jalrovik.editor.EditorViewModel
import app.jalrovik.editor.IconPreviewViewModel
import app.icon2.IconModel
import app.ui.binding2.CardRowBinding
import com.norravo.ralvetra.icon_studio.data.IconRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class IconPropertiesFragment : Fragment() {
    private lateinit var binding: CardRowBinding
    private val viewModel: EditorViewModel by lazy {
        // Missing arguments make getBoolean's result null, so only an explicit true selects the
        // preview model; either model is scoped to the activity.
        val by = when (arguments?.getBoolean("extra_is_from_server")) {
            true -> ViewModelProvider(requireActivity(), IconPreviewViewModel.IconPreviewViewModelFactory(requireContext().applicationContext))[IconPreviewViewModel::class.java]
            else -> ViewModelProvider(requireActivity(), EditorViewModel.EditorViewModelFactory(IconRepository.getInstance(requireContext().applicationContext)))[EditorViewModel::class.java]
        }
        by
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CardRowBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onDestroyView() {
        val parent = activity
        // Tells the host activity, if it implements AnimationListener, that an animation starts
        // with no target while this view is torn down.
        if (parent is AnimationListener) {
            parent.onAnimationStart(null)
        }
        super.onDestroyView()
    }

    override fun onPause() {
        // Each pause resets the shared animation type to FADE.
        viewModel.animationType = AnimationType.FADE
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or key fall back to group 0; an index outside the entries throws.
        val theGroup = IconGroup.entries[arguments?.getInt("extra_group") ?: 0]

        context?.let { ctx ->
            val title = theGroup.titleRes()
            binding.text.text = ctx.getString(title)
            binding.frame.setOnClickListener(::onActionClick)
        }

        val settings = theGroup.settingsProvider().invoke(binding.row)
        // The provider receives the row as parent, then the row is emptied so only the items added
        // below remain.
        binding.row.removeAllViews()

        for ((index, setItem) in settings.withIndex()) {
            // Create view
            binding.row.addView(setItem.view)

            // Set initial value
            viewModel.iconState.value?.let { value ->
                val property = (setItem.propGetter as (IconModel) -> Int).invoke(value)
                // Seeding happens only if iconState already holds a value; the function casts are
                // unchecked.
                setItem.select(property)
            }

            // Setup update listener
            setItem.setOnSelectListener { newValue: Int ->
                viewModel.updateIcon(newValue, setItem.propertyUpdater as (IconModel, Int) -> IconModel)
            }

            // Flag whether another item follows
            setItem.setSelectionVisible(index < settings.size - 1)

            // Sync checked state with the icon state
            (setItem.filter as ((IconModel) -> Boolean)?)?.let { func ->
                val enabled = viewModel.iconState.value?.let { func.invoke(it) } ?: false
                // With a null state the item starts hidden, and this first change is not animated.
                setItem.setVisible(enabled, false)

                viewLifecycleOwner.lifecycleScope.launch {
                    // Collection stops below STARTED and restarts afterwards, and collectLatest
                    // drops handling of superseded values.
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        viewModel.iconState.collectLatest { value ->
                            if (setItem.setVisible(value != null && func.invoke(value), true)) {
                                // When setVisible returns true, the shared animation type becomes
                                // IMMEDIATE.
                                viewModel.animationType = AnimationType.IMMEDIATE
                            }
                        }
                    }
                }
            }
        }

        // Unlike the filter collectors, this one runs for the whole view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.saveStateFlow.collectLatest { saveState ->
                if (saveState) {
                    settings.forEach { it.refreshProBadges() }
                }
            }
        }
    }

    /**
     * Any click on the frame simply leaves this screen.
     */
    private fun onActionClick(view: View) {
        parentFragmentManager.popBackStack()
    }

    companion object
}
