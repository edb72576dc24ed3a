/*
 * Gives Nitrite a Jackson object mapper that adds Kotlin and Joda-Time support on top of the
 * parent's configuration.
 */
package com.fensanix.framework.util

import com.fasterxml.jackson.databind.Module
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.datatype.joda.JodaModule
import com.fasterxml.jackson.module.kotlin.KotlinModule
import org.dizitart.no2.mapper.JacksonFacade

/**
 * Nitrite compatible Jacksonization that supports Kotlin properly
 */
open class NitriteFacade(modules: Set<Module> = setOf()) : JacksonFacade(modules) {

	override fun createObjectMapper(): ObjectMapper {
		return run {
			super.createObjectMapper().apply {
				registerModule(KotlinModule())
				registerModule(JodaModule())
				// With timestamps disabled, Joda dates are stored as text rather than numbers.
				disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
			}
		}
	}
}
