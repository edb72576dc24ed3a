/*
 * Shows one coverage's name and description in a bottom sheet over the map. newInstance stores the
 * sheet, map and coverage, then defers connect until the fragment attaches. connect makes the
 * sheet wrap and fit its content and stay non-hideable, fills in the text, and registers a layout
 * listener and a sheet callback. The listener keeps the peek height at the title's size, and the
 * callback hides the description when the sheet collapses. onDestroyView unregisters both before
 * the view goes away.
 */
package com.fensanix.features.coverage.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.mapping.ui.fragment.ModalWindowFragment
import com.fensanix.moose.R
import com.fensanix.puffin.databinding.InfoCoverageDetailBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DetailModalWindowFragment: ModalWindowFragment() {
	override val binding by FragmentViewBindingPropertyDelegate(this, InfoCoverageDetailBinding::inflate)

	private var coverage: Coverage? = null

	/**
	 * The sheet opens fully expanded rather than at its peek height.
	 */
	override var defaultExpand = BottomSheetBehavior.STATE_EXPANDED

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		view.setBackgroundResource(R.drawable.bottom_sheet_large_background)
	}

	override fun connect(bottomSheet: View, map: GoogleMap) {
		super.connect(bottomSheet, map)
		behavior.isFitToContents = true
		// A non-hideable sheet can only move between collapsed and expanded, so the title stays on
		// screen.
		behavior.isHideable = false

		binding.rootContainer.addOnLayoutChangeListener(layoutListener)
		behavior.addBottomSheetCallback(sheetCallback)

		// With isFitToContents set, wrapping the sheet's height makes the expanded state match the
		// content instead of filling the parent.
		bottomSheet.layoutParams = bottomSheet.layoutParams.apply {
			height = ViewGroup.LayoutParams.WRAP_CONTENT
		}

		// coverage is set in newInstance before attach, so it is normally present by the time this
		// runs.
		binding.title.text = coverage?.name
		binding.description.setTextWithVisibility(coverage?.description)
	}

	override fun onDestroyView() {
		// The listeners are removed only when the view exists, since both removals go through
		// binding and behavior.
		if (isViewInitialised) {
			behavior.removeBottomSheetCallback(sheetCallback)
			binding.rootContainer.removeOnLayoutChangeListener(layoutListener)
		}
		super.onDestroyView()
	}

	private val sheetCallback = object: BottomSheetBehavior.BottomSheetCallback() {
		override fun onStateChanged(bottomSheet: View, newState: Int) {
			listOf(binding.description).forEach {
				// Hidden with INVISIBLE rather than GONE so the content keeps its height and the
				// peek height stays stable.
				it.visibility = when (newState) {
					BottomSheetBehavior.STATE_COLLAPSED -> View.INVISIBLE
					else -> View.VISIBLE
				}
			}
		}

		override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
	}

	/**
	 * Peek height is recomputed after every layout so the collapsed sheet shows just the title,
	 * for example a 48 px title with 16 px top and bottom padding gives 80 px.
	 */
	private val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
		behavior.peekHeight = binding.title.height +
			binding.rootContainer.paddingTop +
			binding.rootContainer.paddingBottom
	}

	companion object {
		fun newInstance(
			bottomSheet: View,
			map: GoogleMap,
			coverage: Coverage,
			attachCallback: () -> Unit = {}) = DetailModalWindowFragment().apply {
			this.bottomSheet = bottomSheet
			this.map = map
			this.coverage = coverage
			// Deferring connect to attach means binding and behavior are used only once the
			// fragment is attached, with the stored sheet and map.
			runOnAttach = {
				connect(this.bottomSheet, this.map)
				attachCallback()
			}
			ignoreZoom = true
		}
	}
}
