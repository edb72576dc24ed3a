package data.mock.provider

import data.mock.VoucherMock

/**
 * Class to provide mocked API responses for Vouchers api
 */
object VoucherMockSupplier {
    /**
     * Reassign to swap the Voucher mocks; every later reader sees the replacement.
     */
    var voucherMockProvider: VoucherMockProvider = VoucherMock
}
