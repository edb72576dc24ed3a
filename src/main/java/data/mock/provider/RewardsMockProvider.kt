/*
 * Declares the list of reward offers that a rewards mock serves.
 */
package data.mock.provider

import com.fensanix.api.features.content.Reward

import java.util.ArrayList

interface RewardsMockProvider {
    val API_OFFERS: ArrayList<Reward>
}
