package de.sellato.myposterapp.canvas.model

/**
 * Holds the default font family, font colour and placeholder text.
 */
interface CanvasDefaults {
    val fontFamily: String
    val fontColor: String
    val placeholderText: String
}
