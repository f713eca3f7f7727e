/*
 * Unpacks both points' coordinates into the four-number distance function.
 */
package de.sellato.myposterapp.core.util.extension

import android.graphics.PointF
import de.sellato.myposterapp.core.util.function.util.distance

fun PointF.distance(p: PointF) = distance(x, y, p.x, p.y)
