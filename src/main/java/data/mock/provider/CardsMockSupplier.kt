/*
 * Holds the reassignable cards mock provider, which defaults to CardsMock.
 */
package data.mock.provider

import data.mock.CardsMock

object CardsMockSupplier {
    var cardsMockProvider: CardsMockProvider =
        CardsMock
}
