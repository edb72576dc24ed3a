/*
 * Binds the include_error_state layout, a LinearLayout with an error title and a retry button.
 * inflate passes the new view to bind, which finds both children by id. It either returns a
 * binding holding them or throws naming the missing one.
 */
package com.fensanix.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fensanix.framework.R;
import com.google.android.material.button.MaterialButton;

public final class IncludeErrorStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final MaterialButton errorRetry;

  private IncludeErrorStateBinding(@NonNull LinearLayout rootView, @NonNull TextView errorTitle, @NonNull MaterialButton errorRetry) {
    this.rootView = rootView;
    this.errorTitle = errorTitle;
    this.errorRetry = errorRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeErrorStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeErrorStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.include_error_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeErrorStateBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the child that wasn't found.
    missingId: {
      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.error_retry;
      MaterialButton errorRetry = ViewBindings.findChildViewById(rootView, id);
      if (errorRetry == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after both children are found, so a missing id is
      // reported before a wrong root type.
      return new IncludeErrorStateBinding((LinearLayout) rootView, errorTitle, errorRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
