/*
 * Groups the frame types, configurator product and image size for frame previews; as a data class,
 * equal contents compare equal.
 */
package de.sellato.myposterapp.feature.configurator.adapters

import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.feature.configurator.ConfiguratorProduct

data class FramePreviewAdapterData(
    val frameTypes: List<FrameType>,
    val product: ConfiguratorProduct,
    val imageSize: Size
)
