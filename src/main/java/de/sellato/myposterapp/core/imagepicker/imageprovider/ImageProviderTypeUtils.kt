/*
 * Returns Nothing, so callers can use it as a when branch for unsupported provider types.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider

import de.sellato.myposterapp.core.model.domain.image.ImageProviderType

fun throwUnsupportedImageProviderTypeException(providerType: ImageProviderType): Nothing =
    throw IllegalStateException("Image provider $providerType is not supported in the image picker.")
