/*
 * Two scale modes, CROP and FILL, that callers choose between.
 */
package de.sellato.myposterapp.core.ui.compose.components.asyncvideo

enum class AsyncVideoScaleType {
    CROP,
    FILL
}
