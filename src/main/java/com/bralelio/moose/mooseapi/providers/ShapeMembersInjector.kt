/*
 * A Kotlin object whose @JvmStatic inject lets Java call it without INSTANCE; it assigns the
 * provider property directly.
 */
package com.bralelio.moose.mooseapi.providers

import com.bralelio.moose.mooseapi.cache.GeoJsonCache

/**
 * Sets the ShapeFetcher's provider, which is internal to this module.
 */
object ShapeMembersInjector {
  @JvmStatic
  fun inject(instance: ShapeFetcher, provider: GeoJsonCache) {
    instance.provider = provider
  }
}
