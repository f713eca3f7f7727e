/*
 * Empty type used as the value type of Event.extraDataMap.
 */
package com.criteo.events;

public final class ExtraData {
}
