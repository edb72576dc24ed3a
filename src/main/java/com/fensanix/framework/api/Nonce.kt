package com.fensanix.framework.api

import java.util.UUID

object Nonce {

    var _StringNonce: () -> String = { UUID.randomUUID().toString() }
    var _IntNonce: () -> Int = { UUID.randomUUID().hashCode()}
    /**
     * Millisecond time, so two calls within the same millisecond give the same value.
     */
    var _LongNonce: () -> Long = { System.currentTimeMillis() }

    /**
     * The nullable versions are assigned by callers; nothing here sets them.
     */
    var stringNonce: (() -> String)? = null

    var IntNonce: (() -> Int)? = null

    var LongNonce: (() -> Long)? = null

    /** A fresh string nonce, from [stringNonce] when a caller set one. */
    val string: String
        get() = (stringNonce ?: _StringNonce)()

    fun get(): String = string

    operator fun invoke(): String = string
}

/** A fresh string nonce. */
fun nonce(): String = Nonce.string
