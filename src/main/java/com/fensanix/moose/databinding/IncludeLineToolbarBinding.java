/*
 * Binds the line toolbar layout: a RelativeLayout root that acts as the toolbar and holds an alert
 * icon, a favourite icon, a title, a logo and a back button. inflate creates the layout and passes
 * the root to bind, and bind can also wrap an existing root. bind checks five children by id in
 * order, stops at the first one missing, and stores the root twice, once as the root and once as
 * the toolbar field.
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

public final class IncludeLineToolbarBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final ImageView alertIcon;
    public final ImageView timetableFavourite;
    public final TextView timetableLineTitle;
    public final ImageView timetableLogo;
    /**
     * Refers to the same view as rootView, since the toolbar container is the layout's root rather
     * than a child.
     */
    public final RelativeLayout timetableToolbar;
    public final ImageView timetableToolbarBack;

    /**
     * Only bind calls this, after all five child lookups have succeeded, so every field is
     * non-null.
     */
    private IncludeLineToolbarBinding(
            RelativeLayout rootView,
            ImageView alertIcon,
            ImageView timetableFavourite,
            TextView timetableLineTitle,
            ImageView timetableLogo,
            RelativeLayout timetableToolbar,
            ImageView timetableToolbarBack
    ) {
        this.rootView = rootView;
        this.alertIcon = alertIcon;
        this.timetableFavourite = timetableFavourite;
        this.timetableLineTitle = timetableLineTitle;
        this.timetableLogo = timetableLogo;
        this.timetableToolbar = timetableToolbar;
        this.timetableToolbarBack = timetableToolbarBack;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static IncludeLineToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncludeLineToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent is only used to give the root layout params. When
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.include_line_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up alert_icon, timetable_favourite, timetable_line_title, timetable_logo and
     * timetable_toolbar_back in that order, each nested in the previous check, so a missing view
     * ends the walk at once.
     */
    public static IncludeLineToolbarBinding bind(View rootView) {
        int id = R.id.alert_icon;
        ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
        if (alertIcon != null) {
            id = R.id.timetable_favourite;
            ImageView timetableFavourite = ViewBindings.findChildViewById(rootView, id);
            if (timetableFavourite != null) {
                id = R.id.timetable_line_title;
                TextView timetableLineTitle = ViewBindings.findChildViewById(rootView, id);
                if (timetableLineTitle != null) {
                    id = R.id.timetable_logo;
                    ImageView timetableLogo = ViewBindings.findChildViewById(rootView, id);
                    if (timetableLogo != null) {
                        // Taken from the root by cast instead of a child search, because the
                        // toolbar view is the root; a root of another type throws
                        // ClassCastException here, after the first four lookups have succeeded.
                        RelativeLayout timetableToolbar = (RelativeLayout) rootView;
                        id = R.id.timetable_toolbar_back;
                        ImageView timetableToolbarBack = ViewBindings.findChildViewById(rootView, id);
                        if (timetableToolbarBack != null) {
                            return new IncludeLineToolbarBinding(
                                    (RelativeLayout) rootView,
                                    alertIcon,
                                    timetableFavourite,
                                    timetableLineTitle,
                                    timetableLogo,
                                    timetableToolbar,
                                    timetableToolbarBack);
                        }
                    }
                }
            }
        }
        // Names the first id that was not found; for example, with only timetable_logo absent,
        // three lookups succeed, id stops at R.id.timetable_logo, and the message names that
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
