/*
 * Adds one table row per map entry to a lazy list, with the key on the left and its locations
 * joined into one string on the right. Rows alternate between a plain and a shaded background.
 */
package de.sellato.myposterapp.core.feature.canvas.unchangedtextsdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

internal fun LazyListScope.unchangedTextsTableContent(
    textLocations: Map<String, List<String>>,
) {
    val textLocationKeys = textLocations.keys.toList()

    items(textLocationKeys.size) { index ->
        val textLocationKey = textLocationKeys[index]
        // The joined string is cached and rebuilt only when the map or the key list changes.
        // getValue cannot fail, because each key comes from the map itself. Locations ["Front",
        // "Back"] give "Front, Back".
        val value = remember(textLocations, textLocationKeys) {
            textLocations.getValue(textLocationKey).joinToString()
        }

        // Every second row is shaded
        val rowModifier = if (index % 2 != 0) {
            Modifier.background(TABLE_COLOR, RectangleShape)
        } else {
            Modifier
        }

        Row(
            modifier = rowModifier.padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The weights give the key 2/7 and the value 5/7 of the width left after the 8dp gap.
            // Only the key is cut to two lines.
            Text(
                text = textLocationKey,
                modifier = Modifier.weight(2f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.caption,
            )

            Text(
                text = value,
                modifier = Modifier.weight(5f),
                style = MaterialTheme.typography.caption,
            )
        }
    }
}
