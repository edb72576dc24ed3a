/*
 * Implementations must return one read-only Operator value, with no default.
 */
package data.mock.provider

import com.fensanix.api.features.common.Operator

/**
 * The operator the mock API answers with.
 */
interface OperatorMockProvider {
    val API_OPERATOR: Operator
}
