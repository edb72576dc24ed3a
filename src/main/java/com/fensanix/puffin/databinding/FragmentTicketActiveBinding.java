/*
 * Binds the fragment_ticket_active layout to typed fields, including several custom ticket views,
 * a nested binding for an included toolbar, and an alias of the root. Inflation always ends in
 * bind, which checks required children one by one in field order, builds the toolbar binding from
 * its included view, and only then calls the private constructor. As a result every field of a
 * returned binding is non-null, and ticketScrollView and getRoot() are the same object. A missing
 * child stops bind at the first gap with a NullPointerException naming that view's resource.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.features.tickets.ui.view.BarcodeView;
import com.fensanix.features.tickets.ui.view.ClockTextView;
import com.fensanix.features.tickets.ui.view.CountdownTimerView;
import com.fensanix.features.tickets.ui.view.WordContainerTextureView;
import com.fensanix.puffin.R;
import com.fensanix.puffin.ui.view.PassengerClassesView;

public final class FragmentTicketActiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout barcodeContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CountdownTimerView countdown;

  @NonNull
  public final View countdownDivider;

  @NonNull
  public final ClockTextView currentTime;

  @NonNull
  public final View detailsDivider;

  @NonNull
  public final TextView passengerClassPassengers;

  @NonNull
  public final PassengerClassesView passengerClasses;

  @NonNull
  public final View passengerClassesDivider;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final BarcodeView qrCode;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView ticketActivationStatusExpiry;

  @NonNull
  public final TextView ticketDescription;

  @NonNull
  public final TextView ticketName;

  /**
   * Not looked up by id: bind stores the cast root here, so this field and rootView refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout ticketScrollView;

  /**
   * Holds a whole nested binding rather than a view; its own fields are reached through it.
   */
  @NonNull
  public final IncludeTicketToolbarBinding ticketToolbar;

  @NonNull
  public final ImageView userPicture;

  @NonNull
  public final FrameLayout userPictureContainer;

  @NonNull
  public final ProgressBar userPictureProgress;

  @NonNull
  public final WordContainerTextureView wordContainer;

  /**
   * Private so only bind can construct an instance, after all null checks and the toolbar bind
   * have completed.
   */
  private FragmentTicketActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout barcodeContainer, @NonNull ConstraintLayout container,
      @NonNull CountdownTimerView countdown, @NonNull View countdownDivider,
      @NonNull ClockTextView currentTime, @NonNull View detailsDivider,
      @NonNull TextView passengerClassPassengers, @NonNull PassengerClassesView passengerClasses,
      @NonNull View passengerClassesDivider, @NonNull ProgressBar progress,
      @NonNull BarcodeView qrCode, @NonNull ScrollView scrollContainer,
      @NonNull TextView ticketActivationStatusExpiry, @NonNull TextView ticketDescription,
      @NonNull TextView ticketName, @NonNull ConstraintLayout ticketScrollView,
      @NonNull IncludeTicketToolbarBinding ticketToolbar, @NonNull ImageView userPicture,
      @NonNull FrameLayout userPictureContainer, @NonNull ProgressBar userPictureProgress,
      @NonNull WordContainerTextureView wordContainer) {
    this.rootView = rootView;
    this.barcodeContainer = barcodeContainer;
    this.container = container;
    this.countdown = countdown;
    this.countdownDivider = countdownDivider;
    this.currentTime = currentTime;
    this.detailsDivider = detailsDivider;
    this.passengerClassPassengers = passengerClassPassengers;
    this.passengerClasses = passengerClasses;
    this.passengerClassesDivider = passengerClassesDivider;
    this.progress = progress;
    this.qrCode = qrCode;
    this.scrollContainer = scrollContainer;
    this.ticketActivationStatusExpiry = ticketActivationStatusExpiry;
    this.ticketDescription = ticketDescription;
    this.ticketName = ticketName;
    this.ticketScrollView = ticketScrollView;
    this.ticketToolbar = ticketToolbar;
    this.userPicture = userPicture;
    this.userPictureContainer = userPictureContainer;
    this.userPictureProgress = userPictureProgress;
    this.wordContainer = wordContainer;
  }

  /**
   * Returns the same view that ticketScrollView holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means LayoutInflater ignores the root's layout_* attributes and nothing is
   * attached.
   */
  @NonNull
  public static FragmentTicketActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Supplying parent gives the root proper layout params while the false flag defers attachment to
   * the explicit addView below, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentTicketActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ticket_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view found under the right id but of another class throws ClassCastException at its
   * assignment, bypassing the missing-ID message.
   */
  @NonNull
  public static FragmentTicketActiveBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the id of a failed lookup is still available after the
    // break.
    int id;
    missingId: {
      // Each id is written before its lookup so that a break leaves the failing id behind; lookups
      // go in field order and only the first miss is reported.
      id = R.id.barcode_container;
      FrameLayout barcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (barcodeContainer == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.countdown;
      CountdownTimerView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.countdown_divider;
      View countdownDivider = ViewBindings.findChildViewById(rootView, id);
      if (countdownDivider == null) {
        break missingId;
      }

      id = R.id.current_time;
      ClockTextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.details_divider;
      View detailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (detailsDivider == null) {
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

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.qr_code;
      BarcodeView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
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

      // The layout's root view doubles as the ticket scroll view.
      ConstraintLayout ticketScrollView = (ConstraintLayout) rootView;

      // The root-alias step above changes no id, so this assignment resets id for the toolbar
      // check; the include is fetched as a plain View because only its binding is kept.
      id = R.id.ticket_toolbar;
      View ticketToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ticketToolbar == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates straight out of this method rather than
      // through the missing-ID path after the block.
      IncludeTicketToolbarBinding binding_ticketToolbar = IncludeTicketToolbarBinding.bind(ticketToolbar);

      id = R.id.user_picture;
      ImageView userPicture = ViewBindings.findChildViewById(rootView, id);
      if (userPicture == null) {
        break missingId;
      }

      id = R.id.user_picture_container;
      FrameLayout userPictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (userPictureContainer == null) {
        break missingId;
      }

      id = R.id.user_picture_progress;
      ProgressBar userPictureProgress = ViewBindings.findChildViewById(rootView, id);
      if (userPictureProgress == null) {
        break missingId;
      }

      id = R.id.word_container;
      WordContainerTextureView wordContainer = ViewBindings.findChildViewById(rootView, id);
      if (wordContainer == null) {
        break missingId;
      }

      // Both this cast and the earlier one for ticketScrollView need the layout root to be a
      // ConstraintLayout, or ClassCastException is thrown before construction.
      return new FragmentTicketActiveBinding((ConstraintLayout) rootView, barcodeContainer,
          container, countdown, countdownDivider, currentTime, detailsDivider,
          passengerClassPassengers, passengerClasses, passengerClassesDivider, progress, qrCode,
          scrollContainer, ticketActivationStatusExpiry, ticketDescription, ticketName,
          ticketScrollView, binding_ticketToolbar, userPicture, userPictureContainer,
          userPictureProgress, wordContainer);
    }
    // For example, a missing word_container leaves id at R.id.word_container, giving a message
    // ending in a name of the form package:id/word_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
