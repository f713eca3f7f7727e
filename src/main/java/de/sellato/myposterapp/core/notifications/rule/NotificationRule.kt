/*
 * One rule step: run takes the triggers and returns the triggers to pass on, plus any notification
 * data. Null data means nothing was created.
 */
package de.sellato.myposterapp.core.notifications.rule

import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger
import de.sellato.myposterapp.core.notifications.NotificationData

interface NotificationRule {
    data class Result(val triggers: List<NotificationTrigger>, val data: List<NotificationData>?)

    suspend fun run(list: List<NotificationTrigger>): Result
}
