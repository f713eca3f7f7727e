/*
 * Fills a row with a layout-reset icon followed by a translated label. Because it extends
 * RowScope, it can only be called inside a row, such as a button's content slot.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

@Composable
fun RowScope.LayoutsRestoreButtonContent() {
    // Null content description keeps the icon out of accessibility output, since the label next to
    // it names the action.
    Image(painter = painterResource(R.drawable.ic_layout_reset_24dp), contentDescription = null)
    // Leaves an 8 dp gap between the icon and the label.
    Spacer(Modifier.width(8.dp))
    Text(LocalTranslations.current["configurator.calendar.layoutRestore"])
}
