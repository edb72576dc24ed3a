/*
 * Keeps the user's saved payment cards in an in-memory list, loaded from the cards API, and
 * exposes them as a flow of Result values. Each value pushed into the trigger state flow restarts
 * the cards flow: a FromApi trigger fetches from the network and replaces the list, and a
 * FromCache trigger re-emits the list as it is. addCard and deleteCard call the API, edit the list
 * on success and then push FromCache, so collectors of cards see the change without a new fetch.
 * The default card's id is stored in shared preferences and is resolved against the list, or
 * against the Google Pay pseudo-card, each time it is read.
 */
package com.fensanix.features.cards.api

import android.content.SharedPreferences
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.ticketing.cards.AddPaymentMethodApiRequest
import com.fensanix.api.features.ticketing.cards.CardsApiService
import com.fensanix.api.features.ticketing.cards.PaymentMethodCard
import com.fensanix.api.features.ticketing.checkout.CardType
import com.fensanix.api.repository.StripeRepository
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.DefaultPrefs
import com.stripe.android.model.CardParams
import com.stripe.android.model.Token
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

@Singleton
class CardsRepository @Inject constructor(
    @HalApi private val api: CardsApiService,
    @DefaultPrefs private val prefs: SharedPreferences,
    @Named("Puffin") private val config: Map<ConfigFeatureKey, Boolean>,
    private val stripeRepository: StripeRepository
) {
    /**
     * Shared by the cards flow, addCard, deleteCard and the defaultCard getter; it is empty until
     * the first successful fetch.
     */
    private var _cards = ArrayList<PaymentMethodCard>()

    /**
     * Starts as FromApi, so the first collector of cards triggers a network fetch.
     */
    private val trigger = MutableStateFlow<Trigger>(Trigger.FromApi())

    /**
     * transformLatest cancels a fetch still in flight when a newer trigger arrives, so only the
     * latest trigger's result is emitted.
     */
    val cards: Flow<Result> = trigger.transformLatest { t ->
        emitAll(
            flow {
                if (t !is Trigger.FromApi) {
                    emit(Result.Success(_cards, defaultCard))
                } else {
                    val response = api.getPaymentMethods()
                    if (response is ApiResponse.Success) {
                        // A success without embedded payment methods is treated as an empty list,
                        // not as an error.
                        val result = response.data.embeds?.paymentMethods ?: ArrayList()
                        _cards = result
                        emit(Result.Success(_cards, defaultCard))
                    } else if (response is ApiResponse.NetworkError) {
                        emit(Result.NetworkError)
                    } else if (response is ApiResponse.Error) {
                        emit(Result.ResponseError(response))
                    }
                }
            })
    }

    var defaultCard: PaymentMethodCard?
        get() {
            // Google Pay is returned only when the stored id is "google-pay" and the googlePay
            // flag is true. Otherwise the stored id is matched against the cached cards, giving
            // null when nothing is stored or no card matches.
            return if (prefs.getString(DEFAULT_CARD, "") == GOOGLE_PAY_CARD.id
                && config[ConfigFeatureKey.googlePay] == true)
                GOOGLE_PAY_CARD
            else
                _cards.firstOrNull{
                    it.id == prefs.getString(DEFAULT_CARD, null) }
        }
        set(value) {
            // Assigning null only removes the key, which clears the default.
            val editor = prefs.edit()
            editor.remove(DEFAULT_CARD)
            value?.let { editor.putString(DEFAULT_CARD, it.id) }
            editor.apply()
        }

    suspend fun addCard(params: CardParams): Flow<Result> =
        flow {
            // Stripe turns the card details into a token, and only the token id is sent to the
            // API.
            val token: Token = stripeRepository.tokeniseCard(params)

            // Failures are thrown rather than emitted, since Result extends Throwable, so
            // collectors must catch them.
            when (val response = api.addNewPaymentMethod(AddPaymentMethodApiRequest(token.id))) {
                is ApiResponse.Success -> {
                    _cards.add(response.data)
                    // The cache is updated before the trigger is pushed, so the FromCache
                    // re-emission already includes the new card.
                    trigger.emit(Trigger.FromCache())
                    emit(Result.AddSuccess(response.data))
                }

                is ApiResponse.NetworkError -> throw Result.NetworkError
                is ApiResponse.Error -> throw Result.ResponseError(response)
                else -> throw Result.UnknownError
            }
        }

    suspend fun deleteCard(card: PaymentMethodCard): Flow<Result> =
        flow {
            when (val response = api.deletePaymentMethod(card.href)) {
                is ApiResponse.Success -> {
                    // Removal relies on equality, so the card must equal one in the cache for the
                    // list to shrink.
                    _cards.remove(card)
                    trigger.emit(Trigger.FromCache())
                    emit(Result.DeleteSuccess(card))
                }

                is ApiResponse.NetworkError -> throw Result.NetworkError
                is ApiResponse.Error -> throw Result.ResponseError(response)
                else -> throw Result.UnknownError
            }
        }

    suspend fun refresh() {
        // A fresh nonce makes this trigger differ from the current one, so the list is fetched
        // again.
        trigger.emit(Trigger.FromApi())
    }

    // The nonce keeps every trigger distinct, so the state flow emits it even when the kind repeats.
    private sealed class Trigger {
        data class FromApi(val _nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()) : Trigger()
        data class FromCache(val _nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()) : Trigger()
    }

    /**
     * Extends Throwable so that the failure cases can be thrown out of the add and delete flows.
     */
    sealed class Result : Throwable() {
        data object NetworkError : Result()
        data class ResponseError(val error: ApiResponse.Error) : Result()
        data class Success(val cards: List<PaymentMethodCard>, val defaultCard: PaymentMethodCard? = null) : Result()
        data class AddSuccess(val card: PaymentMethodCard) : Result()
        data class DeleteSuccess(val card: PaymentMethodCard) : Result()
        data class AddCardError(val error: String?) : Result()
        data object UnknownError : Result()
    }

    companion object {
        const val DEFAULT_CARD = "default_card"

        /**
         * Google Pay pseudo-card, used as the default card when selected, although it is never in
         * the fetched list.
         */
        val GOOGLE_PAY_CARD = object : PaymentMethodCard(
            "google-pay",
            "",
            CardType.GOOGLE,
            1,
            1,
            "",
            "stripe_google_pay"
        ) {
            override val isExpired: Boolean = false
        }
    }
}
