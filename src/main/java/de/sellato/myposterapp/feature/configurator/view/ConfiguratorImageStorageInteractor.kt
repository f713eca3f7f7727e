/*
 * Holds an ImageStorage for the configurator view layer and adds no behavior of its own.
 */
package de.sellato.myposterapp.feature.configurator.view

import de.sellato.myposterapp.core.data.image.ImageStorage

class ConfiguratorImageStorageInteractor(
    val imageStorage: ImageStorage
) {
}
