/*
 * Holds typed references to the six named views of one inflated list_tokenised_card layout, with a
 * CardView as its root. The inflate overloads produce a new view and pass it to bind. bind finds
 * each ID beneath that root, in the same order as its checks, and calls the private constructor
 * only once all six are present. If one is missing, bind throws instead of returning a partly
 * filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;

/**
 * {@link ViewBinding} class for the list_tokenised_card.xml layout file
 */
public final class ListTokenisedCardBinding implements ViewBinding {
    /**
     * Typed as CardView, so a root of any other class fails the cast in bind.
     */
    @NonNull private final CardView rootView;

    @NonNull
    public final Barrier cardBarrier;

    @NonNull
    public final TextView cardDetails;

    @NonNull
    public final ImageView cardIcon;

    @NonNull
    public final ImageView chevron;

    /**
     * Plain View type, so any view class carrying the divider ID satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView statusBubble;

    /**
     * Private, so every instance is built by bind from views it has already found.
     */
    private ListTokenisedCardBinding(@NonNull CardView rootView, @NonNull Barrier cardBarrier,
      @NonNull TextView cardDetails, @NonNull ImageView cardIcon, @NonNull ImageView chevron,
      @NonNull View divider, @NonNull TextView statusBubble) {
        this.rootView = rootView;
        this.cardBarrier = cardBarrier;
        this.cardDetails = cardDetails;
        this.cardIcon = cardIcon;
        this.chevron = chevron;
        this.divider = divider;
        this.statusBubble = statusBubble;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListTokenisedCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, leaving the caller to add getRoot to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListTokenisedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the inflated card rather than parent, which is what
        // bind must search.
        View root = inflater.inflate(R.layout.list_tokenised_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListTokenisedCardBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks to the throw below, and id still holds the ID that failed.
        missingId: {
            id = R.id.card_barrier;
            Barrier cardBarrier = ViewBindings.findChildViewById(rootView, id);
            if (cardBarrier == null) {
                break missingId;
            }

            id = R.id.card_details;
            TextView cardDetails = ViewBindings.findChildViewById(rootView, id);
            if (cardDetails == null) {
                break missingId;
            }

            // card_icon is also used in the journey charges header layout; each binding searches
            // only beneath its own root, so the two layouts do not conflict.
            id = R.id.card_icon;
            ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardIcon == null) {
                break missingId;
            }

            id = R.id.chevron;
            ImageView chevron = ViewBindings.findChildViewById(rootView, id);
            if (chevron == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.status_bubble;
            TextView statusBubble = ViewBindings.findChildViewById(rootView, id);
            if (statusBubble == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a CardView, even when all six children
            // exist.
            return new ListTokenisedCardBinding((CardView) rootView, cardBarrier, cardDetails,
                    cardIcon, chevron, divider, statusBubble);
        }
        // Resolves the failed ID to its resource name, so the exception message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
