/*
 * Holds typed references to the five views of the activity_heartbeat_about layout, all under a
 * LinearLayout root: a status icon, title and body text, a refresh button and a progress bar. The
 * inflate overloads build the view tree and pass it to bind, which resolves each view by id one
 * after another; a root from elsewhere can go to bind directly. Every field is final and set once
 * in the private constructor, so a binding either has all five views or is never created.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of R.layout.activity_heartbeat_about: the ticket sync status and its refresh.
 */
public final class ActivityHeartbeatAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView heartbeatStatusIcon;

  @NonNull
  public final TextView heartbeatTitle;

  @NonNull
  public final TextView heartbeatText;

  @NonNull
  public final MaterialButton refreshHeartbeatButton;

  @NonNull
  public final ProgressBar heartbeatProgressBar;

  private ActivityHeartbeatAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView heartbeatStatusIcon, @NonNull TextView heartbeatTitle, @NonNull TextView heartbeatText, @NonNull MaterialButton refreshHeartbeatButton, @NonNull ProgressBar heartbeatProgressBar) {
    this.rootView = rootView;
    this.heartbeatStatusIcon = heartbeatStatusIcon;
    this.heartbeatTitle = heartbeatTitle;
    this.heartbeatText = heartbeatText;
    this.refreshHeartbeatButton = refreshHeartbeatButton;
    this.heartbeatProgressBar = heartbeatProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartbeatAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartbeatAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the parent only supplies layout params
    // here. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_heartbeat_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartbeatAboutBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    // id is overwritten before each lookup, so when a break leaves the block it holds the id of
    // the lookup that returned null. For example, a layout lacking only heartbeat_progress_bar
    // gets past four checks and reports that id.
    missingId: {
      id = R.id.heartbeat_status_icon;
      ImageView heartbeatStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatStatusIcon == null) {
        break missingId;
      }

      id = R.id.heartbeat_title;
      TextView heartbeatTitle = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatTitle == null) {
        break missingId;
      }

      id = R.id.heartbeat_text;
      TextView heartbeatText = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatText == null) {
        break missingId;
      }

      id = R.id.refresh_heartbeat_button;
      MaterialButton refreshHeartbeatButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeartbeatButton == null) {
        break missingId;
      }

      id = R.id.heartbeat_progress_bar;
      ProgressBar heartbeatProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatProgressBar == null) {
        break missingId;
      }

      // The lookups above do not check the root's class. A root of another class throws
      // ClassCastException here, after all five views were found.
      return new ActivityHeartbeatAboutBinding((LinearLayout) rootView, heartbeatStatusIcon, heartbeatTitle, heartbeatText, refreshHeartbeatButton, heartbeatProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
