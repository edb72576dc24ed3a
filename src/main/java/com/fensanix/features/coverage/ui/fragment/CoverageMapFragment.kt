/*
 * Shows one coverage area on a Google map, with a detail sheet below it and a button for the
 * user's location. bindUi creates the map fragment. bindVm then attaches the overlay, the
 * bottom-sheet padding listeners and the GPS listener, and observes the shared view model state to
 * load the area and rebuild the detail sheet. The GPS button and the location flow share the
 * zoomed flag, so a click leads to a single zoom on the next fix. Bottom-sheet slides and layout
 * changes keep the map's bottom padding and the button's margin above the sheet.
 */
package com.fensanix.features.coverage.ui.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.coverage.ui.overlay.CoverageMapOverlay
import com.fensanix.features.coverage.ui.viewmodel.CoverageViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.asColorStateList
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.setImageResource
import com.fensanix.locales.str
import com.fensanix.mapping.api.preference.OperatorPreferences
import com.fensanix.mapping.api.repository.LocationRepository
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.mapping.ui.util.asLatLng
import com.fensanix.mapping.ui.util.clamp
import com.fensanix.mapping.ui.util.zoomTo
import com.fensanix.moose.ui.dialog.GpsDialog
import com.fensanix.moose.ui.dialog.GpsDisabledDialog
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentCoverageMapBinding
import com.fensanix.puffin.di.puffinComponent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.roundToInt

class CoverageMapFragment : BaseFragment() {

    override val injector: (Context) -> Unit = {
        it.puffinComponent().coverageComponent().inject(this)
    }

    /**
     * Stays null without Google services or when initMap returns null. Every use goes through ?.,
     * so the map features then do nothing.
     */
    private var mapFragment: PassengerMapFragment? = null
    /**
     * Holds the current detail sheet so that a new state can dismiss it before a replacement is
     * committed.
     */
    private var detailFragment: DetailModalWindowFragment? = null

    @Inject
    lateinit var locationRepository: LocationRepository

    @Inject
    lateinit var coverageMapOverlay: CoverageMapOverlay

    @Inject
    lateinit var operatorPreferences: OperatorPreferences

    @Inject
    internal lateinit var viewModelFactory: CoverageViewModel.Factory
    /**
     * Scoped to the activity, so this state is shared with other users of the same activity; the
     * factory also receives this fragment.
     */
    private val viewModel: CoverageViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    override val binding: FragmentCoverageMapBinding by FragmentViewBindingPropertyDelegate(
        this,
        FragmentCoverageMapBinding::inflate
    )

    override fun onResume() {
        super.onResume()
        // Runs on every resume as well as from bindVm. Each call launches another collector of the
        // location flow and replaces the button's click listeners.
        refreshGpsListener()
    }

    override fun bindUi() {
        if (binding.map.hasGoogleServices()) {
            binding.map.initMap(
                this,
                operatorPreferences.center.clamp()
            )?.let {
                mapFragment = it
                mapFragment?.overlays = listOf(coverageMapOverlay)
                // 12dp on each side keeps map content off the edges; the bottom value is later
                // overwritten by the sheet listeners.
                binding.map.mapPaddingLeft = 12.dip(baseActivity)
                binding.map.mapPaddingRight = 12.dip(baseActivity)
                binding.map.mapPaddingTop = 12.dip(baseActivity)
                binding.map.mapPaddingBottom = 12.dip(baseActivity)
            }
        }
    }

    override fun bindVm() {
        // Requires bindUi to have created the map fragment. Without Google services mapFragment
        // stays null and nothing is bound.
        mapFragment?.map { googleMap ->
            setupPaddingListeners()
            refreshGpsListener()
            coverageMapOverlay.connect(googleMap, baseActivity)

            // flowWithLifecycle pauses collection while the view lifecycle is below STARTED, and
            // the job ends with the view's scope.
            viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { state ->
                when {
                    // While loading, nothing changes, so the previous overlay and detail sheet
                    // stay shown.
                    state.isLoading -> Unit

                    // A finished load with no coverage closes the whole activity.
                    state.coverage == null -> baseActivity.finish()

                    else -> {
                        baseActivity.title = state.coverage.name
                        // The !! throws if the coverage has no area link; the overlay loads the
                        // area from that href.
                        coverageMapOverlay.loadCoverage(state.coverage.links.area!!.href)

                        // The old sheet is dismissed before a new one is created, so repeated
                        // emissions do not stack sheets. The replace call then puts the new sheet
                        // into the bottom_sheet container.
                        detailFragment?.dismiss()
                        detailFragment = DetailModalWindowFragment.newInstance(
                            baseActivity.bottomSheet,
                            googleMap,
                            state.coverage
                        )
                        baseActivity.supportFragmentManager.beginTransaction()
                            .replace(R.id.bottom_sheet, detailFragment!!)
                            .commit()
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * A value of true means no zoom is pending. A click sets it to false, and the next location
     * update that carries a location zooms there and sets it back, so each click causes at most
     * one zoom from the flow.
     */
    private var zoomed = true

    private fun refreshGpsListener() {
        // This collector uses the fragment lifecycle, not the view lifecycle. Every result, of any
        // kind, refreshes the icon.
        locationRepository.locationFlow().flowWithLifecycle(lifecycle).onEach { result ->
            updateIconStatus()
            // Results other than LocationUpdate give null here and only refresh the icon.
            val newLocation = (result as? LocationRepository.Result.LocationUpdate)?.location
            if (!zoomed && newLocation != null) {
                zoomed = true
                mapFragment?.myLocationEnabled = true
                mapFragment?.map {
                    it.zoomTo(newLocation.asLatLng(), 17f)
                }
            }
        }.launchIn(lifecycleScope)
        // A long press turns GPS off only while the status is Listening or DisabledListening.
        // Returning true consumes the press; any other status returns false, so the press is not
        // consumed.
        binding.currentLocation.setOnLongClickListener {
            if (locationRepository.status is LocationRepository.Result.DisabledListening ||
                locationRepository.status is LocationRepository.Result.Listening
            ) {
                mapFragment?.myLocationEnabled = false
                locationRepository.close()
                Toast.makeText(requireContext(), R.string.gps_disabled, Toast.LENGTH_SHORT).show()
                updateIconStatus()
                true
            } else {
                false
            }
        }

        binding.currentLocation.setOnClickListener {
            // Arms the one-time zoom on the next location update, whichever branch follows.
            zoomed = false

            if (locationRepository.status is LocationRepository.Result.DisabledListening ||
                locationRepository.status is LocationRepository.Result.Listening
            ) {
                // Starts listening and also zooms to level 17 on whatever location getLastLocation
                // passes to its callback.
                locationRepository.listen()
                locationRepository.getLastLocation { location ->
                    mapFragment?.myLocationEnabled = true
                    mapFragment?.map {
                        it.zoomTo(location, 17f)
                    }
                }
            } else if (locationRepository.status is LocationRepository.Result.DisabledAdapter) {
                GpsDisabledDialog(requireContext()).show()
            } else if (locationRepository.status is LocationRepository.Result.DeniedPermission) {
                GpsDialog(requireContext()).show()
            } else if (locationRepository.status is LocationRepository.Result.PermissionRequired) {
                // The callback is stored on the activity before the permission request, so the
                // result can notify the repository and then zoom to the last location.
                baseActivity.apply {
                    permissionCallback = {
                        locationRepository.permissionResult()
                        locationRepository.getLastLocation { location ->
                            mapFragment?.myLocationEnabled = true
                            mapFragment?.map {
                                it.zoomTo(location, 17f)
                            }
                        }
                    }
                    locationRepository.requestPermission(this)
                }
            } else {
                // Any status not matched above shows an error snackbar.
                SnackbarUtils.queueSnackbar(
                    snackbar,
                    R.string.gps_unknown_error,
                    style = SnackbarUtils.Style.Error
                )
            }
            // The icon is refreshed after the branch because the branch may have changed the
            // status.
            updateIconStatus()
        }
        updateIconStatus()
    }

    private fun setupPaddingListeners() {
        val bottomSheet = baseActivity.bottomSheet
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        bottomSheetBehavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Only adjust padding while the sheet is being dragged or settling.
                if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_DRAGGING &&
                    bottomSheetBehavior.state != BottomSheetBehavior.STATE_SETTLING
                ) return

                // The padding moves linearly from peek height to full sheet height. Example: a
                // sheet of 800 px with a peek of 200 gives a max of 600. An offset of 0.5 gives
                // 300 + 200 = 500, an offset of 0 gives 200, and an offset of 1 gives 800. The
                // button sits 12dp above that.
                val bottomSheetMinHeight = bottomSheetBehavior.peekHeight
                val bottomSheetMaxHeight =
                    bottomSheet.height - bottomSheetMinHeight
                val bottomPadding = (bottomSheetMaxHeight * slideOffset).roundToInt() +
                    bottomSheetMinHeight
                binding.map.mapPaddingBottom = bottomPadding
                binding.currentLocation.updateLayoutParams {
                    (this as? ViewGroup.MarginLayoutParams)?.let {
                        it.setMargins(
                            it.leftMargin,
                            it.topMargin,
                            it.rightMargin,
                            bottomPadding + 12.dip(bottomSheet.context)
                        )
                    }
                }
            }
        })

        // Slides are handled only while dragging or settling. This listener covers the resting
        // expanded and half-expanded states, setting the padding to the sheet's full height, plus
        // 12dp for the button.
        bottomSheet.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED ||
                bottomSheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED
            ) {
                binding.map.mapPaddingBottom = v.height
                binding.currentLocation.updateLayoutParams {
                    (this as? ViewGroup.MarginLayoutParams)?.let {
                        it.setMargins(
                            it.leftMargin,
                            it.topMargin,
                            it.rightMargin,
                            v.height + 12.dip(bottomSheet.context)
                        )
                    }
                }
            }
        }
    }

    private fun updateIconStatus() {
        // The tint is reset first because only the error branch overrides it, so leaving the error
        // state restores the primary colour.
        binding.currentLocation.backgroundTintList =
            R.attr.base1_primary.resolveColor(requireContext()).asColorStateList()

        // Listening shows the fixed icon and turns the map's location layer on. DisabledListening
        // shows the plain icon and turns the layer off. Every other status shows the off icon in
        // error colours.
        if (locationRepository.status is LocationRepository.Result.Listening) {
            binding.currentLocation.setImageResource(
                R.drawable.ic_gps_fixed,
                R.attr.text_base1_primary.resolveColor(requireContext())
            )
            binding.currentLocation.contentDescription = str(R.string.content_description_my_location)
            mapFragment?.myLocationEnabled = true
        } else if (locationRepository.status is LocationRepository.Result.DisabledListening) {
            binding.currentLocation.setImageResource(
                R.drawable.ic_gps,
                R.attr.text_base1_primary.resolveColor(requireContext())
            )
            mapFragment?.myLocationEnabled = false
        } else {
            binding.currentLocation.setImageResource(
                R.drawable.ic_gps_off,
                R.attr.text_error_primary.resolveColor(requireContext())
            )
            binding.currentLocation.backgroundTintList =
                R.attr.error_primary.resolveColor(requireContext()).asColorStateList()
            binding.currentLocation.contentDescription = str(R.string.gps_disabled)
        }
    }
}
