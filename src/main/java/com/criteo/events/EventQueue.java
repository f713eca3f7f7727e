/*
 * Single shared deque of pending send intents for the whole process.
 */
package com.criteo.events;

import android.content.Intent;

import java.util.ArrayDeque;

public enum EventQueue {
    INSTANCE;

    public final ArrayDeque<Intent> eventQueue = new ArrayDeque<>();
}
