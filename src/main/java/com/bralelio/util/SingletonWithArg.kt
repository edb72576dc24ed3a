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
    private var created: T? = null

    private var creator: ((A) -> T)? = creator

    /**
     * Returns the instance of class T if it exists otherwise creates it using the creator provided and passes in the arguments
     */
    open fun getInstance(arg: A): T {
        // The unlocked read is the fast path once the instance exists; the lock is taken only
        // while it is still null.
        val checked = created
        if (checked != null) {
            return checked
        } else {
            return synchronized(this) {
                // Checked again under the lock, because another thread may have created the
                // instance after the first read.
                val checkedAgain = created
                if (checkedAgain != null) {
                    checkedAgain
                } else {
                    val created = creator!!.invoke(arg)
                    this.created = created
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
    open fun getInstance(): T {
        // This never creates the instance; it throws until getInstance(arg) has run once.
        return created ?: throw RuntimeException("instance was null. call getInstance(arg) first")
    }

    open fun getOrCreate(arg: A): T = getInstance(arg)
    open operator fun get(arg: A): T = getInstance(arg)
    fun with(arg: A): T = getInstance(arg)
    fun create(arg: A): T = getInstance(arg)
    fun create(): T = getInstance()
    open fun get(): T = getInstance()
    open fun getDefaultInstance(): T = getInstance()
    open fun getExistingInstance(): T? = created
    @get:JvmName("instanceValue")
    val instance: T get() = getInstance()
    fun instance(): T = getInstance()
    val factory get() = this
}

/** The same holder under the name the user module calls it by. */
typealias SingletonHolder<T, A> = SingletonWithArg<T, A>
