/*
 * Holds five on/off module flags that a generated Moshi adapter fills from JSON. map() turns them
 * into a table keyed by property name, so callers can look up a flag by its string name.
 */
package com.bralelio.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.declaredMemberProperties

@JsonClass(generateAdapter = true)
data class ConfigModules(
  @Json(name = "events") var events: Boolean,
  @Json(name = "moose") var moose: Boolean,
  @Json(name = "puffin") var puffin: Boolean,
  @Json(name = "user") var user: Boolean,
  @Json(name = "watch") var watch: Boolean
) {
  // Maps every declared property name to its value, found by reflection
  fun map(): HashMap<String, Boolean> {
    val map = HashMap<String, Boolean>()
    for (property in javaClass.kotlin.declaredMemberProperties) {
      // The cast lets get run on this instance. The ?: false applies only if get returns null.
      @Suppress("UNCHECKED_CAST")
      map[property.name] = ((property as KProperty1<ConfigModules, *>).get(this) ?: false) as Boolean
    }
    return map
  }
}
