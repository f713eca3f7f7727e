/*
 * Gives ProductDraftStorageImpl a suspend step that wraps a timestamp in a ProductDraftCreated
 * notification trigger and passes it to the storage's notificationTriggerManager.
 */
package de.sellato.myposterapp.core.data.drafts

import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger

internal suspend fun ProductDraftStorageImpl.addProductDraftCreatedTrigger(timestamp: Long) {
    NotificationTrigger.ProductDraftCreated(
        NotificationTrigger.Data(
            timestamp = timestamp,
        ),
    ).let {
        notificationTriggerManager.addTrigger(it)
    }
}
