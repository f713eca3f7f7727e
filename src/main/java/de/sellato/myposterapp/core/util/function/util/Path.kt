/*
 * Converts SVG path data into an android.graphics.Path via PathParser.
 */
package de.sellato.myposterapp.core.util.function.util

import android.graphics.Path

import androidx.core.graphics.PathParser

fun pathFromSvgPath(pathData: String): Path {
    return PathParser.createPathFromPathData(pathData)
}
