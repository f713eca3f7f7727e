package de.sellato.myposterapp.core.ui.compose

/**
 * Plain floats with no unit; callers turn them into dimensions.
 */
object LayoutDefaults {
    const val FAB_SIZE = 56f

    const val MAX_LETTERBOXED_WIDTH = 720f
    const val GRID_MAX_WIDTH = 1140f
}
