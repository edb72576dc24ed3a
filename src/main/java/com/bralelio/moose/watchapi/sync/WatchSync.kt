package com.bralelio.moose.watchapi.sync

/**
 * The watch-sync injection target that MooseUiComponent names; it takes no dependencies (the
 * favourites themselves reach the watch through WatchNotifier).
 */
class WatchSync
