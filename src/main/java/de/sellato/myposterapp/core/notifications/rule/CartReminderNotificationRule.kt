/*
 * Base rule for cart reminders, configured through the subclass's abstract properties. It splits
 * the triggers into cart interactions not yet marked with this rule's id and all other triggers.
 * If the newest unmarked interaction has a non-empty cart and is older than noInteractionDuration,
 * every unmarked interaction gets the id added to processedBy and one NotificationData is built
 * from the subclass properties. Otherwise the input list comes back unchanged with null data.
 */
package de.sellato.myposterapp.core.notifications.rule

import android.os.Bundle
import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger
import de.sellato.myposterapp.core.notifications.NotificationData

internal abstract class CartReminderNotificationRule : NotificationRule {
    abstract val id: String
    abstract val noInteractionDuration: Long
    abstract val type: String
    abstract val title: String
    abstract val message: String
    abstract val prio: Int
    abstract val action: String?
    abstract val extras: Bundle?

    override suspend fun run(list: List<NotificationTrigger>): NotificationRule.Result {
        val notProcessedInteractions = mutableListOf<NotificationTrigger.CartInteraction>()
        val remainingEvents = mutableListOf<NotificationTrigger>()

        list.forEach {
            val event = it

            // Interactions already marked with this id go to remainingEvents, so one idle period
            // yields at most one reminder.
            if (event is NotificationTrigger.CartInteraction && !event.data.processedBy.contains(id)) {
                notProcessedInteractions.add(event)
            } else {
                remainingEvents.add(event)
            }
        }

        val lastInteraction = notProcessedInteractions.maxByOrNull { it.data.timestamp }

        // With a 4-day duration, an interaction exactly 4 days old still returns early because the
        // check uses <=; it must be strictly older.
        if (lastInteraction == null || lastInteraction.cartEmpty || System.currentTimeMillis() - lastInteraction.data.timestamp <= noInteractionDuration.toLong()) {
            return NotificationRule.Result(list, null)
        }

        val processedInteractions = notProcessedInteractions.map {
            val interaction = it
            interaction.copy(data = interaction.data.copy(processedBy = interaction.data.processedBy + id))
        }

        // Marked interactions come first and the other triggers follow, so the order differs from
        // the input list.
        val resultList = processedInteractions + remainingEvents

        val notifications = listOf(NotificationData(type, title, message, prio, action, extras))

        return NotificationRule.Result(resultList, notifications)
    }
}
