/*
 * begin and end pair around each test. begin starts the server and clears the snackbar queue. end
 * clears the queue again, nulls the database instances and ConfigLoader's loaded config, and
 * rewires each listed SingletonWithArg holder so its next use builds a fresh object. All of this
 * works by reflection on private fields, so a renamed field breaks it at run time, not at compile
 * time.
 */
package com.torvira

import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.config.ConfigLoader
import com.bralelio.util.SingletonWithArg
import uk.co.bordersbuses.server.StandInServer

/**
 * Test support: the earlier generation's tests share one JVM, where a real app gets a process each,
 * and its singletons outlive the test's Application. [begin] starts the stand-in server (kept for
 * the whole run) and has the app's network config read the setting that points at it (the
 * Application was made before the test began); [end] forgets what the process held: the loaded
 * config and the singletons, which the next test's Application makes anew.
 */
object EarlierProcess {
    /**
     * Returns the result of start. The configBlock value is discarded; the read itself is what
     * matters.
     */
    fun begin(): String = StandInServer.start().also { NetworkConfig.getInstance().configBlock; forgetSnackbars() }

    /** Material's snackbar queue is static and bound to an earlier test's looper: a snackbar left showing keeps the next one queued. */
    private fun forgetSnackbars() = Class.forName("com.google.android.material.snackbar.SnackbarManager")
        .getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)

    /**
     * Classes whose static SingletonWithArg field is reset in end.
     */
    private val HOLDERS = listOf(
        "com.bralelio.injection.AppConfig", "com.bralelio.android.baseapi.network.NetworkConfig",
        "com.bralelio.injection.ComponentHolder", "com.bralelio.analytics.Analytics",
        "com.bralelio.userui.di.UserComponent", "com.bralelio.userui.di.UserApiModule",
        "com.bralelio.moose.mooseui.di.AppModule", "com.bralelio.moose.mooseui.di.AppComponentHolder",
        "com.bralelio.moose.mooseui.injection.MooseModule", "com.bralelio.puffin.mobileticketingui.config.AppModule",
        "com.bralelio.puffin.mobileticketingui.config.AppGraph", "com.bralelio.puffin.mobileticketingui.injection.PuffinModule",
        "com.bralelio.whatson.di.AppServices", "com.bralelio.whatson.di.AppComponents",
        "com.bralelio.whatson.injection.WhatsOnModule"
    )

    /** Singletons held in a static `instance` field (the ticket and permit databases). */
    private val INSTANCES = listOf(
        "com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase",
        "com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase"
    )

    fun end() {
        forgetSnackbars()
        for (name in INSTANCES) {
            // Nulls each database's static instance, so the next test opens a new one.
            Class.forName(name).getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        for (name in listOf("_default", "_config")) {
            // Both fields are cleared on the shared ConfigLoader instance, so the next load reads
            // the config again.
            ConfigLoader::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ConfigLoader.instance, null)
        }
        for (name in HOLDERS) {
            // A class that is missing from this build is skipped instead of failing the test.
            val type = try { Class.forName(name) } catch (e: ClassNotFoundException) { continue }
            // The first static field whose type is a SingletonWithArg is the holder; a class with
            // none, or a holder that is still null, is skipped.
            val holder = type.declaredFields.firstOrNull { SingletonWithArg::class.java.isAssignableFrom(it.type) }
                ?.apply { isAccessible = true }?.get(null) ?: continue
            // The creator calls the class's one-argument constructor; first throws if the class
            // has none.
            val constructor = type.declaredConstructors.first { it.parameterCount == 1 }.apply { isAccessible = true }
            val creator: (Any?) -> Any = { constructor.newInstance(it) }
            // Clearing created drops the cached object, and the new creator passes the argument
            // given on the next access to the constructor, so that access builds a new object.
            SingletonWithArg::class.java.getDeclaredField("created").apply { isAccessible = true }.set(holder, null)
            SingletonWithArg::class.java.getDeclaredField("creator").apply { isAccessible = true }.set(holder, creator)
        }
    }
}
