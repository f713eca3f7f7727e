/*
 * Supplies the values CartReminderNotificationRule reads for a cart voucher push: id, type,
 * translated title and message, priority 600, voucher action and extras, and a seven-day
 * no-interaction period. Every getter re-reads translations on each access.
 */
package de.sellato.myposterapp.core.notifications.rule

import android.os.Bundle
import androidx.core.os.bundleOf
import de.sellato.myposterapp.core.util.Translations
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class SevenDaysCartReminderNotificationRule(private val translations: Translations) :
    CartReminderNotificationRule() {

  override val id: String get() = "SEVEN_DAYS_CART_REMINDER"

  override val type: String get() = "push_productCartCode"

  override val title: String get() = translations.get("push.cartTitle")

  /**
   * [CODE] is replaced by the cart code, the same value placed in extras.
   */
  override val message: String get() =
      translations
          .get("push.cartInfo")
          .replace("[CODE]", translations.get("push.cartCode").toString())

  override val prio: Int get() = 600

  override val action: String get() = "de.sellato.myposterapp.CART_REDEEM_VOUCHER"

  override val extras: Bundle get() =
      bundleOf("de.sellato.myposterapp.VOUCHER_CODE" to translations.get("push.cartCode"))

  /**
   * 7 × 86,400,000 = 604,800,000 ms, truncated to Long.
   */
  override val noInteractionDuration: Long get() =
      7.toDuration(DurationUnit.DAYS).toDouble(DurationUnit.MILLISECONDS).toLong()
}
