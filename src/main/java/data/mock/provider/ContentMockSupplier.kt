/*
 * Holds the reassignable content mock provider, which defaults to ContentMock.
 */
package data.mock.provider

import data.mock.ContentMock

object ContentMockSupplier {
    var contentMockProvider: ContentMockProvider =
        ContentMock
}
