/*
 * Binds the views of the activity_payment_success layout to typed, final fields, so callers can
 * reach each view without their own findViewById calls and casts. The inflate overloads build the
 * view tree from R.layout.activity_payment_success and pass its root to bind. bind looks up all
 * thirty-seven child views by ID and stops at the first one it cannot find, throwing an exception.
 * When every lookup succeeds, bind hands the views and the root to the private constructor. A
 * binding therefore exists only when every listed view is present and the root is a ScrollView,
 * and getRoot returns that same root.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

/**
 * Implements ViewBinding so that code working with any binding can ask for its root view. Every
 * public field is final and is set exactly once, by the constructor.
 */
public final class ActivityPaymentSuccessBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is the same object bind received, cast to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * A ConstraintLayout Barrier draws nothing. Its position follows the farthest edge of the views
   * it references, so constraints set against it move with those views.
   */
  @NonNull
  public final Barrier amountBarrier;

  @NonNull
  public final TextView amountDetails;

  /**
   * A ConstraintLayout Group. Changing its visibility changes the visibility of every view it
   * references, so a set of related views can be shown or hidden in one call.
   */
  @NonNull
  public final Group amountGroup;

  @NonNull
  public final TextView code;

  @NonNull
  public final LinearLayout codeContainer;

  @NonNull
  public final TextView detailsHeader;

  @NonNull
  public final TextView detailsText;

  @NonNull
  public final TextView frequencyDetails;

  /**
   * Behaves like amountGroup: any visibility set on it is applied to each view it references.
   */
  @NonNull
  public final Group frequencyGroup;

  @NonNull
  public final MaterialButton giftedReturn;

  /**
   * A Barrier like amountBarrier, so its position depends on the views it references rather than
   * on a fixed offset.
   */
  @NonNull
  public final Barrier operatorBarrier;

  @NonNull
  public final TextView operatorDetails;

  /**
   * Another Group, so setting its visibility affects all of its referenced views together.
   */
  @NonNull
  public final Group operatorGroup;

  @NonNull
  public final TextView receiptDetails;

  /**
   * Found by ID below the ScrollView root, so it is a different view from rootView. The child
   * lookup in bind never matches the root itself.
   */
  @NonNull
  public final ConstraintLayout scrollContainer;

  @NonNull
  public final MaterialButton shareTicket;

  @NonNull
  public final LinearLayout successButtonLayoutNormal;

  @NonNull
  public final LinearLayout successButtonLayoutVerification;

  @NonNull
  public final LinearLayout successContainer;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final MaterialButton ticketActivateNow;

  @NonNull
  public final TextView ticketAmountLabel;

  @NonNull
  public final TextView ticketDetails;

  @NonNull
  public final ConstraintLayout ticketDetailsContainer;

  @NonNull
  public final TextView ticketDetailsLabel;

  @NonNull
  public final TextView ticketFrequencyLabel;

  @NonNull
  public final TextView ticketOperatorLabel;

  /**
   * A Barrier, which has no appearance of its own and only serves as a moving edge for
   * constraints.
   */
  @NonNull
  public final Barrier titleBarrier;

  @NonNull
  public final MaterialButton verificationButton;

  @NonNull
  public final MaterialButton viewGiftedTickets;

  /**
   * Bound under its own ID, separate from viewGiftedTickets. A view carries one ID, so when both
   * lookups succeed the two fields hold different buttons.
   */
  @NonNull
  public final MaterialButton viewGiftedTickets2;

  @NonNull
  public final MaterialButton viewTickets;

  @NonNull
  public final MaterialButton viewTicketsUnverified;

  @NonNull
  public final LinearLayout voucherButtonLayoutNormal;

  @NonNull
  public final LinearLayout warningContainer;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final TextView warningTitle;

  /**
   * Private, so the only way to get an instance is through bind or the inflate overloads that call
   * it. It performs no checks and relies on bind having already rejected null views.
   */
  private ActivityPaymentSuccessBinding(@NonNull ScrollView rootView,
      @NonNull Barrier amountBarrier, @NonNull TextView amountDetails, @NonNull Group amountGroup,
      @NonNull TextView code, @NonNull LinearLayout codeContainer,
      @NonNull TextView detailsHeader, @NonNull TextView detailsText,
      @NonNull TextView frequencyDetails, @NonNull Group frequencyGroup,
      @NonNull MaterialButton giftedReturn, @NonNull Barrier operatorBarrier,
      @NonNull TextView operatorDetails, @NonNull Group operatorGroup,
      @NonNull TextView receiptDetails, @NonNull ConstraintLayout scrollContainer,
      @NonNull MaterialButton shareTicket, @NonNull LinearLayout successButtonLayoutNormal,
      @NonNull LinearLayout successButtonLayoutVerification, @NonNull LinearLayout successContainer,
      @NonNull ImageView successIcon, @NonNull MaterialButton ticketActivateNow,
      @NonNull TextView ticketAmountLabel, @NonNull TextView ticketDetails,
      @NonNull ConstraintLayout ticketDetailsContainer, @NonNull TextView ticketDetailsLabel,
      @NonNull TextView ticketFrequencyLabel, @NonNull TextView ticketOperatorLabel,
      @NonNull Barrier titleBarrier, @NonNull MaterialButton verificationButton,
      @NonNull MaterialButton viewGiftedTickets, @NonNull MaterialButton viewGiftedTickets2,
      @NonNull MaterialButton viewTickets, @NonNull MaterialButton viewTicketsUnverified,
      @NonNull LinearLayout voucherButtonLayoutNormal, @NonNull LinearLayout warningContainer,
      @NonNull TextView warningText, @NonNull TextView warningTitle) {
    // Each assignment stores the reference as given. Because the fields are final, the binding
    // keeps pointing at these exact views even if the layout is later changed, for example by
    // replacing a child.
    this.rootView = rootView;
    this.amountBarrier = amountBarrier;
    this.amountDetails = amountDetails;
    this.amountGroup = amountGroup;
    this.code = code;
    this.codeContainer = codeContainer;
    this.detailsHeader = detailsHeader;
    this.detailsText = detailsText;
    this.frequencyDetails = frequencyDetails;
    this.frequencyGroup = frequencyGroup;
    this.giftedReturn = giftedReturn;
    this.operatorBarrier = operatorBarrier;
    this.operatorDetails = operatorDetails;
    this.operatorGroup = operatorGroup;
    this.receiptDetails = receiptDetails;
    this.scrollContainer = scrollContainer;
    this.shareTicket = shareTicket;
    this.successButtonLayoutNormal = successButtonLayoutNormal;
    this.successButtonLayoutVerification = successButtonLayoutVerification;
    this.successContainer = successContainer;
    this.successIcon = successIcon;
    this.ticketActivateNow = ticketActivateNow;
    this.ticketAmountLabel = ticketAmountLabel;
    this.ticketDetails = ticketDetails;
    this.ticketDetailsContainer = ticketDetailsContainer;
    this.ticketDetailsLabel = ticketDetailsLabel;
    this.ticketFrequencyLabel = ticketFrequencyLabel;
    this.ticketOperatorLabel = ticketOperatorLabel;
    this.titleBarrier = titleBarrier;
    this.verificationButton = verificationButton;
    this.viewGiftedTickets = viewGiftedTickets;
    this.viewGiftedTickets2 = viewGiftedTickets2;
    this.viewTickets = viewTickets;
    this.viewTicketsUnverified = viewTicketsUnverified;
    this.voucherButtonLayoutNormal = voucherButtonLayoutNormal;
    this.warningContainer = warningContainer;
    this.warningText = warningText;
    this.warningTitle = warningTitle;
  }

  /**
   * Returns the narrower ScrollView type as a covariant override of ViewBinding.getRoot, so
   * callers need no cast to use ScrollView methods.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. LayoutInflater then builds no layout parameters for the root, and the
   * view is left unattached until the caller adds getRoot somewhere.
   */
  @NonNull
  public static ActivityPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it. When attachToParent is false, parent may be null and only helps build the root's layout
   * parameters.
   */
  @NonNull
  public static ActivityPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot as false, even when attaching. If asked to attach, LayoutInflater
    // would return parent instead of the layout's own root, and bind needs the ScrollView itself.
    View root = inflater.inflate(R.layout.activity_payment_success, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation so the root keeps the layout parameters parent produced.
      // The root is appended as the last child of parent.
      parent.addView(root);
    }
    // Any failure in bind propagates from here, so a layout that matches only partly never yields
    // a binding.
    return bind(root);
  }

  /**
   * Accepts any view, whether it was inflated here or elsewhere. After all lookups succeed, the
   * cast in the final return throws ClassCastException if the view is not a ScrollView.
   */
  @NonNull
  public static ActivityPaymentSuccessBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, which the error path then names.
    int id;
    // The labeled block sends every failed check to the single error path below with one break. A
    // successful run returns from inside the block, so control reaches the code after it only
    // through a break.
    missingId: {
      // Each step sets id before its lookup, so id always names the view currently being sought.
      // Lookups run in alphabetical order of ID and stop at the first absent view, so the error
      // reports only that one even if later views are also absent.
      id = R.id.amount_barrier;
      // findChildViewById searches the descendants of rootView but not rootView itself. It returns
      // null when no child matches, and also when rootView is not a ViewGroup.
      Barrier amountBarrier = ViewBindings.findChildViewById(rootView, id);
      if (amountBarrier == null) {
        break missingId;
      }

      id = R.id.amount_details;
      // The result type is taken from the variable. A view that has this ID but is of another
      // class therefore fails with ClassCastException on this line rather than producing null.
      TextView amountDetails = ViewBindings.findChildViewById(rootView, id);
      if (amountDetails == null) {
        break missingId;
      }

      id = R.id.amount_group;
      Group amountGroup = ViewBindings.findChildViewById(rootView, id);
      if (amountGroup == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.code_container;
      LinearLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeContainer == null) {
        break missingId;
      }

      id = R.id.details_header;
      TextView detailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeader == null) {
        break missingId;
      }

      id = R.id.details_text;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.frequency_details;
      TextView frequencyDetails = ViewBindings.findChildViewById(rootView, id);
      if (frequencyDetails == null) {
        break missingId;
      }

      id = R.id.frequency_group;
      Group frequencyGroup = ViewBindings.findChildViewById(rootView, id);
      if (frequencyGroup == null) {
        break missingId;
      }

      id = R.id.gifted_return;
      MaterialButton giftedReturn = ViewBindings.findChildViewById(rootView, id);
      if (giftedReturn == null) {
        break missingId;
      }

      id = R.id.operator_barrier;
      Barrier operatorBarrier = ViewBindings.findChildViewById(rootView, id);
      if (operatorBarrier == null) {
        break missingId;
      }

      id = R.id.operator_details;
      TextView operatorDetails = ViewBindings.findChildViewById(rootView, id);
      if (operatorDetails == null) {
        break missingId;
      }

      id = R.id.operator_group;
      Group operatorGroup = ViewBindings.findChildViewById(rootView, id);
      if (operatorGroup == null) {
        break missingId;
      }

      id = R.id.receipt_details;
      TextView receiptDetails = ViewBindings.findChildViewById(rootView, id);
      if (receiptDetails == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ConstraintLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.share_ticket;
      MaterialButton shareTicket = ViewBindings.findChildViewById(rootView, id);
      if (shareTicket == null) {
        break missingId;
      }

      id = R.id.success_button_layout_normal;
      LinearLayout successButtonLayoutNormal = ViewBindings.findChildViewById(rootView, id);
      if (successButtonLayoutNormal == null) {
        break missingId;
      }

      id = R.id.success_button_layout_verification;
      LinearLayout successButtonLayoutVerification = ViewBindings.findChildViewById(rootView, id);
      if (successButtonLayoutVerification == null) {
        break missingId;
      }

      id = R.id.success_container;
      LinearLayout successContainer = ViewBindings.findChildViewById(rootView, id);
      if (successContainer == null) {
        break missingId;
      }

      id = R.id.success_icon;
      // Example: if success_icon is absent but the twenty lookups before it succeed, id equals
      // R.id.success_icon when the break runs. The thrown message then ends with the full resource
      // name of success_icon, in the form package:id/success_icon.
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.ticket_activate_now;
      MaterialButton ticketActivateNow = ViewBindings.findChildViewById(rootView, id);
      if (ticketActivateNow == null) {
        break missingId;
      }

      id = R.id.ticket_amount_label;
      TextView ticketAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketAmountLabel == null) {
        break missingId;
      }

      id = R.id.ticket_details;
      TextView ticketDetails = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetails == null) {
        break missingId;
      }

      id = R.id.ticket_details_container;
      ConstraintLayout ticketDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsContainer == null) {
        break missingId;
      }

      id = R.id.ticket_details_label;
      TextView ticketDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketDetailsLabel == null) {
        break missingId;
      }

      id = R.id.ticket_frequency_label;
      TextView ticketFrequencyLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketFrequencyLabel == null) {
        break missingId;
      }

      id = R.id.ticket_operator_label;
      TextView ticketOperatorLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketOperatorLabel == null) {
        break missingId;
      }

      id = R.id.title_barrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = R.id.verification_button;
      MaterialButton verificationButton = ViewBindings.findChildViewById(rootView, id);
      if (verificationButton == null) {
        break missingId;
      }

      id = R.id.view_gifted_tickets;
      MaterialButton viewGiftedTickets = ViewBindings.findChildViewById(rootView, id);
      if (viewGiftedTickets == null) {
        break missingId;
      }

      id = R.id.view_gifted_tickets2;
      MaterialButton viewGiftedTickets2 = ViewBindings.findChildViewById(rootView, id);
      if (viewGiftedTickets2 == null) {
        break missingId;
      }

      id = R.id.view_tickets;
      MaterialButton viewTickets = ViewBindings.findChildViewById(rootView, id);
      if (viewTickets == null) {
        break missingId;
      }

      id = R.id.view_tickets_unverified;
      MaterialButton viewTicketsUnverified = ViewBindings.findChildViewById(rootView, id);
      if (viewTicketsUnverified == null) {
        break missingId;
      }

      id = R.id.voucher_button_layout_normal;
      LinearLayout voucherButtonLayoutNormal = ViewBindings.findChildViewById(rootView, id);
      if (voucherButtonLayoutNormal == null) {
        break missingId;
      }

      id = R.id.warning_container;
      LinearLayout warningContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningContainer == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      id = R.id.warning_title;
      TextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      // Reached only when all thirty-seven lookups returned non-null, which is what keeps every
      // @NonNull field true to its annotation. The ScrollView cast is the last check made.
      return new ActivityPaymentSuccessBinding((ScrollView) rootView, amountBarrier, amountDetails,
          amountGroup, code, codeContainer, detailsHeader, detailsText, frequencyDetails,
          frequencyGroup, giftedReturn, operatorBarrier, operatorDetails, operatorGroup,
          receiptDetails, scrollContainer, shareTicket, successButtonLayoutNormal,
          successButtonLayoutVerification, successContainer, successIcon, ticketActivateNow,
          ticketAmountLabel, ticketDetails, ticketDetailsContainer, ticketDetailsLabel,
          ticketFrequencyLabel, ticketOperatorLabel, titleBarrier, verificationButton,
          viewGiftedTickets, viewGiftedTickets2, viewTickets, viewTicketsUnverified,
          voucherButtonLayoutNormal, warningContainer, warningText, warningTitle);
    }
    // getResourceName turns the numeric ID into its full resource name so the message is readable.
    // It reads from the root view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so callers receive it from bind directly or through either inflate
    // overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
