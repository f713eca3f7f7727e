/*
 * Predicate accepting only PhotobookSlotView instances; null and other values fail.
 */
package de.sellato.myposterapp.feature.photobook.configurator.view

object PhotobookPageViewSlotViewFilter : (Any?) -> Boolean {
  override fun invoke(value: Any?): Boolean {
    return value is PhotobookSlotView
  }
}
