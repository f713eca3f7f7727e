package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Chip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Chip of an applied filter option: the prefix and content, followed by the cancel icon. A click
 * on the chip is handed to onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FilterOptionChip(
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	contentPrefix: @Composable () -> Unit = {},
	content: @Composable RowScope.() -> Unit = {},
) {
	Chip(onClick = onClick, modifier = modifier) {
		contentPrefix()
		content()
		Spacer(Modifier.width(4.dp))
		filterOptionChipCancelIconContent()
	}
}
