package com.bralelio.util

/**
 * Singleton Holder and getter pattern that allows passing in of args
 *
 * @param creator the creator is delivered the args
 */
open class SingletonWithArg<out T, in A>(creator: ((A) -> T)) {

    /**
     * Volatile makes a value written inside the lock visible to the unlocked first read.
     */
    @Volatile
    private var instance: T? = null

    private var creator: ((A) -> T)? = creator

    /**
     * Returns the instance of class T if it exists otherwise creates it using the creator provided and passes in the arguments
     */
    fun getInstance(arg: A): T {
        // The unlocked read is the fast path once the instance exists; the lock is taken only
        // while it is still null.
        val checked = instance
        if (checked != null) {
            return checked
        } else {
            return synchronized(this) {
                // Checked again under the lock, because another thread may have created the
                // instance after the first read.
                val checkedAgain = instance
                if (checkedAgain != null) {
                    checkedAgain
                } else {
                    val created = creator!!.invoke(arg)
                    instance = created
                    // The creator is dropped after one use so anything it captures can be
                    // collected; it is never run again.
                    creator = null
                    created
                }
            }
        }
    }

    /**
     * Returns the already created instance, throwing if it has not been created yet
     */
    fun getInstance2(): T {
        // This never creates the instance; it throws until getInstance(arg) has run once.
        return instance ?: throw RuntimeException("instance was null. call getInstance(arg) first")
    }

}
