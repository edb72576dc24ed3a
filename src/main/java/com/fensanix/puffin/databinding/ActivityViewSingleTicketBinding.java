/*
 * Holds every view of the single-ticket layout, whose root is a ScrollView, so callers reach them
 * as typed fields. The inflate overloads inflate the layout and pass its root to bind. bind looks
 * up thirty-one children one at a time in a fixed order, keeping the current id so that the first
 * absent child ends the search and is named in a NullPointerException. The root itself is also
 * exposed as ticketScrollView. The constructor is private, so bind is the only way to build a
 * binding, and a binding it returns has all thirty-two view fields filled.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.features.tickets.ui.view.BarcodeView;
import com.fensanix.features.tickets.ui.view.CountdownTimerView;
import com.fensanix.features.tickets.ui.view.WordContainerTextureView;
import com.fensanix.puffin.R;
import com.fensanix.puffin.ui.view.PassengerClassesView;
import com.google.android.material.button.MaterialButton;

public final class ActivityViewSingleTicketBinding implements ViewBinding {
  /**
   * Same object as ticketScrollView; both refer to the inflated root.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public view field here, this is assigned once in the constructor and is never null,
   * because bind throws before constructing when any lookup fails.
   */
  @NonNull
  public final MaterialButton activateDisplayTicket;

  @NonNull
  public final LinearLayout activateFixedDate;

  @NonNull
  public final TextView activateSchedule;

  @NonNull
  public final ConstraintLayout barcodeContainer;

  @NonNull
  public final CountdownTimerView countdown;

  /**
   * Declared as a plain View, so any view class with this id is accepted; the same holds for
   * giftDivider and passengerClassesDivider.
   */
  @NonNull
  public final View countdownDivider;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView fixedDateEnd;

  @NonNull
  public final TextView fixedDateStart;

  @NonNull
  public final MaterialButton getVerifiedButton;

  @NonNull
  public final View giftDivider;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final MaterialButton giftTicket;

  @NonNull
  public final ConstraintLayout giftTicketContainer;

  @NonNull
  public final TextView giftTitle;

  @NonNull
  public final ImageView noGiftIcon;

  @NonNull
  public final ConstraintLayout noGiftTicketContainer;

  @NonNull
  public final TextView noGiftTitle;

  @NonNull
  public final TextView passengerClassPassengers;

  @NonNull
  public final PassengerClassesView passengerClasses;

  @NonNull
  public final View passengerClassesDivider;

  @NonNull
  public final BarcodeView qrCode;

  @NonNull
  public final TextView ticketActivationStatusExpiry;

  @NonNull
  public final TextView ticketDescription;

  @NonNull
  public final TextView ticketName;

  /**
   * Not a child lookup: bind fills this with the root view itself, so it is always the same object
   * getRoot returns.
   */
  @NonNull
  public final ScrollView ticketScrollView;

  @NonNull
  public final ImageView userPicture;

  @NonNull
  public final RelativeLayout verificationContainer;

  @NonNull
  public final ImageView verificationRequiredIcon;

  @NonNull
  public final TextView verificationRequiredText;

  @NonNull
  public final LinearLayout verificationRequiredWarning;

  @NonNull
  public final WordContainerTextureView wordContainer;

  /**
   * Takes the root and then the child views in the order bind passes them; many share a type, such
   * as the TextViews, so swapping two arguments in either place would compile but bind the wrong
   * views.
   */
  private ActivityViewSingleTicketBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton activateDisplayTicket, @NonNull LinearLayout activateFixedDate,
      @NonNull TextView activateSchedule, @NonNull ConstraintLayout barcodeContainer,
      @NonNull CountdownTimerView countdown, @NonNull View countdownDivider,
      @NonNull TextView currentTime, @NonNull TextView fixedDateEnd,
      @NonNull TextView fixedDateStart, @NonNull MaterialButton getVerifiedButton,
      @NonNull View giftDivider, @NonNull ImageView giftIcon, @NonNull MaterialButton giftTicket,
      @NonNull ConstraintLayout giftTicketContainer, @NonNull TextView giftTitle,
      @NonNull ImageView noGiftIcon, @NonNull ConstraintLayout noGiftTicketContainer,
      @NonNull TextView noGiftTitle, @NonNull TextView passengerClassPassengers,
      @NonNull PassengerClassesView passengerClasses, @NonNull View passengerClassesDivider,
      @NonNull BarcodeView qrCode, @NonNull TextView ticketActivationStatusExpiry,
      @NonNull TextView ticketDescription, @NonNull TextView ticketName,
      @NonNull ScrollView ticketScrollView, @NonNull ImageView userPicture,
      @NonNull RelativeLayout verificationContainer, @NonNull ImageView verificationRequiredIcon,
      @NonNull TextView verificationRequiredText,
      @NonNull LinearLayout verificationRequiredWarning,
      @NonNull WordContainerTextureView wordContainer) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from bind having
    // checked each value first.
    this.rootView = rootView;
    this.activateDisplayTicket = activateDisplayTicket;
    this.activateFixedDate = activateFixedDate;
    this.activateSchedule = activateSchedule;
    this.barcodeContainer = barcodeContainer;
    this.countdown = countdown;
    this.countdownDivider = countdownDivider;
    this.currentTime = currentTime;
    this.fixedDateEnd = fixedDateEnd;
    this.fixedDateStart = fixedDateStart;
    this.getVerifiedButton = getVerifiedButton;
    this.giftDivider = giftDivider;
    this.giftIcon = giftIcon;
    this.giftTicket = giftTicket;
    this.giftTicketContainer = giftTicketContainer;
    this.giftTitle = giftTitle;
    this.noGiftIcon = noGiftIcon;
    this.noGiftTicketContainer = noGiftTicketContainer;
    this.noGiftTitle = noGiftTitle;
    this.passengerClassPassengers = passengerClassPassengers;
    this.passengerClasses = passengerClasses;
    this.passengerClassesDivider = passengerClassesDivider;
    this.qrCode = qrCode;
    this.ticketActivationStatusExpiry = ticketActivationStatusExpiry;
    this.ticketDescription = ticketDescription;
    this.ticketName = ticketName;
    this.ticketScrollView = ticketScrollView;
    this.userPicture = userPicture;
    this.verificationContainer = verificationContainer;
    this.verificationRequiredIcon = verificationRequiredIcon;
    this.verificationRequiredText = verificationRequiredText;
    this.verificationRequiredWarning = verificationRequiredWarning;
    this.wordContainer = wordContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView held in ticketScrollView.
    return rootView;
  }

  @NonNull
  public static ActivityViewSingleTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewSingleTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach set to false gives the root the parent's layout params while
    // still returning the root; the explicit addView then attaches it. attachToParent true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_view_single_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewSingleTicketBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Each result is cast to its declared type on assignment, so a view that has the id but is
      // of another class throws ClassCastException here rather than taking the missing-view path.
      id = R.id.activate_display_ticket;
      MaterialButton activateDisplayTicket = ViewBindings.findChildViewById(rootView, id);
      if (activateDisplayTicket == null) {
        break missingId;
      }

      // Checks run strictly in sequence, and a break skips all later lookups, so at most one
      // missing id is ever reported.
      id = R.id.activate_fixed_date;
      LinearLayout activateFixedDate = ViewBindings.findChildViewById(rootView, id);
      if (activateFixedDate == null) {
        break missingId;
      }

      id = R.id.activate_schedule;
      TextView activateSchedule = ViewBindings.findChildViewById(rootView, id);
      if (activateSchedule == null) {
        break missingId;
      }

      id = R.id.barcode_container;
      ConstraintLayout barcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (barcodeContainer == null) {
        break missingId;
      }

      // The project view classes found here and below (CountdownTimerView, PassengerClassesView,
      // BarcodeView, WordContainerTextureView) go through the same lookup; the layout must declare
      // exactly these classes, or the cast on assignment fails.
      id = R.id.countdown;
      CountdownTimerView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.countdown_divider;
      // Only non-nullness is checked, since the field type is plain View.
      View countdownDivider = ViewBindings.findChildViewById(rootView, id);
      if (countdownDivider == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.fixed_date_end;
      TextView fixedDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (fixedDateEnd == null) {
        break missingId;
      }

      id = R.id.fixed_date_start;
      TextView fixedDateStart = ViewBindings.findChildViewById(rootView, id);
      if (fixedDateStart == null) {
        break missingId;
      }

      id = R.id.get_verified_button;
      MaterialButton getVerifiedButton = ViewBindings.findChildViewById(rootView, id);
      if (getVerifiedButton == null) {
        break missingId;
      }

      id = R.id.gift_divider;
      View giftDivider = ViewBindings.findChildViewById(rootView, id);
      if (giftDivider == null) {
        break missingId;
      }

      id = R.id.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.gift_ticket;
      MaterialButton giftTicket = ViewBindings.findChildViewById(rootView, id);
      if (giftTicket == null) {
        break missingId;
      }

      id = R.id.gift_ticket_container;
      ConstraintLayout giftTicketContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftTicketContainer == null) {
        break missingId;
      }

      // For example, if gift_title is absent, id is now gift_title, the break runs, and the
      // message names gift_title; no_gift_icon and every later lookup are never tried.
      id = R.id.gift_title;
      TextView giftTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftTitle == null) {
        break missingId;
      }

      id = R.id.no_gift_icon;
      ImageView noGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (noGiftIcon == null) {
        break missingId;
      }

      // Both this and gift_ticket_container are required, so the layout must contain both
      // containers even though only one may be shown at a time.
      id = R.id.no_gift_ticket_container;
      ConstraintLayout noGiftTicketContainer = ViewBindings.findChildViewById(rootView, id);
      if (noGiftTicketContainer == null) {
        break missingId;
      }

      id = R.id.no_gift_title;
      TextView noGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (noGiftTitle == null) {
        break missingId;
      }

      id = R.id.passenger_class_passengers;
      TextView passengerClassPassengers = ViewBindings.findChildViewById(rootView, id);
      if (passengerClassPassengers == null) {
        break missingId;
      }

      id = R.id.passenger_classes;
      PassengerClassesView passengerClasses = ViewBindings.findChildViewById(rootView, id);
      if (passengerClasses == null) {
        break missingId;
      }

      id = R.id.passenger_classes_divider;
      View passengerClassesDivider = ViewBindings.findChildViewById(rootView, id);
      if (passengerClassesDivider == null) {
        break missingId;
      }

      // The field name says QR but the type is BarcodeView; the lookup only requires the qr_code
      // id to be on a BarcodeView.
      id = R.id.qr_code;
      BarcodeView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.ticket_activation_status_expiry;
      TextView ticketActivationStatusExpiry = ViewBindings.findChildViewById(rootView, id);
      if (ticketActivationStatusExpiry == null) {
        break missingId;
      }

      id = R.id.ticket_description;
      TextView ticketDescription = ViewBindings.findChildViewById(rootView, id);
      if (ticketDescription == null) {
        break missingId;
      }

      id = R.id.ticket_name;
      TextView ticketName = ViewBindings.findChildViewById(rootView, id);
      if (ticketName == null) {
        break missingId;
      }

      // id is not updated here. If the root is not a ScrollView this cast throws
      // ClassCastException, not the missing-view exception, and the lookups from user_picture on
      // never run.
      ScrollView ticketScrollView = (ScrollView) rootView;

      // Lookups resume after the root cast; a missing child from here on is still reported by name
      // through id.
      id = R.id.user_picture;
      ImageView userPicture = ViewBindings.findChildViewById(rootView, id);
      if (userPicture == null) {
        break missingId;
      }

      id = R.id.verification_container;
      RelativeLayout verificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (verificationContainer == null) {
        break missingId;
      }

      id = R.id.verification_required_icon;
      ImageView verificationRequiredIcon = ViewBindings.findChildViewById(rootView, id);
      if (verificationRequiredIcon == null) {
        break missingId;
      }

      id = R.id.verification_required_text;
      TextView verificationRequiredText = ViewBindings.findChildViewById(rootView, id);
      if (verificationRequiredText == null) {
        break missingId;
      }

      // Checked after its icon and text children, so if the whole warning group is absent the
      // message names verification_required_icon, the first of them in this order.
      id = R.id.verification_required_warning;
      LinearLayout verificationRequiredWarning = ViewBindings.findChildViewById(rootView, id);
      if (verificationRequiredWarning == null) {
        break missingId;
      }

      // Last lookup; passing it means every required child was found.
      id = R.id.word_container;
      WordContainerTextureView wordContainer = ViewBindings.findChildViewById(rootView, id);
      if (wordContainer == null) {
        break missingId;
      }

      // Casts rootView again, the same object already held in ticketScrollView, so this cast
      // always succeeds once the earlier one has.
      return new ActivityViewSingleTicketBinding((ScrollView) rootView, activateDisplayTicket,
          activateFixedDate, activateSchedule, barcodeContainer, countdown, countdownDivider,
          currentTime, fixedDateEnd, fixedDateStart, getVerifiedButton, giftDivider, giftIcon,
          giftTicket, giftTicketContainer, giftTitle, noGiftIcon, noGiftTicketContainer,
          noGiftTitle, passengerClassPassengers, passengerClasses, passengerClassesDivider, qrCode,
          ticketActivationStatusExpiry, ticketDescription, ticketName, ticketScrollView,
          userPicture, verificationContainer, verificationRequiredIcon, verificationRequiredText,
          verificationRequiredWarning, wordContainer);
    }
    // Reached only by a break, so id names the first lookup that returned null; getResourceName
    // turns it into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
