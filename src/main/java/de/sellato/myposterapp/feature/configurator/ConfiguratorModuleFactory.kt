/*
 * Declares a factory that builds a ConfiguratorModule for a given ConfiguratorFragment.
 */
package de.sellato.myposterapp.feature.configurator

import de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragment

interface ConfiguratorModuleFactory {
    fun create(fragment: ConfiguratorFragment) : ConfiguratorModule
}
