/*
 * Carries a device location that EventsFragment passes on to its list adapter.
 */
package com.bralelio.whatson.ui.bus

import android.location.Location

class UserLocationEvent(val location: Location)
