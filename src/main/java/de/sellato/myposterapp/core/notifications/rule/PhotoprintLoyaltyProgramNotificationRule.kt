/*
 * Monthly reminder for an available photoprint loyalty voucher. It reads the controller's
 * settings. It fires only when the voucher state is AVAILABLE, no notification was recorded yet in
 * the current month, and the current time lies in the month's last days. The triggers always pass
 * through unchanged. When the rule fires, it marks the notification as displayed in the settings
 * storage and returns one priority -1 notification.
 */
package de.sellato.myposterapp.core.notifications.rule

import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger
import de.sellato.myposterapp.core.notifications.NotificationData
import de.sellato.myposterapp.core.photoprintloyalty.PhotoprintLoyaltyProgramController
import de.sellato.myposterapp.core.photoprintloyalty.PhotoprintLoyaltyVoucherState
import de.sellato.myposterapp.core.util.Translations
import java.util.Calendar
import java.util.Date

internal class PhotoprintLoyaltyProgramNotificationRule(
    private val controller: PhotoprintLoyaltyProgramController,
    private val translations: Translations,
) : NotificationRule {
    override suspend fun run(list: List<NotificationTrigger>): NotificationRule.Result {
        val settings = controller.getSettings()

        val now = Calendar.getInstance()
        val notificationDate = Calendar.getInstance()
        notificationDate.time = settings.lastNotificationDate

        // Calendar months are 0-based. For example, last notified in November and now in January
        // of the next year: 0 > 10 is false, but the year is greater, so the result is true.
        val monthIsDifferent = now.get(Calendar.MONTH) > notificationDate.get(Calendar.MONTH) || now.get(Calendar.YEAR) > notificationDate.get(Calendar.YEAR)

        // In a 30-day month, the window runs from day 28 at 00:00:00 to day 30 at 23:59:59.
        val isLastMonthsDays = (Date().after(Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH) - 2)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }.time)) && (Date().before(Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
            set(Calendar.HOUR_OF_DAY, getActualMaximum(Calendar.HOUR_OF_DAY))
            set(Calendar.MINUTE, getActualMaximum(Calendar.MINUTE))
            set(Calendar.SECOND, getActualMaximum(Calendar.SECOND))
        }.time))

        val notificationCondition = settings.state == PhotoprintLoyaltyVoucherState.AVAILABLE && monthIsDifferent && isLastMonthsDays
        // The rule returns an empty list rather than null here. The worker's fold appends nothing
        // in either case.
        if (!notificationCondition) return NotificationRule.Result(list, listOf())

        val type = "push_photoprintLoyaltyProgram"
        val title = translations.get("push.loyaltyVoucherTitle")
        val message = translations.get("push.loyaltyVoucherInfo")
        val action = "de.sellato.myposterapp.PHOTOPRINT_CATEGORY"
        // The worker shows priority -1 notifications immediately, without the blocker time span.
        val prio = -1
        val extras = null

        // This is recorded while the result is being built, before the worker posts the
        // notification.
        controller.settingsStorage.setNotificationDisplayed()

        val notifications = listOf(NotificationData(type, title, message, prio, action, extras))

        return NotificationRule.Result(list, notifications)
    }
}
