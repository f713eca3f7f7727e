/*
 * Groups margin values and a scale factor as one immutable value with data-class equality and
 * copy.
 */
package de.sellato.myposterapp.core.type.domain

data class CollageParameters(val defaultInnerMargin: Float,
                             val defaultOuterMargin: Float,
                             val minMargin: Float,
                             val marginScaleFactor: Int)
