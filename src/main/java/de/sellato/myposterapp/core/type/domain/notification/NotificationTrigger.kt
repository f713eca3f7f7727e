/*
 * Models the events that can trigger a notification; each variant carries a Data record holding an
 * id, a creation time and the list of processors.
 */
package de.sellato.myposterapp.core.type.domain.notification

import java.util.UUID

sealed class NotificationTrigger {
  /**
   * The defaults are evaluated per instance, so each new Data gets a fresh random UUID and the
   * current time.
   */
  data class Data(
    val id: String = UUID.randomUUID().toString(),
    val timestamp: Long = System.currentTimeMillis(),
    val processedBy: List<String> = listOf()
  )

  abstract val data: Data

  data class FirstOpen(override val data: Data = Data()) : NotificationTrigger()
  data class OrderCompleted(
    val purchaseNumber: Int,
    val productionTime: Int?,
    override val data: Data = Data()
  ) : NotificationTrigger()
  data class CartInteraction(
    val cartEmpty: Boolean,
    override val data: Data = Data()
  ) : NotificationTrigger()
  /**
   * Unlike the other variants, this one has no default Data, so callers must supply one.
   */
  data class ProductDraftCreated(override val data: Data) : NotificationTrigger()
}
