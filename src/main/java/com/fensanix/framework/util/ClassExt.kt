/*
 * Helpers that swallow exceptions, apply conditional transforms, make unchecked casts and derive
 * identifiers from Java classes.
 */
package com.fensanix.framework.util

fun tryIgnore(block: () -> Unit) = try {
    block()
} catch(ignored: Exception) {

}

fun <T> tryNull(block: () -> T) = try {
    block()
} catch(ignored: Exception) {
    null
}

inline fun <T> T.letIf(condition: Boolean, block: (T) -> T) =
    if(condition) block(this) else this

inline fun <reified J> Any.takeAs() = this as J

/**
 * This uses the runtime class, so it equals codeOf<T>() only for exact class T.
 */
fun codeOf(any: Any) = any.javaClass.hashCode()
inline fun <reified T> codeOf(): Int = T::class.java.hashCode()

inline fun <reified T> nameOf(): String = T::class.java.name
