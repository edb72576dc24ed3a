/*
 * Shows the departure board for one stop by rendering a DepartureViewModel's state into a view
 * binding, running a countdown bar until the next refresh and keeping the favourite and info menu
 * items in step. Injected presenters do most of the drawing: the UI presenter sets up the binding
 * once in bindUi, and the state presenter redraws the list for each loaded state. bindVm collects
 * the view model's action and state flows only while the view is resumed, and onPause and onResume
 * pause and restart the view model's refresh. Each state is checked for errors first, and a fatal
 * error stops the rest of the rendering.
 */
package com.fensanix.features.departureboard.ui.fragment

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.preference.PromptPreferences
import com.fensanix.features.departureboard.di.departuresComponent
import com.fensanix.features.departureboard.ui.adapter.DepartureBoardAdapter
import com.fensanix.features.departureboard.ui.view.DepartureBoardDialog
import com.fensanix.features.departureboard.ui.view.presenter.DepartureBoardStatePresenter
import com.fensanix.features.departureboard.ui.view.presenter.DepartureBoardUiPresenter
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewModel
import com.fensanix.features.departureboard.ui.viewmodel.ViewError
import com.fensanix.features.disruptions.ui.view.presenter.DisruptionBannerPresenter
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.getBaseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.applyInsets
import com.fensanix.framework.util.childViews
import com.fensanix.framework.util.accessibilityOptionsEnabled
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.showSnackbar
import com.fensanix.locales.plu
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentStopDepartureBoardBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.util.MooseTracker
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DepartureBoardFragment : BaseFragment() {

    /**
     * Menu items are null until the options menu is created, so refreshMenu has to tolerate them
     * being absent.
     */
    private var favouriteMenuIcon: MenuItem? = null
    private var infoMenuIcon: MenuItem? = null
    /**
     * Kept so a later state or a fatal error can cancel the running countdown before a new one
     * starts.
     */
    private var progressBarAnimation: ObjectAnimator? = null
    /**
     * Becomes true once an advert view has been inserted, so the advert is built only once per
     * bound view; bindVm resets it for each new view.
     */
    private var updateOnce: Boolean = false

    @Inject
    internal lateinit var adapter: DepartureBoardAdapter

    @Inject
    internal lateinit var disruptionPresenter: DisruptionBannerPresenter

    @Inject
    internal lateinit var notificationListPromptProvider: NotificationListPromptProvider

    @Inject
    internal lateinit var promptsPreferences: PromptPreferences

    @Inject
    internal lateinit var statePresenter: DepartureBoardStatePresenter

    @Inject
    internal lateinit var uiPresenter: DepartureBoardUiPresenter

    @Inject
    internal lateinit var viewModelFactory: DepartureViewModel.Factory
    /**
     * Scoped to the activity, so the same instance survives this fragment's view being recreated
     * and is shared with other fragments of that activity.
     */
    private val viewModel: DepartureViewModel by activityViewModels { StateViewModelFactory(viewModelFactory, this) }

    override val binding: FragmentStopDepartureBoardBinding by FragmentViewBindingPropertyDelegate(this, FragmentStopDepartureBoardBinding::inflate)
    override val injector: (Context) -> Unit = { it.departuresComponent().inject(this) }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) = menuProvider.onCreateMenu(menu, inflater)

    /**
     * Unknown item ids return false from the provider and fall through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = menuProvider.onMenuItemSelected(item) || super.onOptionsItemSelected(item)

    private val menuProvider = object {
        fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.departure_board, menu)
            favouriteMenuIcon = menu.findItem(R.id.action_favorite)
            // The info icon is tinted with the brand colour; if the menu has no such item,
            // infoMenuIcon stays null.
            infoMenuIcon = menu.findItem(R.id.action_info)?.apply {
                icon = R.drawable.ic_info.resolveDrawable(
                    this@DepartureBoardFragment.requireContext(),
                    R.attr.text_brand_primary.resolveColor(requireContext()),
                )
            }
            // State may have arrived before the menu existed, so the favourite icon is synced as
            // soon as it is created.
            refreshMenu()
        }

        fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                // Always reports the click as handled, whatever toggleFavourite returns.
                R.id.action_favorite -> viewModel.toggleFavourite().let { true }
                R.id.action_info -> {
                    // Opening the dialog by hand also marks the prompt as shown, so it will not
                    // pop up automatically later.
                    promptsPreferences.departureBoardPromptShown()
                    DepartureBoardDialog(requireActivity()).show()
                    MooseTracker.tappedDepartureInfo(requireContext(), viewModel.viewState.stop)
                    true
                }
                else -> false
            }
        }
    }

    override val insetPaddingViews: Map<Int, List<View>> get() = mapOf(
        257 to listOf(
            binding.visits,
            binding.stopInformation.root,
            binding.includeAlertContainer.root,
        )
    )

    override val insetMarginViews: Map<Int, List<View>> get() = mapOf(
        4096 to listOf(binding.insetBottom),
        257 to listOf(
            binding.progressBar,
            binding.notificationPrompt.root,
        )
    )

    override fun bindUi() {
        setHasOptionsMenu(true)
        // snackbar comes from the base fragment and is handed on so the UI presenter can show
        // messages.
        uiPresenter(binding, adapter, viewModel, snackbar, notificationListPromptProvider)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, so the view model does not keep refreshing while the fragment is
        // not visible.
        viewModel.pauseRefresh()
    }

    override fun onResume() {
        super.onResume()
        MooseTracker.currentPage(getBaseActivity())
        viewModel.refresh()
    }

    override fun bindVm() {
        updateOnce = false
        // Each action only triggers a menu resync, which picks up changes such as a toggled
        // favourite.
        viewModel.action
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { refreshMenu() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { viewState ->
                binding.swipeToRefreshLayout.isRefreshing = viewState.loading
                // A fatal error has already been drawn by handleError, so nothing else from this
                // state is rendered.
                if (handleError(viewState.error)) return@onEach
                // While the first load is still running and no stop is known, the rest is skipped;
                // only the swipe spinner reflects the state.
                if (viewState.loading && viewState.stop == null) return@onEach

                if (viewState.loaded) {
                    // The old countdown is stopped here, even when no new one is started below.
                    statePresenter(binding, adapter, viewState, notificationListPromptProvider)
                    stopRefreshAnimation()

                    // The prompt appears only once there are visits to explain, and it is marked
                    // as shown before it opens, so later states do not open it again.
                    if (adapter.stopVisits.isNotEmpty() && promptsPreferences.getShouldShowDepartureBoardPrompt()) {
                        promptsPreferences.departureBoardPromptShown()
                        DepartureBoardDialog(requireContext()).show()
                    }

                    // The countdown runs only for an error-free state with a positive nextRefresh
                    // time.
                    if (viewState.error == null && viewState.nextRefresh > 0) {
                        triggerRtiAnimation()
                        startRefreshAnimation(viewState.nextRefresh)
                    }
                }

                // A null disruption list counts as zero, and the count is passed both to pick the
                // plural form and as its format argument.
                val disruptions = viewState.disruptions.orEmpty()
                binding.includeAlertContainer.root.contentDescription =
                    R.plurals.content_description_departure_board_disruption.plu(
                        disruptions.size,
                        disruptions.size
                    )
                disruptionPresenter(binding.includeAlertContainer.root, disruptions)
                refreshMenu()

                // This is retried on every state until an advert view has actually been added.
                if (!updateOnce) {
                    with(binding) { advertPresenter(binding, mooseComponent().ticketAdvertViewProvider()) }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Returns true only for a FatalError, which tells the caller to stop rendering. An ApiError
     * shows a retry snackbar but returns false, so the stale board is still drawn.
     */
    private fun handleError(viewError: ViewError?): Boolean {
        // Clears any earlier error view first, so that a state without an error removes it.
        binding.errorView.clearError()

        return if (viewError is ViewError.FatalError) {
            stopRefreshAnimation()
            binding.swipeToRefreshLayout.isRefreshing = false
            binding.stopInformation.root.visibility = View.GONE
            binding.advertPlaceholder.visibility = View.GONE
            // Retry on a fatal error reinitialises the view model, whereas retry on an ApiError
            // only refreshes it.
            binding.errorView.setError(viewError.error) { viewModel.initialise() }
            // Queued snackbars are dropped so that only the newest error message is shown.
            SnackbarUtils.clearQueue()

            viewError.error?.showSnackbar(getBaseActivity(), R.string.common_retry.str() to { viewModel.initialise() })
            true
        } else {
            if (viewError is ViewError.ApiError) {
                SnackbarUtils.clearQueue()
                viewError.error?.showSnackbar(
                    getBaseActivity(),
                    R.string.common_retry.str() to { viewModel.refresh() })
            }

            false
        }
    }

    private fun advertPresenter(
        binding: FragmentStopDepartureBoardBinding,
        provider: (Bundle, ViewGroup?) -> View?
    ) = with(binding) {
        // An advert is requested only when the board has at least one row.
        val displayAdvert = this@DepartureBoardFragment.adapter.itemCount > 0

        val data = bundleOf("listId" to "departure_board_advert")
        val newAdvert = if (displayAdvert) {
            provider(data, advertPlaceholder)
        } else {
            null
        }.also {
            // Old advert views are replaced only when the provider returns a view; otherwise the
            // placeholder keeps its children but is hidden below.
            it?.let { view ->
                advertPlaceholder.removeAllViews()
                advertPlaceholder.addView(view)
                updateOnce = true
                view.childViews.firstOrNull()?.let { container ->
                    (4353 to container).applyInsets(true)
                    // The newly attached container has missed the earlier inset pass, so insets
                    // are requested again.
                    container.requestApplyInsets()
                }
            }
        }

        // INVISIBLE rather than GONE keeps the placeholder's space in the layout.
        advertPlaceholder.visibility = if (displayAdvert && newAdvert != null) View.VISIBLE else View.INVISIBLE
    }

    private fun triggerRtiAnimation() {
        val recyclerView = binding.visits
        // Posting waits until the list has laid out the rows for the new state, so the loop sees
        // its current children.
        recyclerView.post {
            // Only rows currently attached to the layout manager are visited, so rows scrolled
            // into view later are not restarted here.
            for (i in 0 until (recyclerView.layoutManager?.childCount ?: 0)) {
                val view = recyclerView.layoutManager?.getChildAt(i)
                    ?.findViewById<AppCompatTextView>(R.id.live_icon)
                    ?.compoundDrawables
                    ?.firstOrNull() as? AnimationDrawable
                if (view != null) {
                    // Stopping first makes the animation restart from the beginning instead of
                    // continuing mid-cycle.
                    view.stop()

                    if (this.requireContext().accessibilityOptionsEnabled()) {
                        // With accessibility options enabled, the icon shows a fixed frame (index
                        // 2) instead of animating.
                        view.selectDrawable(2)
                    } else {
                        view.selectDrawable(0)
                        view.start()
                    }
                }
            }
        }
    }

    private fun startRefreshAnimation(endTime: Long) {
        // endTime is an absolute time in milliseconds, so the difference is the remaining time; a
        // time already past returns without starting anything.
        val duration = (endTime - System.currentTimeMillis()).toInt()
        if (duration <= 0) return
        // The bar runs on a scale 60 times larger than the duration. For example, 30000 ms left
        // gives max 1800000, and the bar drains from full to 0 in 30 seconds.
        val mills = duration * 60

        binding.progressBar.max = mills
        binding.progressBar.progress = mills

        // Animates the bar's "progress" property, so the bar empties in a straight line as the
        // next refresh approaches.
        progressBarAnimation = ObjectAnimator.ofInt(binding.progressBar, "progress", mills, 0).apply {
            this.duration = duration.toLong()
            interpolator = LinearInterpolator()
            start()
        }
    }

    private fun stopRefreshAnimation() {
        // Only a running animator is cancelled, and the bar is then cleared by hand.
        progressBarAnimation?.takeIf { it.isRunning }?.cancel()
        binding.progressBar.progress = 0
        binding.swipeToRefreshLayout.isRefreshing = false
    }

    private fun refreshMenu() {
        favouriteMenuIcon?.let {
            // The icon and its spoken title are switched together so that screen readers announce
            // the action a tap will perform.
            if (viewModel.viewState.favourite) {
                it.icon = R.drawable.ic_favourite_on.resolveDrawable(
                    requireContext(),
                    R.attr.text_brand_primary.resolveColor(requireContext())
                )
                it.title = R.string.access_remove_fav_stop.str()
            } else {
                it.icon = R.drawable.ic_favourite_off.resolveDrawable(
                    requireContext(),
                    R.attr.text_brand_primary.resolveColor(requireContext())
                )
                it.title = R.string.access_add_fav_stop.str()
            }
            // The favourite action stays hidden until the view state has a stop to favourite.
            it.isVisible = viewModel.viewState.stop != null
        }
    }
}
