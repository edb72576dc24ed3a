/*
 * The request id counts sent messages (1, 2, ..., restarting after reset), and every message's
 * source node id is "local".
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in (see {@link Wearable}): a message to a connected node is kept in {@link WearableStandIn#SENT};
 * one to a node that is not connected fails as the data layer's does.
 */
public class MessageClient {

    public Task<Integer> sendMessage(final String nodeId, final String path, final byte[] data) {
        if (!WearableStandIn.CONNECTED.contains(nodeId)) {
            return Tasks.forException(new ApiException(new Status(WearableStatusCodes.TARGET_NODE_NOT_CONNECTED)));
        }
        final int requestId = WearableStandIn.SENT.size() + 1;
        WearableStandIn.SENT.add(new MessageEvent() {
            @Override public int getRequestId() { return requestId; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return data; }
            @Override public String getSourceNodeId() { return "local"; }
        });
        return Tasks.forResult(requestId);
    }
}
