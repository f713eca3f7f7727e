/*
 * Suspending contract for reading all stored notification triggers, adding one, or replacing the
 * whole stored set.
 */
package de.sellato.myposterapp.core.data.notifications

import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger

interface NotificationTriggerManager {
    suspend fun getTriggers(): List<NotificationTrigger>
    suspend fun addTrigger(trigger: NotificationTrigger)
    suspend fun setTriggers(triggers: List<NotificationTrigger>)
}
