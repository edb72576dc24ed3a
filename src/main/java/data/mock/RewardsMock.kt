/*
 * Provides two fixed Reward fixtures through RewardsMockProvider, each built from single-element
 * lists of StringValue.
 */
package data.mock

import com.fensanix.api.features.content.Reward
import com.fensanix.api.features.content.StringValue

import data.mock.provider.RewardsMockProvider

object RewardsMock : RewardsMockProvider {
    /**
     * Created once, on first read, and holds the REWARD_1 and REWARD_2 instances made at that
     * moment; later reads of those getters build new, separate objects.
     */
    override val API_OFFERS by lazy { arrayListOf(REWARD_1, REWARD_2) }

    val REWARD_1
        get() = Reward(
                arrayListOf(StringValue("uuid-1")),
                arrayListOf(StringValue("Reward 1", "Reward 1")),
                arrayListOf(StringValue("Reward 1 content", "Reward 1 content"))
        )


    val REWARD_2
        get() = Reward(
                arrayListOf(StringValue("uuid-2")),
                arrayListOf(StringValue("Reward 2", "Reward 2")),
                arrayListOf(StringValue("Reward 2 content", "Reward 2 content"))
        )
}
