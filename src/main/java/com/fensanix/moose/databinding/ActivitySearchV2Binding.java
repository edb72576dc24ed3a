/*
 * Binds the activity_search_v2 layout, whose root view is itself the ViewPager exposed as
 * viewPager. bind() skips any child lookup. It casts the root and passes it as both arguments, so
 * getRoot() and viewPager are the same object.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.fensanix.moose.R;

public final class ActivitySearchV2Binding implements ViewBinding {
    @NonNull
    private final ViewPager rootView;

    @NonNull
    public final ViewPager viewPager;

    private ActivitySearchV2Binding(@NonNull ViewPager rootView, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ViewPager getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchV2Binding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the ViewPager root rather than the parent.
        View root = inflater.inflate(R.layout.activity_search_v2, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchV2Binding bind(@NonNull View rootView) {
        // Casting null would succeed, so without this check a null root would yield a binding with
        // null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a ViewPager.
        ViewPager view = (ViewPager) rootView;
        return new ActivitySearchV2Binding(view, view);
    }
}
