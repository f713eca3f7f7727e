package de.sellato.myposterapp.core.notifications.rule

import android.os.Bundle
import androidx.core.os.bundleOf
import de.sellato.myposterapp.core.util.Translations
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SevenDaysCartReminderNotificationRule(private val translations: Translations) :
    CartReminderNotificationRule() {

  override fun getId(): String = "SEVEN_DAYS_CART_REMINDER"

  override fun getType(): String = "push_productCartCode"

  override fun getTitle(): String = translations.get("push.cartTitle")

  /**
   * The same code replaces [CODE] here and is passed as the voucher extra in getExtras.
   */
  override fun getMessage(): String =
      translations
          .get("push.cartInfo")
          .replace("[CODE]", translations.get("push.cartCode").toString())

  override fun getPrio(): Int = 600

  override fun getAction(): String = "de.sellato.myposterapp.CART_REDEEM_VOUCHER"

  override fun getExtras(): Bundle =
      bundleOf("de.sellato.myposterapp.VOUCHER_CODE" to translations.get("push.cartCode"))

  /**
   * 7 days is 604,800,000 ms, converted through Double and then truncated to Long.
   */
  override fun getNoInteractionDuration(): Long =
      7.toDuration(DurationUnit.DAYS).toDouble(DurationUnit.MILLISECONDS).toLong()
}
