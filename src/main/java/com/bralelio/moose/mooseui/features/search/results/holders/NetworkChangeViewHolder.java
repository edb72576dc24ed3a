/*
 * Binds a network-change card with a title, a description and one button, styled in one of two
 * modes. In preview mode the card shows a highlight bar and an accented button. Otherwise it shows
 * a tinted info icon and a base-styled button. Either way, a tap logs the matching analytics event
 * and then hands control to the caller's NetworkChangeAction.
 */
package com.bralelio.moose.mooseui.features.search.results.holders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.util.DrawableUtils;

public class NetworkChangeViewHolder extends RecyclerView.ViewHolder {

    private final ImageView icon;
    private final TextView highlight;
    private final TextView title;
    private final TextView description;
    private final Button button;

    public NetworkChangeViewHolder(View itemView) {
        super(itemView);

        this.icon = itemView.findViewById(R.id.information);
        this.highlight = itemView.findViewById(R.id.highlight);
        this.title = itemView.findViewById(R.id.network_change_title);
        this.description = itemView.findViewById(R.id.network_change_description);
        this.button = itemView.findViewById(R.id.network_change_button);
    }

    /**
     * showNetworkChangePreview picks both the styling and, later, which analytics event a tap
     * records. Because the views are recycled, each branch below sets visibility, colours and text
     * for all affected views.
     */
    public void bindNetworkChange(String title, String description, NetworkChangeAction action,
                                  boolean showNetworkChangePreview) {
        this.title.setText(title);
        this.description.setText(description);

        if (showNetworkChangePreview) {
            // Preview mode swaps the info icon for the highlight bar. The bar is filled with the
            // colour resolved from the accent text style, or from the fallback colour resource.
            icon.setVisibility(View.GONE);
            highlight.setVisibility(View.VISIBLE);
            highlight.setBackgroundColor(DrawableUtils.getTextStyleColor(itemView.getContext(),
                R.style.PassengerAccentTextPrimary, R.color.passenger_light_primary_text));

            button.setBackgroundResource(R.drawable.passenger_button_accent_with_border_background);
            button.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color
                .passenger_button_accent_text));

            button.setText(itemView.getContext().getString(R.string.network_changes_preview_button));
        } else {
            // The non-preview mode tints the about icon with the same resolved accent colour that
            // preview mode uses for its highlight bar.
            icon.setImageDrawable(DrawableUtils.getTintedDrawable(itemView.getContext(),
                R.drawable.ic_nav_about,
                DrawableUtils.getTextStyleColor(itemView.getContext(),
                    R.style.PassengerAccentTextPrimary, R.color.passenger_light_primary_text)));
            icon.setVisibility(View.VISIBLE);
            highlight.setVisibility(View.GONE);

            button.setBackgroundResource(R.drawable.passenger_base_1_background_with_states);
            button.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color
                .passenger_accent_text_color_with_states));

            button.setText(itemView.getContext().getString(R.string.network_changes_button));
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap in preview mode is logged as reverting to the current network, and a tap
                // in any other mode as asking for the preview. The same callback runs in both
                // cases.
                if (showNetworkChangePreview) {
                    AnalyticsEvents.logRevertNetworkChangesPressed();
                    LegacyAnalyticsEvents.trackNetworkChangeBackToCurrentSelected(
                        view.getContext());
                } else {
                    AnalyticsEvents.logPreviewNetworkChangesPressed();
                    LegacyAnalyticsEvents.trackNetworkChangePreviewSelected(
                        view.getContext());
                }

                action.onWrongDateTime();
            }
        });
    }

    /**
     * Implemented by the caller and called after the analytics for each button tap.
     */
    public interface NetworkChangeAction {
        void onWrongDateTime();
    }
}
