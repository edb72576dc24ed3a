/*
 * Answers voucher calls from canned data: each method awaits MockApiImpl.preApi, returns its error
 * if non-null, otherwise wraps a value from VoucherMockSupplier's current provider in
 * ApiResponse.Success.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.vouchers.Voucher
import com.fensanix.api.features.ticketing.vouchers.VoucherApiEmbeds
import com.fensanix.api.features.ticketing.vouchers.VoucherApiService

import data.mock.impl.MockApiImpl
import data.mock.provider.VoucherMockSupplier

class MockVoucherApi : VoucherApiService {
    override suspend fun redeemVoucher(code: String): ApiResponse<Voucher> {
        return MockApiImpl.preApi() ?: ApiResponse.Success(VoucherMockSupplier.voucherMockProvider.API_REDEEM_VOUCHER)
    }

    /**
     * The provider holds bare embeds, so they are wrapped in SingleHal here to match the declared
     * return type.
     */
    override suspend fun getUserVouchers(): ApiResponse<SingleHal<VoucherApiEmbeds>> {
        return MockApiImpl.preApi() ?: ApiResponse.Success(SingleHal(VoucherMockSupplier.voucherMockProvider.API_USER_VOUCHERS))
    }

}
