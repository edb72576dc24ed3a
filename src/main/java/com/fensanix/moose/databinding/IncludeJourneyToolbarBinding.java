/*
 * Binds the journey toolbar layout, whose root is itself the toolbar container, holding a title
 * text and a back image. inflate creates the layout and passes its root to bind, which checks the
 * two children and reuses the root for the toolbar field.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

public final class IncludeJourneyToolbarBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final TextView journeyLineTitle;
    /**
     * The same object as rootView: the toolbar container is the layout's root, so it has no
     * separate child view.
     */
    public final RelativeLayout journeyToolbar;
    public final ImageView journeyToolbarBack;

    private IncludeJourneyToolbarBinding(RelativeLayout rootView, TextView journeyLineTitle, RelativeLayout journeyToolbar, ImageView journeyToolbarBack) {
        this.rootView = rootView;
        this.journeyLineTitle = journeyLineTitle;
        this.journeyToolbar = journeyToolbar;
        this.journeyToolbarBack = journeyToolbarBack;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static IncludeJourneyToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncludeJourneyToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is never delegated to the inflater; parent only informs layout params, and
        // the root is added by hand when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.include_journey_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws as soon as one of the two children is missing; a root that is not a RelativeLayout
     * fails with ClassCastException once the title has been found.
     */
    public static IncludeJourneyToolbarBinding bind(View rootView) {
        int id = R.id.journey_line_title;
        TextView journeyLineTitle = ViewBindings.findChildViewById(rootView, id);
        if (journeyLineTitle != null) {
            // The root itself plays the toolbar role, so it is taken by casting rather than by a
            // child lookup.
            RelativeLayout journeyToolbar = (RelativeLayout) rootView;
            id = R.id.journey_toolbar_back;
            ImageView journeyToolbarBack = ViewBindings.findChildViewById(rootView, id);
            if (journeyToolbarBack != null) {
                return new IncludeJourneyToolbarBinding(
                        (RelativeLayout) rootView,
                        journeyLineTitle,
                        journeyToolbar,
                        journeyToolbarBack);
            }
        }
        // id still holds whichever of the two lookups failed, so the message names the absent
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
