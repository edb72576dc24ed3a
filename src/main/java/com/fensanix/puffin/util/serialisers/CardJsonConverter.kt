/*
 * Pairs CardType with Moshi's enum adapter in the type-and-adapter shape that Moshi.Builder.add
 * takes, so the fallback applies wherever that pair is registered.
 */
package com.fensanix.puffin.util.serialisers

import com.fensanix.api.features.ticketing.checkout.CardType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.EnumJsonAdapter
import java.lang.reflect.Type

object CardJsonConverter {
    /**
     * A card brand this app does not know reads as UNKNOWN instead of failing the whole response.
     */
    val adapters: Pair<Type, JsonAdapter<*>> =
        CardType::class.java to EnumJsonAdapter.create(CardType::class.java).withUnknownFallback(CardType.UNKNOWN)
}
