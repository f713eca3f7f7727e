/*
 * Shows a title above label/value rows, crossfading between a collapsed and an expanded row list
 * whenever the expanded flag changes. Both lists are drawn by the same row renderer, with the
 * label leading and the value trailing.
 */
package de.sellato.myposterapp.canvas.compose.footer

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.du

@Composable
fun CanvasConfiguratorFooterDetail(
        title: String,
        collapsedLines: List<Pair<String, String>>,
        expandedLines: List<Pair<String, String>>,
        expanded: Boolean,
        modifier: Modifier
) {
    Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
            modifier = modifier
    ) {
        Text(
                text = title,
                modifier = Modifier.padding(bottom = 0.5.du),
                style = MaterialTheme.typography.h5)
        // Toggling expanded fades the old list out while the other fades in.
        Crossfade(targetState = expanded, label = "CanvasConfiguratorPriceOverviewDetail") {
            isExpanded ->
            when {
                // isExpanded is the state for this frame of the fade, so it can differ from
                // expanded while the transition runs.
                isExpanded -> CanvasConfiguratorPriceLines(expandedLines)
                else -> CanvasConfiguratorPriceLines(collapsedLines)
            }
        }
    }
}

/**
 * An empty list gives an empty column; each pair's first is the label, second the value.
 */
@Composable
fun CanvasConfiguratorPriceLines(lines: List<Pair<String, String>>, modifier: Modifier = Modifier) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp), modifier = modifier) {
        lines.forEach {
            // The value is bold and held to one line.
            CanvasConfiguratorFooterLine(
                    leading = { Text(text = it.first) },
                    trailing = {
                        Text(text = it.second, fontWeight = FontWeight.Bold, maxLines = 1)
                    })
        }
    }
}
