/*
 * Sends one app-rating push once an order should have arrived, unless settings report the app as
 * already rated. run finds the first OrderCompleted trigger that has a production time, is old
 * enough and lacks the RATE_APP_AFTER_DELIVERY marker. Its age must be at least the production
 * days plus seven shipping days. Only that trigger is marked in place, keeping list order, and one
 * notification is returned. Otherwise the input comes back unchanged.
 */
package de.sellato.myposterapp.core.notifications.rule

import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger
import de.sellato.myposterapp.core.notifications.NotificationData
import de.sellato.myposterapp.core.util.Translations
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class RateAppAfterDeliveryNotificationRule(
    private val translations: Translations,
    private val settingsStorage: SettingsStorage
) :
    NotificationRule {
  override suspend fun run(triggers: List<NotificationTrigger>): NotificationRule.Result {
    if (settingsStorage.isAppRated()) {
      return NotificationRule.Result(triggers, null)
    }

    val index = triggers.indexOfFirst {
      it is NotificationTrigger.OrderCompleted &&
          (it.productionTime?.let { productionTime ->
            val pT = productionTime.toDuration(DurationUnit.DAYS).toDouble(DurationUnit.MILLISECONDS) + MAX_SHIPPING_DURATION
            it.data.timestamp <= System.currentTimeMillis() - pT
          } ?: false) &&
          !it.data.processedBy.contains(RATE_APP_AFTER_DELIVERY_ID)
    }

    // indexOfFirst returns -1 when nothing matches. getOrNull(-1) is null, so the branch below is
    // skipped.
    val orderCompleted = triggers.getOrNull(index) as? NotificationTrigger.OrderCompleted

    // A non-null productionTime here means the trigger passed the predicate, which required it.
    if (orderCompleted?.productionTime != null) {
      val notifications = listOf(
        NotificationData(
          type = RATE_APP_AFTER_DELIVERY_ID,
          title = translations.get("push.appRatingTitle"),
          message = translations.get("push.appRatingInfo"),
          priority = 1000,
          action = "de.sellato.myposterapp.GOOGLE_PLAY_LISTING",
          extras = null
        )
      )

      val updatedTriggers = triggers.toMutableList()
      // Only the matched element is replaced, so the returned list keeps its order and size.
      updatedTriggers[index] =
        orderCompleted.copy(
            data =
                orderCompleted.data.copy(
                    processedBy = orderCompleted.data.processedBy + RATE_APP_AFTER_DELIVERY_ID))

      return NotificationRule.Result(updatedTriggers, notifications)
    }

    return NotificationRule.Result(triggers, null)
  }

  companion object {
    private const val RATE_APP_AFTER_DELIVERY_ID = "RATE_APP_AFTER_DELIVERY"
    /**
     * Seven days as Double milliseconds: 604,800,000.0.
     */
    val MAX_SHIPPING_DURATION = 7.toDuration(DurationUnit.DAYS).toDouble(DurationUnit.MILLISECONDS)
  }
}
