/*
 * Renders a 128dp-wide tappable tile with a square surface holding the image slot above a text
 * slot. The outer column and the surface both call the same onClick, so a tap on the image or on
 * the text triggers it.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun SquareSelectorItem(
    image: @Composable () -> Unit,
    text: @Composable ColumnScope.() -> Unit,
    modifier: Modifier,
    contentColor: Color = LocalContentColor.current,
    border: BorderStroke?,
    onClick: () -> Unit
) = Column(
    modifier = Modifier
        .width(128.dp)
        .padding(bottom = 16.dp)
        .then(modifier)
        .clickable(onClick = onClick),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(bottom = 8.dp),
        shape = MaterialTheme.shapes.small,
        contentColor = contentColor,
        border = border,
        onClick = onClick
    ) {
        image()
    }

    // Sets body2 as the default text style for the text slot only; the image slot keeps the
    // surrounding style.
    ProvideTextStyle(MaterialTheme.typography.body2) {
        text()
    }
}
