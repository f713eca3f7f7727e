/*
 * Preloads one product-detail image for each leaf product tile, walking the whole tile tree from
 * the initial data in order. Images are fetched through Coil without filling its memory cache. A
 * request is only enqueued while the connection is unmetered, and the loop pauses after each
 * enqueue, so a large catalogue spreads its downloads over time. As a suspend function, it stops
 * at the next pause if its coroutine is cancelled.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

import android.content.Context
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import de.sellato.myposterapp.core.common.util.ConnectionStatus
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.image.file.ImagePaths
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

class ProductImagePreloader(
    private val context: Context,
    private val netUtils: NetUtils,
    private val initialDataManager: InitialDataManager,
    private val imagePaths: ImagePaths
) {

    companion object {
        private val THROTTLE_DELAY = 250.milliseconds
    }

    suspend fun run(imageSize: Int) {
        val imageLoader = Coil.imageLoader(context)
        // Only tiles without children count. Flattening each top-level tile first means nested
        // leaves are reached too.
        val leafProductTiles = initialDataManager.initialData.productTiles
            .flatMap { it.getFlattenedHierarchy() }
            .filter { it.children.isNullOrEmpty() }

        leafProductTiles.forEach { productTile: ProductTile ->
            if (netUtils.getConnectionStatus() == ConnectionStatus.UNMETERED) {
                val thumbnailPath = when {
                    productTile.isPhotowall() -> productTile.imagePath
                    else -> productTile.context?.imagePaths?.firstOrNull()
                }

                if (thumbnailPath != null) {
                    val url = imagePaths.productDetail(thumbnailPath)

                    // Preload without keeping the result in the memory cache.
                    val imageRequest = ImageRequest.Builder(context)
                        .data(url)
                        .memoryCachePolicy(CachePolicy.DISABLED)
                        .build()
                    imageLoader.enqueue(imageRequest)

                    // The pause is 250 ms per enqueued image, so 40 leaf images add about 10
                    // seconds. Tiles without a path add no pause.
                    delay(THROTTLE_DELAY)
                }
            }
        }
    }
}
