package de.sellato.myposterapp.feature.photobook.entry.typeselection.compose

import androidx.compose.runtime.Composable

// Renders nothing.
@Composable
fun PhotobookTypeSelectionFormatRowContent() {
}
