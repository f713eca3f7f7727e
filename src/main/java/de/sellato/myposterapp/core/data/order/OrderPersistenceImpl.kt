/*
 * Stores the current order and its server response as JSON under two fixed keys in an
 * ObjectStorage, reads them back by decoding the stored stream, and deletes both on clear. Reads
 * return null when the entry is missing, while a failed order write is logged with photo
 * timestamps instead of being rethrown.
 */
package de.sellato.myposterapp.core.data.order

import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.deleteSuspend
import de.sellato.myposterapp.core.data.persistSuspend
import de.sellato.myposterapp.core.util.serialization.json
import de.sellato.myposterapp.order.model.Order
import de.sellato.myposterapp.order.model.api.OrderResponse
import kotlinx.serialization.json.decodeFromStream
import timber.log.Timber
import java.io.FileNotFoundException

class OrderPersistenceImpl(private val objectStorage: ObjectStorage) : OrderPersistence {
    override suspend fun clear() {
        objectStorage.deleteSuspend(KEY_ORDER)
        objectStorage.deleteSuspend(KEY_ORDER_RESPONSE)
    }

    override val order: Order? get() {
        return try {
            // The decode target is inferred from the property type; only FileNotFoundException is
            // caught, so other decoding errors reach the caller.
            objectStorage.getStream(KEY_ORDER, false) { inputStream ->
                json.decodeFromStream(inputStream)
            }
        } catch (exception: FileNotFoundException) {
            Timber.e(exception, "ObjectPersistence could not find file with key $KEY_ORDER.")
            null
        }
    }

    override val orderResponse: OrderResponse? get() {
        return try {
            objectStorage.getStream(KEY_ORDER_RESPONSE, false) { inputStream ->
                json.decodeFromStream(inputStream)
            }
        } catch (exception: FileNotFoundException) {
            Timber.e(exception, "ObjectPersistence could not find file with key $KEY_ORDER_RESPONSE.")
            null
        }
    }

    override suspend fun persistOrder(order: Order) {
        try {
            objectStorage.persistSuspend(KEY_ORDER, order)
        } catch (exception: Throwable) {
            val photoboxes = order.photoboxes
                .flatMap { photobox -> photobox.product.photos }
                .joinToString { photo -> photo.image.internalTimestamp.toString() }

            Timber.e(exception, "Photobox image timestamps: $photoboxes")
        }
    }

    override suspend fun persistOrderResponse(response: OrderResponse?) {
        // Unlike persistOrder, failures here propagate to the caller.
        objectStorage.persistSuspend(KEY_ORDER_RESPONSE, response)
    }

    private companion object {
        /**
         * Changing either key string would leave previously stored data unreachable.
         */
        private const val KEY_ORDER = "KEY_ORDER"
        private const val KEY_ORDER_RESPONSE = "KEY_ORDER_RESPONSE"
    }
}
