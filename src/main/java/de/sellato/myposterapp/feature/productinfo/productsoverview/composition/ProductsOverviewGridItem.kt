/*
 * Models each kind of entry the products overview grid can show as one sealed hierarchy, so a when
 * over it can cover every case. Each entry carries a key that tells instances apart and a
 * contentType string that is fixed per subclass.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview.composition

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewPhotoprintLoyaltyProgramState
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewSharedAlbumsState
import de.sellato.myposterapp.photoclusters.PhotoClusterPhotobookItem

sealed class ProductsOverviewGridItem(
    val key: String,
    val contentType: String
) {
    enum class Type {
        TILE,
        BREAKER
    }

    object NotificationsPermission : ProductsOverviewGridItem(
        key = "NOTIFICATIONS_PERMISSION",
        contentType = "CONTENT_TYPE_NOTIFICATIONS_PERMISSION"
    )

    /**
     * The key is the tile id, so two products with the same id share a key.
     */
    class Product(val productTile: ProductTile, val color: Color) :
        ProductsOverviewGridItem(
            key = productTile.id,
            contentType = "CONTENT_TYPE_PRODUCT"
        )

    /**
     * The text itself is the key, so two Text entries with equal text get the same key.
     */
    class Text(val text: String) : ProductsOverviewGridItem(
        key = text,
        contentType = "CONTENT_TYPE_TEXT"
    )

    /**
     * The key is a constant here, as in SharedAlbums and PhotoClusters, so all instances of one of
     * these classes share a key.
     */
    class PhotoprintLoyaltyProgram(val state: ProductsOverviewPhotoprintLoyaltyProgramState) :
        ProductsOverviewGridItem(
            key = "PHOTOPRINT_LOYALTY_PROGRAM",
            contentType = "CONTENT_TYPE_PHOTOPRINT_LOYALTY_PROGRAM"
        )

    class SharedAlbums(val state: ProductsOverviewSharedAlbumsState) :
        ProductsOverviewGridItem(
            key = "SHARED_ALBUMS",
            contentType = "CONTENT_TYPE_SHARED_ALBUMS"
        )

    class PhotoClusters(val items: List<PhotoClusterPhotobookItem>) :
        ProductsOverviewGridItem(
            key = "PHOTO_CLUSTERS",
            contentType = "CONTENT_TYPE_PHOTO_CLUSTERS"
        )

    /**
     * Spacers have no fixed key; the caller supplies one, and only distinct keys keep several
     * spacers apart.
     */
    class Spacer(key: String, val height: Dp) : ProductsOverviewGridItem(
        key = key,
        contentType = "CONTENT_TYPE_SPACER"
    )
}
