/*
 * Enum of three selector modes: option, mat and format.
 */
package de.sellato.myposterapp.feature.configurator

enum class ConfiguratorSelectorBottomSheetMode {
    OPTION,
    MAT,
    FORMAT
}
