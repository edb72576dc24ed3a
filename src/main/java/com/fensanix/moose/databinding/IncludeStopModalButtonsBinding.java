/*
 * Binds the button row used in a stop modal, with a LinearLayout root serving as the row and three
 * MaterialButton children. inflate creates the layout and hands the root to bind, which checks the
 * three buttons in order and stops at the first one missing. The root is exposed both through
 * getRoot and as the searchResultButtons field.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class IncludeStopModalButtonsBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final MaterialButton buttonDepartures;
    public final MaterialButton buttonDestinations;
    public final MaterialButton buttonGetMeHere;
    /**
     * The same object as rootView, because the button row is the layout's root view.
     */
    public final LinearLayout searchResultButtons;

    private IncludeStopModalButtonsBinding(
            LinearLayout rootView,
            MaterialButton buttonDepartures,
            MaterialButton buttonDestinations,
            MaterialButton buttonGetMeHere,
            LinearLayout searchResultButtons
    ) {
        this.rootView = rootView;
        this.buttonDepartures = buttonDepartures;
        this.buttonDestinations = buttonDestinations;
        this.buttonGetMeHere = buttonGetMeHere;
        this.searchResultButtons = searchResultButtons;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static IncludeStopModalButtonsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncludeStopModalButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below rather than by the inflater, which only uses parent to
        // set the root's layout params; attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.include_stop_modal_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Button lookups are nested in order, departures, destinations and then get-me-here, so a
     * missing button ends the walk with its id kept in id.
     */
    public static IncludeStopModalButtonsBinding bind(View rootView) {
        int id = R.id.button_departures;
        MaterialButton buttonDepartures = ViewBindings.findChildViewById(rootView, id);
        if (buttonDepartures != null) {
            id = R.id.button_destinations;
            MaterialButton buttonDestinations = ViewBindings.findChildViewById(rootView, id);
            if (buttonDestinations != null) {
                id = R.id.button_get_me_here;
                MaterialButton buttonGetMeHere = ViewBindings.findChildViewById(rootView, id);
                if (buttonGetMeHere != null) {
                    // The cast comes only after all three buttons are found, so a root that is not
                    // a LinearLayout throws ClassCastException at this point.
                    LinearLayout searchResultButtons = (LinearLayout) rootView;
                    return new IncludeStopModalButtonsBinding(
                            (LinearLayout) rootView,
                            buttonDepartures,
                            buttonDestinations,
                            buttonGetMeHere,
                            searchResultButtons);
                }
            }
        }
        // For example, if button_destinations is absent, departures is found, id is left as
        // R.id.button_destinations, and the exception message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
