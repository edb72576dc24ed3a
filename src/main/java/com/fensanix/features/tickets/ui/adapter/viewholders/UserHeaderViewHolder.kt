/*
 * Binds the header to the last user known to the user component. A logged-in user gets a greeting
 * with the button hidden. Otherwise the header shows a login prompt whose button starts the login
 * screen.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.user.di.userComponent
import com.google.android.material.button.MaterialButton

/**
 * Heads the topups: who is logged in, or a prompt to log in and see the tickets bought.
 */
class UserHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val title: TextView = itemView.findViewById(R.id.user_title)
    private val action: MaterialButton = itemView.findViewById(R.id.user_action)

    fun bind() {
        // The user is read on every bind, so a rebind after login shows the new state. A null user
        // is the only case treated as logged out.
        val user = userComponent().userRepository().getLastUser()
        if (user != null) {
            title.text = str(R.string.topups_logged_in_as, user.username)
            action.visibility = View.GONE
        } else {
            title.text = str(R.string.topups_login_prompt)
            action.visibility = View.VISIBLE
            action.setOnClickListener {
                it.context.startActivity(userComponent().loginUiModule().createLoginIntent(it.context))
            }
        }
    }
}
