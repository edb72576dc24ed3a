/*
 * Binds a top-up category row: title, description, an optional remote logo, colours, and a tap
 * that opens TopupCategoryActivity for the category. bind reads the global ready flag from
 * AppModule. That flag decides whether the tinted ticket icon and slice are shown and which
 * divider a row that is not last uses. Colours come from the category when it supplies them and
 * from app resources otherwise. Holders are recycled, so each branch sets visibilities in both
 * directions, leaving no state from an earlier category.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.bralelio.puffin.mobileticketingapi.models.users.topups.TopupCategory;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.config.AppModule;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.TopupCategoryActivity;
import com.bralelio.util.DrawableUtils;

public class TopupCategoryViewHolder extends RecyclerView.ViewHolder {

    private final TextView name;
    private final TextView description;
    private final ImageView logo;
    private final ImageView ticketLogo;
    private final ImageView slice;
    private final ImageView arrow;
    private final View divider;
    private final View lightDivider;
    private final View shadow;
    private final View background;
    private static final String TAG = "e";

    public TopupCategoryViewHolder(View view) {
        super(view);

        name = (TextView) view.findViewById(R.id.topup_category_name);
        description = (TextView) view.findViewById(R.id.topup_category_description);
        logo = (ImageView) view.findViewById(R.id.topup_category_logo);
        ticketLogo = (ImageView) view.findViewById(R.id.ticket_logo);
        slice = (ImageView) view.findViewById(R.id.slice);
        arrow = (ImageView) view.findViewById(R.id.topup_category_arrow);
        divider = view.findViewById(R.id.divider);
        lightDivider = view.findViewById(R.id.light_divider);
        shadow = view.findViewById(R.id.shadow);
        background = view.findViewById(R.id.background);
    }

    /**
     * fromGift is forwarded as the "from_gift" intent extra when the row is tapped. lastCategory
     * switches the row to its end-of-list look.
     */
    public void bind(final TopupCategory category, boolean lastCategory, final String screenName, boolean fromGift) {
        name.setText(category.getTitle());
        description.setText(category.getDescription());

        int textColor;
        boolean ready = AppModule.getInstance().getReady();
        if (ready) {
            int accentColor;
            // The accent colour comes from the category only when secondaryForeground is non-null
            // and non-empty. Color.parseColor throws IllegalArgumentException on a string it
            // cannot parse.
            if (category.getColors() != null && category.getColors().getSecondaryForeground() != null && !category.getColors().getSecondaryForeground().isEmpty()) {
                accentColor = Color.parseColor(category.getColors().getSecondaryForeground());
            } else {
                accentColor = ContextCompat.getColor(itemView.getContext(), R.color.passenger_accent_normal);
            }

            // The icon and slice are tinted with the same accent so they match.
            ticketLogo.setImageDrawable(DrawableUtils.getTintedDrawable(itemView.getContext(), R.drawable.ic_nav_tickets, accentColor));
            slice.setImageDrawable(DrawableUtils.getTintedDrawable(itemView.getContext(), R.drawable.slice, accentColor));
            ticketLogo.setVisibility(View.VISIBLE);
            slice.setVisibility(View.VISIBLE);
        } else {
            ticketLogo.setVisibility(View.GONE);
            slice.setVisibility(View.GONE);
        }


        // The last category hides both dividers and shows the shadow. Other rows show the light
        // divider when ready is set and the regular divider otherwise.
        if (lastCategory) {
            divider.setVisibility(View.GONE);
            lightDivider.setVisibility(View.GONE);
            shadow.setVisibility(View.VISIBLE);
        } else {
            if (ready) {
                divider.setVisibility(View.GONE);
                lightDivider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
                lightDivider.setVisibility(View.GONE);
            }
            shadow.setVisibility(View.GONE);
        }

        // A custom background and text colour are used only when both background and foreground
        // strings are non-empty. If either one is missing, both fall back to the defaults, so a
        // category's own background is never paired with the default text colour.
        if (category.getColors() != null && category.getColors().getBackground() != null && !category.getColors().getBackground().isEmpty()
                && category.getColors().getForeground() != null && !category.getColors().getForeground().isEmpty()) {
            StateListDrawable backroundDrawable = DrawableUtils.createColorStateDrawable(Color.parseColor(category.getColors().getBackground()));
            background.setBackground(backroundDrawable);

            textColor = Color.parseColor(category.getColors().getForeground());
        } else {
            // The default drawable and the text style's colour go together as the fallback look.
            Drawable backroundDrawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.passenger_base_1_background_with_states);
            background.setBackground(backroundDrawable);

            textColor = DrawableUtils.getTextStyleColor(itemView.getContext(), R.style.PassengerBase1TextPrimary, R.color.passenger_dark_primary_text);
        }

        name.setTextColor(textColor);
        description.setTextColor(textColor);

        // The chevron is tinted with the text colour so it matches the labels in both branches.
        arrow.setImageDrawable(DrawableUtils.getTintedDrawable(itemView.getContext(), R.drawable.ic_chevron_right, textColor));

        // When a logo URL is present, the image replaces the title text, and the title becomes the
        // image's content description so accessibility services still announce it.
        if (category.getLogoHref() != null) {
            name.setVisibility(View.GONE);
            // Picasso loads the image asynchronously into the logo view.
            Picasso.get()
                    .load(category.getLogoHref())
                    .into(logo);

            logo.setContentDescription(category.getTitle());
            logo.setVisibility(View.VISIBLE);
        } else {
            name.setVisibility(View.VISIBLE);
            logo.setVisibility(View.GONE);
        }

        // The listener is reassigned on each bind so that it captures this row's current category
        // and flag.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logTopupCategoryViewed(itemView.getContext(), category);
                TicketAnalytics.trackTopupCategorySelected(category, screenName, view.getContext());

                Intent intent = TopupCategoryActivity.createIntent(view.getContext(), category);

                intent.putExtra("from_gift",fromGift);
                view.getContext().startActivity(intent);

            }
        });
    }

}
