/*
 * Names image and frame modes, each bound to tab index 0 or 1.
 */
package de.sellato.myposterapp.feature.configurator

enum class ConfiguratorMode(val tabIndex: Int) {
    IMAGE(0),
    FRAME(1)
}
