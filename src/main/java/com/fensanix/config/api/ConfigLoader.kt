/*
 * Storage contract that ConfigRepository reads on reload and writes on update.
 */
package com.fensanix.config.api

/**
 * Keeps the config on the device: [load] gives the one to use, [save] stores a newer one.
 */
interface ConfigLoader {
    fun load(): Config
    fun save(config: Config)
}
