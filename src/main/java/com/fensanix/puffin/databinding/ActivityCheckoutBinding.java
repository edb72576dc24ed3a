/*
 * Binds the checkout screen's layout to fifty typed view references plus its root, so callers
 * reach each widget through a field instead of repeated lookups. Either inflate overload inflates
 * R.layout.activity_checkout and passes the new root to bind. bind looks up every child id in a
 * fixed order and hands the results to the private constructor. bind either returns a fully
 * populated instance or throws, so no instance ever holds a null view reference. The object keeps
 * no state beyond these final references, each set once in the constructor.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.view.PassengerEditText;
import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityCheckoutBinding implements ViewBinding {
  /**
   * Layout root. bind gets it by casting the view it was given, so a layout whose top element is
   * not a ConstraintLayout fails with ClassCastException before any instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addDiscountCode;

  @NonNull
  public final MaterialButton addPayment;

  /**
   * ConstraintLayout Group helper: a visibility set on it applies to every view the layout lists
   * as its members, so toggling it shows or hides those views together.
   */
  @NonNull
  public final Group cardGroup;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final ProgressBar cardProgress;

  @NonNull
  public final TextView cardSummary;

  /**
   * Typed as MaterialTextView rather than plain TextView, so the layout must use that class or a
   * subclass for change_payment, or the typed lookup in bind fails.
   */
  @NonNull
  public final MaterialTextView changePayment;

  @NonNull
  public final MaterialButton confirmPurchase;

  @NonNull
  public final AppCompatImageView deleteDiscount;

  @NonNull
  public final ConstraintLayout discountCodeContainer;

  @NonNull
  public final ConstraintLayout discountContainer;

  @NonNull
  public final ImageView discountCross;

  @NonNull
  public final TextView discountDescription;

  /**
   * Project widget type. The layout must declare this class, or a subclass, for discount_input, or
   * the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final PassengerEditText discountInput;

  @NonNull
  public final MaterialButton discountInputApply;

  @NonNull
  public final ConstraintLayout discountInputContainer;

  @NonNull
  public final TextView discountInputError;

  /**
   * Another Group helper; its visibility drives the member views that the layout lists for it.
   */
  @NonNull
  public final Group discountInputGroup;

  @NonNull
  public final TextView discountInputTitle;

  @NonNull
  public final ProgressBar discountProgress;

  @NonNull
  public final TextView discountTitle;

  /**
   * Group helper for the gifting views; setting its visibility changes every member together.
   */
  @NonNull
  public final Group giftGroup;

  /**
   * Looked up on its own, apart from the two radio buttons below; bind does not check that those
   * buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup giftOption;

  @NonNull
  public final AppCompatRadioButton giftOptionOther;

  @NonNull
  public final AppCompatRadioButton giftOptionSelf;

  @NonNull
  public final EditText giftRecipient;

  @NonNull
  public final TextView giftTitle;

  @NonNull
  public final ConstraintLayout giftingContainer;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final ScrollView loggedInContainer;

  @NonNull
  public final ConstraintLayout loggedOutContainer;

  @NonNull
  public final TextView methodTitle;

  @NonNull
  public final ConstraintLayout methodsContainer;

  @NonNull
  public final TextView optionsTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton register;

  @NonNull
  public final ConstraintLayout signedoutTicketContainer;

  @NonNull
  public final TextView signedoutTicketPrice;

  @NonNull
  public final TextView signedoutTicketTitle;

  @NonNull
  public final MaterialButton signin;

  @NonNull
  public final ConstraintLayout signinContainer;

  @NonNull
  public final TextView signinText;

  @NonNull
  public final TextView signinTitle;

  @NonNull
  public final MaterialCheckBox termsCheckbox;

  @NonNull
  public final ConstraintLayout termsContainer;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final ConstraintLayout ticketDetailsContainer;

  @NonNull
  public final TextView ticketPrice;

  @NonNull
  public final TextView ticketPriceOriginal;

  @NonNull
  public final TextView ticketTitle;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked for null. Arguments are positional and many share a type, so adding or reordering a
   * view means keeping this list, the field list and the call in bind in the same order. Swapping
   * two TextViews would still compile and would mix the two up without any error.
   */
  private ActivityCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addDiscountCode, @NonNull MaterialButton addPayment,
      @NonNull Group cardGroup, @NonNull ImageView cardIcon, @NonNull ProgressBar cardProgress,
      @NonNull TextView cardSummary, @NonNull MaterialTextView changePayment,
      @NonNull MaterialButton confirmPurchase, @NonNull AppCompatImageView deleteDiscount,
      @NonNull ConstraintLayout discountCodeContainer, @NonNull ConstraintLayout discountContainer,
      @NonNull ImageView discountCross, @NonNull TextView discountDescription,
      @NonNull PassengerEditText discountInput, @NonNull MaterialButton discountInputApply,
      @NonNull ConstraintLayout discountInputContainer, @NonNull TextView discountInputError,
      @NonNull Group discountInputGroup, @NonNull TextView discountInputTitle,
      @NonNull ProgressBar discountProgress, @NonNull TextView discountTitle,
      @NonNull Group giftGroup, @NonNull RadioGroup giftOption,
      @NonNull AppCompatRadioButton giftOptionOther, @NonNull AppCompatRadioButton giftOptionSelf,
      @NonNull EditText giftRecipient, @NonNull TextView giftTitle,
      @NonNull ConstraintLayout giftingContainer, @NonNull ImageView lock,
      @NonNull ScrollView loggedInContainer, @NonNull ConstraintLayout loggedOutContainer,
      @NonNull TextView methodTitle, @NonNull ConstraintLayout methodsContainer,
      @NonNull TextView optionsTitle, @NonNull ProgressBar progressBar,
      @NonNull MaterialButton register, @NonNull ConstraintLayout signedoutTicketContainer,
      @NonNull TextView signedoutTicketPrice, @NonNull TextView signedoutTicketTitle,
      @NonNull MaterialButton signin, @NonNull ConstraintLayout signinContainer,
      @NonNull TextView signinText, @NonNull TextView signinTitle,
      @NonNull MaterialCheckBox termsCheckbox, @NonNull ConstraintLayout termsContainer,
      @NonNull TextView termsText, @NonNull ConstraintLayout ticketDetailsContainer,
      @NonNull TextView ticketPrice, @NonNull TextView ticketPriceOriginal,
      @NonNull TextView ticketTitle) {
    // Each field is final and assigned exactly once here, and the class has no setters, so the
    // references stay fixed for the binding's lifetime.
    this.rootView = rootView;
    this.addDiscountCode = addDiscountCode;
    this.addPayment = addPayment;
    this.cardGroup = cardGroup;
    this.cardIcon = cardIcon;
    this.cardProgress = cardProgress;
    this.cardSummary = cardSummary;
    this.changePayment = changePayment;
    this.confirmPurchase = confirmPurchase;
    this.deleteDiscount = deleteDiscount;
    this.discountCodeContainer = discountCodeContainer;
    this.discountContainer = discountContainer;
    this.discountCross = discountCross;
    this.discountDescription = discountDescription;
    this.discountInput = discountInput;
    this.discountInputApply = discountInputApply;
    this.discountInputContainer = discountInputContainer;
    this.discountInputError = discountInputError;
    this.discountInputGroup = discountInputGroup;
    this.discountInputTitle = discountInputTitle;
    this.discountProgress = discountProgress;
    this.discountTitle = discountTitle;
    this.giftGroup = giftGroup;
    this.giftOption = giftOption;
    this.giftOptionOther = giftOptionOther;
    this.giftOptionSelf = giftOptionSelf;
    this.giftRecipient = giftRecipient;
    this.giftTitle = giftTitle;
    this.giftingContainer = giftingContainer;
    this.lock = lock;
    this.loggedInContainer = loggedInContainer;
    this.loggedOutContainer = loggedOutContainer;
    this.methodTitle = methodTitle;
    this.methodsContainer = methodsContainer;
    this.optionsTitle = optionsTitle;
    this.progressBar = progressBar;
    this.register = register;
    this.signedoutTicketContainer = signedoutTicketContainer;
    this.signedoutTicketPrice = signedoutTicketPrice;
    this.signedoutTicketTitle = signedoutTicketTitle;
    this.signin = signin;
    this.signinContainer = signinContainer;
    this.signinText = signinText;
    this.signinTitle = signinTitle;
    this.termsCheckbox = termsCheckbox;
    this.termsContainer = termsContainer;
    this.termsText = termsText;
    this.ticketDetailsContainer = ticketDetailsContainer;
    this.ticketPrice = ticketPrice;
    this.ticketPriceOriginal = ticketPriceOriginal;
    this.ticketTitle = ticketTitle;
  }

  /**
   * Returns the root the binding was built from. Every other field points to one of its
   * descendants, so this is the view to attach to a window or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params derived from a
   * parent; whoever later adds the view supplies them.
   */
  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, then binds it. The returned binding always wraps
   * the new layout root, never the parent.
   */
  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. With true, LayoutInflater would return the parent instead of
    // the new root, and bind would then search the wrong view. Passing parent still lets the
    // inflater build layout params of the parent's type from the root's layout attributes.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    // Attaching by hand after inflation gives the same tree as inflating with attachment, while
    // keeping root in hand. The caller must pass a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a lookup fails, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labelled block: each lookup first stores its id in id, then breaks out on null, so after the
    // break id names exactly the view that failed. Example: if card_icon is absent, the first
    // three lookups succeed and id becomes R.id.card_icon. The break skips the rest, and the
    // message reports card_icon even if later views are missing too.
    missingId: {
      id = R.id.add_discount_code;
      // findChildViewById searches only the children of rootView and their descendants, never
      // rootView itself, and returns null when rootView is not a ViewGroup. The result is cast to
      // the declared type, so a view of another class under this id throws ClassCastException
      // instead of reaching the null check.
      MaterialButton addDiscountCode = ViewBindings.findChildViewById(rootView, id);
      if (addDiscountCode == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of their ids. The order matters only in deciding which
      // view is reported when several are absent.
      id = R.id.add_payment;
      MaterialButton addPayment = ViewBindings.findChildViewById(rootView, id);
      if (addPayment == null) {
        break missingId;
      }

      id = R.id.card_group;
      Group cardGroup = ViewBindings.findChildViewById(rootView, id);
      if (cardGroup == null) {
        break missingId;
      }

      id = R.id.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.card_progress;
      ProgressBar cardProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardProgress == null) {
        break missingId;
      }

      id = R.id.card_summary;
      TextView cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }

      id = R.id.change_payment;
      MaterialTextView changePayment = ViewBindings.findChildViewById(rootView, id);
      if (changePayment == null) {
        break missingId;
      }

      id = R.id.confirm_purchase;
      MaterialButton confirmPurchase = ViewBindings.findChildViewById(rootView, id);
      if (confirmPurchase == null) {
        break missingId;
      }

      id = R.id.delete_discount;
      AppCompatImageView deleteDiscount = ViewBindings.findChildViewById(rootView, id);
      if (deleteDiscount == null) {
        break missingId;
      }

      id = R.id.discount_code_container;
      ConstraintLayout discountCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountCodeContainer == null) {
        break missingId;
      }

      id = R.id.discount_container;
      ConstraintLayout discountContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountContainer == null) {
        break missingId;
      }

      id = R.id.discount_cross;
      ImageView discountCross = ViewBindings.findChildViewById(rootView, id);
      if (discountCross == null) {
        break missingId;
      }

      id = R.id.discount_description;
      TextView discountDescription = ViewBindings.findChildViewById(rootView, id);
      if (discountDescription == null) {
        break missingId;
      }

      id = R.id.discount_input;
      PassengerEditText discountInput = ViewBindings.findChildViewById(rootView, id);
      if (discountInput == null) {
        break missingId;
      }

      id = R.id.discount_input_apply;
      MaterialButton discountInputApply = ViewBindings.findChildViewById(rootView, id);
      if (discountInputApply == null) {
        break missingId;
      }

      id = R.id.discount_input_container;
      ConstraintLayout discountInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountInputContainer == null) {
        break missingId;
      }

      id = R.id.discount_input_error;
      TextView discountInputError = ViewBindings.findChildViewById(rootView, id);
      if (discountInputError == null) {
        break missingId;
      }

      id = R.id.discount_input_group;
      Group discountInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (discountInputGroup == null) {
        break missingId;
      }

      id = R.id.discount_input_title;
      TextView discountInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountInputTitle == null) {
        break missingId;
      }

      id = R.id.discount_progress;
      ProgressBar discountProgress = ViewBindings.findChildViewById(rootView, id);
      if (discountProgress == null) {
        break missingId;
      }

      id = R.id.discount_title;
      TextView discountTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountTitle == null) {
        break missingId;
      }

      id = R.id.gift_group;
      Group giftGroup = ViewBindings.findChildViewById(rootView, id);
      if (giftGroup == null) {
        break missingId;
      }

      id = R.id.gift_option;
      RadioGroup giftOption = ViewBindings.findChildViewById(rootView, id);
      if (giftOption == null) {
        break missingId;
      }

      id = R.id.gift_option_other;
      AppCompatRadioButton giftOptionOther = ViewBindings.findChildViewById(rootView, id);
      if (giftOptionOther == null) {
        break missingId;
      }

      id = R.id.gift_option_self;
      AppCompatRadioButton giftOptionSelf = ViewBindings.findChildViewById(rootView, id);
      if (giftOptionSelf == null) {
        break missingId;
      }

      id = R.id.gift_recipient;
      EditText giftRecipient = ViewBindings.findChildViewById(rootView, id);
      if (giftRecipient == null) {
        break missingId;
      }

      id = R.id.gift_title;
      TextView giftTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftTitle == null) {
        break missingId;
      }

      id = R.id.gifting_container;
      ConstraintLayout giftingContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftingContainer == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.logged_in_container;
      // Declared as ScrollView, so the layout element for logged_in_container must be a ScrollView
      // or a subclass of it.
      ScrollView loggedInContainer = ViewBindings.findChildViewById(rootView, id);
      if (loggedInContainer == null) {
        break missingId;
      }

      id = R.id.logged_out_container;
      ConstraintLayout loggedOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutContainer == null) {
        break missingId;
      }

      id = R.id.method_title;
      TextView methodTitle = ViewBindings.findChildViewById(rootView, id);
      if (methodTitle == null) {
        break missingId;
      }

      id = R.id.methods_container;
      ConstraintLayout methodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (methodsContainer == null) {
        break missingId;
      }

      id = R.id.options_title;
      TextView optionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionsTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.register;
      MaterialButton register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.signedout_ticket_container;
      ConstraintLayout signedoutTicketContainer = ViewBindings.findChildViewById(rootView, id);
      if (signedoutTicketContainer == null) {
        break missingId;
      }

      id = R.id.signedout_ticket_price;
      TextView signedoutTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (signedoutTicketPrice == null) {
        break missingId;
      }

      id = R.id.signedout_ticket_title;
      TextView signedoutTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (signedoutTicketTitle == null) {
        break missingId;
      }

      id = R.id.signin;
      MaterialButton signin = ViewBindings.findChildViewById(rootView, id);
      if (signin == null) {
        break missingId;
      }

      id = R.id.signin_container;
      ConstraintLayout signinContainer = ViewBindings.findChildViewById(rootView, id);
      if (signinContainer == null) {
        break missingId;
      }

      id = R.id.signin_text;
      TextView signinText = ViewBindings.findChildViewById(rootView, id);
      if (signinText == null) {
        break missingId;
      }

      id = R.id.signin_title;
      TextView signinTitle = ViewBindings.findChildViewById(rootView, id);
      if (signinTitle == null) {
        break missingId;
      }

      id = R.id.terms_checkbox;
      MaterialCheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.terms_container;
      ConstraintLayout termsContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsContainer == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.ticket_details_container;
      ConstraintLayout ticketDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsContainer == null) {
        break missingId;
      }

      id = R.id.ticket_price;
      TextView ticketPrice = ViewBindings.findChildViewById(rootView, id);
      if (ticketPrice == null) {
        break missingId;
      }

      id = R.id.ticket_price_original;
      TextView ticketPriceOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ticketPriceOriginal == null) {
        break missingId;
      }

      // Last lookup. A break here still leaves id pointing at ticket_title, so the report stays
      // accurate at the end of the chain too.
      id = R.id.ticket_title;
      TextView ticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      // Reached only after all fifty lookups succeed. The cast of rootView is unchecked, so a root
      // whose class is not ConstraintLayout throws ClassCastException even when every child
      // exists.
      return new ActivityCheckoutBinding((ConstraintLayout) rootView, addDiscountCode, addPayment,
          cardGroup, cardIcon, cardProgress, cardSummary, changePayment, confirmPurchase,
          deleteDiscount, discountCodeContainer, discountContainer, discountCross,
          discountDescription, discountInput, discountInputApply, discountInputContainer,
          discountInputError, discountInputGroup, discountInputTitle, discountProgress,
          discountTitle, giftGroup, giftOption, giftOptionOther, giftOptionSelf, giftRecipient,
          giftTitle, giftingContainer, lock, loggedInContainer, loggedOutContainer, methodTitle,
          methodsContainer, optionsTitle, progressBar, register, signedoutTicketContainer,
          signedoutTicketPrice, signedoutTicketTitle, signin, signinContainer, signinText,
          signinTitle, termsCheckbox, termsContainer, termsText, ticketDetailsContainer,
          ticketPrice, ticketPriceOriginal, ticketTitle);
    }
    // Runs only after a break. getResourceName turns the failed id into its full
    // package:type/entry name. It throws Resources.NotFoundException instead if these Resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps bind's @NonNull result contract. The message
    // carries the name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
