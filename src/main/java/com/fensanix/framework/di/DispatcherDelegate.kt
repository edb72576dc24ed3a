/*
 * Holds the main, IO and default coroutine dispatchers in variables that start as the standard
 * Dispatchers and can be reassigned.
 */
package com.fensanix.framework.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherDelegate {

    var main: CoroutineDispatcher = Dispatchers.Main
    var io: CoroutineDispatcher = Dispatchers.IO
    var default: CoroutineDispatcher = Dispatchers.Default
}
