/*
 * Binds the activity_journey_planner_plan layout, whose root view is itself the ViewPager exposed
 * as pager. bind() does no id lookup. It casts the given root and passes it as both rootView and
 * pager, so getRoot() and pager are the same object.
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

public final class ActivityJourneyPlannerPlanBinding implements ViewBinding {
    @NonNull
    private final ViewPager rootView;

    @NonNull
    public final ViewPager pager;

    private ActivityJourneyPlannerPlanBinding(@NonNull ViewPager rootView, @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ViewPager getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityJourneyPlannerPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJourneyPlannerPlanBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the ViewPager root rather than the parent.
        View root = inflater.inflate(R.layout.activity_journey_planner_plan, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityJourneyPlannerPlanBinding bind(@NonNull View rootView) {
        // No child lookup happens here that would fail on null, and casting null succeeds. Without
        // this check, a null root would produce a binding whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is not a ViewPager.
        ViewPager view = (ViewPager) rootView;
        return new ActivityJourneyPlannerPlanBinding(view, view);
    }
}
