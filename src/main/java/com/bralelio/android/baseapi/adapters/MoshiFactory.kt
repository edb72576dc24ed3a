/*
 * Registers the project's JSON adapters on a caller's Moshi builder and turns the result into a
 * Retrofit converter factory. createConverterFactory goes through addAdapters, so both paths get
 * the same set.
 */
package com.bralelio.android.baseapi.adapters

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.bralelio.config.ConfigString
import com.bralelio.view.json.ArrayListJsonAdapter
import com.bralelio.view.json.ConfigStringJsonAdapter
import net.callumtaylor.geojson.GeoMoshi
import org.joda.time.DateTime
import org.joda.time.LocalDate
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date

object MoshiFactory {

    /**
     * Factory to build a set of Base-conventional Moshi serialisation adapters.
     *
     * Includes adaptors for using Joda in JSON, GeoJSON models and [ArrayList] serialisation.
     */
    @JvmStatic
    fun addAdapters(moshi: Moshi.Builder): Moshi.Builder {
        GeoMoshi.registerAdapters(moshi)
        // apply changes and returns the same builder. Moshi consults adapters in registration
        // order, so the explicit type adapters and the ArrayList factory take precedence over
        // KotlinJsonAdapterFactory. That factory is added last as a reflective fallback for Kotlin
        // classes.
        return moshi.apply {
            add(Date::class.java, DateJsonAdapter())
            add(DateTime::class.java, DateTimeJsonAdapter())
            add(LocalDate::class.java, LocalDateJsonAdapter())
            add(ConfigString::class.java, ConfigStringJsonAdapter())
            add(ArrayListJsonAdapter.factory)
            add(KotlinJsonAdapterFactory())
        }
    }

    @JvmStatic
    fun createConverterFactory(moshi: Moshi.Builder): MoshiConverterFactory {
        return MoshiConverterFactory.create(addAdapters(moshi).build())
    }
}
