package data.mock.provider

import data.mock.VerificationMock

/**
 * Class to provide mocked API responses for Verification api
 */
object VerificationMockSupplier {
    /**
     * Reassign to swap the Verification mocks; every later reader sees the replacement.
     */
    var verificationMockProvider: VerificationMockProvider = VerificationMock
}
