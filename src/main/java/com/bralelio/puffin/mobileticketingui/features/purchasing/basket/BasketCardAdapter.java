/*
 * Feeds a RecyclerView with the saved payment cards plus fixed extra rows, and tracks which card
 * is chosen for payment. setCards replaces the list, picks a starting selection and reports it
 * through BasketListener. Card rows report taps back through a per-row CardItemListener, which
 * updates selectedCard and redraws every row. getItemViewType decides each row's kind: type 0 is a
 * card, 1 the "no cards" placeholder and 2 the trailing "add card" button.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing.basket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodCard;

import java.util.ArrayList;
import java.util.List;

class BasketCardAdapter extends RecyclerView.Adapter<BasketViewHolder> {

  private static final String TAG = "c";

  private final Context context;
  private final BasketListener listener;
  private List<PaymentMethodCard> cards = new ArrayList<>();
  private PaymentMethodCard selectedCard;

  BasketCardAdapter(Context ctx, BasketListener l) { context = ctx; listener = l; }

  /**
   * Keeps the given list by reference and first clears the selection, so an empty list leaves
   * selectedCard null and fires no onCardChosen callback.
   */
  void setCards(List<PaymentMethodCard> cards) {
    this.cards = cards;
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    String cardId = prefs.getString("default_card", "");
    selectedCard = null;

    if (cards.size() > 0) {
      // Preselect the stored default card, falling back to the first one
      selectedCard = cards.get(0);
      // When no card's id matches the stored default, the first card stays selected; for example,
      // ids [a, b, c] with stored b select b, and with stored x select a.
      for (PaymentMethodCard pmc : cards) {
        if (pmc.getId().equals(cardId)) {
          selectedCard = pmc;
          break;
        }
      }
      listener.onCardChosen(selectedCard);
    }

    notifyDataSetChanged();
  }

  PaymentMethodCard getSelectedCard() { return selectedCard; }

  @Override
  public BasketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createViewHolderForType(parent, viewType);
  }

  /**
   * Maps each view type from getItemViewType to its layout and holder; any other type throws.
   */
  public BasketViewHolder createViewHolderForType(ViewGroup parent, int viewType) {
    View view;
    switch (viewType) {
      case 0:
        view =
            LayoutInflater.from(context).inflate(R.layout.list_basket_card, parent, false);
        return new CardViewHolder(view);
      case 1:
        view =
            LayoutInflater.from(context)
                .inflate(R.layout.list_basket_no_cards, parent, false);
        return new NoCardsViewHolder(view);
      case 2:
        view =
            LayoutInflater.from(context)
                .inflate(R.layout.list_basket_add_card, parent, false);
        return new AddCardViewHolder(view);
    }
    throw new IllegalStateException("Could not find view type" + viewType);
  }

  @Override
  public void onBindViewHolder(BasketViewHolder holder, @SuppressLint("RecyclerView") int position) {
    bindItem(holder, position);
  }

  public void bindItem(BasketViewHolder holder, @SuppressLint("RecyclerView") final int position) {
    // Only card rows and the add-card row need binding; the placeholder row (type 1) has nothing
    // to bind.
    switch (getItemViewType(position)) {
      case 0:
        ((CardViewHolder) holder).bind(cards.get(position), selectedCard, new CardItemListener() {
          @Override
          public void onCardSelected() {
            // Redrawing every row clears the radio button on the previously chosen card, since
            // each card row is checked only when it is selectedCard.
            selectedCard = cards.get(position);
            listener.onCardChosen(cards.get(position));
            notifyDataSetChanged();
          }

          @Override
          public void onCardDeleteClicked() {
            listener.onCardDeleted(cards.get(position));
          }
        });
        break;
      case 2:
        ((AddCardViewHolder) holder).bindListener(listener);
    }
  }

  // The cards (or a single "no cards" row) followed by the "add card" row
  @Override
  public int getItemCount() { return (cards.size() > 0 ? cards.size() : 1) + 1; }

  /**
   * With 3 cards, positions 0 to 2 give type 0 and position 3 gives 2; with no cards, position 0
   * gives 1 and position 1 gives 2.
   */
  @Override
  public int getItemViewType(int position) {
    if (cards.size() == 0) {
      return position == 0 ? 1 : 2;
    } else {
      return position < cards.size() ? 0 : 2;
    }
  }

  /**
   * Callbacks the adapter raises for delete requests, selection changes and add-card taps;
   * onCardChosen fires both from setCards and from row taps.
   */
  public interface BasketListener {
    void onCardDeleted(PaymentMethodCard card);
    void onCardChosen(PaymentMethodCard card);
    void onAddCardClicked();
  }

  /**
   * Per-row callbacks raised by CardViewHolder, each bound in bindItem to one row's position.
   */
  interface CardItemListener {
    void onCardSelected();
    void onCardDeleteClicked();
  }

}
