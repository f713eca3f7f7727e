/*
 * Predicate that accepts only PhotobookClipartView instances, rejecting null.
 */
package de.sellato.myposterapp.feature.photobook.configurator.view

object PhotobookPageViewClipartViewFilter : (Any?) -> Boolean {
  override fun invoke(value: Any?): Boolean {
    return value is PhotobookClipartView
  }
}
