/*
 * Base activity that wraps every content layout in a navigation drawer and makes the toolbar's
 * navigation button open and close it. onCreate injects the preferences and installs the drawer
 * layout. Each onResume then refreshes the e-mail label, rebinds the menu list, sizes the drawer
 * panel and may show a logout dialog. Views are looked up through findViewCached, whose map fills
 * lazily, and menu clicks from NavigationDrawerAdapter come back through onItemSelected, which
 * closes the drawer.
 */
package com.bralelio.navigationdrawer.drawer

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.R
import com.bralelio.injection.AppConfig
import com.bralelio.injection.ComponentHolder
import com.bralelio.ui.LogoutPromptStore
import javax.inject.Inject

/**
 * Base class for all [AppCompatActivity]s in this app which have a navigation drawer.
 *
 * @constructor - instantiates a new instance of the [NavigationDrawerActivity]
 */
abstract class NavigationDrawerActivity : AppCompatActivity() , NavigationDrawerAdapter.NavigationDrawerListener {

    @Inject
    lateinit var preferences: NavigationPreferences

    /**
     * One adapter serves the activity's whole lifetime: onDateTimeOk attaches it to the list on
     * every resume, and closeDrawerAndRefresh replaces its items.
     */
    private val drawerAdapter = NavigationDrawerAdapter()

    /**
     * Stays null until the first findViewCached call creates it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    open fun showError(isError: Boolean, snackbarText: String) {}

    /**
     * Clearing the store on dismiss makes hasLogoutPrompt false afterwards, so each stored prompt
     * is shown only once.
     */
    private class UnauthDismissListener(private val store: LogoutPromptStore) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            store.clear()
        }
    }

    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come before onResume, which reads the lateinit preferences field.
        val component = ComponentHolder.factory.create(application).getComponent()
        component.inject(this)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // This goes through the override below, so the drawer layout becomes the activity's root
        // view.
        setContentView(R.layout.navigation_drawer)
    }


    override fun onResume() {
        super.onResume()
        // All four steps run on every resume, not only the first. The drawer contents and width
        // are in place before the logout dialog check runs.
        onSearchCleared()
        onDateTimeOk()
        onSetupComplete()
        onWrongDateTime()
    }

    private fun onWrongDateTime() {
        val store = LogoutPromptStore(this)
        if (store.hasLogoutPrompt()) {
            // The dialog cannot be cancelled, so it closes only through the positive button, and
            // that dismissal fires the listener that clears the store.
            AlertDialog.Builder(this)
                    .setTitle(R.string.unauth_dialog_title)
                    .setMessage(R.string.unauth_dialog_message)
                    .setPositiveButton(R.string.unauth_dialog_button_positive, DismissClickListener)
                    .setCancelable(false)
                    .setOnDismissListener(UnauthDismissListener(store))
                    .show()
        }
    }

    /** Sets the layout for the menu list. */
    private fun onDateTimeOk() {
        val drawerList = findViewCached(R.id.drawer_list) as RecyclerView
        drawerList.layoutManager = LinearLayoutManager(this)
        drawerList.adapter = drawerAdapter
        drawerList.itemAnimator = DefaultItemAnimator()
        // The adapter gets this activity both as a class and as the listener it reports item
        // clicks to.
        drawerAdapter.setActivityClass(javaClass)
        drawerAdapter.setActivity(this)
        drawerAdapter.setItems(AppConfig.factory.get().sortedMenuItems)

        // The flag is set to false before the drawer opens, so the drawer opens by itself only on
        // the first resume after install.
        if (preferences.isFirstLaunch()) {
            preferences.markLaunched()
            closeDrawerAndRefresh()
        }
    }

    /** Adding [R.layout.navigation_drawer] into the content view of the activity. */
    override fun setContentView(layoutResID: Int) {
        // Each call inflates a new DrawerLayout and places the given layout inside its
        // content_frame, so a subclass calling setContentView gets its layout wrapped in the
        // drawer.
        val baseView = View.inflate(this, R.layout.navigation_drawer, null) as DrawerLayout
        val frameLayout = baseView.findViewById<FrameLayout>(R.id.content_frame)

        layoutInflater.inflate(layoutResID, frameLayout, true)
        super.setContentView(baseView)
    }

    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        // Toolbars set through this path get the extra icon marker when the app config asks for
        // it, while setupToolbar always passes false.
        configureToolbar(toolbar, AppConfig.factory.get().showDrawerIcon)
    }

    /** Function provides basic toolbar configuration which includes a default menu icon. */
    fun setupToolbar(toolbar: Toolbar) {
        super.setSupportActionBar(toolbar)
        configureToolbar(toolbar, false)
    }

    private fun configureToolbar(toolbar: Toolbar?, extraIcon: Boolean) {
        if (toolbar != null) {
            toolbar.navigationIcon = MenuIconFactory.createMenuIcon(this, R.color.app_action_bar_text, extraIcon)
            toolbar.setNavigationContentDescription(R.string.content_description_navigation_menu)
            toolbar.setNavigationOnClickListener {
                // The button toggles the drawer. When the drawer is open, it goes through
                // onItemSelected, which closes it and checks the logout prompt again. Otherwise it
                // opens the drawer.
                if ((findViewCached(R.id.drawer) as DrawerLayout).isDrawerOpen(GravityCompat.START)) {
                    onItemSelected()
                } else {
                    closeDrawerAndRefresh()
                }
            }
        }
    }

    private fun onSearchCleared() {
        val label = findViewCached(R.id.user_email) as TextView
        val description = AppConfig.factory.get().userEmail
        // Null and zero-length text both hide the label, so no blank line takes up space.
        if (!TextUtils.isEmpty(description)) {
            label.text = description
            label.visibility = View.VISIBLE
        } else {
            label.visibility = View.GONE
        }
    }

    private fun onSetupComplete() {
        val displayMetrics = resources.displayMetrics
        val typedValue = TypedValue()
        theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)

        val maxDrawerWidth = resources.getDimensionPixelSize(R.dimen.navigation_drawer_max_width)
        // The space left is the screen width minus one action-bar height. For example, a 1080 px
        // screen with a 168 px bar leaves 912 px, and with a 960 px maximum the drawer gets 912
        // px.
        val availableSpaceWidth = displayMetrics.widthPixels - resources.getDimensionPixelSize(typedValue.resourceId)
        val drawerLinearLayout = findViewCached(R.id.drawer_linear_layout) as RelativeLayout
        val layoutParams = drawerLinearLayout.layoutParams
        layoutParams.width = Math.min(maxDrawerWidth, availableSpaceWidth)
        (findViewCached(R.id.drawer_linear_layout) as RelativeLayout).layoutParams = layoutParams
    }

    /** Refreshes the user e-mail and the menu items, then opens the navigation drawer. */
    fun closeDrawerAndRefresh() {
        // The e-mail and menu items are read again from AppConfig, so changes since the last
        // resume show before the drawer opens.
        onSearchCleared()
        drawerAdapter.setItems(AppConfig.factory.get().sortedMenuItems)
        (findViewCached(R.id.drawer) as DrawerLayout).openDrawer(GravityCompat.START)
    }

    /** Method called from the inner [NavigationDrawerAdapter] adapter, when a menu item was clicked. */
    override fun onItemSelected() {
        (findViewCached(R.id.drawer) as DrawerLayout).closeDrawer(GravityCompat.START)
        // Checking again here shows a pending logout prompt right after a menu choice, without
        // waiting for the next resume.
        onWrongDateTime()
    }

    /** Finds a view by id, caching the result for later lookups.
     *
     * @param id the Id of the view to find.
     * @return the view associated with the view id.
     */
    open fun findViewCached(id: Int): View? {
        // getOrPut calls findViewById again for any id whose stored value is null, so only views
        // that were found are reused. Each cached view is the one found at its first lookup.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return cache.getOrPut(id) { findViewById<View>(id) }
    }
}
