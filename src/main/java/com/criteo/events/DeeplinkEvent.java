/*
 * Event that stores the given deeplink URL as is, with null accepted.
 */
package com.criteo.events;

import java.util.concurrent.atomic.AtomicReference;

public final class DeeplinkEvent extends Event {

    public final AtomicReference<String> deeplinkUrl = new AtomicReference<>();

    public DeeplinkEvent(String deeplinkUrl) {
        super();
        this.deeplinkUrl.set(deeplinkUrl);
    }

}
