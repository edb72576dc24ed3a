/*
 * Shows search results in a list and hands the tapped entry back to the host activity as its
 * result, then closes that activity. A view model shared with the host activity and an injected
 * location repository both feed the adapter. `bindArguments` reads the places flag, and `bindUi`
 * wires the list and the click callbacks. `bindVm` pushes location updates and view-model state
 * into the adapter. The user's location sits in both the view model and the adapter, and
 * `onResume` clears the adapter's copy.
 */
package com.fensanix.features.search.ui.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.features.search.ui.activity.SearchActivity
import com.fensanix.features.search.ui.adapter.SearchAdapter
import com.fensanix.features.search.ui.viewmodel.SearchViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.getBaseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.asDistanceString
import com.fensanix.framework.util.feedback.FeedbackUtils
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.view.divider.SomeDividerItemDecoration
import com.fensanix.locales.str
import com.fensanix.mapping.api.repository.LocationRepository
import com.fensanix.mapping.ui.util.asLatLng
import com.fensanix.mapping.ui.util.clamp
import com.fensanix.mapping.ui.util.latLng
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentSearchBinding
import com.fensanix.moose.di.MooseConstants
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.util.MooseTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SearchResultsFragment : BaseFragment() {

    @Inject
    internal lateinit var locationRepository: LocationRepository

    @Inject
    internal lateinit var viewModelFactory: SearchViewModel.Factory

    /**
     * Scoped to the host activity, so the same instance is shared with the activity's other
     * fragments and survives this fragment.
     */
    private val viewModel by activityViewModels<SearchViewModel> { StateViewModelFactory(viewModelFactory, this) }
    private val adapter = SearchAdapter()

    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentSearchBinding::inflate)

    override val injector: (Context) -> Unit = { it.mooseComponent().searchComponent().inject(this) }

    /**
     * Stays true unless a `SearchActivity` host says otherwise.
     */
    private var showPlaces = true

    override fun bindArguments(args: Bundle?) {
        super.bindArguments(args)
        val activity = getBaseActivity() as? SearchActivity
        // Falls back to true when the host is not a `SearchActivity`.
        showPlaces = activity?.showPlaces ?: true
    }

    override fun bindUi() {
        // This copy of the flag later decides whether `bindVm` reassigns items when a state
        // carries no results.
        adapter.showSearchAdvert = showPlaces
        binding.searchResults.run {
            adapter = this@SearchResultsFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())

            // Clearing first keeps repeated `bindUi` calls on the same `RecyclerView` from
            // stacking extra dividers.
            removeAllItemDecorations()

            // The lambda answers false for every position.
            addItemDecoration(SomeDividerItemDecoration(requireContext(),
                isLastItemIndex = { _, _, _ -> false })
            )
        }

        adapter.feedbackClick = {
            requireContext().let { context ->
                val info = createDebugInfo()
                // The text passed along is built by `createDebugInfo` from the current term,
                // location flag and items.
                FeedbackUtils.openFeedbackForm(context, "SearchActivity", info)
            }
        }

        // The activity's own intent is reused as the result data. The `userLocation` case is
        // checked first, so it wins even when `result` is non-null. If neither case applies, the
        // activity returns `RESULT_CANCELED` with the intent unchanged.
        adapter.resultClick = { userLocation, result, position ->
            val intent = getBaseActivity().intent
            var resultCode = Activity.RESULT_OK
            when {
                userLocation -> {
                    MooseTracker.performedSearch(
                        requireContext(),
                        viewModel.searchTerm,
                        str(R.string.common_my_location),
                        position
                    )
                    intent.putExtra("result.title", str(R.string.common_my_location))
                    // Can be null if no `LocationUpdate` has arrived since the last emission.
                    intent.putExtra("result.location", viewModel.userLocation)
                    intent.putExtra("result.user_location", true)
                }

                result != null -> {
                    MooseTracker.performedSearch(
                        requireContext(),
                        viewModel.searchTerm,
                        result.commonName,
                        position
                    )
                    intent.putExtra("result.title", result.commonName)
                    intent.putExtra("result.location", result.location?.latLng)
                    // The full result object is attached as well, so its type must be one
                    // `putExtra` accepts.
                    intent.putExtra("search.result", result)
                }

                else -> resultCode = Activity.RESULT_CANCELED
            }
            getBaseActivity().setResult(resultCode, intent)
            getBaseActivity().finish()
        }
    }

    override fun bindVm() {
        // Collection stops below `RESUMED` and restarts on each resume.
        locationRepository.locationFlow(true)
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED) // Only when RESUMED
            .onEach {
                // Any emission that is not a `LocationUpdate` sets the location to null, which
                // also clears the adapter's copy.
                viewModel.userLocation = (it as? LocationRepository.Result.LocationUpdate)?.location?.asLatLng()?.clamp()
                adapter.userLocation = viewModel.userLocation
            }
            .launchIn(lifecycleScope)

        // Without a state argument, `flowWithLifecycle` collects while at least `STARTED`.
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach {
                adapter.searchTerm = it.term
                // With null results and no advert, the current items are left untouched.
                when {
                    it.results != null -> {
                        adapter.showFeedback = true
                        adapter.items = it.results
                    }
                    adapter.showSearchAdvert -> {
                        // Reassigns the current list unchanged.
                        adapter.items = adapter.items
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // The location stays cleared until the restarted location flow emits again.
        adapter.userLocation = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including configuration changes, even though the activity-scoped
        // view model may survive.
        MooseConstants.removeSearchAdvertHelper()
    }

    private fun createDebugInfo() = buildString {
        // The extra `"\n"` leaves a blank line after the term.
        appendLine("Search term: ${viewModel.searchTerm}\n")
        if (adapter.isUserLocationSet) {
            appendLine(str(R.string.common_my_location))
        }
        adapter.items.forEach {
            // Distance strings that are null or not numeric print as `"-"`; for example, `"abc"`
            // gives `"-"`.
            val distance = it.distance?.toFloatOrNull()?.asDistanceString() ?: "-"
            appendLine("${it.commonName} (${it.localityName}) $distance")
        }
    }
}
