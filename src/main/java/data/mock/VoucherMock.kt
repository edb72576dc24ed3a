package data.mock

import com.fensanix.api.features.ticketing.vouchers.Voucher
import com.fensanix.api.features.ticketing.vouchers.VoucherApiEmbeds
import com.fensanix.api.features.ticketing.vouchers.VoucherEmbeds
import data.mock.provider.VoucherMockProvider
import org.joda.time.DateTime

/* Vouchers */
object VoucherMock : VoucherMockProvider {

    /** A bought gift nobody has claimed yet. */
    val VOUCHER_1: Voucher
        get() = Voucher(
            code = "ABCD-EFGH-JKLM",
            purchaseDate = DateTime.now().minusDays(3),
            purchasedBy = "user@example.com",
            embeds = VoucherEmbeds(topup = TopupsMock.TOPUP)
        )

    /** Redeeming a code gives a new ticket for the topup it was bought for. */
    override val API_REDEEM_VOUCHER: Voucher
        get() = Voucher(
            code = "WXYZ-2345-6789",
            purchaseDate = DateTime.now().minusDays(1),
            claimedDate = DateTime.now(),
            embeds = VoucherEmbeds(topup = TopupsMock.TOPUP, ticket = TicketsMock.owned("ticket-redeemed"))
        )

    override val API_USER_VOUCHERS by lazy {
        VoucherApiEmbeds(voucher = arrayListOf(VOUCHER_1))
    }
}
