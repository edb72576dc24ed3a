/*
 * Binds the list_navigation_item layout: a FrameLayout root with an icon, a name, a highlight view
 * and an extra icon. bind looks up the four children by id in that order and returns a binding
 * only when all of them exist. Otherwise it throws, naming the first missing one, so every field
 * here is non-null once built.
 */
package com.fensanix.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fensanix.framework.R;

public final class ListNavigationItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Typed as a plain View, so a view of any type with this id binds.
   */
  @NonNull
  public final View highlight;

  @NonNull
  public final ImageView extraIcon;

  private ListNavigationItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon, @NonNull TextView name, @NonNull View highlight, @NonNull ImageView extraIcon) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.highlight = highlight;
    this.extraIcon = extraIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent gives only layout params. Passing attachToParent true
    // with a null parent throws on addView.
    View root = inflater.inflate(R.layout.list_navigation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListNavigationItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id on the missing child for the message
    // below.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.highlight;
      View highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.extra_icon;
      ImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      // The FrameLayout cast happens last, after all four lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new ListNavigationItemBinding((FrameLayout) rootView, icon, name, highlight, extraIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
