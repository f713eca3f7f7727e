/*
 * Albums are offered only when the provider supports them and the picker is not picking collage
 * images.
 */
package de.sellato.myposterapp.core.imagepicker

import de.sellato.myposterapp.core.datatransfer.ImagePickerMode
import de.sellato.myposterapp.core.type.domain.ImageProviderType

fun hasAlbums(providerType: ImageProviderType, mode: ImagePickerMode) =
    providerType.hasAlbums && mode !is ImagePickerMode.CollageImage
