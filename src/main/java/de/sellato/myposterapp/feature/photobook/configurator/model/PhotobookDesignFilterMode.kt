/*
 * Filter choices for designs: all, only with text, or only without.
 */
package de.sellato.myposterapp.feature.photobook.configurator.model

enum class PhotobookDesignFilterMode {
  ALL,
  WITH_TEXT,
  WITHOUT_TEXT,
}
