/*
 * Binds the fragment_bike_share layout: a LinearLayout root with three TextViews and two
 * MaterialButtons found by id. inflate creates the view tree and hands it to bind, and bind can
 * also wrap a root inflated elsewhere. bind resolves the five children in a fixed order and
 * throws, naming the first missing id, so every public field of a returned binding is non-null.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentBikeShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton getMeHere;

  @NonNull
  public final TextView integration;

  @NonNull
  public final MaterialButton linkWhat;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances only come from bind once every lookup has succeeded.
   */
  private FragmentBikeShareBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull MaterialButton getMeHere, @NonNull TextView integration,
      @NonNull MaterialButton linkWhat, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.getMeHere = getMeHere;
    this.integration = integration;
    this.linkWhat = linkWhat;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBikeShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBikeShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand, so bind receives the inflated root
    // rather than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bike_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBikeShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // The order of the checks below decides which id is reported. For example, if integration
      // and title are both missing, the loop breaks at integration, and title is never looked up.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.get_me_here;
      MaterialButton getMeHere = ViewBindings.findChildViewById(rootView, id);
      if (getMeHere == null) {
        break missingId;
      }

      id = R.id.integration;
      TextView integration = ViewBindings.findChildViewById(rootView, id);
      if (integration == null) {
        break missingId;
      }

      id = R.id.link_what;
      MaterialButton linkWhat = ViewBindings.findChildViewById(rootView, id);
      if (linkWhat == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after all five
      // children were found.
      return new FragmentBikeShareBinding((LinearLayout) rootView, description, getMeHere,
          integration, linkWhat, title);
    }
    // The numeric id is turned back into its resource name, so the exception names the missing
    // view. No partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
