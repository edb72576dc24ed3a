/*
 * Gives MooseModule factories that create ticket advert views on request, or return null when the
 * view should not appear. Each factory checks the current flags and user state every time it is
 * called, not when the provider is created.
 */
package com.fensanix.di

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.moose.di.MooseModule
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.ui.view.TicketAdvertView
import com.fensanix.user.di.userComponent

class AppMooseModule : MooseModule() {

    override fun providesTicketAdvertViewProvider(): (Bundle, ViewGroup) -> View? {
        return { extras, parent ->
            if (appComponent().features()[ConfigFeatureKey.mobileTickets] == true) {
                TicketAdvertView(parent.context).apply {
                    this.extras = extras
                }
            } else {
                null
            }
        }
    }

    override fun providesTicketShortcutViewProvider(): (Bundle, ViewGroup) -> View? {
        return { extras, parent ->
            if (userComponent().userRepository().isLoggedIn() &&
                puffinComponent().ticketsDataSource().userHasTickets() &&
                appComponent().features()[ConfigFeatureKey.mobileTickets] == true
            ) {
                TicketAdvertView(parent.context).apply {
                    this.extras = extras
                    setType(TicketAdvertView.AdvertType.HasTickets)
                }
            } else {
                null
            }
        }
    }
}
