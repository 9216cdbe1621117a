package app.listing

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdManagerProvider
import app.filter.viewmodel.BaseFeaturedViewModel
import app.home.holder.ItemAdapter
import app.home.item.HomeItem
import app.iconpack.LoadingIndicator
import app.iconpack.runWithActivityOrNext
import animation.RecyclerAnimator
import tracking.ScreenAware
import app.store.StoreState
import app.ui.binding2.ScrollContentBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import remote.RemoteClient

abstract class BaseListFragment<T : HomeItem> : Fragment(), ScreenAware {
    lateinit var binding: ScrollContentBinding

    /**
     * Created with the fragment; every click goes through the ad flow before onItemClick.
     */
    val adapter = ItemAdapter(screen) { item, view ->
        showAdThenOpen(item, view)
    }

    abstract val viewModel: BaseFeaturedViewModel
    abstract fun onItemClick(item: HomeItem, view: View)

    /**
     * Built in onViewCreated because requireContext() and binding only work once the view exists;
     * rebuilt for each new view, before observeState uses it.
     */
    private lateinit var progressController: LoadingIndicator

    /**
     * Runs the interstitial ad flow before opening the given item.
     *
     * The activity passed on is null when the fragment's context is not an Activity.
     *
     * @param item The item to open.
     * @param view The view that was clicked.
     */
    private fun showAdThenOpen(item: HomeItem, view: View) {
        val adCallback = AdManagerProvider.getInstance().interLoadManager
        val act = context as? Activity

        // The trailing block opens the item, and act may be null here.
        adCallback.runWithActivityOrNext(
            activity = act
        ) {
            onItemClick(item, view)
        }
    }

    private fun onRetryClick(view: View) {
        // Ignore retries while a load is already running
        if (viewModel.loadStateFlow.value == StoreState.LOADING) return

        // With no context, the client is not re-initialised, but the refresh below still runs.
        context?.let {
            RemoteClient.initClient(it.applicationContext)
        }

        viewModel.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 0. Binding
        binding = ScrollContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Pairs with resume in onResume, so the list's badges animate only while the fragment is
        // resumed.
        RecyclerAnimator.pause(binding.recyclerView)
    }

    override fun onResume() {
        super.onResume()
        RecyclerAnimator.resume(binding.recyclerView)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the list is configured before items are collected, and observeState needs
        // the binding already inflated.
        logScreenView()

        progressController = LoadingIndicator(
            requireContext(),
            binding.progressItem
        )

        // 3. RecyclerView Configuration
        setupRecycler()

        // 4. Data Observers
        observeItems()

        // 5. View State
        observeState()
    }

    fun observeItems() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.content.collectLatest { items ->
                adapter.submitList(items)
            }
        }
    }

    fun setupRecycler() {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext()).apply {
                orientation = RecyclerView.VERTICAL
            }
            adapter = this@BaseListFragment.adapter
        }
    }

    fun observeState() {
        // When this collector ends, including when the view's lifecycleScope is cancelled, the
        // progress indicator is hidden so it is not left showing.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels this block when a new state arrives, so a fade-in still
            // waiting in the 300 ms delay below is dropped if the state changes first.
            viewModel.loadStateFlow.collectLatest { state ->
                when (state) {
                    StoreState.LOADING -> {
                        // Show the progress indicator
                        progressController.show()

                        // Show the empty container, hide the error header and the list
                        binding.errorScroll.visibility = View.VISIBLE
                        binding.noItemContainer.visibility = View.VISIBLE
                        binding.headerLayout.root.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                    }

                    StoreState.IDLE -> {
                        progressController.hide()

                        // Show the list
                        binding.errorScroll.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.noItemContainer.visibility = View.GONE
                    }

                    StoreState.FAILED -> {
                        logEvent("view", "load_failed")
                        progressController.hide()

                        // Show Error UI
                        binding.errorScroll.visibility = View.VISIBLE
                        binding.noItemContainer.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE

                        // Make the error view visible
                        binding.headerLayout.root.visibility = View.VISIBLE
                        // Starting from fully transparent makes the animation below fade in rather
                        // than appear at once.
                        binding.headerLayout.root.alpha = 0f

                        // Fade the error view in after a short delay
                        delay(300)
                        binding.headerLayout.root.animate().alpha(1f).start()
                    }

                    else -> Unit
                }
            }
        }.invokeOnCompletion { progressController.hide() }

        // Bound once per created view.
        binding.headerLayout.retryButton.setOnClickListener { onRetryClick(it) }
    }
}
