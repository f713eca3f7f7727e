/*
 * True only for PhotobookTextView instances; null and anything else give false.
 */
package de.sellato.myposterapp.core.view.photobook.view

object PhotobookTextViewFilter : (Any?) -> Boolean {
    override fun invoke(input: Any?) = input is PhotobookTextView
}
