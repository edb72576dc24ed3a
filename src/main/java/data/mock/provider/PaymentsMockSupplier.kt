/*
 * Holds the reassignable payments mock provider, which defaults to PaymentsMock.
 */
package data.mock.provider

import data.mock.PaymentsMock

object PaymentsMockSupplier {
    var paymentsMockProvider: PaymentsMockProvider =
        PaymentsMock
}
