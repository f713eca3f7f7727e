/*
 * Holds a computed preview's image size, view pager height and elevation.
 */
package de.sellato.myposterapp.feature.configurator.view

import de.sellato.myposterapp.core.common.util.Size

data class ConfiguratorPreview(
    val imageSize: Size,
    val viewPagerHeight: Int,
    val elevation: Int
)
