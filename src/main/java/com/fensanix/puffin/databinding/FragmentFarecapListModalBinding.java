/*
 * Binds fragment_farecap_list_modal: a FrameLayout root holding a RecyclerView with id list. The
 * root is exposed twice, through getRoot and through the public rootContainer field, and both are
 * the same object. bind throws an exception naming the id if list is absent.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;

public final class FragmentFarecapListModalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Same instance as rootView; bind assigns it from the root rather than looking it up.
   */
  @NonNull
  public final FrameLayout rootContainer;

  private FragmentFarecapListModalBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.list = list;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFarecapListModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFarecapListModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_farecap_list_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFarecapListModalBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail here, so any thrown error names the list id.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is used directly because findChildViewById searches only descendants and would
      // not return the root itself. A root that is not a FrameLayout throws ClassCastException
      // here.
      FrameLayout rootContainer = (FrameLayout) rootView;

      return new FragmentFarecapListModalBinding((FrameLayout) rootView, list, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
