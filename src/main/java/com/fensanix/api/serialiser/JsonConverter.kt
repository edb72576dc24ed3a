package com.fensanix.api.serialiser

import com.fensanix.api.features.user.terms.PreferenceApiResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import java.util.LinkedHashMap
import jsonapi.JsonApiFactory
import net.callumtaylor.geojson.GeoMoshi
import org.joda.time.DateTime
import org.joda.time.LocalDate
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * JsonConverter helps adding adapters to a Moshi Builder.
 */
object JsonConverter {

    /**
     * Polymorphic adapters to add to your Moshi instance.
     */
    val polymorphicAdapters: MutableSet<PolymorphicJsonAdapterFactory<*>> = mutableSetOf()

    /**
     * Types which have special type adapters or serializers which do not
     * need the polymorphic factory to instantiate.
     */
    val typeAdapters: LinkedHashMap<Type, JsonAdapter<*>> = LinkedHashMap()

    /**
     * Types which are annotated with the JsonApi
     * annotations.
     */
    val jsonApiTypes = hashSetOf<Class<*>>()

    @JvmStatic
    fun addAdapters(moshi: Moshi.Builder): Moshi.Builder {
        // Moshi tries adapters and factories in the order they are added, so everything added here
        // wins over KotlinJsonAdapterFactory.
        GeoMoshi.registerAdapters(moshi)

        // The polymorphic factories are added before the kotlin reflection one
        for (t in polymorphicAdapters) {
            moshi.add(t)
        }

        //
        // Type adapters which do not use the polymorphic mixin
        //

        moshi.add(DateTime::class.java, DateTimeSerializer())
        // These fixed adapters are added before typeAdapters, so for the same type they take
        // priority over an entry in the map.
        moshi.add(LocalDate::class.java, LocalDateSerializer())
        moshi.add(PreferenceApiResponse::class.java, PreferenceResponseJsonAdapter())

        for ((type, adapter) in typeAdapters) {
            moshi.add(type, adapter)
        }

        // This factory goes after typeAdapters so that a map entry registered for an ArrayList
        // type is used before it.
        moshi.add(ArrayListJsonAdapter.FACTORY)

        /*
         * Always add the kotlin reflection adapter last. This will
         * ensure that it is always used as a last resort
         */
        moshi.add(KotlinJsonAdapterFactory())

        return moshi
    }

    /**
     * Get a converter factory usable by retrofit
     */
    fun getConverter(builder: Moshi.Builder): MoshiConverterFactory {
        // addAdapters mutates the builder passed in, so adapters added by the caller come first.
        return MoshiConverterFactory.create(addAdapters(builder).build())
    }

    /**
     * Get a JSON-API converter factory useable by retrofit
     */
    fun getJsonApiConverter(builder: Moshi.Builder): MoshiConverterFactory {
        // The JSON-API factory is added before addAdapters runs, so it takes precedence over every
        // adapter registered there.
        builder.add(JsonApiFactory.Builder()
            .addTypes(jsonApiTypes.toList())
            .build()
        )
        return MoshiConverterFactory.create(addAdapters(builder).build())
    }
}
