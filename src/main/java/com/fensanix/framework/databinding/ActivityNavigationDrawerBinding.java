/*
 * Binds the activity_navigation_drawer layout: a DrawerLayout root whose main content is the
 * activity_base layout and whose drawer holds a list and a group of static items. bind resolves
 * the nested base layout through ActivityBaseBinding.bind, then the drawer's own children. It
 * throws as soon as a required view is missing.
 */
package com.fensanix.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fensanix.framework.R;
import com.fensanix.framework.databinding.ActivityBaseBinding;

public final class ActivityNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView_;

  /**
   * drawer and the private root are the same DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawer;

  /**
   * This is a binding, not a view: the base layout bound from the child with id root_view.
   */
  @NonNull
  public final ActivityBaseBinding rootView;

  @NonNull
  public final LinearLayout drawerLinearLayout;

  @NonNull
  public final RecyclerView drawerList;

  @NonNull
  public final LinearLayout staticItems;

  private ActivityNavigationDrawerBinding(@NonNull DrawerLayout rootView_, @NonNull DrawerLayout drawer, @NonNull ActivityBaseBinding rootView, @NonNull LinearLayout drawerLinearLayout, @NonNull RecyclerView drawerList, @NonNull LinearLayout staticItems) {
    this.rootView_ = rootView_;
    this.drawer = drawer;
    this.rootView = rootView;
    this.drawerLinearLayout = drawerLinearLayout;
    this.drawerList = drawerList;
    this.staticItems = staticItems;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent gives only layout params. attachToParent true with a null
    // parent throws on addView.
    View root = inflater.inflate(R.layout.activity_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationDrawerBinding bind(@NonNull View rootView) {
    // This cast comes first, so a root that isn't a DrawerLayout throws ClassCastException before
    // any lookup.
    DrawerLayout drawer = (DrawerLayout) rootView;
    int id;
    missingId: {
      id = R.id.root_view;
      View rootView__ = ViewBindings.findChildViewById(rootView, id);
      if (rootView__ == null) {
        break missingId;
      }
      // Bound before the drawer's children are checked. A view missing inside the base layout
      // therefore throws from ActivityBaseBinding.bind with its own id, ahead of any missing
      // drawer view.
      ActivityBaseBinding binding_rootView__ = ActivityBaseBinding.bind(rootView__);

      id = R.id.drawer_linear_layout;
      LinearLayout drawerLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLinearLayout == null) {
        break missingId;
      }

      id = R.id.drawer_list;
      RecyclerView drawerList = ViewBindings.findChildViewById(rootView, id);
      if (drawerList == null) {
        break missingId;
      }

      id = R.id.static_items;
      LinearLayout staticItems = ViewBindings.findChildViewById(rootView, id);
      if (staticItems == null) {
        break missingId;
      }

      return new ActivityNavigationDrawerBinding((DrawerLayout) rootView, drawer, binding_rootView__, drawerLinearLayout, drawerList, staticItems);
    }
    // id still holds the last id tried, so the exception names the first missing view of this
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
