/*
 * Binds fragment_select_tokenised_card with the same three child ids and types as the select-card
 * binding: a MaterialButton add_card, a LinearLayout cards_container and a TextView select_title
 * under a LinearLayout root. Only the layout resource differs, so each binding fails if its own
 * layout lacks one of those ids. bind checks them in that order and constructs the binding only
 * when all are present.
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

public final class FragmentSelectTokenisedCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addCard;

  @NonNull
  public final LinearLayout cardsContainer;

  @NonNull
  public final TextView selectTitle;

  private FragmentSelectTokenisedCardBinding(@NonNull LinearLayout rootView,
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
  public static FragmentSelectTokenisedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectTokenisedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_tokenised_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectTokenisedCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break from this block leaves id pointing at the
    // missing view.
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

      // The root is cast to LinearLayout after all three lookups succeed; a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new FragmentSelectTokenisedCardBinding((LinearLayout) rootView, addCard, cardsContainer,
          selectTitle);
    }
    // Resolves the failing id to its resource name, so a missing select_title gives a message
    // ending in id/select_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
