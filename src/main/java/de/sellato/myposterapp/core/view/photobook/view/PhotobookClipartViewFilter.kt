/*
 * Predicate that is true only for PhotobookClipartView instances, so null gives false.
 */
package de.sellato.myposterapp.core.view.photobook.view

object PhotobookClipartViewFilter : (Any?) -> Boolean {
    override fun invoke(input: Any?) = input is PhotobookClipartView
}
