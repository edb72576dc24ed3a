/*
 * Dialog where the user picks a timetable date, a direction and whether to see major stops or all
 * stops, then reports the choice through OnTimeSelectedListener. The constructor inflates the
 * layout, looks up views, loads colors, wires clicks, attaches the date pager adapter and then
 * applies the starting values. That order matters because the starting values are applied by
 * clicking the stop containers and moving the pager. The chosen direction and stop mode live in
 * fields that click handlers update and that the Now and Done buttons read when reporting, while
 * Cancel closes without reporting.
 */
package com.bralelio.moose.mooseui.features.lines.single;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bralelio.moose.mooseapi.models.timetables.DirectionObject;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppModule;
import com.bralelio.moose.mooseui.utils.datepicker.DatePagerAdapter;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import static com.bralelio.util.DrawableUtils.getTextStyleColor;
import static com.bralelio.util.DrawableUtils.getTintedDrawable;

public class TimetableDialog extends AlertDialog {

    /**
     * Views are looked up once in bindViews and kept for the click handlers.
     */
    private RecyclerView directionList;
    private ViewPager datePager;
    private DatePagerAdapter dateAdapter;
    private Button nowButton;
    private Button doneButton;
    private Button cancelButton;
    private TextView majorStopsText;
    private TextView minorStopsText;
    private ImageView majorStopsIndicator;
    private ImageView minorStopsIndicator;

    private View majorStopsContainer;
    private View minorStopsContainer;
    private View majorMinorContainer;
    private View majorMinorDivider;
    private View directionListDivider;
    private View leftArrow;
    private View rightArrow;

    /**
     * Colors for the unselected and selected stop option; they must be loaded before initialize,
     * because its simulated click reads them.
     */
    private int tertiaryColor;
    private int accentColor;
    /**
     * Index of the chosen direction, updated by the direction list and reported by Now and Done.
     */
    private int selectedDirection;
    /**
     * Current stop filter, set by the two stop option click handlers.
     */
    private StopChoice mode;

    /**
     * Receives the direction index, the chosen date and the stop filter when Now or Done is
     * pressed.
     */
    interface OnTimeSelectedListener {
        void onTimeSelected(int direction, LocalDate date, StopChoice stopChoice);
    }

    TimetableDialog(Context context, int direction, StopChoice stopChoice, LocalDate date, ArrayList<DirectionObject> directions, final OnTimeSelectedListener listener) {
        super(context);

        View view = View.inflate(context, R.layout.dialog_date_time_picker_timetable, null);

        bindViews(view);

        loadColors();

        // Listeners must exist before initialize, which applies the starting stop choice by
        // calling performClick.
        bindClickListeners(listener);

        // The pager needs its adapter before initialize picks the starting page.
        setupDatePager();

        initialize(context, date, stopChoice, directions, direction);

        setView(view);
    }

    private void bindViews(View view) {
        directionList = view.findViewById(R.id.direction_list);
        directionListDivider = view.findViewById(R.id.direction_list_divider);
        majorMinorContainer = view.findViewById(R.id.major_minor_selection_container);
        majorStopsContainer = view.findViewById(R.id.major_stops_selection_container);
        majorStopsText = view.findViewById(R.id.major_stops);
        majorStopsIndicator = view.findViewById(R.id.major_stops_indicator);
        minorStopsContainer = view.findViewById(R.id.minor_stops_selection_container);
        minorStopsText = view.findViewById(R.id.minor_stops);
        minorStopsIndicator = view.findViewById(R.id.minor_stops_indicator);
        majorMinorDivider = view.findViewById(R.id.major_minor_selection_divider);
        datePager = view.findViewById(R.id.date_settings_pager);
        leftArrow = view.findViewById(R.id.left_arrow);
        rightArrow = view.findViewById(R.id.right_arrow);
        nowButton = view.findViewById(R.id.now_button);
        cancelButton = view.findViewById(R.id.cancel_button);
        doneButton = view.findViewById(R.id.done_button);
    }

    private void loadColors() {
        accentColor = getTextStyleColor(getContext(), R.style.PassengerBaseAccentedTextWithStates, R.color.passenger_accent_primary_text);
        tertiaryColor = getTextStyleColor(getContext(), R.style.PassengerBase1TextTertiary, R.color.passenger_dark_tertiary_text);
    }

    private void setupDatePager() {
        dateAdapter = new DatePagerAdapter(getContext(), true);
        datePager.setAdapter(dateAdapter);
    }

    private void bindClickListeners(final OnTimeSelectedListener listener) {
        majorStopsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                majorStopsText.setTextColor(accentColor);
                majorStopsIndicator.setImageDrawable(getTintedDrawable(v.getContext(), R.drawable.ic_timetable_major_stops, accentColor));

                minorStopsText.setTextColor(tertiaryColor);
                minorStopsIndicator.setImageDrawable(getTintedDrawable(v.getContext(), R.drawable.ic_timetable_all_stops, tertiaryColor));
                mode = StopChoice.Major;
            }
        });
        minorStopsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                majorStopsText.setTextColor(tertiaryColor);
                majorStopsIndicator.setImageDrawable(getTintedDrawable(v.getContext(), R.drawable.ic_timetable_major_stops, tertiaryColor));

                minorStopsText.setTextColor(accentColor);
                minorStopsIndicator.setImageDrawable(getTintedDrawable(v.getContext(), R.drawable.ic_timetable_all_stops, accentColor));
                mode = StopChoice.All;
            }
        });

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps one page back only when that page exists; page 1 is today, so the Now
                // button is hidden on reaching it and shown everywhere else.
                int position = datePager.getCurrentItem() - 1;
                if (position >= 0) {
                    datePager.setCurrentItem(position);
                }

                if (position == 1) {
                    nowButton.setVisibility(View.INVISIBLE);
                } else {
                    nowButton.setVisibility(View.VISIBLE);
                }
            }
        });

        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps one page forward only while below the adapter's page count, with the same
                // Now button rule.
                int position = datePager.getCurrentItem() + 1;
                if (position < dateAdapter.getCount()) {
                    datePager.setCurrentItem(position);
                }
                if (position == 1) {
                    nowButton.setVisibility(View.INVISIBLE);
                } else {
                    nowButton.setVisibility(View.VISIBLE);
                }
            }
        });
        nowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Now reports today's date regardless of the page shown, along with the current
                // direction and stop filter.
                listener.onTimeSelected(selectedDirection, new LocalDate(), mode);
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
                // Done reports the date of the page currently shown, converted to a LocalDate.
                DateTime selectedDate = dateAdapter.dateAt(datePager.getCurrentItem());
                listener.onTimeSelected(selectedDirection, new LocalDate(selectedDate), mode);
                dismiss();
            }
        });
    }

    private void initialize(Context context, LocalDate date, StopChoice stopChoice, ArrayList<DirectionObject> directions, final int direction) {
        selectedDirection = direction;

        LocalDate today = new LocalDate();
        // Offset in days from today to the requested date. For example, a date two days ahead
        // gives 2, which opens page 3 and shows the Now button, while today gives 0, opens page 1
        // and hides it.
        int selectedDateIndex = Days.daysBetween(today, date).getDays();
        // Page 1 is today
        datePager.setCurrentItem(selectedDateIndex + 1);

        if (selectedDateIndex == 0) {
            nowButton.setVisibility(View.INVISIBLE);
        } else {
            nowButton.setVisibility(View.VISIBLE);
        }

        // The direction list appears only when there are at least two directions to choose
        // between; null or a single direction hides the list and its divider.
        boolean directionsAvailable = directions != null && directions.size() > 1;
        if (directionsAvailable) {
            // The adapter starts with the passed direction highlighted and writes later picks into
            // selectedDirection.
            DirectionAdapter directionAdapter = new DirectionAdapter(context, directions, direction, new DirectionAdapter.OnDirectionSelectedListener() {
                @Override
                public void onDirectionSelected(int position) {
                    selectedDirection = position;
                }
            });
            directionList.setAdapter(directionAdapter);
            directionList.setItemAnimator(new DefaultItemAnimator());
            directionList.setLayoutManager(new LinearLayoutManager(context));

            directionList.setVisibility(View.VISIBLE);
            directionListDivider.setVisibility(View.VISIBLE);
        } else {
            directionList.setVisibility(View.GONE);
            directionListDivider.setVisibility(View.GONE);
        }

        // performClick runs the option's click handler, which draws its colors and sets mode
        // again. Any value other than Major, null included, selects All.
        mode = stopChoice;
        if (mode == StopChoice.Major) {
            majorStopsContainer.performClick();
        } else {
            minorStopsContainer.performClick();
        }

        // An app-wide switch decides whether the stop filter section is offered at all; when it is
        // hidden, mode keeps the value set above.
        boolean majorMinorSelectionEnabled = AppModule.getInstance().isMajorMinorSelectionEnabled();
        if (!majorMinorSelectionEnabled) {
            majorMinorContainer.setVisibility(View.GONE);
            majorMinorDivider.setVisibility(View.GONE);
        } else {
            majorMinorContainer.setVisibility(View.VISIBLE);
            majorMinorDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stop filter: Major drops hidden waypoints from the table, and All keeps every stop.
     */
    public enum StopChoice {
        Major,
        All
    }
}
