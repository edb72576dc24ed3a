/*
 * Carries the error message that EventsFragment posts on the bus when loading fails.
 */
package com.bralelio.whatson.ui.bus

class ErrorEvent(val error: String)
