/*
 * Binds the stub_preference_item layout, a LinearLayout row holding a description TextView and a
 * SwitchMaterial. inflate builds the tree, and bind resolves both children by id and returns them
 * with the root as typed fields. A missing child produces a NullPointerException naming its id.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class StubPreferenceItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView prefDescription;

  /**
   * Refers to the root view, so this field and getRoot return the same LinearLayout.
   */
  public final LinearLayout prefItem;

  public final SwitchMaterial prefSwitch;

  private StubPreferenceItemBinding(LinearLayout rootView,
      TextView prefDescription, LinearLayout prefItem,
      SwitchMaterial prefSwitch) {
    this.rootView = rootView;
    this.prefDescription = prefDescription;
    this.prefItem = prefItem;
    this.prefSwitch = prefSwitch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static StubPreferenceItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StubPreferenceItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachToParent is applied with addView below,
    // which needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.stub_preference_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StubPreferenceItemBinding bind(View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.pref_description;
      TextView prefDescription = ViewBindings.findChildViewById(rootView, id);
      if (prefDescription == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so this step has no id to report. It fails only
      // with ClassCastException when the root is not a LinearLayout.
      LinearLayout prefItem = (LinearLayout) rootView;

      // If the description is found but the switch is absent, the block is left holding
      // R.id.pref_switch, and that name appears in the message.
      id = R.id.pref_switch;
      SwitchMaterial prefSwitch = ViewBindings.findChildViewById(rootView, id);
      if (prefSwitch == null) {
        break missingId;
      }

      return new StubPreferenceItemBinding((LinearLayout) rootView, prefDescription, prefItem,
          prefSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
