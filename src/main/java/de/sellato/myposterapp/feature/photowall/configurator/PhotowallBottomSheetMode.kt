/*
 * Lists the two kinds of bottom sheet the photowall configurator can show.
 */
package de.sellato.myposterapp.feature.photowall.configurator

enum class PhotowallBottomSheetMode {
    MATERIAL_OPTION,
    FRAME_TYPE,
}
