/*
 * Binds the activity_search layout, whose root view is itself the RecyclerView exposed as stops.
 * bind() does no id lookup. It casts the root and passes it twice, so getRoot() and stops refer to
 * the same object.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView stops;

    private ActivitySearchBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView stops) {
        this.rootView = rootView;
        this.stops = stops;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the RecyclerView root rather than the parent.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so this check is what stops a binding with null fields from
        // being created.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a RecyclerView.
        RecyclerView view = (RecyclerView) rootView;
        return new ActivitySearchBinding(view, view);
    }
}
