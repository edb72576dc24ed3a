/*
 * Carries a search term that EventsFragment applies as its adapter's filter text.
 */
package com.bralelio.whatson.ui.bus

class SearchTermEvent(val searchTerm: String)
