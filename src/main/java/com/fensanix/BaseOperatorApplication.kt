/*
 * onCreate runs in a fixed order: the locale provider is set before the framework's own onCreate,
 * the config is reloaded, setup runs, and only then are the feature modules initialised.
 * initFrameworkComponent builds every module component from the same API, config and user module
 * instances and field-injects this application. The framework then reaches the app through
 * AppFrameworkComponent. Every request for features, drawer items or about items rebuilds the
 * feature list from the config's module and feature maps at that moment.
 */
package com.fensanix

import android.app.Activity
import android.content.pm.ShortcutInfo
import android.os.Build
import androidx.work.Configuration
import com.fensanix.api.preference.MapPreferences
import com.fensanix.api.preference.PromptPreferences
import com.fensanix.api.provider.ContextLocaleProvider
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.di.ConfigComponent
import com.fensanix.config.di.ConfigModuleProvider
import com.fensanix.config.di.DaggerConfigComponent
import com.fensanix.di.AppApiModule
import com.fensanix.di.AppComponent
import com.fensanix.di.AppConfigModule
import com.fensanix.di.AppMooseModule
import com.fensanix.di.AppNotificationModule
import com.fensanix.di.DaggerAppComponent
import com.fensanix.events.di.DaggerEventsComponent
import com.fensanix.events.di.EventsComponent
import com.fensanix.events.di.EventsModule
import com.fensanix.events.di.EventsModuleProvider
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.api.preference.FrameworkPreferences
import com.fensanix.framework.di.DaggerWorkerFactory
import com.fensanix.framework.di.FrameworkComponent
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences
import com.fensanix.framework.util.gps.LocationPermissionPreferences
import com.fensanix.framework.util.tracking.FirebaseTracker
import com.fensanix.locales.Locales
import com.fensanix.mapping.api.preference.OperatorPreferences
import com.fensanix.moose.di.DaggerMooseComponent
import com.fensanix.moose.di.MooseComponent
import com.fensanix.moose.di.MooseModuleProvider
import com.fensanix.moose.ui.shortcuts.TimetablesShortcut
import com.fensanix.notifications.di.DaggerNotificationComponent
import com.fensanix.notifications.di.NotificationComponent
import com.fensanix.notifications.di.NotificationModuleProvider
import com.fensanix.puffin.di.DaggerPuffinComponent
import com.fensanix.puffin.di.PuffinComponent
import com.fensanix.puffin.di.PuffinModule
import com.fensanix.puffin.di.PuffinModuleProvider
import com.fensanix.user.di.DaggerUserComponent
import com.fensanix.user.di.UserComponent
import com.fensanix.user.di.UserModule
import com.fensanix.user.di.UserModuleProvider
import javax.inject.Inject

/**
 * The program's application: it builds the app's components (one API module, one config module and
 * one user module shared by all), gives the framework its [FrameworkComponent] (the features of the
 * modules the config switches on), fills the settings list, and hands WorkManager the workers'
 * factory.
 */
open class BaseOperatorApplication : BaseFrameworkApplication(),
    ConfigModuleProvider,
    MooseModuleProvider,
    PuffinModuleProvider,
    UserModuleProvider,
    NotificationModuleProvider,
    EventsModuleProvider,
    Configuration.Provider {

    /**
     * Filled by appComponent.inject(this); calling getWorkManagerConfiguration before that throws,
     * because the lateinit is still unset.
     */
    @Inject
    lateinit var workerInjectorFactory: DaggerWorkerFactory

    /**
     * Assigned only in initFrameworkComponent; reading it earlier throws because it is lateinit.
     */
    lateinit var appComponent: AppComponent
        private set

    /**
     * These stay null until initFrameworkComponent; later code reads them with !!, so it depends
     * on that having run first.
     */
    override var configComponent: ConfigComponent? = null
    override var mooseComponent: MooseComponent? = null
    override var puffinComponent: PuffinComponent? = null
    override var userComponent: UserComponent? = null
    override var notificationComponent: NotificationComponent? = null
    override var eventsComponent: EventsComponent? = null

    /**
     * Zero means no update yet, so the first updateAppConfig passes the interval check.
     */
    private var lastConfigUpdate = 0L

    init {
        // Set during construction, before any lifecycle call, so every component builder in
        // initFrameworkComponent receives this same API module.
        apiModule = AppApiModule()
    }

    override fun onCreate() {
        // Set before super.onCreate, so anything the framework does in its own onCreate already
        // finds a locale provider.
        Locales.provider = ContextLocaleProvider(this)
        super.onCreate()
        // Config is loaded before setup and before the modules are initialised, so feature choices
        // see the reloaded values.
        loadAppConfig()
        setup()
        frameworkComponent!!.uiModules().forEach { it.initialise() }
        postCreate()
    }

    override fun initFrameworkComponent() {
        // One instance of each is handed to every builder below, so the components share these
        // module objects rather than each getting its own.
        val configModule = AppConfigModule(this)
        val userModule = UserModule()
        val notificationModule = AppNotificationModule()

        configComponent = DaggerConfigComponent.builder().context(this).config(configModule).build()
        appComponent = DaggerAppComponent.builder().context(this).api(apiModule).config(configModule).user(userModule).build()
        userComponent = DaggerUserComponent.builder().context(this).api(apiModule).config(configModule).user(userModule).build()
        notificationComponent = DaggerNotificationComponent.builder().context(this).api(apiModule).config(configModule)
            .notifications(notificationModule).user(userModule).build()
        mooseComponent = DaggerMooseComponent.builder().context(this).api(apiModule).config(configModule)
            .moose(AppMooseModule()).user(userModule).notification(notificationModule).build()
        puffinComponent = DaggerPuffinComponent.builder().context(this).api(apiModule).config(configModule)
            .user(userModule).puffin(PuffinModule()).build()
        eventsComponent = DaggerEventsComponent.builder().context(this).api(apiModule).config(configModule)
            .events(EventsModule()).build()
        appComponent.inject(this)

        // An inner class, so its methods read this application's components and config each time
        // they are called.
        frameworkComponent = AppFrameworkComponent()
    }

    /**
     * The features of the app: its own, and those of each module the config has on, each only
     * while its feature flag (if it has one) is on.
     */
    private fun uiModules(): List<UiModule> {
        val modules = appComponent.modules()
        val features = appComponent.features()
        // A missing or null feature entry counts as off, because features[key] == true is false
        // for both.
        fun on(key: ConfigFeatureKey) = features[key] == true
        // These eight are added whatever the config says.
        val list = mutableListOf<UiModule>(
            appComponent.decommissionedUiModule(),
            appComponent.aboutUiModule(),
            appComponent.whatsNewUiModule(),
            appComponent.licenceUiModule(),
            appComponent.updateUiModule(),
            appComponent.appUiModule(),
            notificationComponent!!.notificationUiModule(),
            appComponent.pushNotificationUiModule()
        )
        if (on(ConfigFeatureKey.featurePreview)) list += appComponent.demoUiModule()
        // A module absent from the map counts as off; the component itself is always built, so the
        // !! only throws if initFrameworkComponent has not run.
        if (modules[ConfigModuleKey.moose] == true) mooseComponent!!.run {
            // Each takeIf runs after its module is obtained, so an off feature's module is still
            // fetched and then dropped as null by listOfNotNull; favourites, search and
            // lineJourney are never dropped.
            list += listOfNotNull(
                exploreUiModule().takeIf { on(ConfigFeatureKey.explore) },
                favouritesUiModule(),
                journeyPlannerUiModule().takeIf { on(ConfigFeatureKey.journeyPlanner) },
                servicesUiModule().takeIf { on(ConfigFeatureKey.servicesList) },
                searchUiModule(),
                timetablesUiModule().takeIf { on(ConfigFeatureKey.serviceTimetable) },
                departuresUiModule().takeIf { on(ConfigFeatureKey.departureBoard) },
                disruptionsUiModule().takeIf { on(ConfigFeatureKey.passengerDisruptions) },
                liveBusesUiModule().takeIf { on(ConfigFeatureKey.liveBuses) },
                lineJourneyUiModule()
            )
        }
        if (modules[ConfigModuleKey.puffin] == true) puffinComponent!!.run {
            // With mobileTickets off, none of these are added, even when subscriptions or vouchers
            // are on; contactless is checked on its own.
            if (on(ConfigFeatureKey.mobileTickets)) list += listOfNotNull(
                ticketsUiModule(), checkoutUiModule(), cardsUiModule(), coverageUiModule(), permitsUiModule(),
                subscriptionsUiModule().takeIf { on(ConfigFeatureKey.subscriptions) },
                vouchersUiModule().takeIf { on(ConfigFeatureKey.vouchers) },
                verificationUiModule(),
                notificationsUiModule()
            )
            if (on(ConfigFeatureKey.contactless)) list += contactlessUiModule()
        }
        if (modules[ConfigModuleKey.user] == true) userComponent!!.run {
            list += listOf(loginUiModule(), accountUiModule(), termsUiModule(), preferencesUiModule())
        }
        if (modules[ConfigModuleKey.events] == true) eventsComponent!!.run {
            // Rewards needs its feature flag, while attractions comes whenever the events module
            // is on.
            list += listOfNotNull(rewardsUiModule().takeIf { on(ConfigFeatureKey.rewards) }, attractionsUiModule())
        }
        // Runs on every call, and uiModules is called again for each drawer build, each about list
        // and each framework request.
        setupModules(list)
        return list
    }

    /**
     * The drawer's entries of the features shown, keyed by their menu id (the drawer's MenuAdapter
     * puts them in order).
     */
    private fun navigationItems(): Map<Int, MenuItem> {
        // A null item list counts as empty, and items sharing an itemId collapse to the last one;
        // for example, two items with id 5 leave only the second.
        val items = uiModules()
            .filter { it.shouldDisplay() }
            .flatMap { it.navigationItems().orEmpty() }
            .associateBy { it.itemId }
        setupNavigation(items)
        return items
    }

    /**
     * Fills the settings list with the about items of the features shown, in the features' order.
     */
    override fun setupAboutItems(items: List<AboutItem>) {
        (items as? MutableList<AboutItem>)?.run {
            // Refilled in place, so the caller's list object receives the items; sortedBy is
            // stable, so features with equal order keep their list order.
            clear()
            addAll(uiModules().filter { it.shouldDisplay() }.sortedBy { it.order }.flatMap { it.aboutItem().orEmpty() })
        }
    }

    override fun loadAppConfig() {
        // Requires configComponent, so this must follow initFrameworkComponent; the reload is
        // followed by a throttled update request.
        configComponent!!.configRepository().reload()
        updateAppConfig()
    }

    /** Asks for a newer config, at most every [CONFIG_UPDATE_INTERVAL] ms. */
    override fun updateAppConfig() {
        val now = System.currentTimeMillis()
        // Example: a call 10 minutes after the last accepted one returns at once, while one 15
        // minutes or more later proceeds. The time is stored before update runs, so an update that
        // fails still waits out the full interval.
        if (now - lastConfigUpdate < CONFIG_UPDATE_INTERVAL) return
        lastConfigUpdate = now
        // Uses ?. here, unlike loadAppConfig's !!, so a call before the components exist only
        // moves lastConfigUpdate.
        configComponent?.configRepository()?.update()
    }

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(workerInjectorFactory).build()

    private inner class AppFrameworkComponent : FrameworkComponent {
        // Both are created on first use and then reused for the life of this framework component.
        private val tracker by lazy { FirebaseTracker.getInstance(this@BaseOperatorApplication) }
        private val frameworkPreferences by lazy { FrameworkPreferences(this@BaseOperatorApplication) }

        override fun uiModules() = this@BaseOperatorApplication.uiModules()
        override fun navigationItems() = this@BaseOperatorApplication.navigationItems()

        // ShortcutInfo exists from API 25 (N_MR1), so older devices get no shortcuts; newer ones
        // get the timetables shortcut only while servicesList is on.
        override fun appShortcuts(): List<ShortcutInfo> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
                appComponent.features()[ConfigFeatureKey.servicesList] == true
            ) listOf(TimetablesShortcut.create(this@BaseOperatorApplication)) else emptyList()

        override fun launchActivity(): Class<out Activity> = LaunchActivity::class.java
        override fun tracker(): FirebaseTracker = tracker
        override fun buildName() = "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"
        // A missing or blank URL becomes null.
        override fun feedbackUrl(): String? = appComponent.apis()[ConfigApiKey.feedbackUrl]?.takeIf { it.isNotBlank() }
        // Returns a function, so the map is built anew with current values each time it is
        // invoked.
        override fun feedbackMap(): () -> Map<String, String> = {
            hashMapOf("app" to packageName, "version" to buildName(), "operator" to BuildConfig.OPERATOR)
        }

        override fun frameworkPrefs() = frameworkPreferences
        override fun operatorPreferences(): OperatorPreferences = appComponent.operatorPrefs()
        // Unlike frameworkPreferences, these two are new objects on every call.
        override fun locationPreferences() = LocationPermissionPreferences(this@BaseOperatorApplication)
        override fun feedbackPromptPreferences() = FeedbackPromptPreferences(this@BaseOperatorApplication)
        // mooseComponent is built in initFrameworkComponent whether or not the moose module is on,
        // so these calls do not depend on that module's flag.
        override fun moosePromptPreferences(): PromptPreferences = mooseComponent!!.promptPreferences()
        override fun mapPreferences(): MapPreferences = mooseComponent!!.mapPreferences()
        override fun favouritesPreferences(): FavouritesPreference = mooseComponent!!.favouritesPreferences()
    }

    private companion object {
        /**
         * 15 × 60 × 1000 = 900,000 ms, i.e. fifteen minutes.
         */
        const val CONFIG_UPDATE_INTERVAL = 15 * 60 * 1000L
    }
}
