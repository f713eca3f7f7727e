package de.sellato.myposterapp.feature.photobook.configurator

import android.graphics.Bitmap
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import kotlinx.coroutines.rx2.await
import timber.log.Timber

private suspend fun PhotobookFragment.persistDraftThumbnail(config: PhotobookConfiguration, thumbnail: Bitmap?) {
    try {
        // Thumbnails are keyed by the internal id, falling back to the uuid
        imageStorage.persistThumbnail(config._internalId?.toString() ?: config.uuid, thumbnail).await()
    } catch (error: Throwable) {
        // Failures are logged and swallowed, so a thumbnail error never propagates to the caller.
        Timber.e(error)
    }
}
