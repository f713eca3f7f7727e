/*
 * Turns order-status-changed triggers into notifications for orders entering production or
 * shipping, and passes every other trigger back. The run method splits the incoming list, maps
 * each status trigger to a translated title and body plus an analytics event name, puts the order
 * number into the title and attaches a deep link carrying that number. Status triggers with any
 * other status are taken out of the list but yield no notification.
 */
package de.sellato.myposterapp.core.notifications.rule

import androidx.core.os.bundleOf

import de.sellato.myposterapp.core.notifications.NotificationData
import de.sellato.myposterapp.core.type.domain.account.CustomerOrderStatus
import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger
import de.sellato.myposterapp.core.util.Translations

class OrderStatusChangedNotificationRule(private val translations: Translations) :
    NotificationRule {
    override suspend fun run(triggers: List<NotificationTrigger>): NotificationRule.Result {
        val (orderStatusChangedTriggers, otherTriggers) =
            triggers.partition { it is NotificationTrigger.OrderStatusChanged }

        // The cast holds because the first list from partition only contains OrderStatusChanged
        // triggers.
        @Suppress("UNCHECKED_CAST")
        val orderStatusChangedNotifications =
            (orderStatusChangedTriggers as List<NotificationTrigger.OrderStatusChanged>).mapNotNull {
                // This return leaves only the lambda, so notifications mapped for other
                // triggers are kept.
                val (textTitle, textDescriptionToUse, analyticsEvent) = when (it.orderStatus) {
                    // Each status case returns a Triple that is destructured in order, so the
                    // title, description and event name must stay in that order.
                    CustomerOrderStatus.PRODUCTION -> Triple(
                        translations.get("push.orderProductionTitle"),
                        translations.get("push.orderProductionInfo"),
                        "push_orderProduction"
                    )
                    CustomerOrderStatus.SHIPPED -> Triple(
                        translations.get("push.orderShippedTitle"),
                        translations.get("push.orderShippedInfo"),
                        "push_orderShipped"
                    )
                    // Any other status produces no notification for this trigger
                    else -> return@mapNotNull null
                }

                // Passes the NUMBER key with the order number to Translations.format for the title
                // only; the description is used as returned by translations.get.
                val textTitleFinal = Translations.format(
                    textTitle,
                    arrayOf("NUMBER"),
                    arrayOf(it.orderNumber)
                )

                val deepLink = "de.sellato.myposterapp.SHOW_ORDER"
                // The extras carry the same order number as the title, so the opened screen can
                // find the order the notification names.
                val deepLinkExtras = bundleOf("de.sellato.myposterapp.ORDER_NUMBER" to it.orderNumber)

                NotificationData(
                    analyticsEvent,
                    textTitleFinal,
                    textDescriptionToUse,
                    -1,
                    deepLink,
                    deepLinkExtras
                )
            }

        // Only non-status triggers go back as remaining; status triggers that matched no case are
        // consumed here without a notification.
        return NotificationRule.Result(otherTriggers, orderStatusChangedNotifications)
    }
}
