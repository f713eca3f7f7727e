/*
 * Lays out a footer column from top to bottom: a divider, a detail section of collapsed or
 * expanded lines, a toggle divider, the price total, then the caller's buttons and optional extra
 * content. One saveable expanded flag is shared by the detail section and the toggle divider. When
 * there are no expanded lines, a plain divider replaces the toggle.
 */
package de.sellato.myposterapp.canvas.compose.footer

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.model.domain.price.Price

@Composable
fun CanvasConfiguratorFooter(title: String, collapsedLines: List<Pair<String, String>>, expandedLines: List<Pair<String, String>>, price: Price.FinalPrice?, buttons: @Composable ColumnScope.() -> Unit, modifier: Modifier, extra: (@Composable ColumnScope.() -> Unit)?, onClick: () -> Unit) {
    Column(modifier = modifier) {
        Divider(modifier = Modifier.padding(bottom = 16.dp))
        // rememberSaveable keeps the flag across recomposition and activity recreation, and the
        // section starts collapsed.
        var expanded by rememberSaveable { mutableStateOf(false) }
        // With no expanded lines the flag is reset before the detail reads it.
        if (expandedLines.isEmpty() && expanded) expanded = false

        // animateContentSize animates the height change when the detail switches between the
        // collapsed and expanded line sets.
        CanvasConfiguratorFooterDetail(title, collapsedLines, expandedLines, expanded, Modifier
            .padding(horizontal = 16.dp)
            .animateContentSize())

        if (expandedLines.isEmpty()) {
            Divider(modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp))
        } else {
            // Divider toggles between the collapsed and expanded detail lines
            CanvasConfiguratorFooterDivider(expanded, Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)) { expanded = !expanded }
        }
        // onClick goes only to the price total row, not to the buttons or the extra content.
        CanvasConfiguratorFooterPriceTotal(price, Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp), onClick)

        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 32.dp, end = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
            buttons()
            if (extra != null) {
                // Because the column uses spacedBy(8.dp), the gap between the last button and the
                // extra content totals 8 + 16 + 8 = 32dp.
                Spacer(Modifier.size(16.dp))
                extra()
            }
        }
    }
}
