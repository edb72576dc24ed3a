/*
 * Sets up the passenger app at process start by loading remote configuration and then using its
 * module and feature flags to decide which network interceptors, startup tasks, drawer menu
 * entries, about-screen rows, launcher shortcuts and per-module settings are installed. Everything
 * after the two ConfigLoader calls reads ConfigLoader.instance.config, so those loads must finish
 * first. Most setup is done through configure blocks on AppConfig, NetworkConfig and each module,
 * and the module wiring routes location callbacks from ticketing and events into
 * NotificationInitializer's journey planning.
 */
package com.torvira

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import com.readystatesoftware.chuck.ChuckInterceptor
import com.bralelio.android.baseapi.interceptors.CapabilityInterceptor
import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.analytics.Analytics
import com.bralelio.analytics.legacy.LegacyAnalyticsTask
import com.bralelio.appupdate.AppUpdateInterceptor
import com.bralelio.appupdate.AppUpdateNotificationChannel
import com.bralelio.config.ConfigLoader
import com.bralelio.navigation.feedback.FeedbackDrawerItem
import com.bralelio.injection.AppConfig
import com.bralelio.moose.mooseui.di.AppModule
import com.bralelio.moose.mooseui.module.NotificationInitializer
import com.bralelio.moose.mooseui.shortcuts.FavouritesShortcut
import com.bralelio.moose.mooseui.shortcuts.JourneyPlannerShortcut
import com.bralelio.moose.mooseui.shortcuts.TimetablesShortcut
import com.bralelio.navigationdrawer.about.AboutItem
import com.bralelio.navigationdrawer.drawer.InitialScreenDrawerItem
import com.bralelio.puffin.mobileticketingui.TicketAppInitializer
import com.bralelio.puffin.mobileticketingui.config.AppModule as PuffinAppModule
import com.bralelio.puffin.mobileticketingui.shortcuts.LatestTicketShortcuts
import com.bralelio.puffin.mobileticketingui.shortcuts.TicketListShortcuts
import com.bralelio.termsui.requirements.TermsRequirement
import com.bralelio.ui.BaseApplication
import com.bralelio.userapi.UserSession
import com.bralelio.userapi.interceptors.AuthInterceptor
import com.bralelio.userui.di.UserApiModule
import com.bralelio.userui.menu.CacheClearingTask
import com.bralelio.whatsnew.item.WhatsNewItem
import com.bralelio.whatson.controller.WhatsOnController
import com.bralelio.whatson.di.AppServices
import com.bralelio.whatson.module.WhatsOnInitializer
import uk.co.bordersbuses.R

/**
 * The lint suppression silences the warning for an application class that is not registered in the
 * manifest; the class is open and builds on BaseApplication.
 */
@SuppressLint("Registered")
open class PassengerApplication : BaseApplication() {

    /**
     * Crashlytics is started before super.onCreate, and the two hooks onModulesConfigured and
     * onMenuItemsConfigured are called at fixed points, so moving steps here changes what state
     * each of them sees.
     */
    override fun onCreate() {
        initCrashlytics(false)
        super.onCreate()

        // Defaults are loaded before load, and both must come before any configure block because
        // every flag check below reads the loaded config.
        ConfigLoader.instance.loadDefaults(this)
        ConfigLoader.instance.load(this)
        AppUpdateNotificationChannel.createNotificationChannel(this)

        NetworkConfig.factory.with(this).configure {
            it.hostUrl = "https://api.example"
            // When the system property is unset, getProperty returns null and the elvis falls back
            // to the built-in base URL.
            it.baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: "https://api.example/"

            // The list is cleared and then rebuilt in a fixed order, so nothing added earlier by
            // other setup survives here.
            it.interceptors.clear()
            it.interceptors.add(AppUpdateInterceptor(applicationContext, R.drawable.operator_logo))
            // The capabilities are sent as one comma-separated string rather than a list.
            it.interceptors.add(CapabilityInterceptor("ticketing-single-journey,ticketing-verifications,ticketing-group-tickets,ticketing-carnets"))
            it.interceptors.add(AuthInterceptor(applicationContext))

            // Only for staging or passenger builds
            if ("production" == "staging" || "operator" == "passenger") {
                it.interceptors.add(ChuckInterceptor(applicationContext))
            }
        }

        AppConfig.factory.with(this).configure {

            it.launchActivity = LaunchActivity::class.java
            it.buildName = "26.0.2.Heron"
            // Each of these three lookups may return null; the elvis stores an empty string
            // instead, so the config fields are never null.
            it.welcomeMessage = CacheClearingTask.getWelcomeMessage(applicationContext) ?: ""
            it.userId = UserSession.getUserId(applicationContext) ?: ""
            it.userEmail = CacheClearingTask.getUserEmail(applicationContext) ?: ""
            it.feedbackUrl = ConfigLoader.instance.config.api.feedbackUrl.android

            it.headers = HashMap()
            // The version header joins the build name and the config version, so a config version
            // of 7 gives "26.0.2.Heron-7".
            it.headers["app_version"] = "26.0.2.Heron-${ConfigLoader.instance.config.version}"
            // TextUtils.isEmpty is true for both null and "", so the access_token header is only
            // set when a real token exists.
            if (!TextUtils.isEmpty(UserSession.getAccessToken(applicationContext))) {
                it.headers["access_token"] = UserSession.getAccessToken(applicationContext)
            }

            it.analyticsId = "UA-XXXXXXXXX-X"

            // The integer passed to each item stays fixed whether or not a module is on, so gaps
            // appear; with only the user module enabled the numbers are 1, 2, 3, 11, 12, 13.
            it.releaseItems.clear()

            it.releaseItems.add(TermsRequirement(1, applicationContext))
            it.releaseItems.add(InitialScreenDrawerItem(2, applicationContext))

            if (ConfigLoader.instance.config.modules.user) {
                it.releaseItems.add(CacheClearingTask(3, applicationContext))
            }

            if (ConfigLoader.instance.config.modules.moose) {
                it.releaseItems.add(NotificationInitializer(4, applicationContext))
            }

            if (ConfigLoader.instance.config.modules.puffin) {
                it.releaseItems.add(TicketAppInitializer(5, applicationContext))
            }

            if (ConfigLoader.instance.config.modules.events) {
                it.releaseItems.add(WhatsOnInitializer(6, applicationContext))
            }

            it.releaseItems.add(LegacyAnalyticsTask(11, applicationContext))
            it.releaseItems.add(WhatsNewItem(12, applicationContext))
            it.releaseItems.add(FeedbackDrawerItem(13, applicationContext))

            // initModules runs after the release items are in place and before the drawer menu is
            // built.
            initModules()

            // menuItems is keyed by menu resource id, so each assignment replaces any earlier
            // entry for that id.
            it.menuItems.clear()

            if (ConfigLoader.instance.config.modules.moose) {
                it.menuItems[R.id.menu_explore] = NotificationInitializer.createExploreItem(applicationContext)
                it.menuItems[R.id.menu_favourites] = NotificationInitializer.createFavouritesItem(applicationContext)
                if (ConfigLoader.instance.config.features.passengerDisruptions) {
                    // The disruptions entry needs both the moose module and the
                    // passengerDisruptions feature flag.
                    it.menuItems[R.id.menu_disruptions] = NotificationInitializer.createDisruptionsItem(applicationContext)
                }
                it.menuItems[R.id.menu_journeyplan] = NotificationInitializer.createJourneyPlannerItem(applicationContext)
                it.menuItems[R.id.menu_timetables] = NotificationInitializer.createLinesItem(applicationContext)
            }

            if (ConfigLoader.instance.config.modules.puffin) {
                it.menuItems[R.id.menu_tickets] = TicketAppInitializer.createMyTicketsItem(applicationContext)
            }

            if (ConfigLoader.instance.config.modules.events) {
                if (ConfigLoader.instance.config.features.rewards) {
                    it.menuItems[R.id.menu_rewards] = WhatsOnInitializer.createRewardsItem(applicationContext)
                }
                it.menuItems[R.id.menu_whatson] = WhatsOnInitializer.createWhatsOnItem(applicationContext)
            }

            it.menuItems[R.id.menu_feedback] = FeedbackDrawerItem.createFeedbackItem(applicationContext)
            // The settings item is highlighted only on the first run, going by isFirstRun().
            it.menuItems[R.id.menu_settings] = InitialScreenDrawerItem.createAboutItem(applicationContext, showHighlighted = it.isFirstRun())

            // Called once the menu map is complete and before the about items are rebuilt.
            onMenuItemsConfigured()

            it.aboutItems.clear()

            // A signed-in user sees the Ticketing header, vouchers, manage cards, permits, redeem
            // voucher and verification; a signed-out user sees only the header and redeem voucher.
            if (ConfigLoader.instance.config.modules.puffin) {
                it.aboutItems.add(AboutItem.create("Ticketing"))
                if (CacheClearingTask.isLoggedIn(applicationContext)) {
                    it.aboutItems.add(TicketAppInitializer.createVouchersItem(applicationContext))
                    it.aboutItems.add(TicketAppInitializer.createManageCardsItem(applicationContext))
                    it.aboutItems.add(TicketAppInitializer.createPermitsItem(applicationContext))
                }
                it.aboutItems.add(TicketAppInitializer.createRedeemVoucherItem(applicationContext))
                if (CacheClearingTask.isLoggedIn(applicationContext)) {
                    it.aboutItems.add(TicketAppInitializer.createVerificationItem(applicationContext))
                }
            }

            if (ConfigLoader.instance.config.modules.user) {
                it.aboutItems.add(AboutItem.create("User account"))
                it.aboutItems.add(InitialScreenItem(applicationContext))
                if (ConfigLoader.instance.config.modules.puffin) {
                    // Ticket notification settings appear only when both the user and ticketing
                    // modules are on.
                    it.aboutItems.add(TicketAppInitializer.createTicketNotificationSettingsItem(applicationContext))
                }
                it.aboutItems.addAll(CacheClearingTask.getMenuItems(applicationContext))
            }

            it.aboutItems.add(AboutItem.create("Information"))
            // The what's-new row takes the same first-run flag that sets the settings menu
            // highlight.
            it.aboutItems.add(WhatsNewItem.createItem(applicationContext, it.isFirstRun()))

            it.aboutItems.add(TermsRequirement.createTermsItem(applicationContext))
            it.aboutItems.add(InitialScreenDrawerItem.createLicencesItem(applicationContext))

            // Only for staging or passenger builds
            if ("production" == "staging" || "operator" == "passenger") {
                it.aboutItems.add(ConfigVersionItem())
            }

            // This reads buildName, so it relies on the assignment at the top of this block.
            it.aboutItems.add(InitialScreenDrawerItem.createVersionItem(applicationContext, it.buildName))

            if (ConfigLoader.instance.config.modules.user) {
                it.aboutItems.add(CacheClearingTask.createResetPasswordItem(applicationContext))
            }

            // App shortcuts exist from API 25 (N_MR1); on older devices the shortcuts list is
            // neither cleared nor filled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                it.shortcuts.clear()
                if (ConfigLoader.instance.config.modules.puffin) {
                    // When there is no latest-ticket shortcut, the call returns null and the
                    // ticket list shortcut is used instead.
                    val ticketsShortcut = LatestTicketShortcuts.createLatestTicketShortcut(applicationContext)
                            ?: TicketListShortcuts.createTicketListShortcut(applicationContext)
                    it.shortcuts.add(ticketsShortcut)
                }
                if (ConfigLoader.instance.config.modules.moose) {
                    it.shortcuts.add(FavouritesShortcut.Factory.createShortcut(applicationContext))
                    it.shortcuts.add(JourneyPlannerShortcut.Factory.createShortcut(applicationContext))
                    it.shortcuts.add(TimetablesShortcut.Factory.createShortcut(applicationContext))
                }
            }

            // Analytics is created and started last, after the rest of AppConfig is filled in;
            // start is called through ?. because the property is nullable.
            it.analytics = Analytics.create(applicationContext)
            it.analytics?.start()
        }

        // The user API module gets the Android client id as its session token, and only when the
        // user module is enabled.
        if (ConfigLoader.instance.config.modules.user) {
            UserApiModule.with(this).configure {
                it.sessionToken = ConfigLoader.instance.config.tokens.clientId.android
            }
        }

        if (ConfigLoader.instance.config.modules.puffin) {
            // Ticketing gets the Stripe token and the Google Pay flag, and its location callback
            // opens journey planning from the chosen place.
            PuffinAppModule.with(this).configure {
                it.name = ConfigLoader.instance.config.tokens.stripe.android
                it.isEnabled = ConfigLoader.instance.config.features.googlePay
                it.onLocation = { name, location ->
                    NotificationInitializer.planJourneyFromLocation(applicationContext, name, location)
                }
            }
        }

        if (ConfigLoader.instance.config.modules.events) {
            AppServices.factory.with(this).configure {
                it.locationListener = { name, location ->
                    NotificationInitializer.planJourneyFromLocation(applicationContext, name, location)
                }
                // The filter checks support using the context it is handed rather than
                // applicationContext.
                it.locationFilter = { context, location ->
                    NotificationInitializer.isLocationSupported(context, location)
                }
            }
        }

        if (ConfigLoader.instance.config.modules.moose) {
            // This assigns a lambda to configure instead of calling it, so the body below does not
            // run here; it runs whenever AppModule invokes it.
            AppModule.factory.with(this).configure = {

                it.passengerDisruptions = ConfigLoader.instance.config.features.passengerDisruptions
                it.lineColours = ConfigLoader.instance.config.features.lineColours
                it.timetableAllSwitch = ConfigLoader.instance.config.features.timetableAllSwitch
                it.operatorNames = ConfigLoader.instance.config.features.operatorNames
                it.exploreLiveBuses = ConfigLoader.instance.config.features.exploreLiveBuses

                it.watch = ConfigLoader.instance.config.modules.watch

                if (ConfigLoader.instance.config.modules.puffin) {
                    // The ticket advert view factory is set only when ticketing is also enabled.
                    it.viewFactory = { context, inflater, container ->
                        TicketAppInitializer.createTicketAdvert(context, inflater, container)
                    }
                }

                if (ConfigLoader.instance.config.modules.events) {
                    // Both callbacks capture one controller. It is created on the first location
                    // event and bound to that event's viewGroup, reused for later events, and
                    // cleared and dropped by onReady, so the next location event builds a fresh
                    // controller for the new view.
                    var whatsOn: WhatsOnController? = null
                    it.searchFooterLayout = R.layout.advert_search_earlier
                    it.locationListener = { viewGroup, name, location ->
                        if (whatsOn == null) {
                            whatsOn = WhatsOnController().apply {
                                initialize(this@PassengerApplication, viewGroup)
                            }
                        }
                        whatsOn?.onLocation(name, location)
                    }
                    it.onReady = {
                        whatsOn?.clear()
                        whatsOn = null
                    }
                }
            }
        }

        // Called only after every module block above has been configured.
        onModulesConfigured()
    }

    companion object {
        /** The setting (a system property) that points the API at another server, such as a stand-in. */
        const val BASE_URL_PROPERTY = "bralelio.api.url"
    }
}
