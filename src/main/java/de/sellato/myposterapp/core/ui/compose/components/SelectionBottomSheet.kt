/*
 * Lays out a sheet with a fixed header row above a scrolling body. The header shows
 * caller-supplied headline content in h5 text style next to a done icon button, and the body takes
 * the height left below the header. The caller's modifier sizes the outer column.
 */
package de.sellato.myposterapp.core.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.ui.compose.getSurfaceDark

/**
 * onDone defaults to a no-op, so the done button is still shown and clickable when the caller
 * passes no handler.
 */
@Composable
fun SelectionBottomSheet(
    modifier: Modifier,
    headline: @Composable () -> Unit,
    body: @Composable ColumnScope.() -> Unit,
    onDone: () -> Unit = { },
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The background uses the large shape with both bottom corners set to zero, so only the
        // top corners are rounded and the header meets the body with a straight edge. The 56dp
        // minimum keeps the bar tall even when the headline is short.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .background(
                    color = MaterialTheme.colors.getSurfaceDark(),
                    shape = MaterialTheme.shapes.large.copy(
                        bottomStart = CornerSize(0),
                        bottomEnd = CornerSize(0)
                    )
                )
                .padding(start = 16.dp, end = 8.dp, top = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) gives the headline all the width left after the icon button. Its own
            // vertical scroll lets a headline taller than the space the row receives be scrolled
            // rather than clipped.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.TopStart
            ) {
                ProvideTextStyle(MaterialTheme.typography.h5) {
                    headline()
                }
            }
            // The test tag lets UI tests find this button, and its content description comes from
            // the shared ok action string.
            IconButton(
                onClick = onDone,
                modifier = Modifier.testTag("DONE_BUTTON")
            ) {
                Icon(
                    painter = rememberVectorPainter(Icons.Default.Done),
                    contentDescription = stringResource(id = R.string.action_ok)
                )
            }
        }
        // weight(1f) gives the body the height left below the header. Scrolling inside it keeps
        // the header in place while long content moves.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // body runs in ColumnScope, so callers can use Column-only modifiers such as weight on
            // its children.
            body()
        }
    }
}
