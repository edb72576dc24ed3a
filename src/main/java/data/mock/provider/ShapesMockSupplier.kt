/*
 * Holds a swappable shapes mock provider, ShapesMock by default, shared process-wide.
 */
package data.mock.provider

import data.mock.ShapesMock

object ShapesMockSupplier {
    var shapesMockProvider: ShapesMockProvider = ShapesMock
}
