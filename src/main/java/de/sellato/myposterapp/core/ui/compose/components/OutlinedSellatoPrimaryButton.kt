package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

/**
 * Outline variant of SellatoPrimaryButton. It keeps the surface background, and color drives both
 * the border stroke and the content, so one argument recolours both. borderWidth only sets the
 * stroke width.
 */
@Composable
fun OutlinedSellatoPrimaryButton(
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	color: Color = SellatoColors.Green,
	borderWidth: Dp = 2.dp,
	enabled: Boolean = true,
	contentPadding: PaddingValues = PaddingValues(horizontal = 40.dp, vertical = 1.5.du),
	showIndefiniteProgressIndicator: Boolean = false,
	content: @Composable RowScope.() -> Unit,
) = SellatoPrimaryButton(
	onClick = onClick,
	modifier = modifier,
	backgroundColor = MaterialTheme.colors.surface,
	borderStroke = BorderStroke(borderWidth, color),
	contentColor = color,
	enabled = enabled,
	contentPadding = contentPadding,
	showIndefiniteProgressIndicator = showIndefiniteProgressIndicator,
	content = content
)
