/*
 * Holds the gallery image names, the shown gallery index and the chosen photowall size, if any.
 */
package de.sellato.myposterapp.feature.productinfo.detail

import de.sellato.myposterapp.core.type.domain.photowall.PhotowallSize

data class ProductDetailState(
    val imageNames: List<String>,
    val galleryPosition: Int = 0,
    val selectedSize: PhotowallSize? = null
)
