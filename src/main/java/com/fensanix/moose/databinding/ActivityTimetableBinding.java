/*
 * Binds the activity_timetable layout: a ConstraintLayout root and one FragmentContainerView with
 * id nav_host_fragment. inflate() creates the layout and calls bind(). bind() resolves that single
 * child and builds the binding, or throws NullPointerException carrying the resource name of the
 * missing id.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

public final class ActivityTimetableBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView navHostFragment;

    private ActivityTimetableBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull FragmentContainerView navHostFragment) {
        this.rootView = rootView;
        this.navHostFragment = navHostFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attachment means the root is created standalone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTimetableBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the ConstraintLayout root that bind() casts.
        View root = inflater.inflate(R.layout.activity_timetable, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTimetableBinding bind(@NonNull View rootView) {
        int id = R.id.nav_host_fragment;
        FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
        // This lookup is the only one in the method, so nav_host_fragment is the only id this
        // exception can name.
        if (navHostFragment == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        return new ActivityTimetableBinding((ConstraintLayout) rootView, navHostFragment);
    }
}
