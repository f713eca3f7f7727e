/*
 * Creates a PhotobookModule from a configurator fragment and its arguments; implementations supply
 * the remaining dependencies.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData

interface PhotobookModuleFactory {
    fun create(fragment: PhotobookConfiguratorFragment, argsData: PhotobookConfiguratorFragmentArgsData): PhotobookModule
}
