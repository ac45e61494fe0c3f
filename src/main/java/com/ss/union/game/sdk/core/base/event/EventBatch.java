/*
 * Collects EventRecord objects in insertion order. Callers can append to a batch, merge another
 * batch into it, and serialize it as a JSON array of each record's data object in that same order.
 */
package com.ss.union.game.sdk.core.base.event;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class EventBatch {
    private List<EventRecord> events = new ArrayList<>();

    EventBatch() {
    }

    EventBatch(EventRecord eventRecord) {
        add(eventRecord);
    }

    public void add(EventRecord eventRecord) {
        events.add(eventRecord);
    }

    public synchronized int size() {
        return events.size();
    }

    public List<EventRecord> getEvents() {
        return events;
    }

    public JSONArray toJsonArray() {
        JSONArray data = new JSONArray();
        for (EventRecord event : events) {
            data.put(event.getData());
        }
        return data;
    }

    /**
     * Appends every record of the other batch in its original order, leaving the other batch
     * unchanged; a null list is skipped.
     */
    public void addAll(EventBatch readEvent) {
        List<EventRecord> readEventEvents = readEvent.getEvents();
        if (readEventEvents != null) {
            for (EventRecord event : readEventEvents) {
                add(event);
            }
        }
    }

}
