/*
 * Shows a dialog where the user picks a day, an hour and a minute and, optionally, whether that
 * time is a departure or an arrival, then reports the choice to the caller's listener. The
 * constructor runs its set-up in a fixed order: bind views, colour them, attach click handlers,
 * configure the pickers and date pager, load the starting time and mode, and only then attach the
 * view. The chosen mode lives in one field that the two mode rows write and the Now and Done
 * buttons read.
 */
package com.bralelio.moose.mooseui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.utils.datepicker.DatePagerAdapter;
import com.bralelio.util.DrawableUtils;

import java.lang.reflect.Field;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class DateTimePickerDialog extends AlertDialog {

	/**
	 * Called by Now or Done just before the dialog closes, never by Cancel; the mode passed may be
	 * null.
	 */
	public interface OnTimeSelectedListener {
		void onTimeSelected(DateTime dateTime, TimeMode mode);
	}

	public enum TimeMode {
		DepartAt,
		ArriveBy
	}

	private View departAtContainer;
	private TextView departAtText;
	private ImageView departAtIndicator;
	private View arriveByContainer;
	private TextView arriveByText;
	private ImageView arriveByIndicator;
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;
	private ViewPager datePager;
	private View leftArrow;
	private View rightArrow;
	private Button nowButton;
	private Button cancelButton;
	private Button doneButton;

	private DatePagerAdapter adapter;

	/**
	 * Mode reported to the listener; it is null when the constructor got no mode, and the mode row
	 * is then hidden.
	 */
	private TimeMode selectedMode;
	private int selectedColor;
	private int unselectedColor;

	public DateTimePickerDialog(Context context, TimeMode timeMode, DateTime dateTime, final OnTimeSelectedListener listener) {
		super(context);

		View customView = View.inflate(context, R.layout.dialog_date_time_picker_journey_planner, null);
		bindViews(customView);
		applyColors();
		setListeners(listener);
		setupPickers();
		// Must follow setupPickers: a NumberPicker keeps its value inside its range, which is 0 to
		// 0 before setup, and the pager needs its adapter before a page can be chosen.
		setInitialTime(dateTime, timeMode);

		// Attached last because the setView override reads selectedMode, which setInitialTime has
		// just set.
		setView(customView);
	}

	@Override
	public void setView(View view) {
		super.setView(view);
		// With no mode given, the depart/arrive row is hidden and the listener later receives a
		// null mode.
		if (selectedMode == null) {
			view.findViewById(R.id.journey_settings_container).setVisibility(View.GONE);
		}
	}

	private void bindViews(View view) {
		departAtContainer = view.findViewById(R.id.depart_at_selection_container);
		departAtText = view.findViewById(R.id.depart_at);
		departAtIndicator = view.findViewById(R.id.depart_at_indicator);
		arriveByContainer = view.findViewById(R.id.arrive_by_selection_container);
		arriveByText = view.findViewById(R.id.arrive_by);
		arriveByIndicator = view.findViewById(R.id.arrive_by_indicator);
		hourPicker = view.findViewById(R.id.time_picker_hours);
		minutePicker = view.findViewById(R.id.time_picker_minutes);
		datePager = view.findViewById(R.id.date_settings_pager);
		leftArrow = view.findViewById(R.id.left_arrow);
		rightArrow = view.findViewById(R.id.right_arrow);
		nowButton = view.findViewById(R.id.now_button);
		cancelButton = view.findViewById(R.id.cancel_button);
		doneButton = view.findViewById(R.id.done_button);
	}

	@SuppressWarnings("ConstantConditions")
	private void applyColors() {
		selectedColor = DrawableUtils.getTextStyleColor(getContext(), R.style.PassengerBaseAccentedTextPrimary, R.color.passenger_accent_primary_text);
		unselectedColor = DrawableUtils.getTextStyleColor(getContext(), R.style.PassengerBase1TextTertiary, R.color.passenger_dark_tertiary_text);

		// reflection to tint the number pickers' selection divider
		for (Field pf : NumberPicker.class.getDeclaredFields()) {
			// Only the first field with this name is changed; if it is absent or cannot be set,
			// the pickers keep their default divider and no error reaches the caller.
			if ("mSelectionDivider".equals(pf.getName())) {
				pf.setAccessible(true);
				try {
					// One ColorDrawable instance is shared by both pickers.
					ColorDrawable colorDrawable = new ColorDrawable(selectedColor);
					pf.set(hourPicker, colorDrawable);
					pf.set(minutePicker, colorDrawable);
				} catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException ignore) {}
				break;
			}
		}
	}

	private void setupPickers() {
		NumberPicker.Formatter leadingZeroFormatter = new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				// Locale.US keeps ASCII digits whatever the device locale; 7 is shown as 07.
				return String.format(Locale.US, "%02d", value);
			}
		};
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		hourPicker.setFormatter(leadingZeroFormatter);
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setFormatter(leadingZeroFormatter);
		adapter = new DatePagerAdapter(getContext(), false);
		datePager.setAdapter(adapter);
	}

	private void setListeners(final OnTimeSelectedListener listener) {
		departAtContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				departAtText.setTextColor(selectedColor);
				departAtIndicator.setImageDrawable(DrawableUtils.getTintedDrawable(
					view.getContext(),
					R.drawable.ic_timetable_depart,
					selectedColor));
				arriveByText.setTextColor(unselectedColor);
				arriveByIndicator.setImageDrawable(DrawableUtils.getTintedDrawable(
					view.getContext(),
					R.drawable.ic_timetable_towards,
					unselectedColor));
				// The row clicked last sets the mode. setInitialTime also reaches this handler
				// through performClick.
				selectedMode = TimeMode.DepartAt;
			}
		});
		arriveByContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				departAtText.setTextColor(unselectedColor);
				departAtIndicator.setImageDrawable(DrawableUtils.getTintedDrawable(
					view.getContext(),
					R.drawable.ic_timetable_depart,
					unselectedColor));
				arriveByText.setTextColor(selectedColor);
				arriveByIndicator.setImageDrawable(DrawableUtils.getTintedDrawable(
					view.getContext(),
					R.drawable.ic_timetable_towards,
					selectedColor));
				selectedMode = TimeMode.ArriveBy;
			}
		});
		leftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Keeps the pager within page 0; a click on the first page does nothing.
				int position = datePager.getCurrentItem() - 1;
				if (position >= 0) {
					datePager.setCurrentItem(position);
				}
			}
		});
		rightArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Keeps the pager below adapter.getCount(); a click on the last page does nothing.
				int position = datePager.getCurrentItem() + 1;
				if (position < adapter.getCount()) {
					datePager.setCurrentItem(position);
				}
			}
		});
		nowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reports the current moment and ignores what the pickers and pager show.
				listener.onTimeSelected(DateTime.now(), selectedMode);
				dismiss();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starts from now, so the time zone, seconds and milliseconds come from the
				// current moment and only the date, hour and minute are replaced. Example: at
				// 10:15:42, a page holding the 12th with pickers at 08 and 30 gives the 12th at
				// 08:30:42.
				DateTime result = DateTime.now()
					.withDate(adapter.dateAt(datePager.getCurrentItem()).toLocalDate())
					.withHourOfDay(hourPicker.getValue())
					.withMinuteOfHour(minutePicker.getValue());
				listener.onTimeSelected(result, selectedMode);
				dismiss();
			}
		});
	}

	private void setInitialTime(DateTime dateTime, TimeMode timeMode) {
		if (dateTime != null) {
			hourPicker.setValue(dateTime.getHourOfDay());
			minutePicker.setValue(dateTime.getMinuteOfHour());
			// The page index is taken as whole days from today, so a time two days ahead opens
			// page 2.
			int daysAway = Days.daysBetween(new LocalDate(), new LocalDate(dateTime)).getDays();
			datePager.setCurrentItem(daysAway);
		} else {
			// With no time given, the pickers start at the current hour and minute and the pager
			// page is left unchanged.
			DateTime dt = new DateTime();
			hourPicker.setValue(dt.getHourOfDay());
			minutePicker.setValue(dt.getMinuteOfHour());
		}
		selectedMode = timeMode;
		// performClick runs that row's handler, which colours both rows and sets selectedMode
		// again to the same value. A null mode clicks neither row.
		if (selectedMode == TimeMode.DepartAt) {
			departAtContainer.performClick();
		} else if (selectedMode == TimeMode.ArriveBy) {
			arriveByContainer.performClick();
		}
	}
}
