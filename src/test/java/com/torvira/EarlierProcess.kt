package com.torvira

import com.bralelio.config.ConfigLoader
import uk.co.bordersbuses.server.StandInServer

/**
 * Test support: the earlier generation's tests share one JVM, where a real app gets a process each.
 * [begin] starts the stand-in server (kept for the whole run) and [end] forgets the bundled config,
 * which the next test's Application loads again.
 */
object EarlierProcess {
    fun begin() = StandInServer.start()

    fun end() {
        for (name in listOf("_default", "_config")) {
            ConfigLoader::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ConfigLoader.instance, null)
        }
    }
}
