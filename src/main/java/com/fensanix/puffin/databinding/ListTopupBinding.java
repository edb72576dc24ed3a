/*
 * Holds typed references to the views of the list_topup layout so callers can reach them without
 * their own lookups. Either inflate method builds the layout and passes its root to bind. bind
 * looks up each required descendant by id, in a fixed order, and stops at the first one that is
 * missing with a NullPointerException naming it. When all are found, the private constructor
 * stores them in public final fields. Most fields come in sets of four sharing a prefix (class,
 * coverage, description, entitlement, operator, quantity, schedule), each with a Barrier, a Group,
 * an indicator ImageView and a TextView.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

public final class ListTopupBinding implements ViewBinding {
  /**
   * The layout's top view, exposed only through getRoot; bind casts the incoming root to
   * ConstraintLayout, so a layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier sits at the outer edge of the views it references; like the other
   * barrier fields it is only read here when it is stored, but it must exist or bind fails.
   */
  @NonNull
  public final Barrier classBarrier;

  /**
   * Setting the visibility of a ConstraintLayout Group applies it to every view the Group
   * references, so one call on this field shows or hides the whole set together.
   */
  @NonNull
  public final Group classGroup;

  @NonNull
  public final ImageView classIndicator;

  @NonNull
  public final TextView className;

  @NonNull
  public final Barrier coverageBarrier;

  @NonNull
  public final Group coverageGroup;

  @NonNull
  public final ImageView coverageIndicator;

  @NonNull
  public final TextView coverageName;

  @NonNull
  public final TextView description;

  @NonNull
  public final Barrier descriptionBarrier;

  @NonNull
  public final Group descriptionGroup;

  @NonNull
  public final ImageView descriptionIndicator;

  @NonNull
  public final TextView entitlement;

  @NonNull
  public final Barrier entitlementBarrier;

  @NonNull
  public final Group entitlementGroup;

  @NonNull
  public final ImageView entitlementIndicator;

  @NonNull
  public final Barrier operatorBarrier;

  @NonNull
  public final Group operatorGroup;

  @NonNull
  public final ImageView operatorIndicator;

  @NonNull
  public final TextView operatorName;

  /**
   * Only the container itself is required; none of its children are bound, so anything inside it
   * has to be found or added through this field.
   */
  @NonNull
  public final FlexboxLayout priceContainer;

  @NonNull
  public final MaterialButton purchaseButton;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final Barrier quantityBarrier;

  @NonNull
  public final Group quantityGroup;

  @NonNull
  public final ImageView quantityIndicator;

  @NonNull
  public final TextView schedule;

  @NonNull
  public final Barrier scheduleBarrier;

  @NonNull
  public final Group scheduleGroup;

  @NonNull
  public final ImageView scheduleIndicator;

  /**
   * title and titleBarrier form the only set without a Group or an indicator image.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final Barrier titleBarrier;

  /**
   * A nested binding rather than a view: the view found under R.id.verification_group becomes the
   * root of a StubVerificationWarningBinding, and its children are reached through that binding's
   * own fields.
   */
  @NonNull
  public final StubVerificationWarningBinding verificationGroup;

  private ListTopupBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier classBarrier,
      @NonNull Group classGroup, @NonNull ImageView classIndicator, @NonNull TextView className,
      @NonNull Barrier coverageBarrier, @NonNull Group coverageGroup,
      @NonNull ImageView coverageIndicator, @NonNull TextView coverageName,
      @NonNull TextView description, @NonNull Barrier descriptionBarrier,
      @NonNull Group descriptionGroup, @NonNull ImageView descriptionIndicator,
      @NonNull TextView entitlement, @NonNull Barrier entitlementBarrier,
      @NonNull Group entitlementGroup, @NonNull ImageView entitlementIndicator,
      @NonNull Barrier operatorBarrier, @NonNull Group operatorGroup,
      @NonNull ImageView operatorIndicator, @NonNull TextView operatorName,
      @NonNull FlexboxLayout priceContainer, @NonNull MaterialButton purchaseButton,
      @NonNull TextView quantity, @NonNull Barrier quantityBarrier, @NonNull Group quantityGroup,
      @NonNull ImageView quantityIndicator, @NonNull TextView schedule,
      @NonNull Barrier scheduleBarrier, @NonNull Group scheduleGroup,
      @NonNull ImageView scheduleIndicator, @NonNull TextView title, @NonNull Barrier titleBarrier,
      @NonNull StubVerificationWarningBinding verificationGroup) {
    this.rootView = rootView;
    this.classBarrier = classBarrier;
    this.classGroup = classGroup;
    this.classIndicator = classIndicator;
    this.className = className;
    this.coverageBarrier = coverageBarrier;
    this.coverageGroup = coverageGroup;
    this.coverageIndicator = coverageIndicator;
    this.coverageName = coverageName;
    this.description = description;
    this.descriptionBarrier = descriptionBarrier;
    this.descriptionGroup = descriptionGroup;
    this.descriptionIndicator = descriptionIndicator;
    this.entitlement = entitlement;
    this.entitlementBarrier = entitlementBarrier;
    this.entitlementGroup = entitlementGroup;
    this.entitlementIndicator = entitlementIndicator;
    this.operatorBarrier = operatorBarrier;
    this.operatorGroup = operatorGroup;
    this.operatorIndicator = operatorIndicator;
    this.operatorName = operatorName;
    this.priceContainer = priceContainer;
    this.purchaseButton = purchaseButton;
    this.quantity = quantity;
    this.quantityBarrier = quantityBarrier;
    this.quantityGroup = quantityGroup;
    this.quantityIndicator = quantityIndicator;
    this.schedule = schedule;
    this.scheduleBarrier = scheduleBarrier;
    this.scheduleGroup = scheduleGroup;
    this.scheduleIndicator = scheduleIndicator;
    this.title = title;
    this.titleBarrier = titleBarrier;
    this.verificationGroup = verificationGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the root's layout_ attributes into LayoutParams, so
   * the root gets no parent-specific layout params until it is added somewhere.
   */
  @NonNull
  public static ListTopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, lets the inflater build LayoutParams for the root from the XML;
   * attachToParent true needs a non-null parent, or parent.addView throws NullPointerException.
   */
  @NonNull
  public static ListTopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // instead of the inflated root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.list_topup, parent, false);
    // Adding by hand keeps root as the value handed to bind; addView without an index puts it
    // after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry all of the ids below; each lookup searches below
   * rootView, and the first id not found ends the method with an exception instead of a binding.
   */
  @NonNull
  public static ListTopupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup either continues or breaks out of this labelled block; the successful path
    // returns from inside it, so the code after the block runs only when a view is missing.
    missingId: {
      // Lookups run in this fixed order, which decides which id is reported when several are
      // missing: with both class_group and title absent, the break happens at class_group and only
      // that name appears in the message.
      id = R.id.class_barrier;
      Barrier classBarrier = ViewBindings.findChildViewById(rootView, id);
      if (classBarrier == null) {
        break missingId;
      }

      id = R.id.class_group;
      Group classGroup = ViewBindings.findChildViewById(rootView, id);
      if (classGroup == null) {
        break missingId;
      }

      id = R.id.class_indicator;
      ImageView classIndicator = ViewBindings.findChildViewById(rootView, id);
      if (classIndicator == null) {
        break missingId;
      }

      id = R.id.class_name;
      TextView className = ViewBindings.findChildViewById(rootView, id);
      if (className == null) {
        break missingId;
      }

      id = R.id.coverage_barrier;
      Barrier coverageBarrier = ViewBindings.findChildViewById(rootView, id);
      if (coverageBarrier == null) {
        break missingId;
      }

      id = R.id.coverage_group;
      Group coverageGroup = ViewBindings.findChildViewById(rootView, id);
      if (coverageGroup == null) {
        break missingId;
      }

      id = R.id.coverage_indicator;
      ImageView coverageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coverageIndicator == null) {
        break missingId;
      }

      id = R.id.coverage_name;
      TextView coverageName = ViewBindings.findChildViewById(rootView, id);
      if (coverageName == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_barrier;
      Barrier descriptionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBarrier == null) {
        break missingId;
      }

      id = R.id.description_group;
      Group descriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (descriptionGroup == null) {
        break missingId;
      }

      id = R.id.description_indicator;
      ImageView descriptionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (descriptionIndicator == null) {
        break missingId;
      }

      id = R.id.entitlement;
      TextView entitlement = ViewBindings.findChildViewById(rootView, id);
      if (entitlement == null) {
        break missingId;
      }

      id = R.id.entitlement_barrier;
      Barrier entitlementBarrier = ViewBindings.findChildViewById(rootView, id);
      if (entitlementBarrier == null) {
        break missingId;
      }

      id = R.id.entitlement_group;
      Group entitlementGroup = ViewBindings.findChildViewById(rootView, id);
      if (entitlementGroup == null) {
        break missingId;
      }

      id = R.id.entitlement_indicator;
      ImageView entitlementIndicator = ViewBindings.findChildViewById(rootView, id);
      if (entitlementIndicator == null) {
        break missingId;
      }

      id = R.id.operator_barrier;
      Barrier operatorBarrier = ViewBindings.findChildViewById(rootView, id);
      if (operatorBarrier == null) {
        break missingId;
      }

      id = R.id.operator_group;
      Group operatorGroup = ViewBindings.findChildViewById(rootView, id);
      if (operatorGroup == null) {
        break missingId;
      }

      id = R.id.operator_indicator;
      ImageView operatorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (operatorIndicator == null) {
        break missingId;
      }

      id = R.id.operator_name;
      TextView operatorName = ViewBindings.findChildViewById(rootView, id);
      if (operatorName == null) {
        break missingId;
      }

      id = R.id.price_container;
      FlexboxLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.purchase_button;
      MaterialButton purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.quantity_barrier;
      Barrier quantityBarrier = ViewBindings.findChildViewById(rootView, id);
      if (quantityBarrier == null) {
        break missingId;
      }

      id = R.id.quantity_group;
      Group quantityGroup = ViewBindings.findChildViewById(rootView, id);
      if (quantityGroup == null) {
        break missingId;
      }

      id = R.id.quantity_indicator;
      ImageView quantityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (quantityIndicator == null) {
        break missingId;
      }

      id = R.id.schedule;
      TextView schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }

      id = R.id.schedule_barrier;
      Barrier scheduleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (scheduleBarrier == null) {
        break missingId;
      }

      id = R.id.schedule_group;
      Group scheduleGroup = ViewBindings.findChildViewById(rootView, id);
      if (scheduleGroup == null) {
        break missingId;
      }

      id = R.id.schedule_indicator;
      ImageView scheduleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scheduleIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_barrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = R.id.verification_group;
      // Taken as a plain View because its type is given by the nested binding, not by this layout.
      View verificationGroup = ViewBindings.findChildViewById(rootView, id);
      if (verificationGroup == null) {
        break missingId;
      }
      // No exception is caught here, so whatever the nested bind throws leaves this bind
      // unchanged.
      StubVerificationWarningBinding binding_verificationGroup = StubVerificationWarningBinding.bind(verificationGroup);

      // The root is cast only after all lookups have succeeded, so a wrong root type shows up as
      // ClassCastException, not as the missing-view message.
      return new ListTopupBinding((ConstraintLayout) rootView, classBarrier, classGroup,
          classIndicator, className, coverageBarrier, coverageGroup, coverageIndicator,
          coverageName, description, descriptionBarrier, descriptionGroup, descriptionIndicator,
          entitlement, entitlementBarrier, entitlementGroup, entitlementIndicator, operatorBarrier,
          operatorGroup, operatorIndicator, operatorName, priceContainer, purchaseButton, quantity,
          quantityBarrier, quantityGroup, quantityIndicator, schedule, scheduleBarrier,
          scheduleGroup, scheduleIndicator, title, titleBarrier, binding_verificationGroup);
    }
    // id still holds the constant assigned just before the failed lookup; getResourceName turns it
    // into the package:type/entry form, e.g. a missing class_group yields a name ending in
    // id/class_group.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
