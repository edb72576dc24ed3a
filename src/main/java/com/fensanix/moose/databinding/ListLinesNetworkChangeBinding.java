/*
 * Binds the network change row: a title, a description, a highlight label, an information image
 * and two MaterialButton fields. inflate builds the row from list_lines_network_change and hands
 * it to bind. bind finds each child by id, stops at the first one absent, and only then casts the
 * root to ConstraintLayout. Callers read the public fields directly.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

/**
 * Typed references for R.layout.list_lines_network_change: a network change row.
 */
public final class ListLinesNetworkChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView highlight;

  @NonNull
  public final ImageView information;

  @NonNull
  public final MaterialButton networkChangeButton;

  @NonNull
  public final TextView networkChangeDescription;

  @NonNull
  public final TextView networkChangeTitle;

  @NonNull
  public final MaterialButton networkRevertButton;

  /**
   * Stores the views unchanged; it is reached only from bind, after all six lookups succeed.
   */
  private ListLinesNetworkChangeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView highlight, @NonNull ImageView information, @NonNull MaterialButton networkChangeButton, @NonNull TextView networkChangeDescription, @NonNull TextView networkChangeTitle, @NonNull MaterialButton networkRevertButton) {
    this.rootView = rootView;
    this.highlight = highlight;
    this.information = information;
    this.networkChangeButton = networkChangeButton;
    this.networkChangeDescription = networkChangeDescription;
    this.networkChangeTitle = networkChangeTitle;
    this.networkRevertButton = networkRevertButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLinesNetworkChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no layout params from one and is not attached; the caller adds
    // it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLinesNetworkChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching, so the attachToParent branch is the only place
    // the row is added, and it is added exactly once.
    View root = inflater.inflate(R.layout.list_lines_network_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLinesNetworkChangeBinding bind(@NonNull View rootView) {
    int id;
    // The label and the String below share the name missingId, which Java allows because labels
    // live in their own namespace; any break jumps past the return to the throw.
    missingId: {
      id = R.id.highlight;
      TextView highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.information;
      ImageView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.network_change_button;
      MaterialButton networkChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (networkChangeButton == null) {
        break missingId;
      }

      id = R.id.network_change_description;
      TextView networkChangeDescription = ViewBindings.findChildViewById(rootView, id);
      if (networkChangeDescription == null) {
        break missingId;
      }

      id = R.id.network_change_title;
      TextView networkChangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (networkChangeTitle == null) {
        break missingId;
      }

      id = R.id.network_revert_button;
      MaterialButton networkRevertButton = ViewBindings.findChildViewById(rootView, id);
      if (networkRevertButton == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view message.
      return new ListLinesNetworkChangeBinding((ConstraintLayout) rootView, highlight, information, networkChangeButton, networkChangeDescription, networkChangeTitle, networkRevertButton);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing
    // network_revert_button is reported by that name rather than as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
