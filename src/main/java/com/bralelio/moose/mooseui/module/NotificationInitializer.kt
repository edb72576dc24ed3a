/*
 * A Module whose start registers a notification channel on Android O and later, and whose stop
 * does nothing. The companion builds navigation drawer entries and journey planner launches. Each
 * create…Item method fills a NavigationDrawerItem with a priority, an icon, a title and a target
 * activity, plus an action that starts that activity from the given context.
 * planJourneyFromLocation builds a PlanUri from the network base URL and opens the journey
 * planner, and isLocationSupported hands the coordinates to MapUtils.isInsideArea.
 */
package com.bralelio.moose.mooseui.module

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Build
import com.google.android.gms.maps.model.LatLng
import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.disruptions.DisruptionsActivity
import com.bralelio.moose.mooseui.features.explore.ExploreActivity
import com.bralelio.moose.mooseui.features.favourites.activity.FavouritesActivity
import com.bralelio.moose.mooseui.features.journeyplanner.JourneyPlannerActivity
import com.bralelio.moose.mooseui.features.lines.all.LinesActivity
import com.bralelio.moose.mooseui.utils.MapUtils
import com.bralelio.navigationdrawer.drawer.NavigationDrawerItem
import com.bralelio.ui.Module
import com.bralelio.ui.NotificationHelper

class NotificationInitializer(priority: Int, context: Context): Module(priority, context){

    /**
     * The lint suppression relies on the SDK_INT check below, which keeps the channel call off
     * devices before Android O, where notification channels do not exist.
     */
    @SuppressLint("NewApi")
    override fun start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val title = context.getString(R.string.moose_notification_channel_name)
            val description = context.getString(R.string.moose_notification_channel_description)
            // The channel ID is a fixed string, so notifications meant for this channel have to
            // use the same ID.
            val channelId = "destination_channel"
            NotificationHelper.createChannel(context, channelId, title, description, Color.GREEN, NotificationManager.IMPORTANCE_MAX)
        }
    }

    /**
     * Nothing is undone on stop, so the channel stays registered.
     */
    override fun stop() {
    }


    companion object NavigationItems {
        @JvmStatic
        fun createLinesItem(context: Context): NavigationDrawerItem {
            val item = NavigationDrawerItem()
            // The five items here use priorities 0, 20, 30, 40 and 50, which leaves gaps between
            // the values.
            item.priority = 50
            item.iconRes = R.drawable.ic_nav_timetables
            item.title = context.getString(R.string.activity_lines_menu_title)
            item.activity = LinesActivity::class.java
            // The lambda keeps the context passed to this method for as long as the item lives.
            // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TOP reuses an
            // existing instance by clearing the activities above it instead of stacking another
            // copy.
            item.action = {
                val intent = Intent(context, LinesActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }
            return item
        }

        @JvmStatic
        fun createExploreItem(context: Context): NavigationDrawerItem {
            val item = NavigationDrawerItem()
            // Explore has priority 0, the lowest of the five items.
            item.priority = 0
            item.iconRes = R.drawable.ic_nav_explore
            item.title = context.getString(R.string.activity_explore_title)
            item.activity = ExploreActivity::class.java
            // The launch flags match the lines item, so tapping an entry that is already open
            // brings it forward.
            item.action = {
                val intent = Intent(context, ExploreActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }
            return item
        }

        @JvmStatic
        fun createJourneyPlannerItem(context: Context): NavigationDrawerItem {
            val item = NavigationDrawerItem()
            item.priority = 40
            item.iconRes = R.drawable.ic_nav_jp
            item.title = context.getString(R.string.activity_journey_planner_title)
            item.activity = JourneyPlannerActivity::class.java
            item.action = {
                val intent = Intent(context, JourneyPlannerActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }
            return item
        }

        @JvmStatic
        fun createFavouritesItem(context: Context): NavigationDrawerItem {
            val item = NavigationDrawerItem()
            item.priority = 20
            item.iconRes = R.drawable.ic_nav_favourites
            item.title = context.getString(R.string.activity_favourites_title)
            item.activity = FavouritesActivity::class.java
            item.action = {
                val intent = Intent(context, FavouritesActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }
            return item
        }

        @JvmStatic
        fun createDisruptionsItem(context: Context): NavigationDrawerItem {
            val item = NavigationDrawerItem()
            item.priority = 30
            item.iconRes = R.drawable.ic_nav_planned_disruptions
            item.title = context.getString(R.string.activity_disruptions_title)
            item.activity = DisruptionsActivity::class.java
            item.action = {
                val intent = Intent(context, DisruptionsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }
            return item
        }

        @JvmStatic
        fun planJourneyFromLocation(context: Context, locationName: String, location: Location){
            // The base URL is read from the NetworkConfig singleton each time this is called.
            val planUri = PlanUri(NetworkConfig.getInstance().baseUrl)
            // The origin gets the "my location" label, while the destination gets the passed name
            // and the location's coordinates.
            planUri.originLabel = context.getString(R.string.my_location)
            planUri.destinationLabel = locationName
            planUri.origin = LatLng(0.00, 0.00) // there is no real way to set latlng here hence the null island LatLng
            // Only latitude and longitude are used; the Location's other fields are dropped.
            planUri.destination = LatLng(location.latitude, location.longitude)

            val intent = JourneyPlannerActivity.createIntent(context, planUri)
            // Assigning flags replaces any flags createIntent set and leaves only NEW_TASK, which
            // a non-Activity context needs to start an activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        @JvmStatic
        fun isLocationSupported(context: Context, location: Location): Boolean {
            // The raw coordinates are passed on, so the answer is whatever isInsideArea decides
            // for this context.
            return MapUtils.isInsideArea(context, location.latitude, location.longitude)
        }
    }
}
