package com.fensanix.puffin.di

import android.location.Location

/**
 * Operator values the ticketing screens read, set by the application at start.
 */
object PuffinConstants {

    /** The payment provider's publishable key; a key holding "test_" marks a test merchant. */
    var stripe: String = ""

    /** Opens directions to a named location; does nothing until the application sets it. */
    var directUserToLocation: (String, Location) -> Unit = { _, _ -> }
}
