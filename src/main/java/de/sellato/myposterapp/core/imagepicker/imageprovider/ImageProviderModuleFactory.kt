/*
 * Builds an ImageProviderModule bound to the given provider fragment.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider

interface ImageProviderModuleFactory {
    fun create(fragment: ImageProviderFragment): ImageProviderModule
}
