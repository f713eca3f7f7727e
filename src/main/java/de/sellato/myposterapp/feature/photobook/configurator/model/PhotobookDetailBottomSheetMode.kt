/*
 * Three bottom sheet modes: templates, clipboard or cliparts.
 */
package de.sellato.myposterapp.feature.photobook.configurator.model

enum class PhotobookDetailBottomSheetMode {
  TEMPLATES,
  CLIPBOARD,
  CLIPARTS,
}
