/*
 * Serves the reward offers from the WhatsOn service through one stored, cached Single that clear()
 * discards.
 */
package com.bralelio.whatson.api.provider

import com.bralelio.whatson.api.WhatsOnService
import com.bralelio.whatson.api.models.Reward
import io.reactivex.Single
import java.util.ArrayList

class RewardProvider {

    /**
     * Must be assigned before getOffers, which reads it only when rewards is null.
     */
    lateinit var service: WhatsOnService

    private var rewards: Single<ArrayList<Reward>>? = null

    /**
     * Cached after the first call, so one fetchOffers request is shared and replayed, success or
     * error, until clear().
     */
    fun getOffers(): Single<ArrayList<Reward>> {
        rewards = rewards ?: service.fetchOffers().flatMap(RewardsSingleMapper).cache()
        return rewards as Single<ArrayList<Reward>>
    }

    fun clear() {
        // The next getOffers call builds a fresh request; subscribers of the old Single keep its
        // result.
        rewards = null
    }

    /**
     * Identity mapping: emits the list unchanged.
     */
    private object RewardsSingleMapper : io.reactivex.functions.Function<ArrayList<Reward>, Single<ArrayList<Reward>>> {

        override fun apply(t: ArrayList<Reward>): Single<ArrayList<Reward>> = Single.just(t)
    }

}
