package de.sellato.myposterapp.feature.photobook.configurator.usecases

import android.view.ViewGroup
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookEntryType

/**
 * Adds a photobook to the cart as a new article or updates an existing one; the cover is rendered
 * into overlayGroup.
 */
interface PhotobookConfiguratorAddToCartUseCase {
    suspend fun createArticle(
        configuration: PhotobookConfiguration,
        entryType: PhotobookEntryType?,
        overlayGroup: ViewGroup
    ): Result<Unit>

    suspend fun updateArticle(
        articleId: String,
        configuration: PhotobookConfiguration,
        overlayGroup: ViewGroup
    ): Result<Unit>
}
