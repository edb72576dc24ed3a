/*
 * Holds typed references to the views of the activity_disruptions layout, so callers avoid
 * repeated lookups. inflate() creates the layout and passes its root to bind(). bind() looks up
 * nine child views by id in a fixed order and builds the binding only if every one is found. The
 * root itself is cast to ConstraintLayout and returned by getRoot(). If the layout lacks any
 * expected id, bind() throws NullPointerException naming the first id that was not found.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.moose.R;

public final class ActivityDisruptionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout disruptionsFeedbackContainer;

    @NonNull
    public final ImageView disruptionsFeedbackIcon;

    @NonNull
    public final TextView disruptionsFeedbackPrompt;

    @NonNull
    public final View divider;

    @NonNull
    public final ErrorWallView errorView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final ConstraintLayout recyclerContainer;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private ActivityDisruptionsBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ConstraintLayout disruptionsFeedbackContainer,
                                       @NonNull ImageView disruptionsFeedbackIcon,
                                       @NonNull TextView disruptionsFeedbackPrompt, @NonNull View divider,
                                       @NonNull ErrorWallView errorView, @NonNull ProgressBar progress,
                                       @NonNull RecyclerView recycler,
                                       @NonNull ConstraintLayout recyclerContainer,
                                       @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.disruptionsFeedbackContainer = disruptionsFeedbackContainer;
        this.disruptionsFeedbackIcon = disruptionsFeedbackIcon;
        this.disruptionsFeedbackPrompt = disruptionsFeedbackPrompt;
        this.divider = divider;
        this.errorView = errorView;
        this.progress = progress;
        this.recycler = recycler;
        this.recyclerContainer = recyclerContainer;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDisruptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attachment means the root is created standalone, with no layout
        // params taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDisruptionsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. That way it returns the layout's own root
        // rather than the parent, and bind() gets the view it expects. The parent only supplies
        // layout params here.
        View root = inflater.inflate(R.layout.activity_disruptions, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so passing attachToParent true with a null parent
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDisruptionsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId:
        {
            // The lookup order decides which id is reported when several are missing, because the
            // first null in this sequence ends the search.
            id = R.id.disruptions_feedback_container;
            ConstraintLayout disruptionsFeedbackContainer = ViewBindings.findChildViewById(rootView, id);
            if (disruptionsFeedbackContainer == null) {
                break missingId;
            }

            id = R.id.disruptions_feedback_icon;
            ImageView disruptionsFeedbackIcon = ViewBindings.findChildViewById(rootView, id);
            if (disruptionsFeedbackIcon == null) {
                break missingId;
            }

            id = R.id.disruptions_feedback_prompt;
            TextView disruptionsFeedbackPrompt = ViewBindings.findChildViewById(rootView, id);
            if (disruptionsFeedbackPrompt == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.error_view;
            ErrorWallView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.recycler_container;
            ConstraintLayout recyclerContainer = ViewBindings.findChildViewById(rootView, id);
            if (recyclerContainer == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
            // ClassCastException here.
            return new ActivityDisruptionsBinding((ConstraintLayout) rootView,
                                                  disruptionsFeedbackContainer, disruptionsFeedbackIcon,
                                                  disruptionsFeedbackPrompt, divider, errorView, progress,
                                                  recycler, recyclerContainer, refreshLayout);
        }
        // id still holds the value from the failed lookup. For example, if only the progress bar
        // is absent, the message carries the resource name of R.id.progress.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
