/*
 * Rule that sends one follow-up after a first order. It finds the first OrderCompleted trigger
 * with purchaseNumber 1 that is not marked "FIRST_ORDER". Once that trigger is more than 90 days
 * old, the trigger is replaced in place by a marked copy. A priority-300 notification is then
 * returned whose message and extras both carry the translated discount code.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package de.sellato.myposterapp.core.notifications.rule

import androidx.core.os.bundleOf
import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger
import de.sellato.myposterapp.core.notifications.NotificationData
import de.sellato.myposterapp.core.util.Translations
import kotlin.time.Duration
import kotlin.time.DurationUnit

internal class FirstOrderThreeMonthNotificationRule(val translations: Translations) : NotificationRule {
    companion object {
        /**
         * This uses DurationUnit.DAYS directly rather than NOTIFICATION_DAY, so the test
         * environment does not shorten this wait.
         */
        private val FIRST_ORDER_WAIT_TIME = Duration.convert(90.0, DurationUnit.DAYS, DurationUnit.MILLISECONDS)
    }

    override suspend fun run(list: List<NotificationTrigger>): NotificationRule.Result {
        val index = list.indexOfFirst {
            it is NotificationTrigger.OrderCompleted &&
                it.purchaseNumber == 1 &&
                !(it.data.processedBy.contains("FIRST_ORDER"))
        }

        // If nothing matches, the index is -1 and getOrNull returns null, so the rule returns
        // early.
        val event = list.getOrNull(index) as? NotificationTrigger.OrderCompleted

        if (event == null || System.currentTimeMillis() - event.data.timestamp <= FIRST_ORDER_WAIT_TIME) {
            return NotificationRule.Result(list, null)
        }

        val resultList = list.toMutableList()

        // Writing the copy at the same index keeps the list order, and the mark stops the rule
        // from matching this order again.
        resultList[index] = event.copy(
            data = event.data.copy(
                processedBy = event.data.processedBy + "FIRST_ORDER",
            ),
        )

        val type = "push_firstOrder"
        val title = translations.get("push.firstOrderTitle")
        val discountCode = translations.get("push.firstOrderCode")
        // The [CODE] placeholder in the info text is replaced by the same code that goes into the
        // VOUCHER_CODE extra.
        val message = translations.get("push.firstOrderInfo").replace("[CODE]", discountCode)
        val action = "de.sellato.myposterapp.CART_REDEEM_VOUCHER"
        val prio = 300

        val extras = bundleOf(
            "de.sellato.myposterapp.VOUCHER_CODE" to discountCode,
        )

        val notifications = listOf(NotificationData(type, title, message, prio, action, extras))

        return NotificationRule.Result(resultList, notifications)
    }
}
