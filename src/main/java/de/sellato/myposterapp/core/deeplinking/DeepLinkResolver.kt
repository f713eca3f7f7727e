/*
 * Maps a deep-link target id to the app feature to open, using the product tiles and shops in the
 * initial data. The first category check that holds wins. Shop ids, plain tile ids and local link
 * ids follow, with the products overview as the fallback.
 */
package de.sellato.myposterapp.core.deeplinking

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.AppFeature
import de.sellato.myposterapp.core.model.domain.LocalDeepLinkTarget
import de.sellato.myposterapp.core.model.domain.ProductTile

class DeepLinkResolver(
    private val initialDataManager: InitialDataManager
) {
    fun resolve(targetId: String): AppFeature {
        // Fold collects each top-level tile's flattened hierarchy into one list, so ids of nested
        // tiles can match too.
        val allFlattenedTiles = initialDataManager.initialData.productTiles
            .fold(mutableListOf<ProductTile>()) { acc, productTile ->
                acc.addAll(productTile.getFlattenedHierarchy()); return@fold acc
            }
        // Takes the first match only. An unknown id leaves tile null, so every tile check below is
        // false.
        val tile = allFlattenedTiles.find { productTile -> productTile.id == targetId }

        // Branch order decides ties: a tile passing several checks gets the earliest feature.
        return when {
            tile?.isFrameCategory() == true -> AppFeature.FrameCategory
            tile?.isFrameOnly() == true -> AppFeature.FrameOnly
            tile?.isCollage() == true -> AppFeature.Collage
            tile?.isMaterialCategory() == true -> AppFeature.MaterialCategory
            tile?.isPhotoboxCategory() == true -> if (tile.photoboxContext == null) {
                AppFeature.Photobox(null, null)
            } else {
                AppFeature.Photobox(
                    tile.photoboxContext?.photoboxType,
                    tile.photoboxContext?.photoboxDesignType
                )
            }

            tile?.isPhotoprintCategory() == true -> AppFeature.Photoprint(tile)
            tile?.isPhotobookCategory() == true -> AppFeature.Photobook
            tile?.isCalendarCategory() == true -> AppFeature.Calendar
            tile?.isCardCategory() == true -> AppFeature.Card
            tile?.isPhotowallCategory() == true -> AppFeature.Photowall
            tile?.isCooperation() == true -> AppFeature.Cooperation
            tile?.isAccessoryCategory() == true -> AppFeature.Accessories(tile.id)

            // Reached when no tile category matched or tile is null. A shop id beats the product
            // detail of an uncategorized tile with the same id.
            initialDataManager.initialData.getActiveShops().any { it.id == targetId } -> AppFeature.Shop(targetId)
            // A found tile that matched no category opens its product detail.
            tile?.id != null -> AppFeature.ProductDetail(tile.id)
            else -> {
                val localDeepLink = LocalDeepLinkTarget.entries.find { it.id == targetId }
                localDeepLink?.let { AppFeature.LocalDeepLink(it) } ?: AppFeature.ProductsOverview
            }
        }
    }
}
