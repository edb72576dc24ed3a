/*
 * Carries no data; EventsFragment posts it when an event load returns nothing.
 */
package com.bralelio.whatson.ui.bus

class EmptyEvent
