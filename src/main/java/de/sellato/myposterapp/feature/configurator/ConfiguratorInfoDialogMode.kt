/*
 * Names two info dialog kinds: material and frame type.
 */
package de.sellato.myposterapp.feature.configurator

enum class ConfiguratorInfoDialogMode {
    MATERIAL,
    FRAME_TYPE
}
