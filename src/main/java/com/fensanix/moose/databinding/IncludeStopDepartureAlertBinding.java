/*
 * Binds the alert banner layout on the stop departure screen, whose ConstraintLayout root doubles
 * as the alert container and holds a details button, a details text and a stripes image. When the
 * banner is included in a larger layout, the outer binding passes the include's root to bind;
 * inflate can also create the layout on its own. bind checks the three children in order and fails
 * on the first missing one.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class IncludeStopDepartureAlertBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * The same view as rootView: the container is the layout's root, so it is exposed under both
     * names.
     */
    public final ConstraintLayout alertContainer;
    public final MaterialButton alertDetailsButton;
    public final TextView alertDetailsText;
    public final AppCompatImageView stripes;

    private IncludeStopDepartureAlertBinding(
            ConstraintLayout rootView,
            ConstraintLayout alertContainer,
            MaterialButton alertDetailsButton,
            TextView alertDetailsText,
            AppCompatImageView stripes
    ) {
        this.rootView = rootView;
        this.alertContainer = alertContainer;
        this.alertDetailsButton = alertDetailsButton;
        this.alertDetailsText = alertDetailsText;
        this.stripes = stripes;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IncludeStopDepartureAlertBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncludeStopDepartureAlertBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_stop_departure_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IncludeStopDepartureAlertBinding bind(View rootView) {
        // The cast comes before any lookup, so a root of the wrong type fails with
        // ClassCastException before any missing child is reported.
        ConstraintLayout alertContainer = (ConstraintLayout) rootView;
        int id = R.id.alert_details_button;
        MaterialButton alertDetailsButton = ViewBindings.findChildViewById(rootView, id);
        if (alertDetailsButton != null) {
            id = R.id.alert_details_text;
            TextView alertDetailsText = ViewBindings.findChildViewById(rootView, id);
            if (alertDetailsText != null) {
                id = R.id.stripes;
                AppCompatImageView stripes = ViewBindings.findChildViewById(rootView, id);
                if (stripes != null) {
                    // Reached only when the button, the text and the stripes image were all found.
                    return new IncludeStopDepartureAlertBinding(
                            (ConstraintLayout) rootView,
                            alertContainer,
                            alertDetailsButton,
                            alertDetailsText,
                            stripes);
                }
            }
        }
        // id holds the id of the lookup that failed, which becomes the readable resource name in
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
