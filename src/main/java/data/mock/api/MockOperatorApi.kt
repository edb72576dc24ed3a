package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.common.Operator
import com.fensanix.api.service.OperatorApiService
import data.mock.impl.MockApiImpl
import data.mock.provider.OperatorMockSupplier

/**
 * Mock OperatorApiService; a non-null preApi result replaces the stored operator.
 */
internal class MockOperatorApi : OperatorApiService {
    override suspend fun getOperator(): ApiResponse<Operator> = MockApiImpl.preApi()
        ?: ApiResponse.Success(OperatorMockSupplier.operatorMockProvider.API_OPERATOR)
}
