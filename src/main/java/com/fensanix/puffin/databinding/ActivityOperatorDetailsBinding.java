/*
 * Gives typed access to the thirteen views of the activity_operator_details layout: a progress
 * bar, a banner image, a description and a section title. It also covers a contact container and
 * LinearLayout containers with their title texts for number, email, address and opening hours.
 * inflate builds the tree and calls bind, which resolves the views one by one in the same order as
 * the constructor's parameters and only then builds the binding. A single absent id stops the
 * chain and is reported in a NullPointerException, so no partly filled binding is ever returned.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;

/**
 * Binds the views of R.layout.activity_operator_details.
 */
public final class ActivityOperatorDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView operatorBanner;

  @NonNull
  public final TextView operatorDescription;

  @NonNull
  public final TextView sectionTitle;

  /**
   * contactContainer and the per-item containers below are typed LinearLayout. If the layout
   * switches them to another ViewGroup class, these types must change too, or the assignment from
   * findChildViewById in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout contactContainer;

  @NonNull
  public final LinearLayout contactNumberContainer;

  @NonNull
  public final TextView contactNumberTitle;

  @NonNull
  public final LinearLayout contactEmailContainer;

  @NonNull
  public final TextView contactEmailTitle;

  @NonNull
  public final LinearLayout contactAddressContainer;

  @NonNull
  public final TextView contactAddressTitle;

  @NonNull
  public final LinearLayout openhoursContainer;

  @NonNull
  public final TextView openhoursTitle;

  /**
   * Fourteen parameters: the root first, then the views in the same order bind finds them. Adding
   * a view means extending this list, the fields and bind together.
   */
  private ActivityOperatorDetailsBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress, @NonNull ImageView operatorBanner, @NonNull TextView operatorDescription, @NonNull TextView sectionTitle, @NonNull LinearLayout contactContainer, @NonNull LinearLayout contactNumberContainer, @NonNull TextView contactNumberTitle, @NonNull LinearLayout contactEmailContainer, @NonNull TextView contactEmailTitle, @NonNull LinearLayout contactAddressContainer, @NonNull TextView contactAddressTitle, @NonNull LinearLayout openhoursContainer, @NonNull TextView openhoursTitle) {
    this.rootView = rootView;
    this.progress = progress;
    this.operatorBanner = operatorBanner;
    this.operatorDescription = operatorDescription;
    this.sectionTitle = sectionTitle;
    this.contactContainer = contactContainer;
    this.contactNumberContainer = contactNumberContainer;
    this.contactNumberTitle = contactNumberTitle;
    this.contactEmailContainer = contactEmailContainer;
    this.contactEmailTitle = contactEmailTitle;
    this.contactAddressContainer = contactAddressContainer;
    this.contactAddressTitle = contactAddressTitle;
    this.openhoursContainer = openhoursContainer;
    this.openhoursTitle = openhoursTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOperatorDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOperatorDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching is done here only on request and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_operator_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOperatorDetailsBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    // All thirteen lookups share one id variable and one exit. Any break skips the return and
    // lands on the throw, with id still set to the failed lookup.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.operator_banner;
      ImageView operatorBanner = ViewBindings.findChildViewById(rootView, id);
      if (operatorBanner == null) {
        break missingId;
      }

      id = R.id.operator_description;
      TextView operatorDescription = ViewBindings.findChildViewById(rootView, id);
      if (operatorDescription == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // Lookups go through findChildViewById, which searches below the root, so these ids need not
      // be direct children of the root.
      id = R.id.contact_container;
      LinearLayout contactContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactContainer == null) {
        break missingId;
      }

      id = R.id.contact_number_container;
      LinearLayout contactNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactNumberContainer == null) {
        break missingId;
      }

      id = R.id.contact_number_title;
      TextView contactNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactNumberTitle == null) {
        break missingId;
      }

      id = R.id.contact_email_container;
      LinearLayout contactEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactEmailContainer == null) {
        break missingId;
      }

      id = R.id.contact_email_title;
      TextView contactEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactEmailTitle == null) {
        break missingId;
      }

      // Example: a layout missing both contact_address_container and openhours_title passes the
      // first nine checks, breaks here and reports contact_address_container. openhours_title is
      // never looked up.
      id = R.id.contact_address_container;
      LinearLayout contactAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactAddressContainer == null) {
        break missingId;
      }

      id = R.id.contact_address_title;
      TextView contactAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactAddressTitle == null) {
        break missingId;
      }

      id = R.id.openhours_container;
      LinearLayout openhoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (openhoursContainer == null) {
        break missingId;
      }

      id = R.id.openhours_title;
      TextView openhoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (openhoursTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen non-null checks, which backs the NonNull annotations on
      // every field.
      return new ActivityOperatorDetailsBinding((LinearLayout) rootView, progress, operatorBanner, operatorDescription, sectionTitle, contactContainer, contactNumberContainer, contactNumberTitle, contactEmailContainer, contactEmailTitle, contactAddressContainer, contactAddressTitle, openhoursContainer, openhoursTitle);
    }
    // getResourceName yields the package:type/name form, so the message names the layout id rather
    // than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
