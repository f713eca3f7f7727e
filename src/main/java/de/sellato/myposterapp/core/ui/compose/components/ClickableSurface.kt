/*
 * Chooses between Material's plain Surface and its clickable overload, so a single call site makes
 * the surface clickable or not by passing or withholding a handler.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/**
 * A surface that is clickable while onClick is not null.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ClickableSurface(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)?,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(color),
    border: BorderStroke? = null,
    content: @Composable () -> Unit,
) {
    // A null handler selects the plain Surface, which has no click handling.
    if (onClick == null) {
        Surface(modifier, shape, color, contentColor, border, content = content)
    } else {
        // Named arguments follow onClick because the clickable overload has further parameters
        // between modifier and shape.
        Surface(onClick, modifier, shape = shape, color = color, contentColor = contentColor, border = border, content = content)
    }
}
