/*
 * Binds the activity_live_buses layout: a CoordinatorLayout root and a single
 * FragmentContainerView with id map_fragment. inflate() creates the layout and calls bind().
 * bind() looks up that one child and either builds the binding or throws NullPointerException
 * carrying the resource name of the id.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

public final class ActivityLiveBusesBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FragmentContainerView mapFragment;

    private ActivityLiveBusesBinding(@NonNull CoordinatorLayout rootView,
                                     @NonNull FragmentContainerView mapFragment) {
        this.rootView = rootView;
        this.mapFragment = mapFragment;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLiveBusesBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attachment means the root is created standalone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLiveBusesBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the CoordinatorLayout root that bind() casts.
        View root = inflater.inflate(R.layout.activity_live_buses, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLiveBusesBinding bind(@NonNull View rootView) {
        int id = R.id.map_fragment;
        FragmentContainerView mapFragment = ViewBindings.findChildViewById(rootView, id);
        // With only one required child, the check happens inline, and a missing map_fragment is
        // the only lookup failure possible here.
        if (mapFragment == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the layout root is not a CoordinatorLayout.
        return new ActivityLiveBusesBinding((CoordinatorLayout) rootView, mapFragment);
    }
}
