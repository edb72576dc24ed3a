/*
 * Hosts the services navigation graph inside a drawer activity. onCreate installs the code-built
 * graph only when the host has no current destination, then routes the launch intent's "route"
 * extra on a fresh start, and onNewIntent routes any later intent. The isRoot setter keeps the
 * toolbar style and the drawer lock in step, and the toolbar click in bindUi reads isRoot to
 * choose between toggling the drawer and navigating up.
 */
package com.fensanix.features.services.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.moose.R
import com.fensanix.moose.ui.navigation.servicesGraph
import com.fensanix.moose.databinding.ActivityServicesBinding
import com.fensanix.moose.di.mooseComponent

class ServicesActivity : NavigationDrawerBaseActivity() {

    /* Whether the top level destination is shown; switches the toolbar between drawer and up navigation */
    var isRoot: Boolean = true
        set(value) {
            field = value
            if (value) {
                setToolbarHighlight(false)
            } else {
                setToolbarUp()
            }
            val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            // The drawer unlocks only when both hold: the current destination is servicesFragment
            // and isRoot is true. For example, isRoot true on another destination still gives
            // LOCK_MODE_LOCKED_CLOSED.
            val mode = if (host.navController.currentDestination?.id == R.id.servicesFragment && isRoot) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            getNavigationDrawer().setDrawerLockMode(mode)
        }
    /* Injector */
    override val injector: (Context) -> Unit = { mooseComponent(it).servicesComponent().inject(this) }

    override val binding: ActivityServicesBinding by ViewBindingPropertyDelegate(ActivityServicesBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The graph is built in code (moose.ui.navigation); a recreated host restores its own.
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.run {
            if (currentDestination == null) graph = servicesGraph()
        }
        // A recreated activity skips routing, so the back stack restored by the host is not
        // navigated a second time.
        if (savedInstanceState == null) {
            handleRouting(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleRouting(intent)
    }

    override fun onResume() {
        super.onResume()
        Tracker.currentPage(this)
    }

    private fun handleRouting(intent: Intent) {
        val extras = intent.extras

        if (intent.hasExtra("route")) {
            // A missing or non-Int value reads as -1 and is ignored. The whole extras bundle,
            // including "route" itself, goes along as the destination's arguments.
            intent.getIntExtra("route", -1).takeIf { it != -1 }?.let {
                val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                host.navController.navigate(it, extras)
            }
        }
    }

    override fun bindUi() {
        toolbar?.setNavigationOnClickListener {
            // The same flag that the setter uses for the toolbar decides here between opening the
            // drawer and popping the navigation back stack.
            when (isRoot) {
                true -> toggleDrawer()
                false -> (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigateUp()
            }
        }
    }
}
