package com.fensanix.events.di

import android.location.Location
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.moose.di.MooseConstants

// Replaceable hooks for what's on
object EventsConstants {

    /**
     * Plans a journey from the user's location to [Location]; by default with the journey planner.
     */
    @JvmStatic
    var directUserToLocation: (String?, Location) -> Unit = { name, location ->
        MooseConstants.directUserToLocation(BaseFrameworkApplication.appContext, name.orEmpty(), location)
    }
}
