/*
 * Inflates the about-list item layout and holds its RelativeLayout root plus three TextViews:
 * additional info, title and highlight. The short inflate overload forwards a null parent and no
 * attachment. The long one inflates, attaches on request and passes the root to bind. bind looks
 * each ID up beneath the root and builds the binding only when all three exist; otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.fensanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.R;

public final class ListAboutItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutAdditionalInfo;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final TextView highlight;

  private ListAboutItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView aboutAdditionalInfo, @NonNull TextView aboutTitle,
      @NonNull TextView highlight) {
    this.rootView = rootView;
    this.aboutAdditionalInfo = aboutAdditionalInfo;
    this.aboutTitle = aboutTitle;
    this.highlight = highlight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAboutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAboutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters while leaving attachment to
    // the check below, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.list_about_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAboutItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // IDs are resolved as about_additional_info, about_title, highlight. When about_title and
    // highlight are both missing, the exception names about_title only.
    missingId: {
      id = R.id.about_additional_info;
      TextView aboutAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (aboutAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.highlight;
      TextView highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another root type fails with ClassCastException.
      return new ListAboutItemBinding((RelativeLayout) rootView, aboutAdditionalInfo, aboutTitle,
          highlight);
    }
    // getResourceName yields a name such as package:id/about_title, so the message shows the
    // layout ID rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
