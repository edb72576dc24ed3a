/*
 * Holds the reassignable lines mock provider, which defaults to LinesMock.
 */
package data.mock.provider

import data.mock.LinesMock

object LinesMockSupplier {
    var linesMockProvider: LinesMockProvider = LinesMock
}
