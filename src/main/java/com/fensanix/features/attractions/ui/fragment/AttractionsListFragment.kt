/*
 * Shows the attractions list with a category filter, driven by one view model's state. On view
 * setup it hands the binding, adapter and view model to the list presenter, and it starts a load
 * only when no attractions are held yet. The view model's state is collected while the view is at
 * least started. Each emission updates the progress bar, error view, adapter, visibility flags and
 * category filter presenter. A second collection passes location updates to the adapter only while
 * resumed, and both collections end with the view's lifecycle.
 */
package com.fensanix.features.attractions.ui.fragment

import android.content.Context
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.events.databinding.FragmentWhatsOnAttractionsBinding
import com.fensanix.events.di.eventsComponent
import com.fensanix.features.attractions.ui.view.presenter.AttractionsCategoriesFilterPresenter
import com.fensanix.features.attractions.ui.view.presenter.AttractionsListUiPresenter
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
 * The attractions, filtered by the chosen categories.
 */
class AttractionsListFragment : BaseFragment() {

    /**
     * All are lateinit, so reading any before the injector has run throws.
     */
    @Inject internal lateinit var viewModelFactory: EventsViewModel.Factory
    @Inject internal lateinit var locationRepository: LocationRepository
    @Inject internal lateinit var uiPresenter: AttractionsListUiPresenter
    @Inject internal lateinit var categoriesPresenter: AttractionsCategoriesFilterPresenter
    @Inject internal lateinit var adapter: WhatsOnAdapter

    /**
     * Scoped to the fragment, so state outlives view recreation and a new view can reuse loaded
     * attractions.
     */
    private val viewModel: EventsViewModel by viewModels { StateViewModelFactory(viewModelFactory, this) }

    override val binding: FragmentWhatsOnAttractionsBinding by FragmentViewBindingPropertyDelegate(this, FragmentWhatsOnAttractionsBinding::inflate)

    override val injector: (Context) -> Unit = {
        it.eventsComponent().attractionsComponent().inject(this)
    }

    override fun bindUi() {
        uiPresenter(binding, adapter, viewModel)
        // Null means nothing is loaded yet, while an empty list means loaded with no results, so a
        // recreated view skips refetching.
        if (viewModel.state.value.attractions == null) viewModel.refreshAttractions()
    }

    override fun bindVm() {
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                binding.refreshContainer.isRefreshing = false
                // Spinner only for a first load; a refresh over existing data keeps the list
                // showing instead.
                binding.progressBar.isVisible = state.isLoading && state.attractions == null
                binding.errorView.setError(state.error) { viewModel.refreshAttractions() }
                adapter.items = state.attractions.orEmpty()
                adapter.categories = state.selectedCategories
                // For example, null attractions hide both list and empty view, while an empty list
                // shows the list container plus the empty view.
                binding.listContainer.isVisible = state.attractions != null
                // Reads itemCount after items are assigned, so it reflects this emission's list.
                binding.emptyView.isVisible = state.attractions != null && adapter.itemCount == 0
                categoriesPresenter(binding, viewModel, adapter, state.categories, state.selectedCategories)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Non-update results are ignored, and the adapter keeps its last location.
        locationRepository.locationFlow()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { if (it is LocationRepository.Result.LocationUpdate) adapter.userLocation = it.location }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
