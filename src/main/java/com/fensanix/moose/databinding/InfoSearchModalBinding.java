/*
 * Connects the info_search_modal layout to typed view fields. inflate builds the view tree from
 * that layout and passes its root to bind. bind looks up six required child views by id, casts the
 * root to LinearLayout and hands everything to the private constructor. A binding object exists
 * only once every view has been found, and callers then reach the views through the public final
 * fields or getRoot.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class InfoSearchModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider0;

  @NonNull
  public final RelativeLayout searchResultButtons;

  @NonNull
  public final MaterialButton searchResultGetMeHere;

  @NonNull
  public final ImageView searchResultGetMeHereImage;

  @NonNull
  public final TextView searchResultName;

  @NonNull
  public final LinearLayout searchResultTitle;

  /**
   * Private, so bind is the only way to create a binding. The constructor stores the references as
   * given and checks nothing, relying on bind to have found each view first.
   */
  private InfoSearchModalBinding(@NonNull LinearLayout rootView, @NonNull View divider0,
      @NonNull RelativeLayout searchResultButtons, @NonNull MaterialButton searchResultGetMeHere,
      @NonNull ImageView searchResultGetMeHereImage, @NonNull TextView searchResultName,
      @NonNull LinearLayout searchResultTitle) {
    this.rootView = rootView;
    this.divider0 = divider0;
    this.searchResultButtons = searchResultButtons;
    this.searchResultGetMeHere = searchResultGetMeHere;
    this.searchResultGetMeHereImage = searchResultGetMeHereImage;
    this.searchResultName = searchResultName;
    this.searchResultTitle = searchResultTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSearchModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree. With no parent, the root gets no layout params from a container,
    // and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoSearchModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built from it. attachToRoot stays
    // false, so the root is added only below, when asked; attachToParent set to true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.info_search_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoSearchModalBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so after any break, id holds the first view not found
    // in this order. For example, if search_result_buttons and search_result_name are both absent,
    // the error names search_result_buttons.
    missingId: {
      id = R.id.divider0;
      View divider0 = ViewBindings.findChildViewById(rootView, id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.search_result_buttons;
      RelativeLayout searchResultButtons = ViewBindings.findChildViewById(rootView, id);
      if (searchResultButtons == null) {
        break missingId;
      }

      id = R.id.search_result_get_me_here;
      MaterialButton searchResultGetMeHere = ViewBindings.findChildViewById(rootView, id);
      if (searchResultGetMeHere == null) {
        break missingId;
      }

      id = R.id.search_result_get_me_here_image;
      ImageView searchResultGetMeHereImage = ViewBindings.findChildViewById(rootView, id);
      if (searchResultGetMeHereImage == null) {
        break missingId;
      }

      id = R.id.search_result_name;
      TextView searchResultName = ViewBindings.findChildViewById(rootView, id);
      if (searchResultName == null) {
        break missingId;
      }

      id = R.id.search_result_title;
      LinearLayout searchResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new InfoSearchModalBinding((LinearLayout) rootView, divider0, searchResultButtons,
          searchResultGetMeHere, searchResultGetMeHereImage, searchResultName, searchResultTitle);
    }
    // getResourceName turns the int id into its package:type/entry name, so the
    // NullPointerException message is readable instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
