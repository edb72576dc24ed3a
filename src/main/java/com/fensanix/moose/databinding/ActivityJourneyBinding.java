/*
 * Gives typed access to the activity_journey layout: a CoordinatorLayout root with a content
 * ConstraintLayout, an ErrorWallView, two FragmentContainerViews for the list and the map, and a
 * ProgressBar. inflate() creates the layout and defers to bind(). bind() resolves the five
 * children by id in order and returns the binding only when all of them are present. Otherwise it
 * throws NullPointerException with the resource name of the missing id.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.moose.R;

public final class ActivityJourneyBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ErrorWallView errorView;

    @NonNull
    public final FragmentContainerView listFragment;

    @NonNull
    public final FragmentContainerView mapFragment;

    @NonNull
    public final ProgressBar progress;

    private ActivityJourneyBinding(@NonNull CoordinatorLayout rootView,
                                   @NonNull ConstraintLayout content, @NonNull ErrorWallView errorView,
                                   @NonNull FragmentContainerView listFragment,
                                   @NonNull FragmentContainerView mapFragment, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.content = content;
        this.errorView = errorView;
        this.listFragment = listFragment;
        this.mapFragment = mapFragment;
        this.progress = progress;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityJourneyBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attachment means the root is created standalone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJourneyBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the CoordinatorLayout root, which is what
        // bind() casts.
        View root = inflater.inflate(R.layout.activity_journey, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityJourneyBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId:
        {
            // The ids are checked in this order, and the first missing one is the one named in the
            // exception.
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.error_view;
            ErrorWallView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.list_fragment;
            FragmentContainerView listFragment = ViewBindings.findChildViewById(rootView, id);
            if (listFragment == null) {
                break missingId;
            }

            id = R.id.map_fragment;
            FragmentContainerView mapFragment = ViewBindings.findChildViewById(rootView, id);
            if (mapFragment == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a CoordinatorLayout.
            return new ActivityJourneyBinding((CoordinatorLayout) rootView, content, errorView,
                                              listFragment, mapFragment, progress);
        }
        // id holds the id of the lookup that returned null, so the message names exactly that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
