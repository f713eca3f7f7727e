/*
 * Names the four modes of the image editor's bottom sheet.
 */
package de.sellato.myposterapp.imageeditor

enum class ImageEditorBottomSheetMode {
    FORMAT_GROUPS,
    IMAGE_EFFECTS,
    PHOTOBOX,
    REMOVE
}
