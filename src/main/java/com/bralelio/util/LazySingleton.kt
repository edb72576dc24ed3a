/*
 * Holds one lazily created instance, built by double-checked locking.
 */
package com.bralelio.util

open class LazySingleton<out T: Any>(creator: (() -> T)) {

    @Volatile
    private var created: T? = null

    private var creator: (() -> T)? = creator

    open fun getInstance(): T {
        val checked = created
        if (checked != null) {
            return checked
        } else {
            return synchronized(this) {
                val checkedAgain = created
                if (checkedAgain == null) {
                    // If the creator throws, nothing is stored and the next call tries again;
                    // after success the creator is dropped so its references are released.
                    val created = creator!!.invoke()
                    this.created = created
                    creator = null
                    created
                } else {
                    checkedAgain
                }
            }
        }
    }

    @get:JvmName("instanceValue")
    val instance: T get() = getInstance()
}
