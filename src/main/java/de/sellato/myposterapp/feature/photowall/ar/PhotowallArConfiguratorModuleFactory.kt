/*
 * Creates a configurator module bound to the given activity.
 */
package de.sellato.myposterapp.feature.photowall.ar

interface PhotowallArConfiguratorModuleFactory {
    fun create(activity: PhotowallArConfiguratorActivity): PhotowallArConfiguratorModule
}
