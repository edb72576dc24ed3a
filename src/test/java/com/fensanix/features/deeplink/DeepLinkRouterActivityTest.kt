/*
 * Tests the deep-link router, launched with a "url" extra after CoreJobs.config(). A settings link
 * carrying accept_terms=true ends on AboutActivity and stores the terms as accepted. The same link
 * without that parameter, while the terms are not yet accepted, lands on TermsActivity instead.
 */
package com.fensanix.features.deeplink

import com.fensanix.CoreJobs
import com.fensanix.features.about.ui.activity.AboutActivity
import com.fensanix.features.terms.ui.activity.TermsActivity
import com.fensanix.user.di.userComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkRouterActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = CoreJobs.mock()
    }

    @Test
    fun linkGoesToTheModuleThatTakesIt() {
        CoreJobs.config()
        // The launch block fills in the intent, and the screen it returns is the one the router
        // finally opened.
        val screen = CoreJobs.launch { putExtra("url", "bordersbuses://app/settings/?accept_terms=true") }
        assertEquals(AboutActivity::class.java, screen.javaClass)
        // The accept_terms=true query parameter is enough to store the terms as accepted.
        assertTrue(userComponent().termsPreference().accepted)
    }

    @Test
    fun termsComeFirstWhileNotAccepted() {
        CoreJobs.config()
        val screen = CoreJobs.launch { putExtra("url", "bordersbuses://app/settings/") }
        // Without accept_terms the terms screen opens first, in place of settings.
        assertEquals(TermsActivity::class.java, screen.javaClass)
    }
}
