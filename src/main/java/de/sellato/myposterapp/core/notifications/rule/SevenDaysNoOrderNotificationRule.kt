/*
 * Sends a first-open voucher push once the app was first opened more than seven days ago, if no
 * completed order exists among the triggers. run takes the first FirstOpen trigger not yet marked
 * "push_firstOpen" and checks its age. It then scans all triggers for any OrderCompleted. On
 * success it marks that trigger in place and returns one notification. Otherwise it returns the
 * input with null.
 */
package de.sellato.myposterapp.core.notifications.rule

import androidx.core.os.bundleOf
import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger
import de.sellato.myposterapp.core.notifications.NotificationData
import de.sellato.myposterapp.core.util.Translations
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SevenDaysNoOrderNotificationRule(
    private val translations: Translations,
) :
    NotificationRule {
  override suspend fun run(triggers: List<NotificationTrigger>): NotificationRule.Result {
    // No match gives -1, and getOrNull then yields null.
    val index = triggers.indexOfFirst {
      it is NotificationTrigger.FirstOpen &&
          !it.data.processedBy.contains("push_firstOpen")
    }

    val firstOpen = triggers.getOrNull(index) as? NotificationTrigger.FirstOpen

    if (firstOpen != null &&
        System.currentTimeMillis() - MIN_APP_INSTALL_TIME > firstOpen.data.timestamp) {
      // Any OrderCompleted counts, marked or not. If one exists, the FirstOpen trigger stays
      // unmarked and is checked again on every run.
      val hasCompletedOrder = triggers.any { it is NotificationTrigger.OrderCompleted }
      if (!hasCompletedOrder) {
        val notifications = listOf(
          NotificationData(
            type = "push_firstOpen",
            title = translations.get("push.firstOpenTitle"),
            message =
                translations
                    .get("push.firstOpenInfo")
                    .replace("[CODE]", translations.get("push.firstOpenCode").toString()),
            priority = 400,
            action = "de.sellato.myposterapp.REDEEM_VOUCHER",
            extras =
                bundleOf(
                    "de.sellato.myposterapp.VOUCHER_CODE" to translations.get("push.firstOpenCode"),
                ))
        )

        val updatedTriggers = triggers.toMutableList()
        // The marker equals the notification type, which is also what the search above excludes.
        updatedTriggers[index] =
            firstOpen.copy(data = firstOpen.data.copy(processedBy = firstOpen.data.processedBy + "push_firstOpen"))

        return NotificationRule.Result(updatedTriggers, notifications)
      }
    }

    return NotificationRule.Result(triggers, null)
  }

  companion object {
    /**
     * Seven days as Double milliseconds: 604,800,000.0.
     */
    val MIN_APP_INSTALL_TIME = 7.toDuration(DurationUnit.DAYS).toDouble(DurationUnit.MILLISECONDS)
  }
}
