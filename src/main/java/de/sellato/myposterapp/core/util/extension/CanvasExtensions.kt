package de.sellato.myposterapp.core.util.extension

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region.Op.DIFFERENCE
import android.os.Build.VERSION.SDK_INT

/**
 * Crops an outside rectangle from canvas, uses `clipOutRect` on API level 26+
 * @see [Canvas.clipOutRect] for more info
 */
fun Canvas.clipOut(rect: Rect) {
    // clipOutRect exists only from API 26. Older devices subtract the rect with
    // Region.Op.DIFFERENCE, which has the same effect on the current clip.
    if (SDK_INT >= 26) {
        clipOutRect(rect)
    } else {
        clipRect(rect, DIFFERENCE)
    }
}

/**
 * @see [Canvas.clipOut]
 */
fun Canvas.clipOut(rect: RectF) {
    if (SDK_INT >= 26) {
        clipOutRect(rect)
    } else {
        clipRect(rect, DIFFERENCE)
    }
}

/**
 * @see [Canvas.clipOut]
 */
fun Canvas.clipOut(left: Float, top: Float, right: Float, bottom: Float) {
    if (SDK_INT >= 26) {
        clipOutRect(left, top, right, bottom)
    } else {
        clipRect(left, top, right, bottom, DIFFERENCE)
    }
}

/**
 * @see [Canvas.clipOut]
 */
fun Canvas.clipOut(path: Path) {
    // Same split for paths: clipOutPath from API 26, a DIFFERENCE clip before that.
    if (SDK_INT >= 26) {
        clipOutPath(path)
    } else {
        clipPath(path, DIFFERENCE)
    }
}
