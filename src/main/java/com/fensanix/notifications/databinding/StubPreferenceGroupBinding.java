/*
 * Binds the stub_preference_group layout, a LinearLayout root with a nested container and a header
 * TextView. inflate builds the tree, and bind resolves the two children by id and exposes them as
 * typed fields alongside the root.
 */
package com.fensanix.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.notifications.R;

public final class StubPreferenceGroupBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Found by id inside the root, and separate from settings, which is the root itself.
   */
  public final LinearLayout container;

  /**
   * The same object that rootView and getRoot return, exposed under its own name.
   */
  public final LinearLayout settings;

  public final TextView settingsHeader;

  private StubPreferenceGroupBinding(LinearLayout rootView,
      LinearLayout container, LinearLayout settings,
      TextView settingsHeader) {
    this.rootView = rootView;
    this.container = container;
    this.settings = settings;
    this.settingsHeader = settingsHeader;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static StubPreferenceGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StubPreferenceGroupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stub_preference_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StubPreferenceGroupBinding bind(View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The settings field is the root view itself, so there is nothing to look up and no id to
      // record. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout settings = (LinearLayout) rootView;

      // If the header is missing, id has already moved on from R.id.container, so the error names
      // settings_header.
      id = R.id.settings_header;
      TextView settingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeader == null) {
        break missingId;
      }

      return new StubPreferenceGroupBinding((LinearLayout) rootView, container, settings,
          settingsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
