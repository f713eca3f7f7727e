/*
 * Defines the header row of the unchanged texts table as a lambda on LazyItemScope, so it can be
 * passed straight in as the content of a lazy list item. The row draws two translated column
 * titles on the table's background colour. Its column weights split the width between the text
 * column and the page column.
 */
package de.sellato.myposterapp.core.feature.canvas.unchangedtextsdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

// Header row of the unchanged texts table
val unchangedTextsTableItem: @Composable LazyItemScope.() -> Unit = {
    Row(
        modifier = Modifier
            .background(color = TABLE_COLOR, shape = RectangleShape)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Weight 2f gives this column 2/7 of the width left after padding and spacing. For a 300dp
        // row, 300 minus 16dp padding minus 8dp spacing leaves 276dp, so this column gets about
        // 79dp.
        Text(
            LocalTranslations.current["calendar.configurator.dialoge.unalteredTexts.headerText"],
            modifier = Modifier.weight(2f),
            style = MaterialTheme.typography.body1
        )

        // Weight 5f gives this column the other 5/7, about 197dp in the 300dp example. Top
        // alignment keeps both titles level when one wraps.
        Text(
            LocalTranslations.current["calendar.configurator.dialoge.unalteredTexts.headerPageString"],
            modifier = Modifier.weight(5f),
            style = MaterialTheme.typography.body1
        )
    }
}
