/*
 * Binds fragment_select_card: a LinearLayout root with a MaterialButton add_card, a LinearLayout
 * cards_container and a TextView select_title. inflate creates the tree and passes it to bind.
 * bind looks up the three children in that order and builds the binding only when all of them
 * exist, otherwise it throws an exception naming the first missing id.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentSelectCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addCard;

  /**
   * A LinearLayout distinct from the root, found by id cards_container among the root's
   * descendants.
   */
  @NonNull
  public final LinearLayout cardsContainer;

  @NonNull
  public final TextView selectTitle;

  private FragmentSelectCardBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addCard, @NonNull LinearLayout cardsContainer,
      @NonNull TextView selectTitle) {
    this.rootView = rootView;
    this.addCard = addCard;
    this.cardsContainer = cardsContainer;
    this.selectTitle = selectTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCardBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress, so a break leaves it holding the id that was not found.
    missingId: {
      id = R.id.add_card;
      MaterialButton addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      id = R.id.cards_container;
      LinearLayout cardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardsContainer == null) {
        break missingId;
      }

      id = R.id.select_title;
      TextView selectTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups pass; a root of another type
      // throws ClassCastException.
      return new FragmentSelectCardBinding((LinearLayout) rootView, addCard, cardsContainer,
          selectTitle);
    }
    // Only the first missing id in the order add_card, cards_container, select_title is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
