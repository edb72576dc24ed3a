/*
 * Shows the events from EventsViewModel's state, with pull-to-refresh, a progress bar, an error
 * view and an empty view. It also keeps the adapter's user location current from
 * LocationRepository. The attractions component fills its fields through injector before they are
 * used, and the view model is built by StateViewModelFactory from the injected factory. bindUi
 * wires the list and asks for the first load; bindVm then renders every state emitted while the
 * view is at least started.
 */
package com.fensanix.features.attractions.ui.fragment

import android.content.Context
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.events.databinding.FragmentWhatsOnEventsBinding
import com.fensanix.events.di.eventsComponent
import com.fensanix.features.attractions.ui.viewmodel.EventsViewModel
import com.fensanix.features.common.adapter.WhatsOnAdapter
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.mapping.api.repository.LocationRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The events of this month, then those later this year.
 */
class EventsListFragment : BaseFragment() {

    @Inject internal lateinit var viewModelFactory: EventsViewModel.Factory
    @Inject internal lateinit var locationRepository: LocationRepository
    @Inject internal lateinit var adapter: WhatsOnAdapter

    /**
     * The view model is created lazily and scoped to this fragment, so viewModelFactory must be
     * injected before its first access.
     */
    private val viewModel: EventsViewModel by viewModels { StateViewModelFactory(viewModelFactory, this) }

    override val binding: FragmentWhatsOnEventsBinding by FragmentViewBindingPropertyDelegate(this, FragmentWhatsOnEventsBinding::inflate)

    override val injector: (Context) -> Unit = {
        it.eventsComponent().attractionsComponent().inject(this)
    }

    override fun bindUi() {
        binding.events.adapter = adapter
        binding.events.layoutManager = LinearLayoutManager(binding.root.context)
        binding.refreshContainer.setOnRefreshListener { viewModel.refreshEvents() }
        // Loads only while events is still null, so a recreated view reuses a list already loaded.
        // events is null before the first success and an empty list after a load that found none.
        if (viewModel.state.value.events == null) viewModel.refreshEvents()
    }

    override fun bindVm() {
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                binding.refreshContainer.isRefreshing = false
                // The full-screen progress bar covers only a load with nothing shown yet; a
                // refresh over an existing list leaves the list visible.
                binding.progressBar.isVisible = state.isLoading && state.events == null
                // The retry runs the same refresh as pull-to-refresh.
                binding.errorView.setError(state.error) { viewModel.refreshEvents() }
                // A null list empties the adapter.
                adapter.items = state.events.orEmpty()
                // The list shows only with at least one event and the empty view only after a load
                // that returned none. While events is null, before loading or after a failure,
                // neither shows.
                binding.events.isVisible = !state.events.isNullOrEmpty()
                binding.emptyView.isVisible = state.events?.isEmpty() == true
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Collected only while the view is resumed. Results other than LocationUpdate are ignored,
        // so the adapter keeps its last known location.
        locationRepository.locationFlow()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { if (it is LocationRepository.Result.LocationUpdate) adapter.userLocation = it.location }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
