/*
 * Spinner adapter that renders favourite lines as rows for the widget configuration screen, using
 * one layout for both the closed spinner and its drop-down list. Three display switches are read
 * from AppModule once at construction. createView applies them to every row: an optional colour
 * strip, an optional operator name, and either a tinted badge title or a plain title.
 */
package com.bralelio.moose.mooseui.features.widget.timetable;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppModule;
import com.bralelio.moose.mooseui.utils.LineColours;
import com.bralelio.util.DrawableUtils;

import java.util.List;

class FavouriteLineAdapter extends ArrayAdapter<Line> {

	private final LayoutInflater inflater;
	/**
	 * Snapshot of the AppModule setting taken at construction; a changed setting only shows in a
	 * newly built adapter.
	 */
	private final boolean showColour;
	private final boolean showOperator;
	private final boolean boldTitle;

	FavouriteLineAdapter(Context context, int layoutId, List<Line> lines) {
		super(context, layoutId, lines);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		showColour = AppModule.getInstance().showLineColours();
		showOperator = AppModule.getInstance().showOperatorNames();
		boldTitle = AppModule.getInstance().showLineBadges();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a fresh row and nothing carries over from
		// a recycled one.
		return createView(position, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return createView(position, parent);
	}

	private View createView(int position, ViewGroup parent) {
		//TODO use a view holder
		View view = inflater.inflate(R.layout.widget_list_favourite_timetable_earlier, parent, false);
		final TextView titleView = view.findViewById(R.id.line_title);
		final TextView descriptionView = view.findViewById(R.id.line_description);
		final TextView operatorView = view.findViewById(R.id.line_operator);
		final View colorView = view.findViewById(R.id.line_color);

		Line line = getItem(position);

		// getItem returns whatever the list holds at this position; a null entry is treated as an
		// error rather than drawn as a blank row.
		if (line == null) {
			throw new IllegalStateException("Favourite line is null");
		}

		titleView.setText(line.buildDisplayTitle());
		if (showColour) {
			colorView.setBackgroundColor(LineColours.getLineAccentColor(view.getContext(), line));
			colorView.setVisibility(View.VISIBLE);
		}else{
			colorView.setVisibility(View.GONE);
		}
		if (this.showOperator) {
			// The operator row appears only when the setting is on and the name is non-null and
			// non-empty; an empty string hides it just as null does.
			if (line.getOperatorName() != null && !line.getOperatorName().isEmpty()) {
				operatorView.setText(line.getOperatorName());
				operatorView.setVisibility(View.VISIBLE);
			} else {
				operatorView.setVisibility(View.GONE);
			}
		} else {
			operatorView.setVisibility(View.GONE);
		}

		if (line.getLineDescription() != null && !line.getLineDescription().isEmpty()) {
			descriptionView.setText(line.getLineDescription());
			descriptionView.setVisibility(View.VISIBLE);
		} else {
			descriptionView.setVisibility(View.GONE);
		}

		//style the line title as a coloured badge
		if (boldTitle) {
			// Badge mode uses the medium font on a rhombus tinted with the line's accent colour,
			// with text in the line's text colour at the smaller subtitle size.
			titleView.setTypeface(ResourcesCompat.getFont(view.getContext(), R.font.medium));
			int lineAccentColor = LineColours.getLineAccentColor(view.getContext(), line);
			int lineTextColor = LineColours.getLineTextColor(view.getContext(), line);
			titleView.setBackground(DrawableUtils.getTintedDrawable(view.getContext(), R.drawable.rhombus, lineAccentColor));
			titleView.setTextColor(lineTextColor);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getResources().getDimension(R.dimen.passenger_subtitle_text));
		} else {
			// Plain mode clears the badge background and takes its text colour from the
			// PassengerBase3TextPrimary style lookup, at the larger title text size.
			titleView.setBackground(null);
			titleView.setTextColor(DrawableUtils.getTextStyleColor(view.getContext(), R.style.PassengerBase3TextPrimary, R.color.passenger_dark_primary_text));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getResources().getDimension(R.dimen.passenger_title_text));
		}

		return view;
	}
}
