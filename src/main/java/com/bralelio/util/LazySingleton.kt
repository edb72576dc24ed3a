package com.bralelio.util

open class LazySingleton<out T: Any>(creator: (() -> T)) {

    @Volatile
    private var instance: T? = null

    private var creator: (() -> T)? = creator

    fun getInstance(): T {
        val checked = instance
        if (checked != null) {
            return checked
        } else {
            // Same double-checked creation as in SingletonWithArg: check again under the lock,
            // create once, then drop the creator.
            return synchronized(this) {
                val checkedAgain = instance
                if (checkedAgain == null) {
                    val created = creator!!.invoke()
                    instance = created
                    creator = null
                    created
                } else {
                    checkedAgain
                }
            }
        }
    }

}
