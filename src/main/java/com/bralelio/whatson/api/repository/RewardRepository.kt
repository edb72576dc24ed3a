/*
 * Loads the offers list from RewardProvider as Reward items and returns a Disposable. The result
 * is delivered on the Android main thread after provider.clear() runs.
 */
package com.bralelio.whatson.api.repository

import com.bralelio.whatson.api.models.Reward
import com.bralelio.whatson.api.provider.RewardProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject

class RewardRepository {

    /**
     * Must be injected before loadRewards is called.
     */
    @Inject lateinit var provider: RewardProvider

    fun loadRewards(
            retrieved: (ArrayList<Reward>) -> Unit,
            retrieveError: (message: String?, code: Int) -> Unit,
            networkError: () -> Unit
    ): Disposable {
        return provider.getOffers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    provider.clear()
                    retrieved(it)
                }, {
                    provider.clear()
                    it.printStackTrace();
                    if (it is IOException) {
                        networkError();
                    } else {
                        // A non-HTTP failure, such as a parse error, reports code -1 with a null
                        // message.
                        retrieveError(null, (it as? HttpException)?.code() ?: -1)
                    }
                });
    }

}
