package de.sellato.myposterapp.feature.collage.collage.utils

import android.view.View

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
import de.sellato.myposterapp.feature.productinfo.category.calendar.CalendarTemplateOverviewState
import de.sellato.myposterapp.feature.productinfo.category.calendar.LazyElement
import de.sellato.myposterapp.feature.productinfo.category.calendar.TopBar

@Composable
fun CalendarTemplateOverviewContent(
    state: CalendarTemplateOverviewState,
    color: Color,
    onClick: () -> Unit,
    onItemClick: (View.OnClickListener) -> Unit,
    onSelect: (Int) -> Unit,
    onConfirm: (Int, Int) -> Unit
) {
    Scaffold(topBar = {
        Column {
            Spacer(modifier = Modifier.height(20.dp))
            TopBar(color, onClick, state)
            Spacer(modifier = Modifier.height(40.dp))
        }
    },
        content = {
            Column { LazyElement(state, onItemClick, onSelect, onConfirm) }
        }
    )
}

fun calculateCollageCropRectRatio(
    layout: CollageLayout,
    rect: Rect,
    index: Int,
    cropRectBorder: Float,
    borderWidth: Float,
    verticalSpacing: Int
): Double {
    val imageWidth: Int
    val imageHeight: Int

    // The longer side is fixed at 1000 units, so 0.5 gives 500×1000 and 2.0 gives 1000×500.
    if (layout.aspectRatio() < 1f) {
        imageWidth = (layout.aspectRatio() * 1000).toInt()
        imageHeight = 1000
    } else {
        imageWidth = 1000
        imageHeight = (1000 / layout.aspectRatio()).toInt()
    }

    // borderWidth and cropRectBorder are fractions of those 1000 units, so 0.01 becomes 10.
    val borderOffset = 1000f * borderWidth
    val borderMargin = 1000f * cropRectBorder
    val itemWidth = imageWidth.toFloat() / layout.width
    val itemHeight = imageHeight.toFloat() / layout.height
    // Cells are stretched so the grid grows by borderOffset − 2·borderMargin. With width 2,
    // itemWidth 500, offset 20 and margin 5, the multiplier is (10/500 + 2)/2 = 1.01.
    val widthMultiplier = (((borderOffset - 2 * borderMargin) / itemWidth) + layout.width) / layout.width
    val heightMultiplier = (((borderOffset - 2 * borderMargin) / itemHeight) + layout.height) / layout.height

    val cropRect = RectF(
        left = rect.left * widthMultiplier.toDouble() * itemWidth + borderMargin,
        top = rect.top * heightMultiplier.toDouble() * itemHeight + borderMargin,
        right = rect.right * widthMultiplier.toDouble() * itemWidth + borderMargin - borderOffset,
        bottom = rect.bottom * heightMultiplier.toDouble() * itemHeight + borderMargin - borderOffset
    )


    // An odd index + verticalSpacing returns the inverted ratio, height over width.
    return if ((index + verticalSpacing) % 2 == 0) {
        cropRect.width / cropRect.height
    } else {
        cropRect.height / cropRect.width
    }
}
