/*
 * Binds fragment_select_source: a LinearLayout root holding a LinearLayout cards_container and a
 * MaterialButton link_faq. inflate builds the tree and delegates to bind. bind looks up both
 * children in that order and returns a binding only if both exist, otherwise it throws an
 * exception naming the first missing id.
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

public final class FragmentSelectSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardsContainer;

  @NonNull
  public final MaterialButton linkFaq;

  private FragmentSelectSourceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardsContainer, @NonNull MaterialButton linkFaq) {
    this.rootView = rootView;
    this.cardsContainer = cardsContainer;
    this.linkFaq = linkFaq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectSourceBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still naming the missing view.
    missingId: {
      id = R.id.cards_container;
      LinearLayout cardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardsContainer == null) {
        break missingId;
      }

      id = R.id.link_faq;
      MaterialButton linkFaq = ViewBindings.findChildViewById(rootView, id);
      if (linkFaq == null) {
        break missingId;
      }

      // Casts the root to LinearLayout once both lookups pass; a root of another type throws
      // ClassCastException.
      return new FragmentSelectSourceBinding((LinearLayout) rootView, cardsContainer, linkFaq);
    }
    // If cards_container is missing, link_faq is never checked, so the message names
    // cards_container alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
