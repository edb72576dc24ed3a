/*
 * Every event here is TYPE_CHANGED, never TYPE_DELETED, and release just empties the list.
 */
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in (see {@link Wearable}) for the buffer a listener service is handed on a data change:
 * the served one is read from Play services' shared memory; this one holds the changed items.
 */
public class DataEventBuffer implements Iterable<DataEvent> {

    private final List<DataEvent> events = new ArrayList<>();

    public DataEventBuffer(Collection<DataItem> changed) {
        for (final DataItem item : changed) {
            events.add(new DataEvent() {
                @Override public DataItem getDataItem() { return item; }
                @Override public int getType() { return TYPE_CHANGED; }
                @Override public DataEvent freeze() { return this; }
                @Override public boolean isDataValid() { return true; }
            });
        }
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }

    public void release() {
        events.clear();
    }
}
