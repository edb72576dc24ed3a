/*
 * Base for map detail windows that live in a bottom sheet. The host creates the fragment, calls
 * connect with the sheet and map, and forwards sheet state changes to setBottomSheetState; the
 * fragment then keeps the map's bottom padding equal to the sheet's visible height and removes
 * itself once the sheet is hidden. Subclasses keep their own state through saveState and
 * restoreState, which the lifecycle methods call.
 */
package com.fensanix.mapping.ui.fragment

import android.os.Bundle
import android.view.View
import com.fensanix.framework.ui.BaseFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A map's bottom sheet window (details of what was tapped on the map). The host gives it the
 * [bottomSheet] view and the [map]; [runOnAttach] runs once the window's view exists.
 */
abstract class ModalWindowFragment : BaseFragment() {

    lateinit var bottomSheet: View
    lateinit var map: GoogleMap

    /** The sheet's state when the window connects. */
    open var defaultExpand: Int = BottomSheetBehavior.STATE_COLLAPSED

    var runOnAttach: (() -> Unit)? = null

    /** Whether the window stays open when the map zooms out. */
    var ignoreZoom: Boolean = false

    /** Runs when the window is destroyed (an overlay deselects its marker with it). */
    var destroyCallback: () -> Unit = {}

    /** Setting a point centres the map on it, in the part of the map above the sheet. */
    var mapCenter: LatLng? = null
        set(value) {
            field = value
            // Before connect the point is only stored; the camera moves only once map is set.
            if (value != null && ::map.isInitialized) {
                adjustMapPadding()
                map.animateCamera(CameraUpdateFactory.newLatLng(value))
            }
        }

    /** Gives the map a bottom padding of the sheet's visible height, so what it centres shows. */
    fun adjustMapPadding() {
        if (!::map.isInitialized || !::bottomSheet.isInitialized) return
        val parent = bottomSheet.parent as? View ?: return
        // E.g. a parent 2000 px tall with the sheet's top at 1400 gives 600 px; a sheet pushed
        // below the parent gives 0, never a negative padding.
        map.setPadding(0, 0, 0, (parent.height - bottomSheet.top).coerceAtLeast(0))
    }

    /**
     * Throws if bottomSheet is not yet set, or if that view's layout params carry no
     * BottomSheetBehavior.
     */
    val behavior: BottomSheetBehavior<View>
        get() = BottomSheetBehavior.from(bottomSheet)

    val isViewInitialised: Boolean
        get() = view != null && ::bottomSheet.isInitialized

    open fun connect(bottomSheet: View, map: GoogleMap) {
        this.bottomSheet = bottomSheet
        this.map = map
        // Needs both fields set first, since behavior reads bottomSheet.
        behavior.state = defaultExpand
    }

    open fun restoreState(savedInstanceState: Bundle?) {}

    open fun saveState(out: Bundle?) {}

    /** Follows the sheet: a sheet swiped away closes the window, otherwise the map keeps clear of it. */
    open fun setBottomSheetState(state: Int) {
        if (state == BottomSheetBehavior.STATE_HIDDEN) dismiss() else adjustMapPadding()
    }

    /** Hides the sheet and removes the window. */
    fun dismiss() {
        if (::bottomSheet.isInitialized) behavior.state = BottomSheetBehavior.STATE_HIDDEN
        // commitAllowingStateLoss, so dismissing after the state was saved does not throw.
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on first creation, so restoreState must accept null.
        restoreState(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        runOnAttach?.invoke()
        // Cleared after running, so a recreated view does not repeat it.
        runOnAttach = null
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyCallback()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        saveState(outState)
        super.onSaveInstanceState(outState)
    }
}
