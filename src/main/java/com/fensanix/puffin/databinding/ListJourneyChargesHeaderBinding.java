/*
 * Holds typed references to the fourteen named views of one inflated list_journey_charges_header
 * layout: the card display, its number and expiry texts, two buttons, and the selected-source
 * texts. Callers either inflate a new header or pass an existing root to bind. Both paths end in
 * bind, which looks up each ID in a fixed order beneath the root and calls the private constructor
 * only when every lookup succeeds. If any lookup fails, bind throws with the resource name of the
 * first missing ID. The root itself must be a ConstraintLayout, and the final fields never change
 * after binding.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

/**
 * {@link ViewBinding} class for the list_journey_charges_header.xml layout file
 */
public final class ListJourneyChargesHeaderBinding implements ViewBinding {
    /**
     * Returned by getRoot; stored as ConstraintLayout because bind casts the root to that type.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionChange;

    @NonNull
    public final CardView card;

    @NonNull
    public final ConstraintLayout cardContainer;

    /**
     * Declared as plain View, so a view of any class with the card_divider ID satisfies the lookup
     * in bind.
     */
    @NonNull
    public final View cardDivider;

    @NonNull
    public final TextView cardExpiry;

    @NonNull
    public final ImageView cardHighlight;

    @NonNull
    public final ImageView cardIcon;

    @NonNull
    public final TextView cardNumber;

    /**
     * Required just like cardNumber: bind fails if the layout lacks either of the two number
     * texts, even when only one is shown at a time.
     */
    @NonNull
    public final TextView cardNumberHidden;

    /**
     * A ConstraintLayout Barrier is a helper view with no drawing of its own; it still needs the
     * card_offset ID in the layout, or bind fails.
     */
    @NonNull
    public final Barrier cardOffset;

    @NonNull
    public final MaterialButton linkedCardCount;

    /**
     * In a ConstraintLayout, setting a Group's visibility applies it to the views the Group
     * references, so callers can show or hide those views through this one field.
     */
    @NonNull
    public final Group relatedGroup;

    @NonNull
    public final TextView selectedSourceDetail;

    @NonNull
    public final TextView selectedSourceTitle;

    /**
     * Private, so instances exist only through bind after each of the fourteen views has been
     * found and checked for null.
     */
    private ListJourneyChargesHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionChange, @NonNull CardView card,
      @NonNull ConstraintLayout cardContainer, @NonNull View cardDivider,
      @NonNull TextView cardExpiry, @NonNull ImageView cardHighlight,
      @NonNull ImageView cardIcon, @NonNull TextView cardNumber,
      @NonNull TextView cardNumberHidden, @NonNull Barrier cardOffset,
      @NonNull MaterialButton linkedCardCount, @NonNull Group relatedGroup,
      @NonNull TextView selectedSourceDetail, @NonNull TextView selectedSourceTitle) {
        this.rootView = rootView;
        this.actionChange = actionChange;
        this.card = card;
        this.cardContainer = cardContainer;
        this.cardDivider = cardDivider;
        this.cardExpiry = cardExpiry;
        this.cardHighlight = cardHighlight;
        this.cardIcon = cardIcon;
        this.cardNumber = cardNumber;
        this.cardNumberHidden = cardNumberHidden;
        this.cardOffset = cardOffset;
        this.linkedCardCount = linkedCardCount;
        this.relatedGroup = relatedGroup;
        this.selectedSourceDetail = selectedSourceDetail;
        this.selectedSourceTitle = selectedSourceTitle;
    }

    /**
     * Gives back the root that bind received, typed as ConstraintLayout so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListJourneyChargesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent, which leaves the root without
        // parent-derived layout params and unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListJourneyChargesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so that inflate returns the new header view itself; parent, when
        // given, only shapes its layout params.
        View root = inflater.inflate(R.layout.list_journey_charges_header, parent, false);
        // Attaching is a separate step so that bind always gets the inflated view, whatever
        // attachToParent is.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListJourneyChargesHeaderBinding bind(@NonNull View rootView) {
        // Tracks the ID of the current lookup so that, after a break, the error path can name
        // exactly which view was missing.
        int id;
        missingId: {
            // The first lookup that returns null ends the search, so a layout missing several of
            // these IDs produces an error naming only the earliest one in this order.
            id = R.id.action_change;
            MaterialButton actionChange = ViewBindings.findChildViewById(rootView, id);
            if (actionChange == null) {
                break missingId;
            }

            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.card_container;
            ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.card_divider;
            View cardDivider = ViewBindings.findChildViewById(rootView, id);
            if (cardDivider == null) {
                break missingId;
            }

            id = R.id.card_expiry;
            TextView cardExpiry = ViewBindings.findChildViewById(rootView, id);
            if (cardExpiry == null) {
                break missingId;
            }

            id = R.id.card_highlight;
            ImageView cardHighlight = ViewBindings.findChildViewById(rootView, id);
            if (cardHighlight == null) {
                break missingId;
            }

            id = R.id.card_icon;
            ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardIcon == null) {
                break missingId;
            }

            id = R.id.card_number;
            TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
            if (cardNumber == null) {
                break missingId;
            }

            id = R.id.card_number_hidden;
            TextView cardNumberHidden = ViewBindings.findChildViewById(rootView, id);
            if (cardNumberHidden == null) {
                break missingId;
            }

            id = R.id.card_offset;
            Barrier cardOffset = ViewBindings.findChildViewById(rootView, id);
            if (cardOffset == null) {
                break missingId;
            }

            id = R.id.linked_card_count;
            MaterialButton linkedCardCount = ViewBindings.findChildViewById(rootView, id);
            if (linkedCardCount == null) {
                break missingId;
            }

            id = R.id.related_group;
            Group relatedGroup = ViewBindings.findChildViewById(rootView, id);
            if (relatedGroup == null) {
                break missingId;
            }

            id = R.id.selected_source_detail;
            TextView selectedSourceDetail = ViewBindings.findChildViewById(rootView, id);
            if (selectedSourceDetail == null) {
                break missingId;
            }

            id = R.id.selected_source_title;
            TextView selectedSourceTitle = ViewBindings.findChildViewById(rootView, id);
            if (selectedSourceTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout, even when all
            // fourteen children were found.
            return new ListJourneyChargesHeaderBinding((ConstraintLayout) rootView, actionChange,
                    card, cardContainer, cardDivider, cardExpiry, cardHighlight, cardIcon, cardNumber,
                    cardNumberHidden, cardOffset, linkedCardCount, relatedGroup, selectedSourceDetail,
                    selectedSourceTitle);
        }
        // Turns the numeric ID into its package:type/entry resource name so the error shows which
        // view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException whose message starts with a fixed
        // prefix followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
