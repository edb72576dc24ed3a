package com.fensanix.framework.ui.navigationdrawer.model

import android.view.View
import android.view.ViewGroup
import com.fensanix.framework.ui.navigationdrawer.adapter.MenuAdapter

/**
 * An entry of the navigation drawer: [viewProvider] makes its view (rows of the same [type] share
 * views), [viewRenderer] binds it. A [static] item sits below the list instead of in it.
 */
open class MenuItem(
    val itemId: Int,
    val type: Int,
    val viewProvider: (ViewGroup) -> View?,
    val viewRenderer: (MenuItem, MenuAdapter, View) -> Unit,
    val static: Boolean = false
)
