/*
 * Holds the views of the voucher success layout: a ScrollView root with two TextViews, a
 * LinearLayout, an ImageView and three MaterialButtons as descendants. The inflate overloads
 * inflate the layout and hand the root to bind. bind looks up the seven children in a fixed order
 * and throws a NullPointerException naming the first one absent; otherwise it returns a binding in
 * which every view field is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityVoucherSuccessBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Assigned once by the constructor and never null, as bind throws before constructing when any
   * child is missing; this holds for all seven child fields.
   */
  @NonNull
  public final TextView code;

  @NonNull
  public final LinearLayout codeContainer;

  /**
   * giftList, shareTicket and ticketList share one type, so the constructor can only tell them
   * apart by argument position, which must match the order bind passes them.
   */
  @NonNull
  public final MaterialButton giftList;

  @NonNull
  public final MaterialButton shareTicket;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final TextView successText;

  @NonNull
  public final MaterialButton ticketList;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null.
   */
  private ActivityVoucherSuccessBinding(@NonNull ScrollView rootView, @NonNull TextView code,
      @NonNull LinearLayout codeContainer, @NonNull MaterialButton giftList,
      @NonNull MaterialButton shareTicket, @NonNull ImageView successIcon,
      @NonNull TextView successText, @NonNull MaterialButton ticketList) {
    this.rootView = rootView;
    this.code = code;
    this.codeContainer = codeContainer;
    this.giftList = giftList;
    this.shareTicket = shareTicket;
    this.successIcon = successIcon;
    this.successText = successText;
    this.ticketList = ticketList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoucherSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it, so the call returns the
    // root; attaching is done by hand. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_voucher_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The found view is cast to TextView on assignment, so a view with this id but another class
      // throws ClassCastException rather than reaching the missing-view message; the same applies
      // to each lookup below.
      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      // If code exists but code_container does not, id is now code_container and that is the name
      // reported; the remaining five lookups never run.
      id = R.id.code_container;
      LinearLayout codeContainer = ViewBindings.findChildViewById(rootView, id);
      if (codeContainer == null) {
        break missingId;
      }

      id = R.id.gift_list;
      MaterialButton giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.share_ticket;
      MaterialButton shareTicket = ViewBindings.findChildViewById(rootView, id);
      if (shareTicket == null) {
        break missingId;
      }

      id = R.id.success_icon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.success_text;
      TextView successText = ViewBindings.findChildViewById(rootView, id);
      if (successText == null) {
        break missingId;
      }

      // Last lookup; getting past it means all seven required children were found.
      id = R.id.ticket_list;
      MaterialButton ticketList = ViewBindings.findChildViewById(rootView, id);
      if (ticketList == null) {
        break missingId;
      }

      // The root must be a ScrollView, or this cast throws ClassCastException even though every
      // child was found.
      return new ActivityVoucherSuccessBinding((ScrollView) rootView, code, codeContainer,
          giftList, shareTicket, successIcon, successText, ticketList);
    }
    // Only a break leads here, so id holds the failed lookup; getResourceName gives its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
