/*
 * Draws a line's journey on a map that sits under a bottom sheet and a list owned by the activity,
 * and keeps the map's bottom padding sized to those views so the route is not hidden behind them.
 * bindUi must run before bindVm: bindUi creates the map fragment, installs the two overlays and
 * adds the sheet listeners. bindVm connects the overlays once the map is ready and redraws them
 * from each view-model state. Tapping a stop visit goes back to the view model, whose next state
 * redraws the map.
 */
package com.fensanix.features.linejourney.ui.fragment

import android.content.Context
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.linejourney.di.lineJourneyComponent
import com.fensanix.features.linejourney.ui.overlay.LineRouteOverlay
import com.fensanix.features.linejourney.ui.overlay.LineVisitsOverlay
import com.fensanix.features.linejourney.ui.viewmodel.LineJourneyViewModel
import com.fensanix.features.linejourney.ui.viewmodel.ViewState
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.getBaseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.dip
import com.fensanix.mapping.api.preference.OperatorPreferences
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentJourneyMapBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.max
import kotlin.math.roundToInt

class LineJourneyMapFragment : BaseFragment() {
    
    override val injector: (Context) -> Unit = {
        it.lineJourneyComponent().inject(this)
    }
    
    @Inject
    internal lateinit var viewModelFactory: LineJourneyViewModel.Factory
    
    /**
     * Scoped to the activity, so the instance and its state survive this fragment's view being
     * rebuilt.
     */
    private val viewModel: LineJourneyViewModel by activityViewModels { 
        StateViewModelFactory(viewModelFactory, this) 
    }
    
    @Inject
    lateinit var operatorPrefs: OperatorPreferences

    @Inject
    lateinit var journeyOverlay: LineRouteOverlay

    @Inject
    lateinit var visitsOverlay: LineVisitsOverlay

    override val binding: FragmentJourneyMapBinding by FragmentViewBindingPropertyDelegate(this, FragmentJourneyMapBinding::inflate)
    /**
     * Both views come from the activity layout, not this fragment's binding, so they outlive the
     * fragment's view and are looked up lazily only once.
     */
    private val bottomSheet by lazy { requireActivity().findViewById<View>(R.id.bottom_sheet) }
    private val listView by lazy { requireActivity().findViewById<View>(R.id.list_fragment) }

    /**
     * Null when initMap returns null; every later use goes through safe calls.
     */
    private var mapFragment: PassengerMapFragment? = null

    /**
     * Kept only so onDestroyView can unregister them from the activity-owned sheet.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var sheetLayoutListener: View.OnLayoutChangeListener? = null

    override fun bindUi() {
        // configure the map
        binding.map.apply {
            mapPaddingLeft = 12.dip(requireContext())
            mapPaddingRight = 12.dip(requireContext())
            mapPaddingTop = 12.dip(requireContext())
            // Before its first layout the list usually measures 0, so 12 dp is the floor: a 0 px
            // list gives 12 dp, a 300 px list gives 300 px.
            mapPaddingBottom = max(mapOffset, 12.dip(requireContext()))
        }

        mapFragment = binding.map.initMap(
            this@LineJourneyMapFragment,
            operatorPrefs.center
        )?.apply {
            this@LineJourneyMapFragment.journeyOverlay.apply {
                // Order 1 sets where this overlay is asked in onBackPressed; a zIndex of 40 draws
                // the route above map elements with a lower z-index.
                order = 1
                zIndex = 40f
            }
            overlays = listOf(visitsOverlay, journeyOverlay)
            setupPaddingListeners()
        }

        // Reapplies the padding once the list has a real size, because mapOffset was probably
        // still 0 above.
        listView.addOnLayoutChangeListener(onLayoutChangeListener)
    }

    override fun bindVm() {
        // Requires bindUi to have created the map fragment. Without Google services mapFragment
        // stays null and nothing is bound.
        mapFragment?.map { map ->
            mapFragment?.overlays?.forEach { it.connect(map, getBaseActivity()) }
            // flowWithLifecycle stops collecting when the view drops below STARTED and starts
            // again on return, so updates are applied only while it is visible.
            viewModel.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .onEach { viewState ->
                    updateMap(viewState)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }
    
    private fun updateMap(viewState: ViewState) {
        // Nothing is drawn until a journey is loaded, or while the map is not ready.
        val journey = viewState.journey ?: return
        if (mapFragment?.map() == null) return

        // A null link and an empty link both hide the prompt.
        binding.liveBusesPrompt.visibility = if (journey.vehiclesLink?.isEmpty() == false) {
            View.VISIBLE
        } else {
            View.GONE
        }

        journeyOverlay.loadJourney(journey)
        // The selected stop goes back to the view model, whose next state re-runs updateMap with
        // the new selection.
        visitsOverlay.loadVisits(journey, viewState.startingStopHref, viewState.selectedStopHref) {
            viewModel.selectStopVisit(it.stop)
        }
    }

    private fun setupPaddingListeners() {
        val behavior = BottomSheetBehavior.from(bottomSheet).also {
            it.isHideable = true
            it.state = BottomSheetBehavior.STATE_COLLAPSED
            it.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // slideOffset runs from 0 at collapsed to 1 at expanded, and below 0 toward
                    // hidden; a sheet 800 px high at 0.5 gives 400 px, and then mapOffset is
                    // added.
                    val offset = bottomSheet.height * slideOffset
                    // Only moving states are handled here; the layout listener below sets the
                    // padding for resting expanded states.
                    if (
                        it.state == BottomSheetBehavior.STATE_DRAGGING ||
                        it.state == BottomSheetBehavior.STATE_SETTLING
                    ) {
                        // The list height is added so the list area stays covered by the map's
                        // bottom padding.
                        binding.map.mapPaddingBottom = offset.roundToInt() + mapOffset
                    }
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // nop
                }
            }.also { callback -> sheetCallback = callback })
        }
        val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (
                behavior.state == BottomSheetBehavior.STATE_EXPANDED ||
                behavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED
            ) {
                // While the sheet rests expanded or half expanded, the bottom padding is the sheet's
                // height less the top padding, so every layout pass gives the same value.
                binding.map.mapPaddingBottom = bottomSheet.height - binding.map.mapPaddingTop
            }
        }
        bottomSheet.addOnLayoutChangeListener(layoutListener)
        sheetLayoutListener = layoutListener
    }

    override fun onDestroyView() {
        // The sheet and list belong to the activity, so without these removals their listeners
        // would still reach this fragment's destroyed binding.
        sheetCallback?.let { BottomSheetBehavior.from(bottomSheet).removeBottomSheetCallback(it) }
        sheetLayoutListener?.let { bottomSheet.removeOnLayoutChangeListener(it) }
        sheetCallback = null
        sheetLayoutListener = null
        listView.removeOnLayoutChangeListener(onLayoutChangeListener)
        super.onDestroyView()
    }

    /**
     * Read fresh on each access, so it always reflects the list's current measured height.
     */
    private val mapOffset: Int
        get() = listView.measuredHeight

    fun onBackPressed(): Boolean {
        // Overlays are asked in ascending order, and find stops at the first one that returns
        // true, so later overlays are not asked; with no map this returns false.
        return mapFragment
            ?.overlays
            ?.sortedBy { it.order }
            ?.find { it.onBackPressed() }
            ?.let { true } ?: false
    }

    private val onLayoutChangeListener = object: View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Runs only once: it removes itself on the first layout in which the list has a
            // non-zero size.
            if (listView.measuredWidth > 0 && listView.measuredHeight > 0) {
                listView.removeOnLayoutChangeListener(this)
                binding.map.mapPaddingBottom = binding.map.mapPaddingBottom
            }
        }
    }
}
