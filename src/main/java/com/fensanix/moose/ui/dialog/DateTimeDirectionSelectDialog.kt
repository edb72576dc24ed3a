/*
 * Lets the user pick a date page, an hour and a minute, and optionally choose depart-at or
 * arrive-by, then reports the result through onDateSelected. The direction property is shared
 * state: the two selection containers write it, and the Now and Done buttons read it. The init
 * block wires the click listeners and sets the picker ranges before setDefaults runs. This matters
 * because setDefaults clicks a container programmatically and assigns picker values that must fall
 * within the configured ranges.
 */
package com.fensanix.moose.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.NumberPicker
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.moose.R
import com.fensanix.moose.databinding.DialogDateTimePickerJourneyPlannerBinding
import com.fensanix.moose.view.adapter.DateSelectAdapter
import java.lang.reflect.Field
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.LocalDate

class DateTimeDirectionSelectDialog(
    context: Context,
    var direction: DirectionChoice? = null,
    selectedDate: DateTime = DateTime.now(),
    val onDateSelected: (DateTime, DirectionChoice?) -> Unit
) : AlertDialog(context) {

    /**
     * Marks the selected direction option and colours the pickers' selection dividers.
     */
    @ColorInt
    private val accentColour = R.attr.accent_primary.resolveColor(context)

    @ColorInt
    private val normalColour = R.attr.text_base1_tertiary.resolveColor(context)

    private val binding = DialogDateTimePickerJourneyPlannerBinding.inflate(layoutInflater)
    /**
     * setDefaults treats the pager index as days from today, so page 0 is today.
     */
    private val adapter = DateSelectAdapter(includeYesterday = false)

    init {
        setView(binding.root)
        setStyle()
        setListeners()
        setDateAndTimeControls()
        // Runs last because it depends on the listeners, ranges and adapter set up by the earlier
        // calls.
        setDefaults(selectedDate, direction)
    }

    private fun setStyle() {
        // Colour the number pickers' selection divider through reflection
        val selectionDividerField: Field? =
            NumberPicker::class.java.declaredFields.firstOrNull { it.name == "mSelectionDivider" }
        // If no declared field has that name, the block is skipped and the pickers keep their
        // default divider.
        selectionDividerField?.let {
            // Needed because the field is private to NumberPicker.
            it.isAccessible = true
            try {
                // The same drawable instance is set on both pickers.
                val colorDrawable = ColorDrawable(accentColour)
                it.set(binding.timePickerHours, colorDrawable)
                it.set(binding.timePickerMinutes, colorDrawable)
            } catch (_: Exception) {
                // Fail silently
            }
        }
    }

    private fun setDefaults(selectedDate: DateTime, direction: DirectionChoice?) {
        binding.timePickerHours.value = selectedDate.hourOfDay
        binding.timePickerMinutes.value = selectedDate.minuteOfHour

        // Only calendar dates are compared, so the time of day is ignored; for example, a selected
        // date two days ahead gives 2 and opens page 2.
        val daysFromToday = Days
            .daysBetween(LocalDate(), LocalDate(selectedDate))
            .days
        binding.dateSettingsPager.currentItem = daysFromToday

        // With a null direction the direction row is hidden and direction stays null, so the
        // callback later receives null.
        when (direction) {
            // performClick runs the listener set in setListeners, which highlights the option and
            // stores the direction.
            DirectionChoice.DepartAt -> binding.departAtSelectionContainer.performClick()
            DirectionChoice.ArriveBy -> binding.arriveBySelectionContainer.performClick()
            else -> binding.journeySettingsContainer.visibility = View.GONE
        }
    }

    private fun setListeners() {

        binding.departAtSelectionContainer.setOnClickListener {
            binding.departAt.setTextColor(accentColour)
            binding.departAtIndicator.setImageDrawable(
                R.drawable.ic_timetable_depart.resolveDrawable(
                    context,
                    accentColour
                )
            )
            binding.arriveBy.setTextColor(normalColour)
            binding.arriveByIndicator.setImageDrawable(
                R.drawable.ic_timetable_towards.resolveDrawable(
                    context,
                    normalColour
                )
            )
            direction = DirectionChoice.DepartAt
        }

        binding.arriveBySelectionContainer.setOnClickListener {
            binding.departAt.setTextColor(normalColour)
            binding.departAtIndicator.setImageDrawable(
                R.drawable.ic_timetable_depart.resolveDrawable(
                    context,
                    normalColour
                )
            )
            binding.arriveBy.setTextColor(accentColour)
            binding.arriveByIndicator.setImageDrawable(
                R.drawable.ic_timetable_towards.resolveDrawable(
                    context,
                    accentColour
                )
            )
            direction = DirectionChoice.ArriveBy
        }

        binding.leftArrow.setOnClickListener {
            val currentPage = binding.dateSettingsPager.currentItem
            val previousPage = currentPage - 1
            // Stops at page 0, so the left arrow does nothing on the first page.
            if (previousPage >= 0) binding.dateSettingsPager.currentItem = previousPage
        }

        binding.rightArrow.setOnClickListener {
            val currentPage = binding.dateSettingsPager.currentItem
            val nextPage = currentPage + 1
            // Stops at the adapter's last page, count minus one.
            if (nextPage < adapter.count) binding.dateSettingsPager.currentItem = nextPage
        }

        binding.nowButton.setOnClickListener {
            // Ignores the picker and pager values and reports the current moment.
            onDateSelected(DateTime.now(), direction)
            dismiss()
        }

        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        binding.doneButton.setOnClickListener {
            // Starts from the current moment, so the zone, seconds and milliseconds come from now,
            // while the date comes from the current page and the hour and minute from the pickers.
            // For example, page 1 with 14 and 05 selected gives tomorrow at 14:05 with the current
            // seconds.
            val selectedDate = DateTime
                .now()
                .withDate(adapter.getDate(binding.dateSettingsPager.currentItem).toLocalDate())
                .withHourOfDay(binding.timePickerHours.getValue())
                .withMinuteOfHour(binding.timePickerMinutes.getValue())

            onDateSelected(selectedDate, direction)
            dismiss()
        }
    }

    private fun setDateAndTimeControls() {
        // Pads picker labels to two digits, so 5 shows as "05"; the US locale fixes the digit
        // characters whatever the device locale is.
        val formatter = NumberPicker.Formatter { value ->
            String.format(Locale.US, "%02d", value)
        }
        with(binding.timePickerHours) {
            minValue = 0
            maxValue = 23
            setFormatter(formatter)
        }
        with(binding.timePickerMinutes) {
            minValue = 0
            maxValue = 59
            setFormatter(formatter)
        }

        binding.dateSettingsPager.adapter = adapter
    }

    /**
     * A null value in the direction fields means no choice is offered or made.
     */
    enum class DirectionChoice {
        DepartAt, ArriveBy
    }
}
