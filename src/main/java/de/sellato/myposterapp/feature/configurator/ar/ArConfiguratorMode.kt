/*
 * Names the AR configurator's stages. Constants are parcelled by name, so renaming one breaks
 * restoring an already written parcel.
 */
package de.sellato.myposterapp.feature.configurator.ar

enum class ArConfiguratorMode {
    DETECT_FLOOR_INFO,
    DETECT_FLOOR,
    DETECT_FLOOR_SUCCESS,
    DEFINE_WALL_INFO,
    DEFINE_WALL_FIRST_POINT,
    DEFINE_WALL_FIRST_POINT_SUCCESS,
    DEFINE_WALL_SECOND_POINT,
    DEFINE_WALL_SECOND_POINT_SUCCESS,
    CONFIGURE,
    TRACKING_PAUSED
}
