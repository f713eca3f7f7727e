/*
 * Lays out a calendar template overview screen in a Scaffold and computes the aspect ratio of one
 * tile's crop area inside a collage. The ratio function scales the layout so its long side is 1000
 * units, turns the margin fractions into those units, maps the tile's grid-cell rect onto that
 * canvas, and inverts the result when the total rotation count is odd.
 */
package de.sellato.myposterapp.feature.collage.collage.utils

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.common.util.Rect
import de.sellato.myposterapp.core.common.util.RectF
import de.sellato.myposterapp.core.model.domain.collage.CollageLayout
import de.sellato.myposterapp.calendar.model.CalendarDesignGroup
import de.sellato.myposterapp.feature.productinfo.category.calendar.CalendarTemplateOverviewAppBarContent
import de.sellato.myposterapp.feature.productinfo.category.calendar.CalendarTemplateOverviewBodyContent
import de.sellato.myposterapp.feature.productinfo.category.calendar.CalendarTemplateOverviewState

@Composable
fun CalendarTemplateOverviewContent(
    state: CalendarTemplateOverviewState,
    color: Color,
    onHomeButtonClick: () -> Unit,
    onFormatClick: (String) -> Unit,
    onDesignGroupClick: (CalendarDesignGroup) -> Unit,
    onMountingClick: (CalendarDesignGroup, String) -> Unit
) {
    Scaffold(topBar = {
        Column {
            Spacer(modifier = Modifier.height(20.dp))
            // The app bar call returns something that is invoked at once with no arguments, so its
            // content is emitted between the two spacers.
            CalendarTemplateOverviewAppBarContent(color, onHomeButtonClick, state)()
            Spacer(modifier = Modifier.height(40.dp))
        }
    },
        content = {
            Column { CalendarTemplateOverviewBodyContent(state, onFormatClick, onDesignGroupClick, onMountingClick)(it) }
        }
    )
}

fun CollageLayout.calculateCollageCropRectRatio(
    rect: Rect,
    collageRotations: Int,
    currentOuterMargin: Float,
    currentInnerMargin: Float,
    tileRotations: Int
): Double {
    val imageWidth: Int
    val imageHeight: Int

    // Portrait layouts get height 1000, landscape ones get width 1000, e.g. aspectRatio 0.5 gives
    // 500x1000 and aspectRatio 2 gives 1000x500.
    if (aspectRatio() < 1f) {
        imageWidth = (aspectRatio() * 1000).toInt()
        imageHeight = 1000
    } else {
        imageWidth = 1000
        imageHeight = (1000 / aspectRatio()).toInt()
    }

    // The inner and outer margins are fractions of those 1000 units, so 0.01 becomes 10.
    val borderOffset = 1000f * currentInnerMargin
    val borderMargin = 1000f * currentOuterMargin
    // One grid cell's size on the 1000-unit canvas, as float division by the layout's cell counts.
    val itemWidth = imageWidth.toFloat() / width
    val itemHeight = imageHeight.toFloat() / height
    // This shrinks cell coordinates so that outer margins on both edges and the inner gaps fit.
    // For example, with width 2, imageWidth 1000, inner 0.01 (offset 10) and outer 0.02 (margin
    // 20), itemWidth is 500 and the multiplier is ((10-40)/500+2)/2 = 0.97.
    val widthMultiplier = (((borderOffset - 2 * borderMargin) / itemWidth) + width) / width
    val heightMultiplier = (((borderOffset - 2 * borderMargin) / itemHeight) + height) / height

    // With those numbers, cell 0..1 maps to 20..495 and cell 1..2 maps to 505..980. That leaves a
    // 10-unit inner gap and a 20-unit outer margin on each side.
    val cropRect = RectF(
        left = rect.left * widthMultiplier.toDouble() * itemWidth + borderMargin,
        top = rect.top * heightMultiplier.toDouble() * itemHeight + borderMargin,
        right = rect.right * widthMultiplier.toDouble() * itemWidth + borderMargin - borderOffset,
        bottom = rect.bottom * heightMultiplier.toDouble() * itemHeight + borderMargin - borderOffset
    )


    // An odd sum of collage and tile rotations returns the inverted ratio, height over width.
    return if ((collageRotations + tileRotations) % 2 == 0) {
        cropRect.width / cropRect.height
    } else {
        cropRect.height / cropRect.width
    }
}
