/*
 * Unlike the data layer, putDataItem keeps the item in this process, keyed by path alone, and
 * drops the request's assets.
 */
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Map;

/** Stand-in (see {@link Wearable}): a data item put is kept in {@link WearableStandIn#ITEMS}. */
public class DataClient {

    public Task<DataItem> putDataItem(PutDataRequest request) {
        DataItem item = new Item(request.getUri(), request.getData());
        WearableStandIn.ITEMS.put(request.getUri().getPath(), item);
        return Tasks.forResult(item);
    }

    private static final class Item implements DataItem {
        private final Uri uri;
        private byte[] data;

        Item(Uri uri, byte[] data) {
            this.uri = uri;
            this.data = data;
        }

        @Override public Uri getUri() { return uri; }
        @Override public byte[] getData() { return data; }
        @Override public DataItem setData(byte[] data) { this.data = data; return this; }
        @Override public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
        @Override public DataItem freeze() { return this; }
        @Override public boolean isDataValid() { return true; }
    }
}
