/*
 * Checks that each ticketing and user factory stores exactly the object its Provider returns. For
 * every factory the test passes a lambda returning a known instance, and assertSame proves the
 * built object holds that very instance. Objects built early feed later factories, so the
 * verification requests reappear as inputs to the photo and verification presenters.
 */
package com.bralelio.puffin

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bralelio.puffin.mobileticketingapi.TicketingService
import com.bralelio.puffin.mobileticketingapi.cache.*
import com.bralelio.puffin.mobileticketingapi.facade.*
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences
import com.bralelio.puffin.mobileticketingui.features.tickets.list.HeartbeatControllerFactory
import com.bralelio.puffin.mobileticketingui.features.tickets.list.TicketImageLoaderFactory
import com.bralelio.puffin.mobileticketingui.features.verification.PhotoPresenter
import com.bralelio.puffin.mobileticketingui.features.verification.VerificationPresenterFactory
import com.bralelio.userapi.UserApiService
import com.bralelio.userapi.auth.UserFacadeFactory
import com.bralelio.userapi.injection.UserProvider
import com.bralelio.userapi.injection.UserProviderFactory
import java.lang.reflect.Proxy
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProviderFactoriesTest {

    /**
     * A JDK dynamic proxy implements interface T with a handler that returns null for every call;
     * Proxy.newProxyInstance rejects classes, and a proxied method with a primitive return type
     * would throw when called.
     */
    private inline fun <reified T> stub(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun eachFactoryBuildsItsObjectWithWhatItsProvidersGive() {
        val service = stub<TicketingService>()
        // assertSame checks identity, so the test fails if a factory wraps or replaces the service
        // it was given.
        assertSame(service, (PaymentMethodsCacheFactory { service }.get() as PaymentMethodsCache).service)
        assertSame(service, (TicketCacheFactory { service }.get() as TicketCache).service)
        assertSame(service, (UserTicketsCacheFactory { service }.get() as UserTicketsCache).service)
        assertSame(service, (VerificationCacheFactory { service }.get() as VerificationCache).service)
        assertSame(service, (VoucherCacheFactory { service }.get() as VoucherCache).service)
        assertSame(service, (VoucherServiceFactory { service }.get() as VoucherService).service)
        // These objects are made directly, so each assertion covers only that factory's own
        // injection and not the stubbed service above.
        val vouchers = VoucherService()
        assertSame(vouchers, (PaymentSubmitterFactory { vouchers }.get() as PaymentSubmitter).voucherService)
        val voucherCache = VoucherCache()
        assertSame(voucherCache, (VoucherRequestsFactory { voucherCache }.get() as VoucherRequests).cache)
        val verificationCache = VerificationCache()
        val requests = VerificationRequestsFactory { verificationCache }.get() as VerificationRequests
        assertSame(verificationCache, requests.cache)

        val context = ApplicationProvider.getApplicationContext<Context>()
        val heartbeat = HeartbeatPreferences(context)
        assertSame(heartbeat, HeartbeatControllerFactory { heartbeat }.get().heartbeatState)
        val photos = PhotoPresenter(requests)
        val loader = TicketImageLoaderFactory({ context }, { photos }).get()
        assertSame(context, loader.appContext)
        assertSame(photos, loader.verificationLoader)
        val repository = TicketingRepository()
        val presenter = VerificationPresenterFactory({ context }, { requests }, { repository }).get()
        assertSame(context, presenter.context)
        assertSame(requests, presenter.photoRepository)
        assertSame(repository, presenter.ticketingRepository)

        // get() on these two factories goes through newInstance(), which injects; the static
        // create() would leave the field unset.
        val api = stub<UserApiService>()
        assertSame(api, UserProviderFactory { api }.get().service)
        val users = UserProvider()
        assertSame(users, UserFacadeFactory { users }.get().provider)
    }
}
