/*
 * Builds the navigation drawer's user row by reading the last user from the user repository and
 * showing a greeting with their username, or hiding the row when there is none.
 */
package com.fensanix.features.login.ui.view

import android.view.View
import com.fensanix.framework.ui.navigationdrawer.adapter.MenuAdapter
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.locales.str
import com.fensanix.user.R
import com.fensanix.user.databinding.ListNavigationUserBinding
import com.fensanix.user.di.userComponent

internal object UserMenuItemBinder : Function3<MenuItem, MenuAdapter, View, Unit> {
    override fun invoke(model: MenuItem, adapter: MenuAdapter, view: View) {
        val binding = ListNavigationUserBinding.bind(view)

        val context = view.context
        val repo = userComponent(context).userRepository()
        val user = repo.getLastUser()
        val username = user?.username?.let { str(R.string.sidebar_hello, it) }
        // The row starts hidden and becomes visible only when a non-null username produced a
        // greeting.
        binding.root.visibility = View.GONE
        if (username != null && username.isNotEmpty()) {
            binding.userEmail.text = username
            binding.root.visibility = View.VISIBLE
        }
    }
}
