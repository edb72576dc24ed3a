package com.fensanix.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.events.R;

/**
 * View binding for whatson_link_stub. It holds the root LinearLayout and the single linkTitle
 * TextView. Whether made by inflating or from an existing view, it passes through bind(), which
 * throws NullPointerException naming link_title if that view is absent, and fails the cast if the
 * root is not a LinearLayout.
 */
public final class WhatsonLinkStubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView linkTitle;

  private WhatsonLinkStubBinding(@NonNull LinearLayout rootView, @NonNull TextView linkTitle) {
    this.rootView = rootView;
    this.linkTitle = linkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsonLinkStubBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhatsonLinkStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent but never attached here; the next step adds it only when asked,
    // and then the parent must be non-null.
    View root = inflater.inflate(R.layout.whatson_link_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsonLinkStubBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, a break here always means link_title was not found.
    missingId: {
      id = R.id.link_title;
      TextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      // Built only once linkTitle is found, so the field is never null.
      return new WhatsonLinkStubBinding((LinearLayout) rootView, linkTitle);
    }
    // The numeric ID becomes its resource name in the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
