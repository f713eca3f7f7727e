/*
 * Pill-shaped text button that shows a selection state: when selected, the border, content colour
 * and text style all switch to the theme's primary colour; when not, it uses a 1.dp gray border,
 * onSurface content and body1 text. The background stays surface either way.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.getGray1

@Composable
fun SellatoSelectableButton(
	modifier: Modifier = Modifier,
	onClick: () -> Unit,
	selected: Boolean,
	enabled: Boolean = true,
	content: @Composable RowScope.() -> Unit,
) {
	val contentColor = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface
	val borderColor = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.getGray1()

	// An Int argument is a percentage, and corners are capped at half the shorter side, so 100
	// gives fully round ends.
	val shape = RoundedCornerShape(100)
	val border = BorderStroke(1.dp, borderColor)
	val contentPadding = PaddingValues(horizontal = 24.dp)

	val colors =
		ButtonDefaults.textButtonColors(backgroundColor = MaterialTheme.colors.surface, contentColor = contentColor)

	TextButton(
		onClick = onClick,
		modifier = modifier,
		enabled = enabled,
		shape = shape,
		border = border,
		colors = colors,
		contentPadding = contentPadding,
	) {
		// The selected style sets primary explicitly; body1 leaves colour to contentColor.
		val textStyle = if (selected) {
			MaterialTheme.typography.button.copy(color = MaterialTheme.colors.primary)
		} else {
			MaterialTheme.typography.body1
		}

		ProvideTextStyle(value = textStyle) { content() }
	}
}
