/*
 * Binds the stub_journey_fare_group layout, whose seven required children include a header area, a
 * divider and an ExpandableLayout holding a LinearLayout container. The inflate overloads create
 * the tree and pass it to bind, and bind can also be called on a tree built elsewhere. bind
 * resolves the ids in the order the fields are listed and stops at the first absent one. As a
 * result, a constructed instance holds non-null references that stay fixed for its lifetime.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.github.chuross.library.ExpandableLayout;

public final class StubJourneyFareGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView collapseExpand;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout expanderContainer;

  @NonNull
  public final ExpandableLayout expanderLayout;

  @NonNull
  public final TextView fareText;

  @NonNull
  public final ConstraintLayout groupHeader;

  @NonNull
  public final TextView headerText;

  private StubJourneyFareGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView collapseExpand, @NonNull View divider, @NonNull LinearLayout expanderContainer,
      @NonNull ExpandableLayout expanderLayout, @NonNull TextView fareText,
      @NonNull ConstraintLayout groupHeader, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.collapseExpand = collapseExpand;
    this.divider = divider;
    this.expanderContainer = expanderContainer;
    this.expanderLayout = expanderLayout;
    this.fareText = fareText;
    this.groupHeader = groupHeader;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubJourneyFareGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; use the three-argument form to give the root layout params for a
    // known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubJourneyFareGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's params for that
    // parent while still returning the layout root.
    View root = inflater.inflate(R.layout.stub_journey_fare_group, parent, false);
    if (attachToParent) {
      // The caller must supply a parent if attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubJourneyFareGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before every lookup, so the shared error path after the block can name
    // whichever lookup broke out.
    missingId: {
      id = R.id.collapse_expand;
      ImageView collapseExpand = ViewBindings.findChildViewById(rootView, id);
      if (collapseExpand == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expander_container;
      LinearLayout expanderContainer = ViewBindings.findChildViewById(rootView, id);
      if (expanderContainer == null) {
        break missingId;
      }

      id = R.id.expander_layout;
      ExpandableLayout expanderLayout = ViewBindings.findChildViewById(rootView, id);
      if (expanderLayout == null) {
        break missingId;
      }

      id = R.id.fare_text;
      TextView fareText = ViewBindings.findChildViewById(rootView, id);
      if (fareText == null) {
        break missingId;
      }

      id = R.id.group_header;
      ConstraintLayout groupHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupHeader == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; otherwise
      // ClassCastException is thrown here.
      return new StubJourneyFareGroupBinding((ConstraintLayout) rootView, collapseExpand, divider,
          expanderContainer, expanderLayout, fareText, groupHeader, headerText);
    }
    // getResourceName gives the full resource name; for example, it ends in id/fare_text when
    // fare_text is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
