/*
 * Names the four kinds of item the image editor can handle.
 */
package de.sellato.myposterapp.core.imageeditor

enum class ImageEditorMode {
    SINGLE, PHOTOBOX, PHOTOBOOK, COLLAGE
}
