/*
 * @JvmStatic exposes inject as a static method to Java; it simply assigns the StopCache to the
 * property.
 */
package com.bralelio.moose.mooseapi.providers

import com.bralelio.moose.mooseapi.cache.StopCache

/**
 * Sets the StopFetcher's provider, which is internal to this module.
 */
object StopMembersInjector {
  @JvmStatic
  fun inject(instance: StopFetcher, provider: StopCache) {
    instance.provider = provider
  }
}
