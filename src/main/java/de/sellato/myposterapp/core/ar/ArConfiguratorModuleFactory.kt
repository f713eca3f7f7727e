/*
 * Builds an ArConfiguratorModule for a given activity and its launch arguments.
 */
package de.sellato.myposterapp.core.ar

interface ArConfiguratorModuleFactory {
    fun create(activity: ArConfiguratorActivity, args: ArConfiguratorActivityArgs): ArConfiguratorModule
}
