/*
 * Shows the user's saved favourites (stops, saved journeys and lines) and routes actions from the
 * screen to other feature modules. Injection through the injector fills the presenters, adapter
 * and view model factory, which the lazily created view model and both bind methods then rely on.
 * bindUi wires navigation buttons, item deletion and the widget prompt, while bindVm collects view
 * model state and hands each emission to the state presenter. Errors are drawn after the presenter
 * runs, either over the whole screen or as a snackbar depending on whether the adapter holds
 * items.
 */
package com.fensanix.features.favourites.ui.fragment

import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Build
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.preference.PromptPreferences
import com.fensanix.features.explore.di.ExploreUiModule
import com.fensanix.features.favourites.ui.adapter.FavouritesAdapter
import com.fensanix.features.favourites.ui.view.presenter.FavouritesListStatePresenter
import com.fensanix.features.favourites.ui.view.presenter.FavouritesListUiPresenter
import com.fensanix.features.favourites.ui.viewmodel.FavouritesViewModel
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule
import com.fensanix.features.services.di.ServicesUiModule
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.isReady
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.launchTop
import com.fensanix.framework.util.showSnackbar
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentFavouritesBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.util.MooseTracker
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import com.fensanix.notifications.di.NotificationUiModule
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

class FavouritesFragment : BaseFragment() {

    override val injector = { context: Context ->
        context.mooseComponent().favouritesComponent().inject(this)
    }

    override val binding: FragmentFavouritesBinding by FragmentViewBindingPropertyDelegate(this, FragmentFavouritesBinding::inflate)

    /**
     * The factory lambda runs only on first access of viewModel and reads viewModelFactory, so
     * that first access must come after injection.
     */
    private val viewModel: FavouritesViewModel by viewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    @Inject
    internal lateinit var viewModelFactory: FavouritesViewModel.Factory

    @Inject
    internal lateinit var statePresenter: FavouritesListStatePresenter

    @Inject
    internal lateinit var uiPresenter: FavouritesListUiPresenter

    @Inject
    internal lateinit var adapter: FavouritesAdapter

    @Inject
    internal lateinit var notificationListPromptProvider: NotificationListPromptProvider

    @Inject
    lateinit var promptsPreferences: PromptPreferences

    override val insetPaddingViews: Map<Int, List<View>>
        get() = mapOf(
            4096 to listOf(binding.recycler, binding.empty),
            257 to listOf(binding.root)
        )

    override fun bindUi() {
        uiPresenter.invoke(binding, snackbar, adapter)

        binding.stops.setOnClickListener {
            // Each navigation button takes the first registered UI module of the matching type; if
            // none is registered, firstOrNull yields null and the click does nothing. Only the
            // stops button uses launchTop, while the others use launch.
            frameworkComponent().uiModules()
                .filterIsInstance<ExploreUiModule>()
                .firstOrNull()?.createRootIntent(it.context)?.launchTop(it.context)
        }

        binding.timetables.setOnClickListener {
            frameworkComponent().uiModules()
                .filterIsInstance<ServicesUiModule>()
                .firstOrNull()?.createRootIntent(it.context)?.launch(it.context)
        }

        binding.journeys.setOnClickListener {
            frameworkComponent().uiModules()
                .filterIsInstance<JourneyPlannerUiModule>()
                .firstOrNull()?.createJourneyPlannerIntent(it.context)?.launch(it.context)
        }

        // Unlike the other buttons, this one resolves the context through requireContext and
        // passes the "travel_updates" key to the notification module's root intent.
        binding.promptButton.setOnClickListener {
            frameworkComponent().uiModules()
                .filterIsInstance<NotificationUiModule>()
                .firstOrNull()?.createRootIntent(
                    requireContext(),
                    "travel_updates"
                )?.launch(requireContext())
        }

        // The first listener argument is ignored and the item's runtime type picks both the
        // unfavourite overload and the message. Any other type maps to -1, so nothing is
        // unfavourited and no snackbar is queued.
        adapter.onDeleteListener = { _, item ->
            val favStopStringRes = when (item) {
                is Stop -> {
                    viewModel.unfavourite(item)
                    R.string.fav_stop_deleted
                }
                is SavedJourney -> {
                    viewModel.unfavourite(item)
                    R.string.fav_journey_deleted
                }
                is Line -> {
                    viewModel.unfavourite(item)
                    R.string.fav_timetable_deleted
                }
                else -> -1
            }
            if (favStopStringRes != -1) {
                SnackbarUtils.queueSnackbar(
                    snackbar,
                    str(favStopStringRes),
                    SnackbarUtils.Style.Success
                )
            }
        }

        // The prompt is only evaluated here, so it reflects whether the adapter was empty at bind
        // time and is not recomputed when later state fills the list.
        setUpWidgetPrompt()
    }

    override fun bindVm() {
        // flowWithLifecycle stops collecting when the view lifecycle drops below STARTED and
        // restarts when it returns, so each restart re-renders the current state.
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { viewState ->
                binding.errorView.clearError()
                // The previous error is cleared before rendering, and the new error is applied
                // afterwards so renderError can hide views the presenter has just shown.
                statePresenter.invoke(binding, adapter, viewState, notificationListPromptProvider)
                viewState.error?.let { renderError(it) }
            }
            .launchIn(lifecycleScope)
    }

    private fun setUpWidgetPrompt() {
        // When not ready, the method returns without touching the prompt's current visibility.
        if (!isReady) return
        val context = requireContext()
        // If the device supports pinning widgets don't show the "add widget" prompt
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)
            // A null manager counts as no pin support and falls through to the preference check.
            if (appWidgetManager?.isRequestPinAppWidgetSupported == true) {
                binding.widgetPromptContainer.isVisible = false
                return
            }
        }
        // The prompt appears only when the list is empty and the preference still allows it.
        // Tracking the display runs on every bind that meets these conditions, while the Got it
        // button hides the prompt, records it in preferences so later binds skip it, and tracks
        // the dismissal.
        if (adapter.isEmpty() && promptsPreferences.getShouldShowFavouritesWidgetPrompt()) {
            binding.gotItButton.setOnClickListener {
                binding.widgetPromptContainer.isVisible = false
                promptsPreferences.favouritesWidgetPromptHidden()
                MooseTracker.dismissedFavouriteWidgetPrompt(it.context)
            }
            MooseTracker.showedFavouriteWidgetPrompt(context)
            binding.widgetPromptContainer.isVisible = true
        } else {
            binding.widgetPromptContainer.isVisible = false
        }
    }

    private fun renderError(error: ApiResponse.Error) {
        // With nothing to show, the full-screen error view replaces the list and its retry calls
        // refresh. With items present, the list stays visible and the error appears only as a
        // snackbar.
        if (adapter.isEmpty()) {
            binding.empty.isVisible = false
            binding.recycler.isVisible = false
            binding.progressBar.isVisible = false
            binding.errorView.setError(error) { viewModel.refresh() }
        } else {
            error.showSnackbar(snackbar)
        }
    }
}
