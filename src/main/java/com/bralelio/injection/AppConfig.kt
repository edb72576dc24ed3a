/*
 * Holds app-wide settings for one Application: launch activity, build name, API and feedback URLs,
 * user and analytics values, and the drawer, about, release and shortcut items. A stored configure
 * block fills them, and it runs again each time configBlock is read. start, initialize and
 * onSessionUpdated only replay that block to refresh the values. sortedMenuItems orders the drawer
 * entries by priority. shutdown stops every release item and then asks a BaseApplication context
 * to set up shortcuts.
 */
package com.bralelio.injection

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.ShortcutInfo
import com.squareup.otto.Bus
import com.bralelio.analytics.Analytics
import com.bralelio.navigationdrawer.about.AboutItem
import com.bralelio.navigationdrawer.drawer.NavigationDrawerItem
import com.bralelio.ui.BaseApplication
import com.bralelio.ui.Module
import com.bralelio.util.SingletonWithArg

class AppConfig
private constructor(private val application: Application) {

    // lateinit, so reading it before the configure block assigns it throws.
    lateinit var launchActivity: Class<*>

    // NetworkConfig reads this while it builds the user-agent interceptor.
    lateinit var buildName: String
    var title: String = ""
    var enabled: Boolean = false
    var apiUrl = ""
    var apiKey: String = ""

    var releaseNotesUrl: String = ""
    var privacyUrl: String = ""
    var feedbackEmail: String = ""
    var feedbackUrl: String = ""
    var welcomeMessage: String = ""
    var userId: String = ""
    var userEmail: String = ""
    var userGroup: String = ""
    var customDimensionValue: String = ""
    var analyticsId: String = ""
    var headers = HashMap<String, String>()

    // Reading the block also runs it again against this config
    var configBlock: (AppConfig) -> Unit = {}
        get() {
            field.invoke(this)
            return field
        }
        set(value) {
            // configure goes through this setter, so the new block runs at once.
            field = value
            field.invoke(this)
        }


    var showWhatsNew: Boolean = true
    var analytics: Analytics? = null
    val appContext: Context
        get() = application.applicationContext
    var footer = ""


    fun configure(block: (AppConfig) -> Unit) { configBlock = block }

    /** Applies the configure block again, so the items follow the current config and session. */
    fun start() { configBlock }
    fun initialize() = start()
    fun onSessionUpdated() = start()

    /** What's new is unseen: the drawer icon and the settings and what's-new items are marked. */
    fun isFirstRun() = showWhatsNew
    val showDrawerIcon get() = showWhatsNew
    val bus by lazy { createBus() }
    // Returns the live extras map, so changes the caller makes also show up in this config.
    fun getFeedbackFormParameters() = extras

    fun shutdown(applicationContext: Context) {
        // Goes through the singleton, so getOrCreate must have run before shutdown is called.
        getInstance().releaseItems.forEach {it.stop()}
        (applicationContext as? BaseApplication)?.setupShortcuts()
    }

    companion object Factory : SingletonWithArg<AppConfig, Application>(::AppConfig) {

        @JvmStatic
        override fun getOrCreate(arg: Application): AppConfig = super.getOrCreate(arg)

        @JvmStatic
        override fun getInstance(): AppConfig = super.getInstance()
    }

    val releaseItems = ArrayList<Module>()
    @SuppressLint("NewApi")
    val shortcuts = ArrayList<ShortcutInfo>()

    val menuItems = HashMap<Int, NavigationDrawerItem>()
    val sortedMenuItems : ArrayList<Pair<Int, NavigationDrawerItem>>
        get() {
            // Turns the map into (key, item) pairs and sorts them by priority. sortedWith is
            // stable, so entries with equal priority keep the HashMap's unspecified order. Each
            // read builds a new list.
            return ArrayList(menuItems.toList().sortedWith(AppConfig.PriorityComparator()))
        }

    val aboutItems: ArrayList<AboutItem> = arrayListOf<AboutItem>()
    var extras = hashMapOf<String, String>()
    fun createBus(): Bus {
        return Bus()
    }

    class PriorityComparator : Comparator<Pair<Int, NavigationDrawerItem>> {
        override fun compare(o: Pair<Int, NavigationDrawerItem>, o1: Pair<Int,NavigationDrawerItem>): Int {
            // Ascending order, so priorities 3 and 1 come out as 1, 3.
            return compareValues(o.second.priority, o1.second.priority)
        }
    }
}
