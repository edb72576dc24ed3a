/*
 * Defines the two actions the board can emit: the stop was favourited or unfavourited.
 */
package com.fensanix.features.departureboard.ui.viewmodel

sealed class ViewAction {
    data object StopFavourited : ViewAction()
    data object StopUnFavourited : ViewAction()
}
