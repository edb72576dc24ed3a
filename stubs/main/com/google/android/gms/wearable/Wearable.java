/*
 * Each call returns a new client and ignores the context; all clients share WearableStandIn's
 * state.
 */
package com.google.android.gms.wearable;

import android.content.Context;

/**
 * Stand-in for the entry of the Wear data layer (play-services-wearable's Wearable; the library's
 * other classes, DataMap, PutDataMapRequest, DataMapItem, the listener service, stay the served
 * ones). The data layer carries messages and data items between a phone and a watch, a device
 * that is not here: these clients keep what the app sends in this process, where the other
 * device's side picks it up, and no watch is connected until one is paired ({@link WearableStandIn}).
 */
public final class Wearable {

    private Wearable() {
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient();
    }

    public static DataClient getDataClient(Context context) {
        return new DataClient();
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient();
    }
}
