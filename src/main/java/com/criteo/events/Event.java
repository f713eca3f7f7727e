package com.criteo.events;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Class representing an event.
 * <p>
 * Extra data is kept as a ConcurrentHashMap
 */
public abstract class Event {
    /**
     * Set when the event object is created, not when it is sent.
     */
    public Date timestamp = new Date();
    public final ConcurrentHashMap<String, ExtraData> extraDataMap = new ConcurrentHashMap<>();

   public Event(){

    }

}
