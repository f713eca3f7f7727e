/*
 * Renders a row with a previous arrow, a "position / total" label and a next arrow, centred
 * horizontally with 16 dp gaps between them. It holds no state: taps only call the supplied
 * callbacks, so the caller owns the index and must pass the new value back in to update the label.
 */
package de.sellato.myposterapp.core.feature.productinfodialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp

@Composable
fun ProductInfoDialogNavigationBar(
	modifier: Modifier = Modifier,
	index: Int,
	count: Int,
	onPreviousClick: () -> Unit = {},
	onNextClick: () -> Unit = {}
) {
	Row(
		modifier = modifier.padding(horizontal = 0.dp, vertical = 8.dp),
		verticalAlignment = Alignment.CenterVertically,
		horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally)
	) {
		// Neither button checks index against count, so both stay enabled at either end and any
		// clamping or wrapping is up to the callbacks.
		IconButton(
			onClick = onPreviousClick,
			content = {
				Icon(
					Icons.Filled.ChevronLeft,
					contentDescription = null
				)
			}
		)
		// For example, index 0 with count 5 shows "1 / 5", with only the "1" coloured.
		Text(
			// Current position (1-based) in the primary colour, followed by " / count"
			text = AnnotatedString("${index + 1}", SpanStyle(color = MaterialTheme.colors.primary)) +
				AnnotatedString(" / $count"),
			style = MaterialTheme.typography.h2
		)
		IconButton(
			onClick = onNextClick,
			content = {
				Icon(
					Icons.Filled.ChevronRight,
					contentDescription = null
				)
			}
		)
	}
}
