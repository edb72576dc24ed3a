/*
 * Keeps the shared DisruptionCache up to date. Each loadData call asks the injected services for
 * fresh data, stores each result in the cache inside its callback, and then posts a change event
 * on the Otto bus for listeners. Operators are fetched on every call, while disruptions are
 * fetched only when the passengerDisruptions flag is true.
 */
package com.bralelio.moose.mooseui.disruptions

import android.app.Application
import android.content.Context
import com.squareup.otto.Bus
import com.bralelio.moose.mooseapi.providers.DisruptionsUseCase
import com.bralelio.moose.mooseapi.providers.OperatorService
import com.bralelio.moose.mooseui.cache.DisruptionCache
import com.bralelio.moose.mooseui.di.AppComponentHolder
import com.bralelio.moose.mooseui.di.AppModule
import com.bralelio.moose.mooseui.event.DisruptionChangeEvent
import com.bralelio.moose.mooseui.event.OperatorChangeEvent
import javax.inject.Inject

class DataRefresher(context: Context) {
    @Inject lateinit var disruptionsHelper: DisruptionsUseCase
    @Inject lateinit var operatorHelper: OperatorService
    @Inject lateinit var dataProvider: DisruptionCache
    @Inject lateinit var bus: Bus

    private var context : Context

    init {
        // The application context is stored before injection because the component lookup casts it
        // to Application; keeping it also avoids holding an Activity.
        this.context = context.applicationContext

        // Injection runs in the constructor, so the lateinit fields are set before loadData can be
        // called on this instance.
        AppComponentHolder.getInstance(this.context as Application).component.inject(this)
    }

    fun loadData() {
        // The flag is compared with true, so a null flag counts as off.
        if (AppModule.getInstance().passengerDisruptions == true) {
            disruptionsHelper.fetchDisruptions({
                    // store the disruptions in the cache to be used throughout the app
                    dataProvider.updateDisruptions(it)

                    // post an event to update any activity listening on bus for UI updates.
                    bus.post(DisruptionChangeEvent(it))
                })
        }

        operatorHelper.getOperators({
            // The cache is written before the event is posted, so a listener that reads the cache
            // on the event sees the new operators.
            dataProvider.updateOperator(it)
            bus.post(OperatorChangeEvent(it))
        })
    }
}
