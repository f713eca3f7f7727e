/*
 * Defines serializable notification trigger events, each carrying a shared Data record with a
 * random id, a millisecond creation timestamp and a processedBy list.
 */
package de.sellato.myposterapp.core.model.domain.notification

import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
sealed class NotificationTrigger {
    abstract val data: Data

    /**
     * Defaults run per construction, so each Data() gets a new UUID and the current time unless
     * those values are supplied or decoded.
     */
    @Serializable
    data class Data(
        val id: String = UUID.randomUUID().toString(),
        val timestamp: Long = System.currentTimeMillis(),
        val processedBy: List<String> = listOf(),
    )

    @Serializable
    data class FirstOpen(
        override val data: Data = Data()
    ) : NotificationTrigger()

    @Serializable
    data class ProductDraftCreated(override val data: Data) : NotificationTrigger()

    @Serializable
    data class CartInteraction(val cartEmpty: Boolean, override val data: Data = Data()) :
        NotificationTrigger()

    @Serializable
    data class OrderCompleted(
        val purchaseNumber: Int,
        val productionTime: Int?,
        override val data: Data = Data()
    ) : NotificationTrigger()
}
