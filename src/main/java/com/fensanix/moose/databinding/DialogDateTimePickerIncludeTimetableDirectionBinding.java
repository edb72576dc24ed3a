/*
 * Binds a LinearLayout root that holds a single RadioButton, giving typed non-null references to
 * both. The no-parent inflate delegates to the three-argument one, which inflates, optionally
 * attaches and then calls bind; bind searches below the root for the button and throws a
 * NullPointerException with the resource name when it is absent.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

/**
 * Typed references for R.layout.dialog_date_time_picker_include_timetable_direction: one direction choice of the timetable settings.
 */
public final class DialogDateTimePickerIncludeTimetableDirectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton directionName;

  private DialogDateTimePickerIncludeTimetableDirectionBinding(@NonNull LinearLayout rootView, @NonNull RadioButton directionName) {
    this.rootView = rootView;
    this.directionName = directionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateTimePickerIncludeTimetableDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout params, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateTimePickerIncludeTimetableDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_date_time_picker_include_timetable_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateTimePickerIncludeTimetableDirectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.direction_name;
      // The lookup covers only views below the root, so a root that itself carries this id does
      // not satisfy it.
      RadioButton directionName = ViewBindings.findChildViewById(rootView, id);
      if (directionName == null) {
        break missingId;
      }

      // The root is cast, not checked: a root that is not a LinearLayout fails here with a
      // ClassCastException.
      return new DialogDateTimePickerIncludeTimetableDirectionBinding((LinearLayout) rootView, directionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
