/*
 * Provides a base activity that places each screen's content binding inside a shared drawer layout
 * with a toolbar, a menu list and a static item area. bindView sets the drawer layout as the
 * content view, adds the screen's binding to its content frame, installs the toolbar and pads
 * views by the window insets. Each resume rebuilds the menu, sizes the drawer and checks the
 * one-shot logout prompt and launch snackbar stored in the framework preferences. A static
 * highlight flag in the companion lives across instances, and the observer set in onCreate pushes
 * changes of that flag to the toolbar icon.
 */
package com.fensanix.framework.ui.navigationdrawer.activity

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.core.view.updatePadding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.fensanix.framework.R
import com.fensanix.framework.api.preference.NavigationDrawerPreferences
import com.fensanix.framework.databinding.ActivityNavigationDrawerBinding
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.ui.navigationdrawer.adapter.MenuAdapter
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.framework.util.NavigationDrawerUtils
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.doOnApplyWindowInsets
import com.fensanix.framework.util.isReady
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.locales.str

abstract class NavigationDrawerBaseActivity : BaseActivity(), MenuAdapter.NavigationDrawerListener {

    /**
     * These members are shared by every instance. The observer holds a lambda set by the most
     * recently created activity, and onDestroy sets it back to null.
     */
    companion object {
        @JvmStatic
        var highlightObserver: ((Boolean) -> Unit)? = null
        @JvmStatic
        var highlightMenuIcon: Boolean = false
            set(value) {
                field = value
                highlightObserver?.invoke(value)
            }
    }

    private val listAdapter: MenuAdapter = MenuAdapter(this)
    private val rootBinding by ViewBindingPropertyDelegate(ActivityNavigationDrawerBinding::inflate)
    /**
     * rootBinding is the drawer frame and binding is the screen content. bindingInflater's default
     * throws, so a subclass must override one of them.
     */
    override val binding: ViewBinding by ViewBindingPropertyDelegate(this::bindingInflater)

    fun getNavigationDrawer(): DrawerLayout = rootBinding.drawer

    /** The content's binding; a screen overrides [binding] or this. */
    protected open fun bindingInflater(inflater: LayoutInflater): ViewBinding =
        throw NotImplementedError("Override binding to provide the content view")

    /**
     * Re-binds the arguments when the activity receives a new intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        bindArguments(intent.extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar is only touched when isReady holds.
        highlightObserver = {
            if (isReady) setToolbarHighlight(it)
        }
    }

    override fun bindView() {
        // The root must be set first, because the content frame, toolbar and tab layout are all
        // taken from rootBinding.
        setContentView(rootBinding.root)
        val contentFrame: ViewGroup = rootBinding.rootView.contentFrame
        contentFrame.addView(binding.root)
        toolbar = rootBinding.rootView.defaultToolbar
        tablayout = rootBinding.rootView.tabLayout
        setSupportActionBar(toolbar)
        // Each inset edge is added to the padding passed to the callback. The app bar gets the
        // left and right insets, the drawer panel the top and left insets, and the drawer list the
        // bottom inset. For example, padding left 16 with inset left 24 gives 40.
        contentFrame.doOnApplyWindowInsets { _, windowInsets, padding, _ ->
            insets = windowInsets
            rootBinding.rootView.appbarLayout.updatePadding(
                left = padding.left + insets.left,
                right = padding.right + insets.right
            )
            rootBinding.drawerLinearLayout.updatePadding(
                top = padding.top + insets.top,
                left = padding.left + insets.left,
            )
            rootBinding.drawerList.updatePadding(
                bottom = padding.bottom + insets.bottom,
            )
        }
        bindInsets()
    }

    override fun onDestroy() {
        super.onDestroy()
        highlightObserver = null
    }

    override fun onResume() {
        super.onResume()
        // The drawer is rebuilt on every resume, so menu changes made while another screen was
        // shown appear on return.
        setupNavigationDrawerList()
        setNavigationDrawerWidth()
        checkLogoutPrompt()
        checkLaunchToast()
    }

    private fun checkLogoutPrompt() {
        val prefs = frameworkComponent().frameworkPrefs()
        if (prefs.shouldShowLogoutPrompt()) {
            // The dialog cannot be cancelled, so only the button closes it. Dismissing it clears
            // the preferences, which is the same clear that runs after the launch snackbar.
            AlertDialog.Builder(this)
                .setTitle(R.string.ll_logged_out_title)
                .setMessage(R.string.ll_logged_out_description)
                .setPositiveButton(R.string.ll_logged_out_got_it) { dialog, _ ->
                    dialog.dismiss()
                }
                .setCancelable(false)
                .setOnDismissListener { prefs.clear() }
                .show()
        }
    }

    private fun checkLaunchToast() {
        val prefs = frameworkComponent().frameworkPrefs()
        if (prefs.shouldShowLaunchToast()) {
            SnackbarUtils.queueSnackbar(
                container = snackbar,
                message = prefs.getLaunchToastText() ?: "",
                actionText = str(R.string.location_prompt_dismiss),
                style = prefs.getLaunchToastStyle(),
            )
            prefs.clear()
        }
    }

    private fun setupNavigationDrawerList() {
        with(rootBinding.drawerList) {
            this.layoutManager = LinearLayoutManager(this@NavigationDrawerBaseActivity)
            adapter = listAdapter
            itemAnimator = DefaultItemAnimator()
            // Decorations are removed first because this runs on every resume; otherwise a divider
            // would be added again each time.
            removeAllItemDecorations()
            addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))
        }
        listAdapter.listener = this
        refreshMenu()
        // On the first launch, the flag is recorded before the drawer opens, so the drawer opens
        // by itself only once.
        NavigationDrawerPreferences(this).also { prefs ->
            if (prefs.isFirstLaunch()) {
                prefs.firstLaunch()
                openDrawer()
            }
        }
    }

    fun refreshMenu() {
        // Non-static items go to the recycler adapter in map order. Static items are sorted by key
        // and each is rendered as a separate view in the static area.
        val allItems: Map<Int, MenuItem> = frameworkComponent().navigationItems()
        listAdapter.menuItems = allItems
            .filterValues { !it.static }
        listAdapter.notifyDataSetChanged()

        // List out all stuff that has static = true & reload static items
        allItems
            .filterValues { it.static }
            .toList()
            .sortedBy { it.first }
            .toMap()
            .also { staticItems ->
                rootBinding.staticItems.removeAllViews()
                staticItems.forEach { (key: Int, menuItem: MenuItem) ->
                    val view = menuItem.viewProvider(rootBinding.staticItems) ?: return@forEach
                    menuItem.viewRenderer(menuItem, listAdapter, view)
                    rootBinding.staticItems.addView(view)
                }
            }
        // Find index of highlighted
        listAdapter.menuItems.values.indexOfFirst { it is FeatureMenuItem && it.activity == listAdapter.activity::class.java }.apply {
            // Scrolls to the item just before the match, so the match is not pinned to the top.
            // Indexes -1, 0 and 1 cause no scroll; index 5 scrolls to 4.
            if (this > 1) rootBinding.drawerList.scrollToPosition(this - 1)
        }
    }

    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        // Each newly installed toolbar picks up the shared highlight flag.
        setToolbarHighlight(highlightMenuIcon)
        toolbar?.setNavigationOnClickListener {
            toggleDrawer()
        }
    }

    fun setToolbarHighlight(highlight: Boolean = true) {
        toolbar?.apply {
            navigationIcon = NavigationDrawerUtils.getMenuIcon(this@NavigationDrawerBaseActivity, R.attr.text_brand_primary, highlight)
            setNavigationContentDescription(R.string.content_description_navigation_menu)
        }
    }

    fun setToolbarUp() {
        toolbar?.apply {
            // Shows a back arrow, always unhighlighted, with the back content description.
            navigationIcon = NavigationDrawerUtils.getMenuIcon(this@NavigationDrawerBaseActivity, R.attr.text_brand_primary, false, R.drawable.ic_arrow_back)
            setNavigationContentDescription(R.string.common_back)
        }
    }

    protected fun toggleDrawer() {
        if (rootBinding.drawer.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
        }
        else {
            openDrawer()
        }
    }

    private fun setNavigationDrawerWidth() {
        val displayMetrics = resources.displayMetrics
        val typedValue = TypedValue()
        // The actionBarSize attribute is resolved to a resource id, which the width calculation
        // reads as a pixel size. This requires the theme to define the attribute as a resource
        // reference.
        theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
        val maxWidth = resources.getDimensionPixelSize(R.dimen.navigation_drawer_max_width)
        // The drawer is as wide as the screen minus the action bar size, capped at the maximum
        // dimension. For example, a screen of 1080, a bar of 168 and a cap of 960 give min(960,
        // 912) = 912.
        val width = Math.min(
            maxWidth,
            displayMetrics.widthPixels - resources.getDimensionPixelSize(typedValue.resourceId)
        )
        val params: ViewGroup.LayoutParams = rootBinding.drawerLinearLayout.getLayoutParams()
        params.width = width
        rootBinding.drawerLinearLayout.layoutParams = params
    }

    fun openDrawer() {
        rootBinding.drawer.openDrawer(GravityCompat.START)
    }

    override fun closeDrawer() {
        rootBinding.drawer.closeDrawer(GravityCompat.START)
        // Closing the drawer also re-checks the logout prompt, not only resuming.
        checkLogoutPrompt()
    }
}
