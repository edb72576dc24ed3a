/*
 * changes() hands every item put since reset, not only the ones that changed, each as
 * TYPE_CHANGED.
 */
package com.google.android.gms.wearable;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in (see {@link Wearable}): the other end of the Wear data layer, in this process. The
 * connected nodes (none until a watch is paired), the messages sent to them, oldest first, and the
 * data items put, by path, a newer put replacing the item at its path, as the other device's
 * listener service gets them.
 */
public final class WearableStandIn {

    public static final Set<String> CONNECTED = new CopyOnWriteArraySet<>();
    public static final List<MessageEvent> SENT = new CopyOnWriteArrayList<>();
    public static final Map<String, DataItem> ITEMS = new ConcurrentHashMap<>();

    private WearableStandIn() {
    }

    /** The data items put so far, as a listener service is handed them on a data change. */
    public static DataEventBuffer changes() {
        return new DataEventBuffer(ITEMS.values());
    }

    /** Unpairs the watch and forgets what was sent. */
    public static void reset() {
        CONNECTED.clear();
        SENT.clear();
        ITEMS.clear();
    }
}
