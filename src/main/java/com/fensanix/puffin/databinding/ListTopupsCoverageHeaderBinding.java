/*
 * Binds the list_topups_coverage_header layout: a ConstraintLayout root containing a
 * MaterialButton and two TextViews. The inflate methods create the views and pass the root to
 * bind, which looks up the button, the description and the title in that order. It stops at the
 * first missing one with a NullPointerException naming it, and otherwise returns an instance
 * holding all three in public final fields.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class ListTopupsCoverageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton coverageButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private ListTopupsCoverageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton coverageButton, @NonNull TextView description,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.coverageButton = coverageButton;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTopupsCoverageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at parent.addView with NullPointerException.
   */
  @NonNull
  public static ListTopupsCoverageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards means the returned root, not the
    // parent, is what bind searches.
    View root = inflater.inflate(R.layout.list_topups_coverage_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTopupsCoverageHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The only success path is the return inside this block; each break leads to the exception
    // with id holding the failed lookup.
    missingId: {
      id = R.id.coverage_button;
      MaterialButton coverageButton = ViewBindings.findChildViewById(rootView, id);
      if (coverageButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all three views are found.
      return new ListTopupsCoverageHeaderBinding((ConstraintLayout) rootView, coverageButton,
          description, title);
    }
    // For example, if coverage_button exists but description does not, id holds R.id.description
    // here and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
