/*
 * True only for PhotobookSlotView instances; null and anything else give false.
 */
package de.sellato.myposterapp.core.view.photobook.view

object PhotobookSlotViewFilter : (Any?) -> Boolean {
    override fun invoke(input: Any?) = input is PhotobookSlotView
}
