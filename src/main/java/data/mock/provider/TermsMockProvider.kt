/*
 * Declares one read-only TermsVersion that each implementation must supply.
 */
package data.mock.provider

import com.fensanix.api.features.user.terms.TermsVersion

interface TermsMockProvider {
    val API_TERMS: TermsVersion
}
