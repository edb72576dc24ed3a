/*
 * Binds the activity_app_update layout to a holder for its root ConstraintLayout, a nested binding
 * for the brand logo include, a LinearLayout, a MaterialButton and a TextView. Both inflate
 * overloads end in bind, which resolves the four ids in a fixed order, stops at the first one that
 * is absent and throws with its resource name. The include is not stored as a raw view: the view
 * found for it is passed to IncludeBrandLogoBinding.bind first.
 */
package com.fensanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.R;
import com.fensanix.framework.databinding.IncludeBrandLogoBinding;
import com.google.android.material.button.MaterialButton;

public final class ActivityAppUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the view found under brand_logo_layout rather than holding that view itself.
   */
  @NonNull
  public final IncludeBrandLogoBinding brandLogoLayout;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final MaterialButton updateButton;

  @NonNull
  public final TextView updateMessage;

  private ActivityAppUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeBrandLogoBinding brandLogoLayout, @NonNull LinearLayout messageContainer,
      @NonNull MaterialButton updateButton, @NonNull TextView updateMessage) {
    this.rootView = rootView;
    this.brandLogoLayout = brandLogoLayout;
    this.messageContainer = messageContainer;
    this.updateButton = updateButton;
    this.updateMessage = updateMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching afterwards keeps the returned root
    // as the inflated view rather than the parent. attachToParent true needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_app_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppUpdateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.brand_logo_layout;
      View brandLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandLogoLayout == null) {
        break missingId;
      }
      // This runs before the other lookups, so anything IncludeBrandLogoBinding.bind throws leaves
      // this method before message_container is checked.
      IncludeBrandLogoBinding binding_brandLogoLayout = IncludeBrandLogoBinding.bind(brandLogoLayout);

      id = R.id.message_container;
      LinearLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.update_button;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.update_message;
      TextView updateMessage = ViewBindings.findChildViewById(rootView, id);
      if (updateMessage == null) {
        break missingId;
      }

      return new ActivityAppUpdateBinding((ConstraintLayout) rootView, binding_brandLogoLayout,
          messageContainer, updateButton, updateMessage);
    }
    // id still holds the last id tried, so if update_button and update_message are both absent,
    // only update_button is named, as the resource name ending in id/update_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
