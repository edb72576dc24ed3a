/*
 * Binds the fragment_ticket_activation layout to typed fields: buttons, text views, containers,
 * two dividers and the app's CarnetView and PassengerClassesView. The inflate overloads create the
 * view tree and always hand the root to bind, which performs one id lookup per field in a fixed
 * order and only then calls the private constructor. Because of that single entry point, every
 * field of a returned binding is non-null and refers into the same tree under getRoot(). A missing
 * child stops bind at the first gap with a NullPointerException carrying that view's resource
 * name.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.fensanix.puffin.ui.view.CarnetView;
import com.fensanix.puffin.ui.view.PassengerClassesView;
import com.google.android.material.button.MaterialButton;

/**
 * Instances are created only through bind, directly or via inflate, and are not changed after
 * construction since all fields are final.
 */
public final class FragmentTicketActivationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed ConstraintLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionActivate;

  @NonNull
  public final MaterialButton actionCancel;

  @NonNull
  public final MaterialButton actionConfirmActivation;

  @NonNull
  public final ConstraintLayout actionConfirmContainer;

  @NonNull
  public final LinearLayout activateFixedDateContainer;

  @NonNull
  public final TextView activateSchedule;

  @NonNull
  public final TextView activationWarningTitleText;

  @NonNull
  public final CarnetView carnetView;

  /**
   * Typed as plain View, as is expiryDivider, so any element carrying the id satisfies the lookup
   * regardless of its widget class.
   */
  @NonNull
  public final View detailsDivider;

  @NonNull
  public final View expiryDivider;

  @NonNull
  public final TextView fixedDateEnd;

  @NonNull
  public final TextView fixedDateStart;

  @NonNull
  public final MaterialButton getVerifiedButton;

  @NonNull
  public final TextView passengerClassPassengers;

  @NonNull
  public final PassengerClassesView passengerClasses;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView ticketDescription;

  @NonNull
  public final TextView ticketExpiry;

  @NonNull
  public final TextView ticketName;

  @NonNull
  public final ScrollView ticketScrollView;

  @NonNull
  public final ConstraintLayout verificationContainer;

  @NonNull
  public final ImageView verificationRequiredIcon;

  @NonNull
  public final TextView verificationRequiredText;

  /**
   * Private so that the only caller is bind, which has already checked every argument for null;
   * arguments arrive in the same order as the fields.
   */
  private FragmentTicketActivationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionActivate, @NonNull MaterialButton actionCancel,
      @NonNull MaterialButton actionConfirmActivation,
      @NonNull ConstraintLayout actionConfirmContainer,
      @NonNull LinearLayout activateFixedDateContainer, @NonNull TextView activateSchedule,
      @NonNull TextView activationWarningTitleText, @NonNull CarnetView carnetView,
      @NonNull View detailsDivider, @NonNull View expiryDivider, @NonNull TextView fixedDateEnd,
      @NonNull TextView fixedDateStart, @NonNull MaterialButton getVerifiedButton,
      @NonNull TextView passengerClassPassengers, @NonNull PassengerClassesView passengerClasses,
      @NonNull ProgressBar progress, @NonNull TextView ticketDescription,
      @NonNull TextView ticketExpiry, @NonNull TextView ticketName,
      @NonNull ScrollView ticketScrollView, @NonNull ConstraintLayout verificationContainer,
      @NonNull ImageView verificationRequiredIcon, @NonNull TextView verificationRequiredText) {
    this.rootView = rootView;
    this.actionActivate = actionActivate;
    this.actionCancel = actionCancel;
    this.actionConfirmActivation = actionConfirmActivation;
    this.actionConfirmContainer = actionConfirmContainer;
    this.activateFixedDateContainer = activateFixedDateContainer;
    this.activateSchedule = activateSchedule;
    this.activationWarningTitleText = activationWarningTitleText;
    this.carnetView = carnetView;
    this.detailsDivider = detailsDivider;
    this.expiryDivider = expiryDivider;
    this.fixedDateEnd = fixedDateEnd;
    this.fixedDateStart = fixedDateStart;
    this.getVerifiedButton = getVerifiedButton;
    this.passengerClassPassengers = passengerClassPassengers;
    this.passengerClasses = passengerClasses;
    this.progress = progress;
    this.ticketDescription = ticketDescription;
    this.ticketExpiry = ticketExpiry;
    this.ticketName = ticketName;
    this.ticketScrollView = ticketScrollView;
    this.verificationContainer = verificationContainer;
    this.verificationRequiredIcon = verificationRequiredIcon;
    this.verificationRequiredText = verificationRequiredText;
  }

  /**
   * Returns the exact view passed to bind, the outermost view of the layout, which the caller is
   * expected to display or attach.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_* attributes are ignored by LayoutInflater and the
   * returned tree is detached.
   */
  @NonNull
  public static FragmentTicketActivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies the layout params type for the root, while attachment is done here
   * only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static FragmentTicketActivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the returned view is the layout root itself rather
    // than parent, which is what bind expects to receive.
    View root = inflater.inflate(R.layout.fragment_ticket_activation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup result is cast to the declared local type, so a view with the right id but a
   * different class throws ClassCastException at that assignment instead of reaching the
   * missing-ID path.
   */
  @NonNull
  public static FragmentTicketActivationBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the failing id survives the break and can be turned into
    // a name below.
    int id;
    // The success path returns from inside this block, so code after the block runs only after a
    // break caused by a failed lookup.
    missingId: {
      // Order of the checks follows the fields and decides which id is reported when several are
      // absent: only the first failure is seen.
      id = R.id.action_activate;
      MaterialButton actionActivate = ViewBindings.findChildViewById(rootView, id);
      if (actionActivate == null) {
        break missingId;
      }

      id = R.id.action_cancel;
      MaterialButton actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.action_confirm_activation;
      MaterialButton actionConfirmActivation = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirmActivation == null) {
        break missingId;
      }

      id = R.id.action_confirm_container;
      ConstraintLayout actionConfirmContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirmContainer == null) {
        break missingId;
      }

      id = R.id.activate_fixed_date_container;
      LinearLayout activateFixedDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (activateFixedDateContainer == null) {
        break missingId;
      }

      id = R.id.activate_schedule;
      TextView activateSchedule = ViewBindings.findChildViewById(rootView, id);
      if (activateSchedule == null) {
        break missingId;
      }

      id = R.id.activation_warning_title_text;
      TextView activationWarningTitleText = ViewBindings.findChildViewById(rootView, id);
      if (activationWarningTitleText == null) {
        break missingId;
      }

      id = R.id.carnet_view;
      CarnetView carnetView = ViewBindings.findChildViewById(rootView, id);
      if (carnetView == null) {
        break missingId;
      }

      id = R.id.details_divider;
      View detailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (detailsDivider == null) {
        break missingId;
      }

      id = R.id.expiry_divider;
      View expiryDivider = ViewBindings.findChildViewById(rootView, id);
      if (expiryDivider == null) {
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

      // Worked case: if get_verified_button is missing, the twelve lookups above succeed, id is
      // left at R.id.get_verified_button, and the break skips every later lookup.
      id = R.id.get_verified_button;
      MaterialButton getVerifiedButton = ViewBindings.findChildViewById(rootView, id);
      if (getVerifiedButton == null) {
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

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ticket_description;
      TextView ticketDescription = ViewBindings.findChildViewById(rootView, id);
      if (ticketDescription == null) {
        break missingId;
      }

      id = R.id.ticket_expiry;
      TextView ticketExpiry = ViewBindings.findChildViewById(rootView, id);
      if (ticketExpiry == null) {
        break missingId;
      }

      id = R.id.ticket_name;
      TextView ticketName = ViewBindings.findChildViewById(rootView, id);
      if (ticketName == null) {
        break missingId;
      }

      id = R.id.ticket_scroll_view;
      ScrollView ticketScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ticketScrollView == null) {
        break missingId;
      }

      id = R.id.verification_container;
      ConstraintLayout verificationContainer = ViewBindings.findChildViewById(rootView, id);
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

      // All lookups succeeded here; the root cast fails with ClassCastException if the layout's
      // outermost element is not a ConstraintLayout.
      return new FragmentTicketActivationBinding((ConstraintLayout) rootView, actionActivate,
          actionCancel, actionConfirmActivation, actionConfirmContainer,
          activateFixedDateContainer, activateSchedule, activationWarningTitleText, carnetView,
          detailsDivider, expiryDivider, fixedDateEnd, fixedDateStart, getVerifiedButton,
          passengerClassPassengers, passengerClasses, progress, ticketDescription, ticketExpiry,
          ticketName, ticketScrollView, verificationContainer, verificationRequiredIcon,
          verificationRequiredText);
    }
    // Converts the numeric id to its full resource name, of the form package:id/entry, so the
    // message identifies the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used because the condition is a null lookup result for a view
    // declared required.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
