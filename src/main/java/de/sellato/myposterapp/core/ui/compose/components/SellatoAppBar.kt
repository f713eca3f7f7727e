/*
 * Draws a top app bar with Compose Material. The base composable fills a rectangular surface with
 * three stacked parts: a status-bar strip, a fixed-height row for caller content, and an optional
 * expanded area below it. The second composable passes its row content to the base, placing an
 * optional navigation button, a centred title with an optional subtitle, and optional actions in
 * that row. The strip colour is derived from the container colour, and the content colour defaults
 * to safeContentColorFor of that container.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.safeContentColorFor

@Composable
fun BaseSellatoAppBar(
    modifier: Modifier,
    containerColor: Color,
    contentColor: Color = safeContentColorFor(containerColor),
    elevation: Dp,
    expandedContent: @Composable ColumnScope.() -> Unit,
    content: @Composable RowScope.() -> Unit
) {
    // Status bar background: the container colour darkened to 80 % brightness
    val statusBarColor = remember(containerColor) {
        // Working in HSV changes only the value channel and leaves hue and saturation as they are,
        // so a value of 0.5 becomes 0.4. Because the block is keyed on containerColor, the
        // conversion reruns only when that colour changes.
        val hsv = FloatArray(3)
        android.graphics.Color.colorToHSV(containerColor.toArgb(), hsv)
        hsv[2] *= 0.8f
        Color(android.graphics.Color.HSVToColor(hsv))
    }

    Surface(modifier = modifier, shape = RectangleShape, color = containerColor,
        contentColor = contentColor, elevation = elevation) {
        Column {
            // The spacer's height equals the status bar inset, so the bar's colour shows behind
            // the status bar and the row starts below it. With no inset, the spacer has zero
            // height.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .windowInsetsTopHeight(WindowInsets.statusBars)
                    .background(statusBarColor, shape = RectangleShape)
            )

            // The row is fixed at 56dp with 4dp padding on every side. The caller's content runs
            // in RowScope, so it can use weight.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(4.dp),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically,
                content = content
            )

            // This sits below the row and outside its fixed height, so it is the only part that
            // can make the bar taller.
            expandedContent()
        }
    }
}

@Composable
fun SellatoAppBar(
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    subtitle: (@Composable () -> Unit)? = null,
    containerColor: Color = MaterialTheme.colors.primary,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    navigationButtonIcon: ImageVector = Icons.AutoMirrored.Filled.ArrowBack,
    actions: (@Composable RowScope.() -> Unit)? = null,
    onNavigationButtonClick: (() -> Unit)? = null,
    expandedContent: @Composable ColumnScope.() -> Unit = {}
) =
    BaseSellatoAppBar(
        modifier = modifier, containerColor = containerColor,
        elevation = elevation, expandedContent = expandedContent
    ) {
        // Icons and title draw at full alpha. The subtitle lowers this again through
        // MediumEmphasis.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
            val showNavigationButton = onNavigationButtonClick != null
            if (showNavigationButton) {
                // Keyed on the callback, so the same click lambda is reused across recompositions
                // until the callback changes.
                val onClick: () -> Unit = remember(onNavigationButtonClick) {{onNavigationButtonClick?.invoke()} }
                IconButton(onClick = onClick) {
                    Icon(navigationButtonIcon, contentDescription = null)
                }
            }
            // The title takes all width the button and actions leave free. When there is a button
            // but no actions, an extra 56dp of end padding balances the button on the left, which
            // keeps the centred title close to the row's centre.
            val titleModifier = run {
                val weightedModifier = Modifier.weight(1f, true)
                if (showNavigationButton && actions == null)
                    weightedModifier.padding(end = 56.dp) else weightedModifier
            }

            Column(modifier = titleModifier, horizontalAlignment = Alignment.CenterHorizontally) {
                // Heading line breaking and automatic hyphenation let long titles wrap across
                // lines.
                ProvideTextStyle(MaterialTheme.typography.h2.copy(
                    color = MaterialTheme.colors.onPrimary, textAlign = TextAlign.Center,
                    lineBreak = LineBreak.Heading, hyphens = Hyphens.Auto)) {
                    title()
                }

                // Entry and exit are animated when subtitle switches between null and non-null.
                // The safe call draws nothing while the exit animation runs after subtitle has
                // become null.
                AnimatedVisibility(visible = subtitle != null) {
                    ProvideTextStyle(MaterialTheme.typography.subtitle2) {
                        MediumEmphasis { subtitle?.invoke() }
                    }
                }
            }

            // Works the same way for actions: the safe call covers the exit animation after
            // actions has become null.
            AnimatedVisibility(visible = actions != null) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    actions?.invoke(this)
                }
            }
        }
    }
