package com.fensanix.config.api

/**
 * A key of one of the config's sections; the constant's name is the key in the config file.
 */
interface ConfigKey
