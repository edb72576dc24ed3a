package com.fensanix.features.login.ui.view

import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.framework.util.inflate
import com.fensanix.user.R

/**
 * The drawer's greeting to the signed-in user, shown by [UserMenuItemBinder].
 */
class UserMenuItem : MenuItem(
    itemId = R.id.menu_user,
    type = R.layout.list_navigation_user,
    viewProvider = { parent -> R.layout.list_navigation_user.inflate(parent) },
    viewRenderer = UserMenuItemBinder
)
