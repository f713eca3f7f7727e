/*
 * Launch event holding a referrer string that starts out null.
 */
package com.criteo.events;

import java.util.concurrent.atomic.AtomicReference;

public final class AppLaunchEvent extends Event {
    public final AtomicReference<String> googleReferrer = new AtomicReference<>();
}
