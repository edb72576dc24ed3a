package data.mock.provider

import data.mock.RewardsMock

/**
 * Class to provide mocked API responses for Rewards api
 */
object RewardsMockSupplier {
    /**
     * Reassign to swap the Rewards mocks; every later reader sees the replacement.
     */
    var rewardsMockProvider: RewardsMockProvider = RewardsMock
}
