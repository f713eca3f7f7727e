/*
 * Draws a bordered, scrolling table from a map of texts to their locations, and leaves the rows to
 * unchangedTextsTableContent.
 */
package de.sellato.myposterapp.core.feature.canvas.unchangedtextsdialog

import androidx.compose.foundation.border
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

/**
 * Used both for the outer border here and for shading the odd rows in unchangedTextsTableContent,
 * so the two always match.
 */
val TABLE_COLOR = SellatoColors.WhiteDirty

@Composable
fun UnchangedTextsTable(
    textLocations: Map<String, List<String>>,
    modifier: Modifier,
) {
    LazyColumn(
        modifier = modifier.border(
            width = 2.dp,
            color = TABLE_COLOR,
            shape = RectangleShape,
        ),
    ) {
        unchangedTextsTableContent(
            textLocations = textLocations,
        )
    }
}
