/*
 * Gives typed access to the four buttons of the contactless menu layout under a LinearLayout root.
 * Both inflate overloads build the tree from the layout resource and pass its root to bind, which
 * checks for each button by ID before calling the private constructor.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentContactlessMenuBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, whose LinearLayout return type narrows ViewBinding's View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionDelete;

  @NonNull
  public final MaterialButton actionExport;

  @NonNull
  public final MaterialButton actionHelp;

  @NonNull
  public final MaterialButton actionLinked;

  private FragmentContactlessMenuBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionDelete, @NonNull MaterialButton actionExport,
      @NonNull MaterialButton actionHelp, @NonNull MaterialButton actionLinked) {
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.actionExport = actionExport;
    this.actionHelp = actionHelp;
    this.actionLinked = actionLinked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactlessMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root's layout_ attributes give no layout params until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactlessMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns this layout's root rather than the parent. Attaching
    // happens by hand and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_contactless_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactlessMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Buttons are checked in the order delete, export, help, linked, so if export and linked are
    // both missing, action_export is the ID reported.
    missingId: {
      id = R.id.action_delete;
      MaterialButton actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.action_export;
      MaterialButton actionExport = ViewBindings.findChildViewById(rootView, id);
      if (actionExport == null) {
        break missingId;
      }

      id = R.id.action_help;
      MaterialButton actionHelp = ViewBindings.findChildViewById(rootView, id);
      if (actionHelp == null) {
        break missingId;
      }

      id = R.id.action_linked;
      MaterialButton actionLinked = ViewBindings.findChildViewById(rootView, id);
      if (actionLinked == null) {
        break missingId;
      }

      // Throws ClassCastException when the inflated root is not a LinearLayout.
      return new FragmentContactlessMenuBinding((LinearLayout) rootView, actionDelete, actionExport,
          actionHelp, actionLinked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
