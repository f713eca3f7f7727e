/*
 * Lists the AR configurator's states, from floor detection through two wall points to configuring,
 * plus a tracking-paused state.
 */
package de.sellato.myposterapp.core.ar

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
    TRACKING_PAUSED,
}
