/*
 * Builds a dialog where the user pages through days to pick a timetable date, picks a direction
 * from a list, and chooses between major or all stops. The choices go back through onDateSelected
 * when Now or Done is pressed. The init block wires the listeners first, then gives the pager its
 * adapter, then applies the defaults. The defaults need the listeners already in place, because
 * the stop choice is restored by simulating a click. directionChoice and stopsChoice are mutable
 * fields that the direction list and the stop containers write to, and that the Now and Done
 * handlers read.
 */
package com.fensanix.features.timetables.ui.view.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.fensanix.api.features.network.lines.DirectionObject
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.timetables.ui.adapter.TimetableSettingsDirectionAdapter
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.moose.R
import com.fensanix.moose.databinding.DialogDateTimePickerTimetableBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.view.adapter.DateSelectAdapter
import org.joda.time.Days
import org.joda.time.LocalDate

/**
 * onDateSelected receives the direction index, the chosen date and the stops choice, in that
 * order.
 */
class TimetableSettingsDialog(
    context: Context,
    var directionChoice: Int = 0,
    val directions: List<DirectionObject> = emptyList(),
    var stopsChoice: StopsChoice = StopsChoice.Major,
    selectedDate: LocalDate = LocalDate.now(),
    val onDateSelected: (Int, LocalDate, StopsChoice) -> Unit
) : AlertDialog(context) {

    private val accentColour: Int = resolveColor(R.attr.accent_primary, context)
    private val normalColour: Int = resolveColor(R.attr.text_base1_tertiary, context)

    private val binding = DialogDateTimePickerTimetableBinding.inflate(layoutInflater)
    private val adapter = DateSelectAdapter(false)

    /**
     * The pager gets its adapter before setDefaults sets its current item, since a ViewPager with
     * no adapter ignores that setting.
     */
    init {
        setView(binding.root)
        setListeners()
        setDateAndTimeControls()
        setDefaults(selectedDate, directions)
    }

    private fun setDefaults(selectedDate: LocalDate, directions: List<DirectionObject> = emptyList()) {
        // Pager pages are day offsets from today
        val today = LocalDate()
        // A selected date three days after today gives page 3, and today itself gives page 0.
        val currentPage = Days.daysBetween(today, selectedDate).days

        binding.dateSettingsPager.currentItem = currentPage
        binding.nowButton.visibility = View.VISIBLE
        // On page 0, which is today, Now is hidden because it would repeat the current date.
        if (currentPage == 0) binding.nowButton.visibility = View.INVISIBLE

        if (directions.isEmpty()) {
            binding.directionList.isVisible = false
            binding.directionListDivider.isVisible = false
        } else {
            // The callback writes each tapped index back into directionChoice, so Now and Done
            // report the latest pick.
            val directionListAdapter =
                TimetableSettingsDirectionAdapter(directions, directionChoice) { newChoice ->
                    directionChoice = newChoice
                }

            binding.directionList.adapter = directionListAdapter
            binding.directionList.itemAnimator = DefaultItemAnimator()
            binding.directionList.layoutManager = LinearLayoutManager(context)

            binding.directionList.isVisible = true
            binding.directionListDivider.isVisible = true
        }

        // performClick runs the container listeners, so the colours and icons match the stored
        // choice. The listener also assigns the same value back to stopsChoice.
        when (stopsChoice) {
            StopsChoice.Major -> binding.majorStopsSelectionContainer.performClick()
            StopsChoice.All -> binding.minorStopsSelectionContainer.performClick()
        }

        // The major/all selector shows only when the flag value is exactly true. A missing or
        // non-boolean value hides it.
        val allFeatureFlag = mooseComponent().features()[ConfigFeatureKey.timetableAllSwitch] == true
        binding.majorMinorSelectionContainer.isVisible = allFeatureFlag
        binding.majorMinorSelectionDivider.isVisible = allFeatureFlag
    }

    private fun setListeners() {
        // Each container gives its own label and icon the accent colour, gives the other pair the
        // normal colour, then records its choice.
        binding.majorStopsSelectionContainer.setOnClickListener { view ->
            val container = view as LinearLayout
            binding.majorStops.setTextColor(accentColour)
            binding.majorStopsIndicator.setImageDrawable(
                resolveDrawable(
                    R.drawable.ic_timetable_major_stops,
                    container.context,
                    accentColour
                )
            )
            binding.minorStops.setTextColor(normalColour)
            binding.minorStopsIndicator.setImageDrawable(
                resolveDrawable(
                    R.drawable.ic_timetable_all_stops,
                    container.context,
                    normalColour
                )
            )
            stopsChoice = StopsChoice.Major
        }

        binding.minorStopsSelectionContainer.setOnClickListener { view ->
            val container = view as LinearLayout
            binding.majorStops.setTextColor(normalColour)
            binding.majorStopsIndicator.setImageDrawable(
                resolveDrawable(
                    R.drawable.ic_timetable_major_stops,
                    container.context,
                    normalColour
                )
            )
            binding.minorStops.setTextColor(accentColour)
            binding.minorStopsIndicator.setImageDrawable(
                resolveDrawable(
                    R.drawable.ic_timetable_all_stops,
                    container.context,
                    accentColour
                )
            )
            stopsChoice = StopsChoice.All
        }

        // The left arrow steps back one page but never below 0. From page 1, position is 0, so the
        // pager moves to today and Now is hidden. From page 0, position is -1, so the pager stays
        // put and Now stays hidden.
        binding.leftArrow.setOnClickListener {
            binding.nowButton.isVisible = true
            val position = binding.dateSettingsPager.currentItem - 1
            if (position >= 0) binding.dateSettingsPager.currentItem = position;
            if (position <= 0) binding.nowButton.visibility = View.INVISIBLE;
        }

        // The right arrow shows Now, then advances only while the new position is below
        // adapter.count, so paging stops on the last page.
        binding.rightArrow.setOnClickListener {
            binding.nowButton.isVisible = true
            val position = binding.dateSettingsPager.currentItem + 1
            if (position < adapter.count) binding.dateSettingsPager.currentItem = position;
            if (position <= 0) binding.nowButton.visibility = View.INVISIBLE;
        }

        // Now reports today's date whatever page the pager is on.
        binding.nowButton.setOnClickListener {
            onDateSelected(directionChoice, LocalDate.now(), stopsChoice)
            dismiss()
        }

        binding.cancelButton.setOnClickListener { dismiss() }

        // The adapter turns the current page index into a date, which is wrapped in a LocalDate
        // before it is reported.
        binding.doneButton.setOnClickListener {
            val date = adapter.getDate(binding.dateSettingsPager.currentItem)
            onDateSelected(directionChoice, LocalDate(date), stopsChoice)
            dismiss()
        }
    }

    private fun setDateAndTimeControls() {
        binding.dateSettingsPager.adapter = adapter
    }

    /**
     * Major maps to the major stops container and All to the minor stops container, in both
     * setDefaults and the click listeners.
     */
    enum class StopsChoice {
        Major, All
    }

}
