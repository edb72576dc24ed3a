/*
 * Gives typed access to the views of the stop departure board layout and checks on creation that
 * every required child exists. Both inflate overloads end in bind, and callers holding an already
 * inflated root can call bind directly. bind looks up each child by id in a fixed order and wraps
 * three included sub-layouts in their own binding classes. The resulting object only stores
 * references, so the views it exposes are the same instances shown on screen.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.moose.R;
import com.fensanix.notifications.databinding.ListNotificationListPromptBinding;

public final class FragmentStopDepartureBoardBinding implements ViewBinding {

    /**
     * Held privately and returned by getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout advertPlaceholder;
    public final View bottomShadow;
    public final FrameLayout emptyView;
    public final ErrorWallView errorView;
    /**
     * Included sub-layouts are stored as binding objects rather than views, so their children are
     * reached through these fields, for example includeAlertContainer.alertDetailsButton.
     */
    public final IncludeStopDepartureAlertBinding includeAlertContainer;
    public final Barrier insetBarrier;
    public final View insetBottom;
    public final ListNotificationListPromptBinding notificationPrompt;
    public final ProgressBar progressBar;
    public final IncludeStopInformationBinding stopInformation;
    public final SwipeRefreshLayout swipeToRefreshLayout;
    public final RecyclerView visits;

    /**
     * Private, so bind is the only way to build an instance, and every argument has passed a
     * non-null check before it is stored.
     */
    private FragmentStopDepartureBoardBinding(
            ConstraintLayout rootView,
            FrameLayout advertPlaceholder,
            View bottomShadow,
            FrameLayout emptyView,
            ErrorWallView errorView,
            IncludeStopDepartureAlertBinding includeAlertContainer,
            Barrier insetBarrier,
            View insetBottom,
            ListNotificationListPromptBinding notificationPrompt,
            ProgressBar progressBar,
            IncludeStopInformationBinding stopInformation,
            SwipeRefreshLayout swipeToRefreshLayout,
            RecyclerView visits
    ) {
        this.rootView = rootView;
        this.advertPlaceholder = advertPlaceholder;
        this.bottomShadow = bottomShadow;
        this.emptyView = emptyView;
        this.errorView = errorView;
        this.includeAlertContainer = includeAlertContainer;
        this.insetBarrier = insetBarrier;
        this.insetBottom = insetBottom;
        this.notificationPrompt = notificationPrompt;
        this.progressBar = progressBar;
        this.stopInformation = stopInformation;
        this.swipeToRefreshLayout = swipeToRefreshLayout;
        this.visits = visits;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater builds no layout params from a container and the root is left
     * unattached; the caller must add it to a container itself.
     */
    public static FragmentStopDepartureBoardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentStopDepartureBoardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true; passing
        // parent still lets it build layout params for the root, and the next lines attach the
        // root by hand.
        View root = inflater.inflate(R.layout.fragment_stop_departure_board, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, so parent must be non-null in that case or
            // this call throws; with attachToParent false a null parent is accepted.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested inside the success of the previous one, so the first missing id ends
     * the walk. The root must be a ConstraintLayout, or the cast in the return throws
     * ClassCastException after all lookups have succeeded.
     */
    public static FragmentStopDepartureBoardBinding bind(View rootView) {
        // id is reassigned before each lookup and left alone after a success, so when control
        // falls out of the nested checks it still holds the id that was not found.
        int id = R.id.advert_placeholder;
        FrameLayout advertPlaceholder = ViewBindings.findChildViewById(rootView, id);
        if (advertPlaceholder != null) {
            id = R.id.bottom_shadow;
            View bottomShadow = ViewBindings.findChildViewById(rootView, id);
            if (bottomShadow != null) {
                id = R.id.empty_view;
                FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
                if (emptyView != null) {
                    id = R.id.error_view;
                    ErrorWallView errorView = ViewBindings.findChildViewById(rootView, id);
                    if (errorView != null) {
                        id = R.id.include_alert_container;
                        View includeAlertContainer = ViewBindings.findChildViewById(rootView, id);
                        if (includeAlertContainer != null) {
                            // The included layout is bound as soon as its root is found, before
                            // the outer walk goes on. A child missing inside it makes that
                            // binding's own bind throw and name the inner id, even if later outer
                            // views such as inset_barrier are missing too.
                            IncludeStopDepartureAlertBinding binderIncludeAlertContainer = IncludeStopDepartureAlertBinding.bind(includeAlertContainer);
                            id = R.id.inset_barrier;
                            Barrier insetBarrier = ViewBindings.findChildViewById(rootView, id);
                            if (insetBarrier != null) {
                                id = R.id.inset_bottom;
                                View insetBottom = ViewBindings.findChildViewById(rootView, id);
                                if (insetBottom != null) {
                                    id = R.id.notification_prompt;
                                    View notificationPrompt = ViewBindings.findChildViewById(rootView, id);
                                    if (notificationPrompt != null) {
                                        ListNotificationListPromptBinding binderNotificationPrompt = ListNotificationListPromptBinding.bind(notificationPrompt);
                                        id = R.id.progress_bar;
                                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                        if (progressBar != null) {
                                            id = R.id.stop_information;
                                            View stopInformation = ViewBindings.findChildViewById(rootView, id);
                                            if (stopInformation != null) {
                                                IncludeStopInformationBinding binderStopInformation = IncludeStopInformationBinding.bind(stopInformation);
                                                id = R.id.swipe_to_refresh_layout;
                                                SwipeRefreshLayout swipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (swipeToRefreshLayout != null) {
                                                    id = R.id.visits;
                                                    RecyclerView visits = ViewBindings.findChildViewById(rootView, id);
                                                    if (visits != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null; the three include roots are passed as
                                                        // the bindings built from them, not as raw views.
                                                        return new FragmentStopDepartureBoardBinding(
                                                                (ConstraintLayout) rootView,
                                                                advertPlaceholder,
                                                                bottomShadow,
                                                                emptyView,
                                                                errorView,
                                                                binderIncludeAlertContainer,
                                                                insetBarrier,
                                                                insetBottom,
                                                                binderNotificationPrompt,
                                                                progressBar,
                                                                binderStopInformation,
                                                                swipeToRefreshLayout,
                                                                visits);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the numeric id left in id into its resource name. For example, if progress_bar
        // is absent, the walk stops at that check with id equal to R.id.progress_bar, and the
        // message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
