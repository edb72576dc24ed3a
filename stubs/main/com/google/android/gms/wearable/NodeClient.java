/*
 * Each node's display name is its id, and every node is nearby.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/** Stand-in (see {@link Wearable}): the devices connected to this one ({@link WearableStandIn#CONNECTED}). */
public class NodeClient {

    public Task<List<Node>> getConnectedNodes() {
        List<Node> nodes = new ArrayList<>();
        for (final String id : WearableStandIn.CONNECTED) {
            nodes.add(new Node() {
                @Override public String getId() { return id; }
                @Override public String getDisplayName() { return id; }
                @Override public boolean isNearby() { return true; }
            });
        }
        return Tasks.forResult(nodes);
    }
}
