/*
 * Binds one preference row: a FrameLayout root holding a single SwitchMaterial found by the ID
 * pref_switch. Each inflate call builds a new, independent row. bind throws a NullPointerException
 * naming pref_switch when that switch is not below the root.
 */
package com.fensanix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.user.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class StubRegisterPreferenceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchMaterial prefSwitch;

  private StubRegisterPreferenceItemBinding(@NonNull FrameLayout rootView, @NonNull SwitchMaterial prefSwitch) {
    this.rootView = rootView;
    this.prefSwitch = prefSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubRegisterPreferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubRegisterPreferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching, so the returned view is the row root. When
    // attachToParent is true it is appended as parent's last child, so parent must be non-null.
    View root = inflater.inflate(R.layout.stub_register_preference_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubRegisterPreferenceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pref_switch;
      SwitchMaterial prefSwitch = ViewBindings.findChildViewById(rootView, id);
      if (prefSwitch == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new StubRegisterPreferenceItemBinding((FrameLayout) rootView, prefSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
