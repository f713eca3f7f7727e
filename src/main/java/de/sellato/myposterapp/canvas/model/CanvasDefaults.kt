package de.sellato.myposterapp.canvas.model

/**
 * Holds only the default font family name.
 */
interface CanvasDefaults {
    val fontFamily: String
}
