/*
 * Binds the activity_gps_more_info layout, whose root is a ScrollView, to typed fields for an
 * enable-GPS button, a LinearLayout and a TextView. inflate() creates the layout and hands the
 * root to bind(). bind() finds the three children by id and builds the binding, or throws
 * NullPointerException naming the first id it could not find.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityGpsMoreInfoBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton enableGpsButton;

    @NonNull
    public final LinearLayout gpsMoreInfoLayout;

    @NonNull
    public final TextView gpsMoreInfoText;

    private ActivityGpsMoreInfoBinding(@NonNull ScrollView rootView,
                                       @NonNull MaterialButton enableGpsButton,
                                       @NonNull LinearLayout gpsMoreInfoLayout,
                                       @NonNull TextView gpsMoreInfoText) {
        this.rootView = rootView;
        this.enableGpsButton = enableGpsButton;
        this.gpsMoreInfoLayout = gpsMoreInfoLayout;
        this.gpsMoreInfoText = gpsMoreInfoText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGpsMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attachment means the root is created standalone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGpsMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the ScrollView root itself and bind()
        // receives that root rather than the parent.
        View root = inflater.inflate(R.layout.activity_gps_more_info, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true fails here with NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGpsMoreInfoBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId:
        {
            // If several views are missing, only the first one in this lookup order is reported.
            id = R.id.enable_gps_button;
            MaterialButton enableGpsButton = ViewBindings.findChildViewById(rootView, id);
            if (enableGpsButton == null) {
                break missingId;
            }

            id = R.id.gps_more_info_layout;
            LinearLayout gpsMoreInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (gpsMoreInfoLayout == null) {
                break missingId;
            }

            id = R.id.gps_more_info_text;
            TextView gpsMoreInfoText = ViewBindings.findChildViewById(rootView, id);
            if (gpsMoreInfoText == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a ScrollView.
            return new ActivityGpsMoreInfoBinding((ScrollView) rootView, enableGpsButton,
                                                  gpsMoreInfoLayout, gpsMoreInfoText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
