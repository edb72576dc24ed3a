/*
 * Binds the fragment_networkchange_detail layout, a ScrollView root holding a content view, title,
 * date and detail texts, an embed container, an error view and a progress bar. The inflate
 * overloads create the root and hand it to bind, which resolves each child by ID, stops at the
 * first missing one with a NullPointerException naming it, and otherwise builds the binding with
 * all fields non-null. Unlike the other children, scrollContainer is not looked up but is the root
 * itself.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.moose.R;

public final class FragmentNetworkchangeDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ErrorWallView errorView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView, because bind assigns the root here instead of searching for it, so
   * getRoot() and scrollContainer return the same view.
   */
  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final LinearLayout serviceEmbedContainer;

  @NonNull
  public final TextView title;

  private FragmentNetworkchangeDetailBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout contentView, @NonNull TextView date, @NonNull TextView detail,
      @NonNull ErrorWallView errorView, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollContainer, @NonNull LinearLayout serviceEmbedContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.date = date;
    this.detail = detail;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.scrollContainer = scrollContainer;
    this.serviceEmbedContainer = serviceEmbedContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkchangeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkchangeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_networkchange_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Child lookups search only below the root; the root is taken directly for scrollContainer. The
   * ID of the failing lookup is kept in id for the exception message.
   */
  @NonNull
  public static FragmentNetworkchangeDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorWallView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Taken from the root itself, with no lookup and no null check, since findChildViewById only
      // searches descendants; a root that is not a ScrollView makes this cast throw
      // ClassCastException before the later lookups run.
      ScrollView scrollContainer = (ScrollView) rootView;

      // id is set again after the root assignment, so a missing service_embed_container or title
      // is still reported by its own ID rather than by progress_bar.
      id = R.id.service_embed_container;
      LinearLayout serviceEmbedContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceEmbedContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentNetworkchangeDetailBinding((ScrollView) rootView, contentView, date, detail,
          errorView, progressBar, scrollContainer, serviceEmbedContainer, title);
    }
    // Reached only through break missingId; the numeric ID becomes its resource name so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
