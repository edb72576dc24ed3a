/*
 * Binds one transit line to a search-result row. The title is built from the line and its linked
 * lines, and the search term is highlighted in the title, description and operator name. A colour
 * strip, an operator label and an alert banner drawn from the adapter's disruption cache are added
 * as needed. Tapping the row records analytics, including search analytics when the adapter asks
 * for them, and then opens the line's own screen.
 */
package com.bralelio.moose.mooseui.features.search.results.holders;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.disruptions.DisruptionAlertHelper;
import com.bralelio.moose.mooseui.features.lines.single.LineActivity;
import com.bralelio.moose.mooseui.features.search.results.SearchResultsAdapter;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LineColours;
import com.bralelio.moose.mooseui.view.LineTextView;
import com.bralelio.util.TextUtils;

import java.util.ArrayList;

public class LineViewHolder extends RecyclerView.ViewHolder {

    private final LineTextView title;
    private final TextView description;
    private final TextView operator;
    private final View lineColor;
    private final View alertContainer;

    public LineViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.line_title);
        description = itemView.findViewById(R.id.line_description);
        operator = itemView.findViewById(R.id.line_operator);
        lineColor = itemView.findViewById(R.id.line_color);
        this.alertContainer = itemView.findViewById(R.id.alert_container);
    }

    public void bindLine(SearchResultsAdapter adapter, Line line, String source, boolean
                         trackSearch, String searchTerm, boolean showLineColor,
                         boolean showOperator, boolean isFromSearchActivity) {
        // The title lists the line itself first, followed by every line from its line links.
        ArrayList<Line> lines = new ArrayList<>();
        lines.add(line);
        lines.addAll(line.getLineLinks().getLines());
        title.setLines(lines);
        // Highlighting works on the text that setLines produced, so setLines has to run first.
        title.setText(TextUtils.highlightText(String.valueOf(title.getText()),
            searchTerm));

        // A null or empty description hides the view, so a recycled row never shows a description
        // left over from a previous line.
        if (line.getLineDescription() != null && !line.getLineDescription().isEmpty()) {
            description.setText(TextUtils.highlightText(line.getLineDescription(),
                    searchTerm));
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }

        if (showLineColor) {
            lineColor.setBackgroundColor(LineColours.getLineAccentColor(itemView.getContext(), line));
            lineColor.setVisibility(View.VISIBLE);
        } else {
            lineColor.setVisibility(View.GONE);
        }

        // The operator appears only when the flag is on and the line has an operator name.
        // Otherwise it is hidden, again so recycled rows start clean.
        if (showOperator) {
            String operatorName = line.getOperatorName();
            if (operatorName != null) {
                operator.setText(TextUtils.highlightText(operatorName,
                        searchTerm));
                operator.setVisibility(View.VISIBLE);
            } else {
                operator.setVisibility(View.GONE);
            }
        } else {
            operator.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so it always uses the current line, source and
        // search term.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvents.logLineSelected(itemView.getContext(), line);

                LegacyAnalyticsEvents.trackLineSelected(line, source, view.getContext());

                if (trackSearch) {
                    // getAdapterPosition is read when the tap happens, so the logged position
                    // reflects the list as it is at that moment.
                    AnalyticsEvents.logSearch(itemView.getContext(), searchTerm,
                        line.getLineName(), getAdapterPosition());

                    LegacyAnalyticsEvents.trackSearchTimetableSelected(view.getContext());
                }

                Intent intent = LineActivity.createIntent(view.getContext(), line);
                view.getContext().startActivity(intent);
            }
        });

        // The alert state comes from the adapter's shared disruption cache, not from anything held
        // by this row.
        DisruptionAlertHelper.bindAlertBanner(alertContainer, adapter.disruptionCache, null, line);
    }
}
