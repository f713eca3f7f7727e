/*
 * Wraps the Material Button as a flat button that picks its corner shape from a remote config flag
 * each time it composes. Passing only color sets both colors: backgroundColor defaults to color,
 * and contentColor defaults to safeContentColorFor(backgroundColor). While
 * showIndefiniteProgressIndicator is true, the caller's content is not composed and a small
 * spinner tinted with the button's content color takes its place.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.modifiers.ctaButtonWidth
import de.sellato.myposterapp.core.ui.compose.safeContentColorFor
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors

@Composable
fun SellatoPrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = SellatoColors.Green,
    backgroundColor: Color = color,
    borderStroke: BorderStroke? = null,
    contentColor: Color = safeContentColorFor(backgroundColor),
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = 40.dp,
        vertical = 1.5.du
    ),
    showIndefiniteProgressIndicator: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    // Only the resting elevation is set to zero, so the pressed and other states keep the
    // ButtonDefaults values.
    val elevation = ButtonDefaults.elevation(defaultElevation = 0.dp)
    // Rounded corners are toggled through remote config
    val shape = if (Firebase.remoteConfig.getBoolean("enable_rounded_buttons")) {
        MaterialTheme.shapes.small
    } else {
        RectangleShape
    }
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor,
        contentColor = contentColor
    )

    // The arguments are positional in Button's parameter order, so the null fills the
    // interactionSource slot.
    Button(
        onClick,
        modifier
            .ctaButtonWidth()
            .heightIn(min = 5.5.du),
        enabled,
        null,
        elevation,
        shape,
        borderStroke,
        colors,
        contentPadding
    ) {
        if (showIndefiniteProgressIndicator) {
            // Button provides its content color through LocalContentColor, so the spinner follows
            // the label color, including the disabled color.
            SellatoCircularProgressIndicatorSmall(color = LocalContentColor.current)
        } else {
            content()
        }
    }
}
