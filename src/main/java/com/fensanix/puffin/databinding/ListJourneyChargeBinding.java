/*
 * Holds typed references to the twelve named views of one inflated list_journey_charge layout, so
 * callers can fill origin, destination and notice views without repeated lookups. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor. bind checks every
 * required ID in a fixed order and either returns a fully filled binding or throws. Each binding
 * keeps only the views of the root it was built from, and the fields are final, so it never
 * switches to another view tree.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.NoticeView;
import com.fensanix.puffin.R;

/**
 * {@link ViewBinding} class for the list_journey_charge.xml layout file
 */
public final class ListJourneyChargeBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; typed as ConstraintLayout because bind casts the
     * root to that type before storing it.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout destContainer;

    @NonNull
    public final TextView destDatetime;

    @NonNull
    public final ImageView destIcon;

    @NonNull
    public final TextView destName;

    @NonNull
    public final Group destination;

    @NonNull
    public final LinearLayout detailsContainer;

    @NonNull
    public final NoticeView incompleteJourney;

    @NonNull
    public final ConstraintLayout journeyContainer;

    @NonNull
    public final ConstraintLayout originContainer;

    @NonNull
    public final TextView originDatetime;

    @NonNull
    public final ImageView originIcon;

    @NonNull
    public final TextView originName;

    /**
     * Private, so every instance comes through bind, which has already rejected null for each
     * argument; the constructor only stores the references.
     */
    private ListJourneyChargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout destContainer, @NonNull TextView destDatetime,
      @NonNull ImageView destIcon, @NonNull TextView destName, @NonNull Group destination,
      @NonNull LinearLayout detailsContainer, @NonNull NoticeView incompleteJourney,
      @NonNull ConstraintLayout journeyContainer, @NonNull ConstraintLayout originContainer,
      @NonNull TextView originDatetime, @NonNull ImageView originIcon,
      @NonNull TextView originName) {
        this.rootView = rootView;
        this.destContainer = destContainer;
        this.destDatetime = destDatetime;
        this.destIcon = destIcon;
        this.destName = destName;
        this.destination = destination;
        this.detailsContainer = detailsContainer;
        this.incompleteJourney = incompleteJourney;
        this.journeyContainer = journeyContainer;
        this.originContainer = originContainer;
        this.originDatetime = originDatetime;
        this.originIcon = originIcon;
        this.originName = originName;
    }

    /**
     * Returns the same view that was passed to bind, narrowed from View to ConstraintLayout so
     * callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so LayoutInflater builds no layout params for the
     * root and whichever container adds it later must supply them.
     */
    @NonNull
    public static ListJourneyChargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListJourneyChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false here in every case so that parent is used only to build matching layout
        // params; with true, inflate would return parent instead of the new view, and bind would
        // search the wrong root.
        View root = inflater.inflate(R.layout.list_journey_charge, parent, false);
        if (attachToParent) {
            // addView without an index appends the new view after the parent's existing children;
            // it happens only when the caller asks for it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListJourneyChargeBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up; after a break it still names the view that was not found,
        // and the error path below reports it.
        int id;
        // Labeled block: any failed lookup breaks out to the throw below, so the return inside is
        // reached only when all twelve views were found.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss, so if both dest_icon and
            // origin_name were absent only dest_icon would be named in the error.
            id = R.id.dest_container;
            ConstraintLayout destContainer = ViewBindings.findChildViewById(rootView, id);
            if (destContainer == null) {
                break missingId;
            }

            id = R.id.dest_datetime;
            TextView destDatetime = ViewBindings.findChildViewById(rootView, id);
            if (destDatetime == null) {
                break missingId;
            }

            id = R.id.dest_icon;
            ImageView destIcon = ViewBindings.findChildViewById(rootView, id);
            if (destIcon == null) {
                break missingId;
            }

            id = R.id.dest_name;
            TextView destName = ViewBindings.findChildViewById(rootView, id);
            if (destName == null) {
                break missingId;
            }

            id = R.id.destination;
            Group destination = ViewBindings.findChildViewById(rootView, id);
            if (destination == null) {
                break missingId;
            }

            id = R.id.details_container;
            LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailsContainer == null) {
                break missingId;
            }

            id = R.id.incomplete_journey;
            NoticeView incompleteJourney = ViewBindings.findChildViewById(rootView, id);
            if (incompleteJourney == null) {
                break missingId;
            }

            id = R.id.journey_container;
            ConstraintLayout journeyContainer = ViewBindings.findChildViewById(rootView, id);
            if (journeyContainer == null) {
                break missingId;
            }

            id = R.id.origin_container;
            ConstraintLayout originContainer = ViewBindings.findChildViewById(rootView, id);
            if (originContainer == null) {
                break missingId;
            }

            id = R.id.origin_datetime;
            TextView originDatetime = ViewBindings.findChildViewById(rootView, id);
            if (originDatetime == null) {
                break missingId;
            }

            id = R.id.origin_icon;
            ImageView originIcon = ViewBindings.findChildViewById(rootView, id);
            if (originIcon == null) {
                break missingId;
            }

            id = R.id.origin_name;
            TextView originName = ViewBindings.findChildViewById(rootView, id);
            if (originName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout, even
            // when every child ID was found.
            return new ListJourneyChargeBinding((ConstraintLayout) rootView, destContainer,
                    destDatetime, destIcon, destName, destination, detailsContainer,
                    incompleteJourney, journeyContainer, originContainer, originDatetime, originIcon,
                    originName);
        }
        // Converts the numeric ID into its resource name in package:type/entry form, so the
        // message is readable rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as a NullPointerException, so a caller that wants to handle a layout missing
        // one of these views must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
