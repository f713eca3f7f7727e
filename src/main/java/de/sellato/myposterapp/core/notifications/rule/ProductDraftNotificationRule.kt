/*
 * Decides whether to send one voucher push for an abandoned product draft. run splits the triggers
 * into draft triggers not yet marked "PRODUCT_DRAFT" and everything else, then takes the newest
 * draft. It fires only when that draft is more than three days old and its timestamp still equals
 * the one held in draft storage. On firing, it marks the unprocessed drafts so later runs skip
 * them. Otherwise it returns the input list unchanged with no notifications.
 */
package de.sellato.myposterapp.core.notifications.rule

import androidx.core.os.bundleOf
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger
import de.sellato.myposterapp.core.notifications.NotificationData
import de.sellato.myposterapp.core.util.Translations
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ProductDraftNotificationRule(
    private val translations: Translations,
    private val draftStorage: ProductDraftStorage
) : NotificationRule {
  override suspend fun run(triggers: List<NotificationTrigger>): NotificationRule.Result {
    val products = mutableListOf<NotificationTrigger.ProductDraftCreated>()
    val others = mutableListOf<NotificationTrigger>()

    triggers.forEach { when (it) {
        is NotificationTrigger.ProductDraftCreated -> {
          // Drafts that already carry the marker go to others, so they are kept but can never be
          // chosen again.
          if (!it.data.processedBy.contains("PRODUCT_DRAFT"))
            products += it
          else
            others += it
        }
        else -> others += it
      }
    }

    // maxByOrNull yields null for an empty list, which skips the notification.
    val lastDraft = products.maxByOrNull { it.data.timestamp }
    val draftTimestamp = lastDraft?.data?.timestamp

    // draftTimestamp is non-null whenever lastDraft is. Elapsed Long milliseconds are compared
    // against the Double 259,200,000.0. The storage match means the newest draft is still the
    // stored one.
    if (lastDraft != null && System.currentTimeMillis() - draftTimestamp!! > MIN_DRAFT_AGE && draftTimestamp == draftStorage.draftTimestamp) {
      // Every unprocessed draft is marked, not only the newest. The returned list puts them before
      // the other triggers.
      val updatedTriggers = products
        .map { it.copy(data = it.data.copy(processedBy = it.data.processedBy + "PRODUCT_DRAFT")) }
        .plus(others)

      val notifications = listOf(NotificationData(
        type = "push_productConfig",
        title = translations.get("push.productConfigTitle"),
        message = translations
          .get("push.productConfigInfo")
          .replace("[CODE]", translations.get("push.productConfigCode").toString()),
        priority = 500,
        action = "de.sellato.myposterapp.CART_REDEEM_VOUCHER",
        extras = bundleOf("de.sellato.myposterapp.VOUCHER_CODE" to translations.get("push.productConfigCode"))
      ))

      return NotificationRule.Result(updatedTriggers, notifications)
    }

    return NotificationRule.Result(triggers, null)
  }

  companion object {
    /**
     * Three days as Double milliseconds: 3 × 86,400,000 = 259,200,000.0.
     */
    val MIN_DRAFT_AGE = 3.toDuration(DurationUnit.DAYS).toDouble(DurationUnit.MILLISECONDS)
  }
}
