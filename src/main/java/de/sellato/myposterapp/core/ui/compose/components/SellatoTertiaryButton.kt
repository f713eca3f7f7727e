package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Borderless pill button with the same shape and padding as SellatoSelectableButton. It has no
 * enabled parameter and always uses onSurface content on a surface background.
 */
@Composable
fun SellatoTertiaryButton(
	modifier: Modifier,
	onClick: () -> Unit,
	content: @Composable RowScope.() -> Unit,
) {
	val shape = RoundedCornerShape(100)
	val contentPadding = PaddingValues(horizontal = 24.dp)

	TextButton(
		onClick = onClick,
		modifier = modifier,
		shape = shape,
		colors = ButtonDefaults.textButtonColors(
			backgroundColor = MaterialTheme.colors.surface,
			contentColor = MaterialTheme.colors.onSurface
		),
		contentPadding = contentPadding,
		content = content
	)
}
