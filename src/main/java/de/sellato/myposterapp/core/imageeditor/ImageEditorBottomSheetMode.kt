/*
 * Names the bottom sheets the image editor can show.
 */
package de.sellato.myposterapp.core.imageeditor

enum class ImageEditorBottomSheetMode {
    FORMAT_GROUPS,
    IMAGE_EFFECTS,
    PHOTOBOX,
    REMOVE
}
