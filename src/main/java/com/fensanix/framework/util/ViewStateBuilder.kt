package com.fensanix.framework.util

import android.view.View

/**
 * Builds a [ViewStateDelegate.ViewState]: `viewState { views { listOf(...) }; whenActive { ... } }`.
 */
@Suppress("DEPRECATION")
fun viewState(block: ViewStateDelegate.ViewState.() -> Unit): ViewStateDelegate.ViewState =
    ViewStateDelegate.ViewState().apply(block)

/** The views this state shows; their visibility now is what a reset returns them to. */
@Suppress("DEPRECATION")
fun ViewStateDelegate.ViewState.views(block: () -> ArrayList<View>) {
    views = block()
    views.forEachIndexed { i, view -> stateCache[i] = view.visibility }
}

/** What to do when this state becomes the active one. */
@Suppress("DEPRECATION")
fun ViewStateDelegate.ViewState.whenActive(block: ViewStateDelegate.ViewState.() -> Unit) {
    whenActive = block
}

/** What to do when another state becomes the active one. */
@Suppress("DEPRECATION")
fun ViewStateDelegate.ViewState.whenInactive(block: ViewStateDelegate.ViewState.() -> Unit) {
    whenInactive = block
}
