/*
 * Registers the services feature with the app's UI framework. It gives the drawer menu item and
 * builds intents that open ServicesActivity with a navigation route id and an href extra. Incoming
 * deep-link paths are mapped to the root screen or to a network change screen.
 */
package com.fensanix.features.services.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.features.network.services.JServiceList
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.moose.R

open class ServicesUiModule(context: Context) : UiModule(context) {
  override val entryClass: Class<out AppCompatActivity> = ServicesActivity::class.java

  override fun navigationItem(): MenuItem {
    return FeatureMenuItem(
      featureId = 51,
      menuId = R.id.menu_services,
      labelRes = R.string.timetables_title,
      iconRes = R.drawable.ic_nav_timetables,
      entryActivityClass = entryClass
    )
  }

  fun createNetworkChangeIntent(context: Context, changeHref: String): Intent {
    return Intent(context, entryClass).apply {
      // If the activity is already at the top of the task, it receives this intent instead of a
      // second instance being started.
      flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
      putExtra("route", R.id.action_servicesFragment_to_networkchangeDetailFragment)
      putExtra("change_href", changeHref)
    }
  }

  fun createViewCategoryIntent(context: Context, category: JServiceList): Intent {
    return Intent(context, entryClass).apply {
      flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
      putExtra("route", R.id.action_servicesFragment_to_servicesFragment)
      // The href comes from the category's self link; if the category has no links, the extra is
      // null.
      putExtra("category_href", category.links?.self()?.uri())
    }
  }

  override fun handleDeepLink(context: Context, uri: Uri): Intent? {
    val matchPath = uri.path ?: ""
    // This branch needs exactly one path segment, so "/services" opens the root, while
    // "/services/x" matches no branch and reaches the fallback.
    if (matchPath.startsWith("/services") && uri.pathSegments.size == 1) {
      return createRootIntent(context)
    } else if (matchPath.startsWith("/network-change/")) {
      // For "/network-change/123" the segments are ["network-change", "123"], giving
      // "/network/changes/123"; a bare "/network-change/" has no second segment and opens the
      // root.
      val changeId = uri.pathSegments.getOrNull(1) ?: return createRootIntent(context)
      return createNetworkChangeIntent(context, "/network/changes/$changeId")
    } else if (matchPath.startsWith("/app/view-network-change/")) {
      // For "/app/view-network-change/45" the id is the third segment, "45".
      val changeId = uri.pathSegments.getOrNull(2) ?: return createRootIntent(context)
      return createNetworkChangeIntent(context, "/network/changes/$changeId")
    }

    // Fallback
    return super.handleDeepLink(context, uri)
  }
}
