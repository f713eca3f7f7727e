/*
 * Names two editor modes: format groups and image effects.
 */
package de.sellato.myposterapp.feature.configurator

enum class ConfiguratorEditorMode {
    FORMAT_GROUPS,
    IMAGE_EFFECTS
}
