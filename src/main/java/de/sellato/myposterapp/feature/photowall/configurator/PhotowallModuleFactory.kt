/*
 * Builds a PhotowallModule bound to the given photowall fragment.
 */
package de.sellato.myposterapp.feature.photowall.configurator

interface PhotowallModuleFactory {
    fun create(fragment: PhotowallFragment): PhotowallModule
}
