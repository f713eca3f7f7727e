/*
 * Implements the Firebase event handler interface with a handler that never returns normally for
 * any event it receives.
 */
package com.google.firebase.analytics.connector;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

public final class zza implements EventHandler {
    // Always fails with a NullPointerException.
    @Override
    public final void handle(Event event) {
        throw null;
    }
}
