/*
 * Binds the terms screen: a FrameLayout root holding an accept button, a progress bar and the
 * terms text inside a NestedScrollView. bind looks the four views up in declaration order and
 * stops at the first one that is absent. It then throws a NullPointerException named after that
 * view's resource, so no partly filled binding is ever returned.
 */
package com.fensanix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.user.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityTermsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton acceptTerms;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final NestedScrollView termsTextContainer;

  private ActivityTermsBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton acceptTerms, @NonNull ProgressBar progress, @NonNull TextView termsText, @NonNull NestedScrollView termsTextContainer) {
    this.rootView = rootView;
    this.acceptTerms = acceptTerms;
    this.progress = progress;
    this.termsText = termsText;
    this.termsTextContainer = termsTextContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view itself and makes it return the
    // inflated root. parent is still handed over so the root's layout params are resolved against
    // it.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accept_terms;
      MaterialButton acceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (acceptTerms == null) {
        break missingId;
      }

      // Lookups run in a fixed order. If both progress and terms_text were absent, only progress
      // would be reported, because the first break ends the search.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.terms_text_container;
      NestedScrollView termsTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsTextContainer == null) {
        break missingId;
      }

      return new ActivityTermsBinding((FrameLayout) rootView, acceptTerms, progress, termsText, termsTextContainer);
    }
    // The numeric ID is turned back into its package:type/entry resource name so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
