/*
 * Wraps a list of provider types and exposes it read-only as value.
 */
package de.sellato.myposterapp.core.imagepicker

import de.sellato.myposterapp.core.model.domain.image.ImageProviderType

class ImageProviderTypes(value: ArrayList<ImageProviderType>) {
    val value: List<ImageProviderType> = value
}
