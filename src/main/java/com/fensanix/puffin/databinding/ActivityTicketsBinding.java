/*
 * Binds the views of the activity_tickets layout, whose root is a SwipeRefreshLayout, to typed
 * fields, and holds a nested WrongDateTimeLayoutBinding. inflate creates the view tree and calls
 * bind. bind looks up ten views by ID and takes the refresh layout as the root itself. It then
 * finds one more container view and passes it to WrongDateTimeLayoutBinding.bind to build the
 * nested binding. If any of these eleven lookups fails, bind stops with a NullPointerException
 * naming the view it could not find.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityTicketsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialButton buttonHeartbeatInformation;

  @NonNull
  public final MaterialButton buttonHeartbeatRefresh;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ErrorWallView errorView;

  /**
   * A FragmentContainerView held by reference only. This binding neither adds nor manages
   * fragments in it.
   */
  @NonNull
  public final FragmentContainerView fragmentHolder;

  @NonNull
  public final ConstraintLayout heartbeatDisabledLayout;

  @NonNull
  public final TextView heartbeatDisabledText;

  @NonNull
  public final TextView heartbeatDisabledTitle;

  @NonNull
  public final ProgressBar heartbeatProgress;

  /**
   * A separate ProgressBar from heartbeatProgress, looked up under its own ID.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * The same object as rootView and the result of getRoot. bind fills it by casting the root, not
   * through an ID lookup.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Holds a nested binding object rather than the container view. Callers reach the container's
   * contents through this object, not through fields of this class.
   */
  @NonNull
  public final WrongDateTimeLayoutBinding wrongDateTimeContainer;

  private ActivityTicketsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialButton buttonHeartbeatInformation,
      @NonNull MaterialButton buttonHeartbeatRefresh, @NonNull TextView emptyView,
      @NonNull ErrorWallView errorView, @NonNull FragmentContainerView fragmentHolder,
      @NonNull ConstraintLayout heartbeatDisabledLayout, @NonNull TextView heartbeatDisabledText,
      @NonNull TextView heartbeatDisabledTitle, @NonNull ProgressBar heartbeatProgress,
      @NonNull ProgressBar progress, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull WrongDateTimeLayoutBinding wrongDateTimeContainer) {
    this.rootView = rootView;
    this.buttonHeartbeatInformation = buttonHeartbeatInformation;
    this.buttonHeartbeatRefresh = buttonHeartbeatRefresh;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.fragmentHolder = fragmentHolder;
    this.heartbeatDisabledLayout = heartbeatDisabledLayout;
    this.heartbeatDisabledText = heartbeatDisabledText;
    this.heartbeatDisabledTitle = heartbeatDisabledTitle;
    this.heartbeatProgress = heartbeatProgress;
    this.progress = progress;
    this.refreshLayout = refreshLayout;
    this.wrongDateTimeContainer = wrongDateTimeContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the SwipeRefreshLayout itself is returned and bound. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketsBinding bind(@NonNull View rootView) {
    int id;
    // As in the other bindings, each failed lookup breaks out with id naming that view, and only
    // the first absent one is reported.
    missingId: {
      id = R.id.button_heartbeat_information;
      MaterialButton buttonHeartbeatInformation = ViewBindings.findChildViewById(rootView, id);
      if (buttonHeartbeatInformation == null) {
        break missingId;
      }

      id = R.id.button_heartbeat_refresh;
      MaterialButton buttonHeartbeatRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonHeartbeatRefresh == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorWallView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.fragment_holder;
      FragmentContainerView fragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.heartbeat_disabled_layout;
      ConstraintLayout heartbeatDisabledLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatDisabledLayout == null) {
        break missingId;
      }

      id = R.id.heartbeat_disabled_text;
      TextView heartbeatDisabledText = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatDisabledText == null) {
        break missingId;
      }

      id = R.id.heartbeat_disabled_title;
      TextView heartbeatDisabledTitle = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatDisabledTitle == null) {
        break missingId;
      }

      id = R.id.heartbeat_progress;
      ProgressBar heartbeatProgress = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // No lookup happens here: findChildViewById searches only the root's descendants, so the
      // root is taken by casting. The cast throws ClassCastException at once if the root is not a
      // SwipeRefreshLayout, before the remaining lookup runs.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.wrong_date_time_container;
      // Found as a plain View because only the nested binding needs its concrete type. A null
      // result breaks out like every other lookup.
      View wrongDateTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (wrongDateTimeContainer == null) {
        break missingId;
      }
      // Runs only after the container is known to be non-null. Anything
      // WrongDateTimeLayoutBinding.bind throws propagates out of this bind unchanged.
      WrongDateTimeLayoutBinding binding_wrongDateTimeContainer = WrongDateTimeLayoutBinding.bind(wrongDateTimeContainer);

      // rootView is cast again for the root field, so rootView and refreshLayout refer to the same
      // SwipeRefreshLayout.
      return new ActivityTicketsBinding((SwipeRefreshLayout) rootView, buttonHeartbeatInformation,
          buttonHeartbeatRefresh, emptyView, errorView, fragmentHolder, heartbeatDisabledLayout,
          heartbeatDisabledText, heartbeatDisabledTitle, heartbeatProgress, progress, refreshLayout,
          binding_wrongDateTimeContainer);
    }
    // After a break, id holds the ID whose lookup returned null. getResourceName renders it as a
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
