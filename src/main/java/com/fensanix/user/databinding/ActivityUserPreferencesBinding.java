/*
 * Binds the views of the user preferences layout to typed fields so callers can reach them without
 * repeated lookups. inflate builds the view tree and passes its root to bind, which looks up each
 * required child by ID and constructs the binding only when all seven are found. Otherwise it
 * throws, naming the missing resource.
 */
package com.fensanix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.databinding.IncludeErrorStateBinding;
import com.fensanix.user.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityUserPreferencesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton actionSignin;

  @NonNull
  public final IncludeErrorStateBinding errorState;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout loggedOutContainer;

  @NonNull
  public final LinearLayout preferenceContainer;

  @NonNull
  public final ScrollView preferenceScroll;

  @NonNull
  public final ProgressBar progress;

  private ActivityUserPreferencesBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton actionSignin, @NonNull IncludeErrorStateBinding errorState,
      @NonNull ImageView icon, @NonNull ConstraintLayout loggedOutContainer,
      @NonNull LinearLayout preferenceContainer, @NonNull ScrollView preferenceScroll,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.actionSignin = actionSignin;
    this.errorState = errorState;
    this.icon = icon;
    this.loggedOutContainer = loggedOutContainer;
    this.preferenceContainer = preferenceContainer;
    this.preferenceScroll = preferenceScroll;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so parent only supplies layout params. If attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_user_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPreferencesBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, skipping the
    // constructor call.
    missingId: {
      // id is reassigned before each lookup so that, after a break, it holds the ID of the view
      // that was not found.
      id = R.id.action_signin;
      MaterialButton actionSignin = ViewBindings.findChildViewById(rootView, id);
      if (actionSignin == null) {
        break missingId;
      }

      id = R.id.error_state;
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      // error_state is an included layout, so its root is wrapped in its own binding type rather
      // than stored as a plain View.
      IncludeErrorStateBinding binding_errorState = IncludeErrorStateBinding.bind(errorState);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.logged_out_container;
      ConstraintLayout loggedOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutContainer == null) {
        break missingId;
      }

      id = R.id.preference_container;
      LinearLayout preferenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (preferenceContainer == null) {
        break missingId;
      }

      id = R.id.preference_scroll;
      ScrollView preferenceScroll = ViewBindings.findChildViewById(rootView, id);
      if (preferenceScroll == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type would throw
      // ClassCastException.
      return new ActivityUserPreferencesBinding((FrameLayout) rootView, actionSignin,
          binding_errorState, icon, loggedOutContainer, preferenceContainer, preferenceScroll,
          progress);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
