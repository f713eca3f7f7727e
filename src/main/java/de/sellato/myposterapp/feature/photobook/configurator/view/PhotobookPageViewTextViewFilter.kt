/*
 * Predicate accepting only PhotobookTextView instances; null and other values fail.
 */
package de.sellato.myposterapp.feature.photobook.configurator.view

object PhotobookPageViewTextViewFilter : (Any?) -> Boolean {
  override fun invoke(value: Any?): Boolean {
    return value is PhotobookTextView
  }
}
