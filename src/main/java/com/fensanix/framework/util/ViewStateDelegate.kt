package com.fensanix.framework.util

import android.content.Context
import android.view.View
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Use to control ui state
 *
 * val viewStates = ViewStateDelegate(context)
 *
 * viewStates.addViewStateViewsWithQuery(ViewStateDelegate.STATE_ERROR, arrayListOf(errorView))
 * viewStates.addViewStateViewsWithQuery(ViewStateDelegate.STATE_REFRESHING, arrayListOf(loadingView, errorView))
 * viewStates.addViewStateViewsWithQuery(ViewStateDelegate.STATE_NORMAL, arrayListOf(contentView, loadingView))
 *
 * viewStates.state = ViewStateDelegate.STATE_REFRESHING
 */
@Deprecated("Replace with normal state handling")
class ViewStateDelegate(val context: Context) {

    /**
     * GONE also removes the views from layout, not just from sight.
     */
    private fun List<View>.hideAll() {
        forEach { it.visibility = View.GONE }
    }

    /**
     * A view listed in several states is hidden with all the others, then shown again if the new
     * state lists it.
     */
    class ViewState(
            var views: ArrayList<View> = arrayListOf(),
            var default: (ViewState.() -> Unit) = { this.views.forEachIndexed { index, it -> it.visibility = this.stateCache[index] ?: View.GONE } },
            var whenActive: (ViewState.() -> Unit) = { },
            var whenInactive: (ViewState.() -> Unit) = { }
    ) {
        // This maps each view's index in views to the visibility it had when this ViewState was
        // created. The RESET state uses it to restore the views.
        internal val stateCache = hashMapOf<Int, Int>()

        init {
            // The views are cached once, here. Views assigned or changed later get no entry, so
            // default() makes them GONE.
            views.forEachIndexed { i, it -> stateCache[i] = it.visibility }
        }

    }

    val states = hashMapOf<Int, ViewState>()

    private val queries = hashMapOf<Int, () -> Boolean>()

    /**
     * After this call no state has views and setState() finds no queries, so any later state
     * change does nothing until states are registered again.
     */
    fun disconnect() {
        states.clear()
        queries.clear()
    }


    /*
    HELPERS
    */

    @JvmOverloads
    fun addViewStateViewsWithQuery(state: Int, views: ArrayList<View>, query: (() -> Boolean)? = null) = addViewStateViewsWithQueryAndAction(state, views, null, query)

    @JvmOverloads
    fun addViewStateViewsWithQueryAndAction(_state: Int, _views: ArrayList<View>, _whenActive: ((ViewState) -> Unit)? = null, _query: (() -> Boolean)? = null) {
        // Registering under an existing key replaces that ViewState.
        states[_state] = viewState {
            views = _views
            // With no action given, the default is a no-op.
            _whenActive?.let { whenActive = it }
            // remember the query so setState() can pick this state
            _query?.let { queries[_state] = it }
        }
    }

    /*
    STATE CONTROL
    */

    /**
     * The view for the passed state must be active or queries for inactive views must be valid after `setState()`
     */
    @StateDef
    var state: Int = HIDDEN
        set(value) {
            // The value is stored even when no state is registered under it, so reading state back
            // does not prove any views changed.
            field = value
            // HIDDEN and RESET are matched before the registered states, so a state registered
            // under -1 or 0 can never be shown through this setter.
            when (value) {
                HIDDEN -> {
                    //hide all views
                    states.forEach { it.value.views.hideAll() }
                }
                // Each view returns to its cached visibility by index. A view with no cached entry
                // becomes GONE.
                RESET -> {
                    //reset all views to their previous state
                    states.forEach { it.value.default(it.value) }
                }
                else -> {
                    //assign views for passed state
                    states[value]?.let {
                        //make active views visible
                        if (it.views.isNotEmpty()) {
                            //hide all views
                            states.forEach { it.value.views.hideAll() }
                            //show views for passed state
                            it.views.forEach { v -> v.visibility = View.VISIBLE }
                        }

                        //do any extra operations with active/visible views (if any)
                        it.whenActive(it)

                        //close all inactive views
                        states.filter { s -> s.value != it }.forEach { i -> i.value.whenInactive(i.value) }
                    }
                }
            }
        }

    @Deprecated("Set state directly using state = ", replaceWith = ReplaceWith("state = RESET", "com.bralelio.util.ViewStateDelegate.Companion.RESET"))
    fun reset(){
        // This behaves the same as assigning state directly.
        state = RESET
    }

    @Deprecated("Set state directly using state = <value>")
    fun setState() {
        // Every query is run and each one that passes sets the state. The last passing query wins,
        // and HashMap order is not registration order.
        queries.forEach {
            if (it.value.invoke()) {
                state = it.key
            }
        }
    }

    /**
     * These keys are plain Ints, so any other Int can also be registered and set as a state.
     */
    companion object {

        /**
         * Hides all registered views
         */
        const val HIDDEN: Int = -1

        /**
         * Resets _all_ registered views to their initial state
         */
        const val RESET: Int = 0

        /**
         * Unable to complete request - internal view
         */
        const val STATE_ERROR: Int = 2

        /**
         * Unable to complete request - network issue
         */
        const val STATE_NETWORK: Int = 3

        /**
         * Loading content
         */
        const val STATE_LOADING: Int = 4

        /**
         * Loading content
         */
        const val STATE_REFRESHING: Int = 5

        /**
         * Empty view
         */
        const val STATE_EMPTY: Int = 6

        /**
         * Nothing out of the ordinary happening
         *
         * EG. viewing some view content - loading new content or discovered an error
         */
        const val STATE_NORMAL: Int = 1
    }


    /*
    METHODS
     */

    @Deprecated("use arraylist variant", ReplaceWith("addViewState(state, arrayListOf(view), query)"))
    @JvmOverloads
    fun addViewStateViewWithQuery(@StateDef state: Int, view: View, query: (() -> Boolean)? = null) = addViewStateViewsWithQuery(state, arrayListOf(view), query)


    /*
    @StateDef COPY
    */

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class StateDef

}
