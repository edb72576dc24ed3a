/*
 * Binds the views of the timetable screen layout, including its settings row, prompt area, table
 * view and two included sub-layouts. inflate creates the layout and hands its root to bind, and
 * bind can also be called on a root inflated elsewhere. bind resolves fifteen children by id in a
 * fixed order and fails on the first one missing. The binding holds no state beyond these
 * references, so it is valid only as long as the inflated view tree it points into.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cleveroad.adaptivetablelayout.AdaptiveTableLayout;
import com.fensanix.moose.R;
import com.fensanix.notifications.databinding.ListNotificationListPromptBinding;

public final class FragmentTimetableBinding implements ViewBinding {

    /**
     * The layout's top-level view; the rest are its descendants, including promptContainer and
     * settingsContainer, which are ConstraintLayouts in their own right.
     */
    private final ConstraintLayout rootView;
    public final TextView emptyView;
    public final ImageView gotItButton;
    /**
     * Holds the binding of the notification prompt include, not its root view; the include's
     * children are reached through this object.
     */
    public final ListNotificationListPromptBinding notificationPrompt;
    public final ProgressBar progressBar;
    public final TextView prompt;
    /**
     * A ConstraintLayout nested inside the root, not the root itself, so bind finds it by id like
     * any other child.
     */
    public final ConstraintLayout promptContainer;
    /**
     * Despite the field's name, the object is the binding built by
     * StubVisitRestrictionTooltipBinding.bind from the view found under restriction_info_fab.
     */
    public final StubVisitRestrictionTooltipBinding restrictionInfoFab;
    public final ConstraintLayout settingsContainer;
    public final TextView settingsDate;
    public final ImageView settingsDateIcon;
    public final TextView settingsDirection;
    public final ImageView settingsDirectionIcon;
    /**
     * A table view from the adaptivetablelayout library; bind only checks that a view with this id
     * exists, and the cast to AdaptiveTableLayout comes from the declared type.
     */
    public final AdaptiveTableLayout timetable;
    public final ImageView tooltipIcon;
    public final FrameLayout topContainer;

    /**
     * Reached only from bind after every lookup has succeeded, so no field of a constructed
     * binding is null.
     */
    private FragmentTimetableBinding(
            ConstraintLayout rootView,
            TextView emptyView,
            ImageView gotItButton,
            ListNotificationListPromptBinding notificationPrompt,
            ProgressBar progressBar,
            TextView prompt,
            ConstraintLayout promptContainer,
            StubVisitRestrictionTooltipBinding restrictionInfoFab,
            ConstraintLayout settingsContainer,
            TextView settingsDate,
            ImageView settingsDateIcon,
            TextView settingsDirection,
            ImageView settingsDirectionIcon,
            AdaptiveTableLayout timetable,
            ImageView tooltipIcon,
            FrameLayout topContainer
    ) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.gotItButton = gotItButton;
        this.notificationPrompt = notificationPrompt;
        this.progressBar = progressBar;
        this.prompt = prompt;
        this.promptContainer = promptContainer;
        this.restrictionInfoFab = restrictionInfoFab;
        this.settingsContainer = settingsContainer;
        this.settingsDate = settingsDate;
        this.settingsDateIcon = settingsDateIcon;
        this.settingsDirection = settingsDirection;
        this.settingsDirectionIcon = settingsDirectionIcon;
        this.timetable = timetable;
        this.tooltipIcon = tooltipIcon;
        this.topContainer = topContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form that inflates with a null parent and no attach, leaving the caller to place
     * the root in a container.
     */
    public static FragmentTimetableBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTimetableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater: parent is used only to size layout
        // params, and attaching is done by the next lines.
        View root = inflater.inflate(R.layout.fragment_timetable, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or this line throws
            // before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the fifteen required children in declaration order, nesting each lookup inside the
     * previous success so that a missing view stops the walk at once. The root is cast to
     * ConstraintLayout only in the final return, so a root of another type fails with
     * ClassCastException rather than the missing-view error.
     */
    public static FragmentTimetableBinding bind(View rootView) {
        // id tracks the lookup in progress; because it changes only just before each search, it
        // still holds the failing id once the nested checks fall through.
        int id = R.id.empty_view;
        TextView emptyView = ViewBindings.findChildViewById(rootView, id);
        if (emptyView != null) {
            id = R.id.got_it_button;
            ImageView gotItButton = ViewBindings.findChildViewById(rootView, id);
            if (gotItButton != null) {
                id = R.id.notification_prompt;
                View notificationPrompt = ViewBindings.findChildViewById(rootView, id);
                if (notificationPrompt != null) {
                    // The include is bound immediately, so a problem inside it surfaces here as
                    // that binding's own exception, ahead of any missing view further down this
                    // list such as prompt or timetable.
                    ListNotificationListPromptBinding binderNotificationPrompt = ListNotificationListPromptBinding.bind(notificationPrompt);
                    id = R.id.progress_bar;
                    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = R.id.prompt;
                        TextView prompt = ViewBindings.findChildViewById(rootView, id);
                        if (prompt != null) {
                            id = R.id.prompt_container;
                            ConstraintLayout promptContainer = ViewBindings.findChildViewById(rootView, id);
                            if (promptContainer != null) {
                                id = R.id.restriction_info_fab;
                                View restrictionInfoFab = ViewBindings.findChildViewById(rootView, id);
                                if (restrictionInfoFab != null) {
                                    // Same early binding as for the notification prompt: a missing
                                    // child inside this include is reported before later outer ids
                                    // such as settings_container are checked.
                                    StubVisitRestrictionTooltipBinding binderRestrictionInfoFab = StubVisitRestrictionTooltipBinding.bind(restrictionInfoFab);
                                    id = R.id.settings_container;
                                    ConstraintLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
                                    if (settingsContainer != null) {
                                        id = R.id.settings_date;
                                        TextView settingsDate = ViewBindings.findChildViewById(rootView, id);
                                        if (settingsDate != null) {
                                            id = R.id.settings_date_icon;
                                            ImageView settingsDateIcon = ViewBindings.findChildViewById(rootView, id);
                                            if (settingsDateIcon != null) {
                                                id = R.id.settings_direction;
                                                TextView settingsDirection = ViewBindings.findChildViewById(rootView, id);
                                                if (settingsDirection != null) {
                                                    id = R.id.settings_direction_icon;
                                                    ImageView settingsDirectionIcon = ViewBindings.findChildViewById(rootView, id);
                                                    if (settingsDirectionIcon != null) {
                                                        id = R.id.timetable;
                                                        AdaptiveTableLayout timetable = ViewBindings.findChildViewById(rootView, id);
                                                        if (timetable != null) {
                                                            id = R.id.tooltip_icon;
                                                            ImageView tooltipIcon = ViewBindings.findChildViewById(rootView, id);
                                                            if (tooltipIcon != null) {
                                                                id = R.id.top_container;
                                                                FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
                                                                if (topContainer != null) {
                                                                    // Only reached once every one of the fifteen lookups
                                                                    // returned non-null; the two include roots are
                                                                    // passed in their bound form.
                                                                    return new FragmentTimetableBinding(
                                                                            (ConstraintLayout) rootView,
                                                                            emptyView,
                                                                            gotItButton,
                                                                            binderNotificationPrompt,
                                                                            progressBar,
                                                                            prompt,
                                                                            promptContainer,
                                                                            binderRestrictionInfoFab,
                                                                            settingsContainer,
                                                                            settingsDate,
                                                                            settingsDateIcon,
                                                                            settingsDirection,
                                                                            settingsDirectionIcon,
                                                                            timetable,
                                                                            tooltipIcon,
                                                                            topContainer);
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
                }
            }
        }
        // getResourceName turns the leftover numeric id into a readable entry name. For example,
        // if settings_date_icon is absent, every earlier lookup succeeds, id ends as
        // R.id.settings_date_icon, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here keeps the guarantee that a returned binding has every field set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
