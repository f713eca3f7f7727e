/*
 * Shows a modal dialog whose surface stacks an optional banner, an optional padded title, a body
 * column and an optional button row, from top to bottom. Each text slot gets its own theme style:
 * h2 for the title and body1 for the content. Only the body is weighted, so it alone gives up
 * height when the dialog runs out of room.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import de.sellato.myposterapp.core.ui.compose.du

/**
 * Custom AlertDialog clone that allows for modification of main content area
 *
 * Has a Banner outside of the title/text containers, for use with a full-width image (for
 * example), content area can be toggled to not scroll...
 */
@Composable
fun AlertDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    banner: (@Composable ColumnScope.() -> Unit)? = null,
    title: (@Composable () -> Unit)?,
    buttons: (@Composable RowScope.() -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(horizontal = 24.dp),
    scrollable: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    Dialog(onDismissRequest = onDismissRequest) {
        Surface(modifier = modifier, shape = MaterialTheme.shapes.large) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The banner runs in the outer ColumnScope with no padding, so it can span the
                // full width of the surface.
                banner?.invoke(this)

                // A null title adds no Box at all, so its 24dp top gap goes away too.
                title?.let {
                    Box(
                        modifier = Modifier.padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 8.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        ProvideTextStyle(value = MaterialTheme.typography.h2) {
                            title()
                        }
                    }
                }
                // Padding comes after the scroll modifier, so it sits inside the scrolling area
                // and scrolls with the content.
                Column(
                    modifier = (if (scrollable) {
                        // weight(1f, false) lets the body take only the height it needs but shrink
                        // when space runs out, which keeps the buttons on screen; the scroll then
                        // reaches the hidden part.
                        Modifier
                            .weight(1f, false)
                            .verticalScroll(rememberScrollState())
                    } else {
                        // Without scrolling, the body is still held to the leftover height, but
                        // content taller than that can't be reached.
                        Modifier.weight(1f, false)
                    })
                        .padding(contentPadding)
                ) {
                    ProvideTextStyle(value = MaterialTheme.typography.body1) {
                        content()
                    }
                }
                buttons?.let {
                    // Buttons are packed at the end with 8dp between each pair.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp, vertical = 0.5.du),
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                        verticalAlignment = Alignment.Top
                    ) {
                        buttons()
                    }
                }
            }
        }
    }
}
