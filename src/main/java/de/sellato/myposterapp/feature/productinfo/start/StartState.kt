/*
 * Holds everything the start screen renders: shop teasers, product entries, the notifications
 * hint, the draft button flag and the shared album list with its loading-error flag.
 */
package de.sellato.myposterapp.feature.productinfo.start

import de.sellato.myposterapp.core.type.domain.ProductContext
import de.sellato.myposterapp.core.type.domain.Shop
import de.sellato.myposterapp.core.type.domain.sharedalbums.SharedAlbumInfo

data class StartState(
    val shops: List<Shop>,
    val productContexts: List<ProductContext>,
    val showNotificationsDisabled: Boolean,
    val showDraftButton: Boolean,
    val sharedAlbums: List<SharedAlbumInfo> = listOf(),
    val isSharedAlbumsLoadingError: Boolean = false
)
