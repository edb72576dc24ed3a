/*
 * Hosts the explore map screen: it builds a map with a stack of overlays, places a
 * current-location button, a search bar, toggle rows and banners around it, and keeps them in step
 * with location updates and bottom-sheet movement. The start-up order matters: bindUi calls
 * loadMap so the map fragment exists before setupSearchbar reads its loaded flag and before
 * setupPaddingListeners feeds padding into the map. Location state flows from LocationRepository
 * through a single cancellable collection job into the button's icon, tint and accessibility text,
 * and into a one-shot zoom toward the user. Search runs in another screen and comes back through
 * onActivityResult, where the result is sent to the first matching overlay. Banners are connected,
 * shown and cleared in ascending order, and only the lowest displayable order is shown at a time.
 */
package com.fensanix.features.explore.ui.activity

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.fensanix.api.features.search.SearchResult
import com.fensanix.api.preference.MapPreferences
import com.fensanix.api.preference.PromptPreferences
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.explore.di.ExploreBanners
import com.fensanix.features.explore.di.exploreComponent
import com.fensanix.features.explore.ui.banners.MapBanner
import com.fensanix.features.explore.ui.overlays.ActiveTravelMapOverlay
import com.fensanix.features.explore.ui.overlays.BikeShareMapOverlay
import com.fensanix.features.explore.ui.overlays.LiveVehiclesMapOverlay
import com.fensanix.features.explore.ui.overlays.SearchMapOverlay
import com.fensanix.features.explore.ui.overlays.StopsMapOverlay
import com.fensanix.features.explore.ui.overlays.StopsOverviewMapOverlay
import com.fensanix.features.search.di.SearchUiModule
import com.fensanix.framework.framework
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.NavigationDrawerUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.animate
import com.fensanix.framework.util.asColorStateList
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.findChildrenByClass
import com.fensanix.framework.util.getParentView
import com.fensanix.framework.util.parentView
import com.fensanix.framework.util.getVectorDrawable
import com.fensanix.framework.util.launchWithResult
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.setImageResource
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.locales.str
import com.fensanix.mapping.api.preference.OperatorPreferences
import com.fensanix.mapping.api.repository.LocationRepository
import com.fensanix.mapping.ui.fragment.ModalWindowFragment
import com.fensanix.mapping.ui.fragment.PassengerMapFragment
import com.fensanix.mapping.ui.overlay.MapOverlay
import com.fensanix.mapping.ui.util.asLatLng
import com.fensanix.mapping.ui.util.clamp
import com.fensanix.mapping.ui.util.distanceTo
import com.fensanix.mapping.ui.util.getLatLng
import com.fensanix.mapping.ui.util.zoomTo
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ActivityExplore2Binding
import com.fensanix.moose.databinding.IncludeBikeshareLayoutBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.ui.dialog.GpsDialog
import com.fensanix.moose.ui.dialog.GpsDisabledDialog
import com.fensanix.moose.util.MooseTracker
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

import javax.inject.Inject
import kotlin.math.max

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Suppress("DEPRECATION")
class ExploreActivity : NavigationDrawerBaseActivity() {
    override val injector: (Context) -> Unit = { it.exploreComponent().inject(this) }
    override val binding: ActivityExplore2Binding by ViewBindingPropertyDelegate(ActivityExplore2Binding::inflate)

    /**
     * Each key maps to the views that get padding from the window insets; the base class reads
     * this map, and the keys are passed through as they are.
     */
    override val insetPaddingViews: Map<Int, List<View>>
        get() = mapOf(
            16 to listOf(binding.topContainer),
            4096 to listOf(binding.bottomContainer),
        )

    /**
     * Banners are always walked sorted by their order value, both for connect/disconnect and when
     * choosing which to display.
     */
    @ExploreBanners
    @Inject
    lateinit var banners: ArrayList<MapBanner>

    @Inject
    internal lateinit var locationRepository: LocationRepository

    @Inject
    internal lateinit var mapPreferences: MapPreferences

    @Inject
    internal lateinit var promptsPreferences: PromptPreferences

    @Inject
    internal lateinit var operatorPreferences: OperatorPreferences

    @Inject
    lateinit var liveVehiclesMapOverlay: LiveVehiclesMapOverlay

    /**
     * Holds the one active location-flow collection; each new collection cancels the previous one
     * first, so two never update the button together.
     */
    private var locationJob: Job? = null

    /**
     * Last location seen from a LocationUpdate; it is the target of the zoom toward the user.
     */
    private var initialLocation: LatLng? = null
    /**
     * Set together with requestStartTime to arm a single zoom toward the user; the first
     * qualifying location update clears it so later updates do not pan the map again.
     */
    private var zoomingToUser = false
    /**
     * Start of the zoom window in milliseconds; updates arriving 5_000 ms or more after it do not
     * zoom in the resume flow.
     */
    private var requestStartTime = 0L

    /**
     * These three stay null when their feature flag is off; liveOverlayToggle then finds no toggle
     * and updates nothing.
     */
    private var liveBusesToggle: View? = null
    private var liveBusesSettings: View? = null
    private var bikeShareToggle: View? = null

    /**
     * Assigned once in loadMap from initMap; null when the map could not be created, so every use
     * goes through a safe call.
     */
    private var mapFragment: PassengerMapFragment? = null
    /**
     * The setter also pushes the insets onto the map view's bounds, and re-assigning the same Rect
     * re-applies them.
     */
    private var windowPadding: Rect = Rect()
        set(value) {
            // field is written first, so windowPadding already returns value on the next lines;
            // top becomes value.top and bottom becomes the larger of value.bottom and 6dp, e.g. a
            // 0 bottom inset still leaves 6dp.
            field = value
            binding.map.top = max(value.top, windowPadding.top)
            binding.map.bottom = max(6.dip(this), max(value.bottom, windowPadding.bottom))
        }

    /**
     * Read from preferences each time, so a change made by the long-press handler shows on the
     * next read.
     */
    private val trackingEnabled
        get() = mapPreferences.isTrackingEnabled

    init {
        // Runs after the permission request made from the location button; the tooltip is faded
        // out either way, granted permission arms a fresh zoom and restarts the listener, and a
        // refusal shows the GPS dialog and stops the tooltip being shown again.
        permissionCallback = {
            binding.includeTooltipGps.root.post {
                binding.includeTooltipGps.root.animate(
                    R.anim.anim_fade_out
                ) { }
            }
            if (locationRepository.permissionResult()) {
                requestStartTime = System.currentTimeMillis()
                zoomingToUser = true
                refreshGpsListener()
            } else {
                GpsDialog(this).show()
                promptsPreferences.dismissExploreGpsTooltip()
            }
        }
    }

    /**
     * The sheet is set hideable and collapsed only on a fresh start; after a restore the behaviour
     * keeps the state it had.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val behaviour = BottomSheetBehavior.from(bottomSheet)
            behaviour.isHideable = true
            behaviour.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Order matters: loadMap assigns mapFragment, which setupSearchbar and the padding listeners
     * rely on.
     */
    override fun bindUi() {
        loadMap()
        setupSearchbar()
        setupPaddingListeners()
        requestStartTime = System.currentTimeMillis()
        // Overrides what loadMap set, so the zoom toward the user is armed exactly when tracking
        // is on.
        zoomingToUser = trackingEnabled
        supportActionBar?.hide()

        binding.menuIconContainer.setOnClickListener {
            openDrawer()
        }
    }

    override fun bindInsets() {
        super.bindInsets()

        // Only the system-bar top and bottom are kept; the insets are returned unchanged so other
        // listeners still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.map) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            windowPadding = Rect(0, systemBarsInsets.top, 0, systemBarsInsets.bottom)
            insets
        }
    }

    override fun onRestoreInstanceState(outState: Bundle) {
        super.onRestoreInstanceState(outState)
        // Waits for the map callback before removing a restored bottom-sheet fragment, and uses
        // commitAllowingStateLoss because this runs during state restoration.
        mapFragment?.map {
            // Remove already existing bottom sheet
            supportFragmentManager.findFragmentById(R.id.bottom_sheet)?.let {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The map fragment gets the back press first; the activity only goes back when the
        // fragment returns something other than true.
        if (mapFragment?.onBackPressed() == true) return
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        // Location collection stops here and is started again by refreshGpsListener in onResume.
        locationJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        refreshGpsListener()
        refreshTooltips()
        Tracker.currentPage(this)
        binding.menuIcon.setImageDrawable(NavigationDrawerUtils.getMenuIcon(this, false))

        // Banners are connected in ascending order on every resume, then the display choice is
        // recomputed for the current camera.
        mapFragment?.map { map ->
            banners.asSequence()
                .sortedBy { it.order }
                .forEach { banner ->
                    banner.connect(map, this)
                }

            bannersDisplay()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the location source before disconnecting banners in the same ascending order they
        // were connected in.
        locationRepository.close()

        banners.asSequence()
            .sortedBy { it.order }
            .forEach { banner ->
                banner.disconnect()
            }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the search request is handled; the extra then chooses between "use
        // my location" and a concrete search result.
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK) {
            // The "user location" choice clears the search text, starts listening and zooms once a
            // fix arrives, then removes any open bottom sheet.
            if (data?.getBooleanExtra("result.user_location", false) == true) {
                binding.searchEditText.text = null
                binding.clearTextButton.visibility = View.GONE

                mapFragment?.let { fragment ->
                    fragment.map { map ->
                        zoomingToUser = true
                        requestStartTime = System.currentTimeMillis()
                        // The value from requestLocationPermission is passed to listen as its
                        // force argument.
                        val force = promptsPreferences.requestLocationPermission()
                        locationRepository.listen(force)
                        locationJob?.cancel()
                        // Unlike the collection in refreshGpsListener, this one is not tied to the
                        // RESUMED state; it lasts until cancelled or the lifecycle scope ends.
                        locationJob = locationRepository.locationFlow(trackingEnabled).onEach { result ->
                            when (result) {
                                is LocationRepository.Result.LocationUpdate -> {
                                    initialLocation = result.location.asLatLng()
                                    val elapsedTime = System.currentTimeMillis() - requestStartTime
                                    if (zoomingToUser) {
                                        // A fix within 5_000 ms of the tap zooms right away; e.g.
                                        // a tap at t and a fix at t+3_200 ms zooms and disarms.
                                        if (elapsedTime < 5_000) {
                                            zoomingToUser = false
                                            if (initialLocation != null) {
                                                map.zoomTo(initialLocation!!, INITIAL_ZOOM)
                                            }
                                        } else if (PassengerMapFragment.defaultLatLng.distanceTo(initialLocation!!) < 1_000) {
                                            zoomingToUser = false
                                            if (initialLocation != null) {
                                                map.zoomTo(initialLocation!!, INITIAL_ZOOM)
                                            }
                                        }
                                    }
                                }
                                else -> {}
                            }
                        }.launchIn(lifecycleScope)
                    }
                }

                // The search closes any bottom sheet: it is hidden through its behaviour when it
                // is a ModalWindowFragment, then its fragment is removed.
                val bottomSheetFragment = supportFragmentManager.findFragmentById(R.id.bottom_sheet)
                bottomSheetFragment?.let {
                    val modalWindow = (bottomSheetFragment as? ModalWindowFragment)
                    modalWindow?.behavior?.let {
                        it.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                    val destroyWindow = supportFragmentManager.beginTransaction()
                    destroyWindow.remove(it).commit()
                }
            } else {
                // A concrete result fills the search field, shows the clear button and goes to
                // overlays; the result is expected to carry a location.
                val result = data?.getParcelableExtra<SearchResult>("search.result")
                result?.let {
                    binding.searchEditText.setText(it.commonName)
                    binding.clearTextButton.visibility = View.VISIBLE
                    val latlng = result.location!!.getLatLng()

                    // Stop results go to the first StopsMapOverlay with the result's location
                    // copied onto the stop; everything else goes to the first SearchMapOverlay.
                    if (result.links.stop != null) {
                        val stop = result.links.stop
                        stop?.location = result.location
                        mapFragment.let {
                            it!!.overlays
                                .asSequence()
                                .filterIsInstance<StopsMapOverlay>()
                                .firstOrNull()?.selectStop(result.links.stop!!)
                        }
                    } else {
                        mapFragment.let {
                            it!!.overlays
                                .asSequence()
                                .filterIsInstance<SearchMapOverlay>()
                                .firstOrNull()?.handleSearch(result)
                        }
                    }
                    // Whatever the result type, the first ActiveTravelMapOverlay gets the result's
                    // position as its selected location.
                    mapFragment.let {
                        it!!.overlays
                            .asSequence()
                            .filterIsInstance<ActiveTravelMapOverlay>()
                            .firstOrNull()?.selectedLocation = latlng
                    }
                }
            }
        }
    }

    /**
     * Sets up the location button and restarts the location collection; it runs from onResume and
     * after a permission grant, replacing earlier listeners and the job each time.
     */
    private fun refreshGpsListener() {
        // With mock location on, only the fixed-GPS icon is set: no click handlers are attached
        // and no location flow is collected.
        if (mapPreferences.isMockLocationEnabled) {
            binding.currentLocation.setImageResource(
                R.drawable.ic_gps_fixed,
                R.attr.text_base1_primary.resolveColor(this)
            )
        } else {
            // A long press turns tracking off only while the repository is listening, updating,
            // disabled-listening or ignored; returning true consumes the press, false lets it
            // through.
            binding.currentLocation.setOnLongClickListener {
                when (locationRepository.status) {
                    is LocationRepository.Result.DisabledListening,
                    is LocationRepository.Result.LocationUpdate,
                    is LocationRepository.Result.Listening,
                    is LocationRepository.Result.Ignored,
                    -> {
                        mapFragment?.myLocationEnabled = false
                        locationRepository.close()
                        mapPreferences.isTrackingEnabled = false
                        Toast.makeText(
                            this@ExploreActivity,
                            R.string.gps_disabled,
                            Toast.LENGTH_SHORT
                        ).show()
                        true
                    }

                    else -> false
                }
            }

            // Every tap re-arms the zoom window, then the action depends on the repository status
            // at that moment.
            binding.currentLocation.setOnClickListener {
                MooseTracker.tappedCurrentLocation(this)
                zoomingToUser = true
                requestStartTime = System.currentTimeMillis()
                when (val status = locationRepository.status) {
                    is LocationRepository.Result.DisabledListening -> {
                        mapPreferences.isTrackingEnabled = true
                        locationRepository.listen()
                    }

                    is LocationRepository.Result.LocationUpdate -> {
                        mapPreferences.isTrackingEnabled = true
                        val latLng = status.location.asLatLng()

                        requestStartTime = System.currentTimeMillis()
                        zoomingToUser = true
                        locationRepository.listen()

                        mapFragment?.map {
                            it.zoomTo(latLng, clamp = false)
                        }
                    }

                    is LocationRepository.Result.DisabledAdapter -> {
                        GpsDisabledDialog(this).show()
                    }

                    is LocationRepository.Result.Ignored -> {
                        GpsDialog(this).show()
                    }

                    is LocationRepository.Result.PermissionRequired,
                    is LocationRepository.Result.DeniedPermission,
                    -> {
                        locationRepository.requestPermission(this)
                    }

                    is LocationRepository.Result.Listening -> {
                        mapPreferences.isTrackingEnabled = true

                        requestStartTime = System.currentTimeMillis()
                        zoomingToUser = true

                        locationRepository.listen()
                    }
                }
            }

            // Cancelling first keeps one collection; flowWithLifecycle pauses collecting whenever
            // the activity drops below RESUMED.
            locationJob?.cancel()
            locationJob = locationRepository.locationFlow(trackingEnabled)
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach { result ->
                    binding.currentLocation.backgroundTintList = R.attr.base1_primary
                        .resolveColor(this).asColorStateList()

                    // Each emission first resets the button tint, then sets the icon, tint and
                    // content description for the state class, and turns the blue-dot layer off or
                    // on.
                    when (result) {
                        is LocationRepository.Result.DisabledAdapter,
                        is LocationRepository.Result.DeniedPermission,
                        is LocationRepository.Result.PermissionRequired,
                        -> {
                            binding.currentLocation.backgroundTintList =
                                R.attr.error_primary.resolveColor(this).asColorStateList()
                            binding.currentLocation.setImageResource(
                                R.drawable.ic_gps_off,
                                R.attr.text_error_primary.resolveColor(this)
                            )
                            binding.currentLocation.contentDescription =
                                str(R.string.dialog_notification_alert_gps_off)
                            mapFragment?.myLocationEnabled = false
                        }

                        is LocationRepository.Result.DisabledListening -> {
                            binding.currentLocation.setImageResource(
                                R.drawable.ic_gps,
                                R.attr.text_base1_tertiary.resolveColor(this)
                            )
                            binding.currentLocation.contentDescription =
                                str(R.string.gps_disabled)
                            mapFragment?.myLocationEnabled = false
                        }

                        is LocationRepository.Result.LocationUpdate,
                        is LocationRepository.Result.Listening,
                        -> {
                            // Only LocationUpdate carries a position; Listening just shows the
                            // fixed icon.
                            if (result is LocationRepository.Result.LocationUpdate) {
                                initialLocation = result.location.asLatLng()
                                val elapsedTime = System.currentTimeMillis() - requestStartTime
                                val map = mapFragment?.map()
                                // Zooms only if armed, within 5_000 ms of the request and with the
                                // map ready; e.g. a fix arriving 6 s after the tap leaves the
                                // camera where it is.
                                if (zoomingToUser && elapsedTime < 5_000 && map != null) {
                                    zoomingToUser = false
                                    if (initialLocation != null) {
                                        map.zoomTo(initialLocation!!, 17f)
                                    }
                                }
                            }
                            binding.currentLocation.setImageResource(
                                R.drawable.ic_gps_fixed,
                                R.attr.text_base1_primary.resolveColor(this)
                            )
                            binding.currentLocation.contentDescription =
                                str(R.string.content_description_my_location)
                            mapFragment?.myLocationEnabled = true
                            refreshTooltips()
                        }

                        else -> {
                            // We don't care about this one
                        }
                    }
                    // Tooltip visibility is refreshed after every emission because it depends on
                    // the repository status.
                    refreshTooltips()
                }.launchIn(lifecycleScope)
        }
    }

    /**
     * Shows the GPS tooltip only while permission is missing and the prompt preference still
     * allows it; any other status hides it.
     */
    private fun refreshTooltips() {
        val tooltip = binding.includeTooltipGps
        when (locationRepository.status) {
            is LocationRepository.Result.DeniedPermission,
            is LocationRepository.Result.PermissionRequired,
            -> {
                if (promptsPreferences.getShouldShowExploreGpsTooltip()) {
                    // Visibility and animation are changed in a posted block so they run after the
                    // current layout pass.
                    tooltip.root.post {
                        tooltip.root.visibility = View.VISIBLE
                        // The shake starts only when no animation is attached, so repeated
                        // refreshes do not restart it.
                        if (tooltip.root.animation == null) {
                            tooltip.root.startAnimation(
                                AnimationUtils.loadAnimation(
                                    this,
                                    R.anim.anim_shake
                                )
                            )
                        }
                    }
                    // Dismiss
                    tooltip.dismiss.setOnClickListener {
                        // The handler removes itself first so a second tap during the fade-out
                        // does not dismiss twice.
                        it.setOnClickListener(null)
                        MooseTracker.tappedGpsTooltipDismiss(this)
                        promptsPreferences.dismissExploreGpsTooltip()
                        refreshMenu()

                        tooltip.root.animate(R.anim.anim_fade_out) {
                            tooltip.root.visibility = View.GONE
                            tooltip.root.clearAnimation()
                        }
                    }
                } else {
                    tooltip.root.visibility = View.GONE
                }
            }
            else -> {
                tooltip.root.post {
                    tooltip.root.visibility = View.GONE
                    tooltip.root.clearAnimation()
                }
            }
        }
    }

    /**
     * Wires the search bar to open the search screen for a result; it also sets the clear button
     * and the initial enabled state.
     */
    open fun setupSearchbar() {
        val accessibilityManager =
            getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        val accessibilityEnabled = accessibilityManager?.isEnabled ?: false
        val touchExploration = accessibilityManager?.isTouchExplorationEnabled ?: false

        // Logs the search, opens the first SearchUiModule with the current text pre-filled, and
        // expects the answer in onActivityResult under REQUEST_CODE_SEARCH; with no such module
        // nothing opens.
        val function: (View) -> Unit = {
            MooseTracker.performedSearch(
                it.context,
                binding.searchEditText.text.toString(),
                null,
                null
            )

            framework().uiModules()
                .filterIsInstance<SearchUiModule>()
                .firstOrNull()
                ?.createSearchWithPrefill(
                    it.context,
                    binding.searchEditText.text.toString(),
                    placeholder = R.string.search_hint_destination
                )?.launchWithResult(this, REQUEST_CODE_SEARCH)

            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
        }

        // With touch exploration on, the text field itself takes the tap; otherwise the
        // surrounding container does.
        if (accessibilityEnabled && touchExploration) {
            binding.searchEditText.setOnClickListener(function)
        } else {
            binding.searchContainer.setOnClickListener(function)
        }

        binding.searchFrame.setOnClickListener(function)

        // Set clear text button visibility
        binding.clearTextButton.setOnClickListener {
            binding.searchEditText.text = null
            binding.clearTextButton.visibility = View.GONE
        }
        binding.clearTextButton.visibility = View.GONE

        // Usually false at this point; the map callback in loadMap turns the frame on once the map
        // is ready.
        binding.searchFrame.isEnabled = mapFragment?.loaded ?: false
    }

    /**
     * Keeps the map's padding and the location button's margin in step with the bottom sheet and
     * the top, middle and bottom containers, so map content and controls stay clear of them.
     */
    private fun setupPaddingListeners() {
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The info-window provider is told of each sheet state change; a hidden sheet
                    // sets the bottom padding to the peek height.
                    mapFragment?.infoWindowsProvider()?.setBottomSheetState(newState)
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        binding.map.mapPaddingBottom = behavior.peekHeight
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            }
        )

        // Runs on every sheet layout; the button's previous bottom margin is noted so a layout
        // request is only made when it changes.
        bottomSheet.addOnLayoutChangeListener { v, left, top, right, bottom, _, _, _, _ ->
            val oldMargin = (binding.currentLocation.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
            when (behavior.state) {
                BottomSheetBehavior.STATE_EXPANDED,
                BottomSheetBehavior.STATE_HALF_EXPANDED,
                -> {
                    // An open sheet's height becomes the map's bottom padding and the button sits
                    // 12dp above it, e.g. a 600 px sheet gives 600 px padding and 600 px plus 12dp
                    // margin.
                    binding.map.mapPaddingBottom = bottom - top

                    (binding.currentLocation.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        setMargins(
                            leftMargin,
                            topMargin,
                            rightMargin,
                            (bottom - top) + 12.dip(v.context)
                        )
                    }
                }

                // When collapsed the button sits 12dp above the bottom system-bar inset instead.
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    (binding.currentLocation.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                        setMargins(
                            leftMargin,
                            topMargin,
                            rightMargin,
                            windowPadding.bottom + 12.dip(bottomSheet.context)
                        )
                    }
                }
                else -> false
            }
            // Reassigning the same params object triggers a layout request so the changed margins take
            // effect; an unchanged margin requests none (each layout of the sheet would ask for the next).
            if ((binding.currentLocation.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin != oldMargin) {
                binding.currentLocation.layoutParams = binding.currentLocation.layoutParams
            }
        }

        // Top padding is the top container's bottom edge plus the middle container's height; the
        // middle-container listener does the same with the roles swapped, so whichever lays out
        // last sets the value.
        binding.topContainer.addOnLayoutChangeListener { v, left, top, right, bottom, _, _, _, _ ->
            binding.map.mapPaddingTop =
                binding.middleContainer.height + bottom // TODO - why need to add the height manually? publish it better!
        }

        binding.middleContainer.addOnLayoutChangeListener { v, left, top, right, bottom, _, _, _, _ ->
            binding.map.mapPaddingTop =
                binding.topContainer.height + bottom // TODO - why need to add the height manually? publish it better!
        }

        // With the sheet open, the larger of the current padding and this container's height is
        // kept so a taller sheet is not undercut; hidden or collapsed, the container height alone
        // is used.
        binding.bottomContainer.addOnLayoutChangeListener { v, left, top, right, bottom, _, _, _, _ ->
            binding.map.mapPaddingBottom =
                if (behavior.state != BottomSheetBehavior.STATE_HIDDEN && behavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                    max(binding.map.mapPaddingBottom, bottom - top)
                } else {
                    bottom - top
                }
        }
    }

    /**
     * Creates the map fragment, builds its overlays, hooks the camera and marker events to banner
     * display, and finishes set-up once the map is ready.
     */
    private fun loadMap() {
        // Starts at the operator's centre; with tracking on and a last known location, that
        // location is used instead and the zoom window is armed.
        var defaultLocation = operatorPreferences.center.clamp()

        if (trackingEnabled) {
            locationRepository.lastLocation?.location?.asLatLng()?.let {
                initialLocation = it
                zoomingToUser = true
                requestStartTime = System.currentTimeMillis()
                defaultLocation = LatLng(it.latitude, it.longitude).clamp()
            }
        }
        binding.map.mapPaddingLeft = 6.dip(this)
        binding.map.mapPaddingRight = 6.dip(this)
        // mapFragment must be set before the overlays are built, because the stop-overview overlay
        // is only created when it is non-null.
        mapFragment = binding.map.initMap(this, defaultLocation, INITIAL_ZOOM)
        mapFragment?.let {
            it.myLocationEnabled = trackingEnabled

            // Overlay order and zIndex used here: stop overview 0/30, active travel 0/10, stops
            // 1/30, search 3/40, bike share 4/25, live buses 3/40; the feature-flagged ones may be
            // left out.
            val overlays: MutableList<MapOverlay> = mutableListOf()

            overlays.addAll(initialiseStopOverviewOverlay())

            val activeTravelMapOverlay = ActiveTravelMapOverlay().apply {
                order = 0
                zIndex = 10f
            }
            overlays.add(activeTravelMapOverlay)

            val stopsMapOverlay = StopsMapOverlay().apply {
                order = 1
                zIndex = 30f
            }
            overlays.add(stopsMapOverlay)

            val searchOverlay = SearchMapOverlay().apply {
                order = 3
                zIndex = 40f
            }
            overlays.add(searchOverlay)

            overlays.addAll(initialiseBikeShareOverlay())

            overlays.addAll(initialiseLiveBusesOverlay())

            it.overlays = overlays

            // Moving, idling and tapping a marker all recompute which banners show; the marker
            // handler returns false.
            it.mapMove = {
                bannersDisplay()
            }

            it.mapIdle = {
                bannersDisplay()
            }

            it.markerClick = { map, marker ->
                bannersDisplay()
                false
            }

            // Skipped while finishing; otherwise the search frame and bottom controls are turned
            // on, the insets are re-applied to the map bounds and banners are connected in order.
            it.map { map ->
                if (isFinishing) return@map

                // TODO - Would be nice to know when each component initialisation is done
                binding.searchFrame.isEnabled = true
                binding.currentLocation.visibility = View.VISIBLE
                binding.bottomExtras.visibility = View.VISIBLE

                map.uiSettings.isMyLocationButtonEnabled = false // TODO - Consider for final UI

                // Re-assigning runs the setter again so the map's bounds get the insets gathered
                // before the map was ready.
                windowPadding = windowPadding

                banners.asSequence()
                    .sortedBy { banner -> banner.order }
                    .forEach { banner ->
                        banner.connect(map, this@ExploreActivity)
                    }
            }
        } ?: run {
            // Without a map fragment the location button is hidden.
            binding.currentLocation.visibility = View.GONE
        }
    }

    /**
     * Only an explicit true for the flag turns the feature on; a missing or false value returns an
     * empty list and leaves the toggle fields null.
     */
    fun initialiseLiveBusesOverlay(): ArrayList<MapOverlay> {
        return if (mooseComponent().features()[ConfigFeatureKey.exploreLiveBuses] == true) {
            liveVehiclesMapOverlay.order = 3
            liveVehiclesMapOverlay.zIndex = 40f
            // The overlay's toggle callback updates this screen's toggle row through
            // liveOverlayToggle.
            liveVehiclesMapOverlay.setToggleCallback { status -> liveOverlayToggle(liveVehiclesMapOverlay, status) }

            // initialise UI
            liveVehiclesMapOverlay.linesProvider.provideUi(binding.toggleContainer)

            // The views are looked up in the container after provideUi has filled it, so they are
            // only found if that UI includes these ids.
            liveBusesToggle =
                binding.toggleContainer.findViewById<View>(R.id.live_buses_container)
                    .also { bToggle -> bToggle?.setOnClickListener(::liveBusesToggleClick) }
            liveBusesSettings =
                binding.toggleContainer.findViewById<View>(R.id.filter_settings)
                    .also { bSettings -> bSettings?.setOnClickListener(::liveBusesSettingsClick) }

            arrayListOf(liveVehiclesMapOverlay)
        } else {
            arrayListOf()
        }
    }

    /**
     * Same flag rule as live buses; when on, it inflates the bike-share toggle into the toggle
     * container and makes that container visible.
     */
    fun initialiseBikeShareOverlay(): ArrayList<MapOverlay> {
        return if (mooseComponent().features()[ConfigFeatureKey.exploreBikeShare] == true) {
            val bikeShareMapOverlay = BikeShareMapOverlay().apply {
                order = 4
                zIndex = 25f
                toggleCallback = { status -> liveOverlayToggle(this, status) }
            }

            // initialise UI
            val includeBikeShareBinding =
                IncludeBikeshareLayoutBinding.inflate(layoutInflater)
            binding.toggleContainer.addView(includeBikeShareBinding.root)

            bikeShareToggle = includeBikeShareBinding.bikeShareContainer.also {
                it?.setOnClickListener(::bikeShareToggleClick)
            }

            binding.toggleContainer.visibility = View.VISIBLE

            arrayListOf(bikeShareMapOverlay)
        } else {
            arrayListOf()
        }
    }

    /**
     * Needs mapFragment to be assigned already, which loadMap does before calling this.
     */
    fun initialiseStopOverviewOverlay(): ArrayList<MapOverlay> {
        val feature = mooseComponent()
            .features()[ConfigFeatureKey.exploreStopOverview] == true

        if (feature && mapFragment != null) {
            val stopOverview = StopsOverviewMapOverlay(mapFragment!!).apply {
                order = 0
                zIndex = 30f
            }
            return arrayListOf(stopOverview)
        } else {
            return arrayListOf()
        }
    }

    /**
     * Reflects an overlay's on/off state in its toggle row; overlays other than live vehicles and
     * bike share are ignored.
     */
    fun liveOverlayToggle(overlay: MapOverlay, enabled: Boolean) {
        val toggle = when (overlay) {
            is LiveVehiclesMapOverlay -> liveBusesToggle
            is BikeShareMapOverlay -> bikeShareToggle
            else -> return
        }

        val toggleIcon =
            toggle?.findViewById<AppCompatImageView>(R.id.status_icon)
        val statusText =
            toggle?.findViewById<TextView>(R.id.status_text)

        if (enabled) {
            toggleIcon?.setImageDrawable(
                getVectorDrawable(R.drawable.ic_live_anim)
            )
            statusText?.text = str(R.string.live_buses_explore_button_ON)
        } else {
            toggleIcon?.setImageDrawable(
                getVectorDrawable(R.drawable.ic_live_01)
            )
            statusText?.text = str(R.string.live_buses_explore_button_OFF)
        }

        // Update toggle UI
        val iconColorId = if (enabled) R.attr.success_primary else R.attr.text_base1_tertiary
        val textColorId = if (enabled) R.attr.success_primary else R.attr.text_base1_tertiary
        val iconColor = iconColorId.resolveColor(this)
        val statusColor = textColorId.resolveColor(this)

        toggleIcon?.let { ImageViewCompat.setImageTintList(it, iconColor.asColorStateList()) }
        statusText?.setTextColor(statusColor)

        // After the row updates, each AppCompatImageView under the toggle's parent that holds an
        // AnimationDrawable is stopped and started again, so the animation restarts from its first
        // frame.
        toggle?.parentView?.post {
            toggle.parentView.findChildrenByClass(AppCompatImageView::class.java).forEach {
                (it.drawable as? AnimationDrawable).let { animDrawable ->
                    animDrawable?.stop()
                }
                (it.drawable as? AnimationDrawable)?.start()
            }
        }
    }

    /**
     * Flips the first BikeShareMapOverlay between running and stopped; without one the tap does
     * nothing.
     */
    fun bikeShareToggleClick(view: View) {
        val bikeShareOverlay = mapFragment?.overlays
            ?.asSequence()
            ?.filterIsInstance<BikeShareMapOverlay>()
            ?.firstOrNull() ?: return run {
                // TODO tracker event that this toggle was tapped while overlay not initialised
            }

        if (!bikeShareOverlay.isRunning) bikeShareOverlay.enable()
        else bikeShareOverlay.disable()
    }

    /**
     * Same flip for the first LiveVehiclesMapOverlay.
     */
    fun liveBusesToggleClick(view: View) {
        val liveBusesOverlay = mapFragment?.overlays
            ?.asSequence()
            ?.filterIsInstance<LiveVehiclesMapOverlay>()
            ?.firstOrNull() ?: return run {
                // TODO tracker event that this toggle was tapped while overlay not initialised
            }

        if (!liveBusesOverlay.isRunning) liveBusesOverlay.enable()
        else liveBusesOverlay.disable()
    }

    /**
     * Opens the live-bus lines dialog through the overlay's lines provider; does nothing if there
     * is no such overlay.
     */
    fun liveBusesSettingsClick(view: View) {
        mapFragment?.overlays
            ?.asSequence()
            ?.filterIsInstance<LiveVehiclesMapOverlay>()
            ?.firstOrNull()?.linesProvider?.displayDialog(this)
            ?: run {
                // TODO tracker event that this toggle was tapped while overlay not initialised
            }
    }

    /**
     * Only banners sharing the lowest order among those that can display are shown; the rest are
     * cleared. E.g. orders 1, 1, 2, 3 where 1, 1 and 3 can display: both order-1 banners are
     * picked, the order-2 and order-3 banners are cleared, and the order-1 banners not already
     * displayed are shown.
     */
    private fun bannersDisplay() {
        val selectedHighestPriority = arrayListOf<MapBanner>()
        // -1 means no displayable banner has been seen yet; the first one in sorted order fixes
        // the order to match.
        var order = -1

        banners.asSequence()
            .sortedBy { it.order }
            .filter { it.canDisplay() }
            .forEach { banner ->
                if (order == -1) order = banner.order
                if (banner.order == order) {
                    selectedHighestPriority.add(banner)
                }
            }

        banners.asSequence()
            .filter { it !in selectedHighestPriority }
            .forEach { it.clear() }

        selectedHighestPriority.asSequence()
            .filter { !it.isDisplayed }
            .forEach {
                it.display()
            }
    }

    companion object {
        /**
         * Request code matched in onActivityResult for the search screen's answer.
         */
        const val REQUEST_CODE_SEARCH = 1

        /**
         * Used when the map is created and for the zoom after choosing the user's location in
         * search; the resume-flow zoom passes 17f directly.
         */
        var INITIAL_ZOOM = 17f
    }
}
