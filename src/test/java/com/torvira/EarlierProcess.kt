package com.torvira

import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.config.ConfigLoader
import uk.co.bordersbuses.server.StandInServer

/**
 * Test support: the earlier generation's tests share one JVM, where a real app gets a process each.
 * [begin] starts the stand-in server (kept for the whole run) and has the app's network config read
 * the setting that points at it (the Application was made before the test began); [end] forgets the
 * bundled config, which the next test's Application loads again.
 */
object EarlierProcess {
    fun begin(): String = StandInServer.start().also { NetworkConfig.getInstance().configBlock }

    fun end() {
        for (name in listOf("_default", "_config")) {
            ConfigLoader::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ConfigLoader.instance, null)
        }
    }
}
