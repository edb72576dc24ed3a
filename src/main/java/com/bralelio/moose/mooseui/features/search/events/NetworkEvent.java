/*
 * Empty marker event; SearchActivity answers it with a network-error snackbar that offers a retry.
 */
package com.bralelio.moose.mooseui.features.search.events;

public class NetworkEvent {
}
