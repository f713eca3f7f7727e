/*
 * Event with no extra fields, timestamped at construction as every Event is.
 */
package com.criteo.events;

public final class HomeViewEvent extends Event {

    public HomeViewEvent() {
        super();
    }

}
