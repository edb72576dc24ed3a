/*
 * Binds a banner with a LinearLayout root that holds an alert icon and a details text. Both
 * inflate overloads funnel into bind, which looks up alert_icon and then details_text and throws a
 * NullPointerException naming the first one absent. On success it casts the root and keeps all
 * three views in final fields.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

/**
 * Typed references for R.layout.stub_network_change_banner: a network change banner of a line row.
 */
public final class StubNetworkChangeBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final TextView detailsText;

  /**
   * Only bind calls this, so the arguments are already checked for null.
   */
  private StubNetworkChangeBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView alertIcon, @NonNull TextView detailsText) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.detailsText = detailsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubNetworkChangeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // The banner comes back detached; the caller is responsible for adding it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubNetworkChangeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stub_network_change_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubNetworkChangeBannerBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the message: if both views are absent, the error names alert_icon, since
    // details_text is never looked up.
    missingId: {
      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.details_text;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      return new StubNetworkChangeBannerBinding((LinearLayout) rootView, alertIcon, detailsText);
    }
    // Resources come from the root view's own context, so the name resolves against the context
    // that inflated it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
