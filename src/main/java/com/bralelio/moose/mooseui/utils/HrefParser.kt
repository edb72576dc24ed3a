package com.bralelio.moose.mooseui.utils

/**
 * Reads a HAL href: any URI-template part ("{?page}") is dropped and a relative href is made
 * absolute against the configured base URL.
 */
class HrefParser private constructor(val uri: String) {
    /**
     * The private constructor leaves parse as the only way to build one.
     */
    companion object {
        @JvmStatic
        fun parse(href: String): HrefParser =
            HrefParser(href.replace(Regex("\\{[^}]*\\}"), "").toAbsoluteLink().href)
    }
}
