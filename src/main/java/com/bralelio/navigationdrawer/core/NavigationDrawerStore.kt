package com.bralelio.navigationdrawer.core

import android.content.Context
import com.bralelio.navigationdrawer.drawer.NavigationPreferences

/** The drawer's preferences under the name the moose component gives them. */
class NavigationDrawerStore(context: Context) : NavigationPreferences(context)
