/*
 * Declares two read-only values, a bare Voucher and a VoucherApiEmbeds wrapper, neither with a
 * default.
 */
package data.mock.provider

import com.fensanix.api.features.ticketing.vouchers.Voucher
import com.fensanix.api.features.ticketing.vouchers.VoucherApiEmbeds

/**
 * A redeemed voucher and the user's bought vouchers for the mock voucher service.
 */
interface VoucherMockProvider {
    val API_REDEEM_VOUCHER: Voucher

    val API_USER_VOUCHERS: VoucherApiEmbeds
}
