/*
 * Defines six constants that select which image editor mode applies.
 */
package de.sellato.myposterapp.datatransfer.imageeditor

enum class ImageEditorMode {
    Single,
    Photobox,
    Photobook,
    Calendar,
    Card,
    Collage
}
