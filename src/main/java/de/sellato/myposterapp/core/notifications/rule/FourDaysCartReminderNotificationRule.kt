/*
 * Configures the cart reminder for four idle days: priority 700, cart action, no extras. Title and
 * message are read from translations on each access.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package de.sellato.myposterapp.core.notifications.rule

import de.sellato.myposterapp.core.util.Translations
import kotlin.time.Duration
import kotlin.time.DurationUnit

internal class FourDaysCartReminderNotificationRule(val translations: Translations) : CartReminderNotificationRule() {
    override val id = "FOUR_DAYS_CART_REMINDER"
    /**
     * This equals 4 × 86,400,000 = 345,600,000 ms and always uses real days, not NOTIFICATION_DAY.
     */
    override val noInteractionDuration: Long get() = Duration.convert(4.0, DurationUnit.DAYS, DurationUnit.MILLISECONDS).toLong()
    override val type = "push_productCart"
    override val title: String get() = translations.get("push.productCartTitle")
    override val message: String get() = translations.get("push.productCartInfo")
    override val prio = 700
    override val action: String get() = "de.sellato.myposterapp.CART"
    override val extras = null
}
