/*
 * Draws a domain InformationBar as a full-width strip. Its background and content colors come from
 * the model. The message text fills the space left over, and a trailing clear button calls the
 * dismiss callback. The whole bar can be clicked only when the model names a target screen.
 */
package de.sellato.myposterapp.feature.productinfo.composition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import de.sellato.myposterapp.core.model.domain.InformationBar
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InformationBar(
    informationBar: InformationBar,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onDismissClick: () -> Unit = {},
) {
    // When targetScreenId is null the Surface is disabled, so onClick never runs for a bar with
    // nowhere to go. The dismiss button still works either way.
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = informationBar.targetScreenId != null,
        color = Color(informationBar.backgroundColor),
        contentColor = Color(informationBar.contentColor)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Text is start-aligned on COMPACT width classes and centered on every wider class.
            val textAlign =
                if (LocalWindowSizeClass.current.windowWidthSizeClass == WindowWidthSizeClass.COMPACT) {
                    TextAlign.Start
                } else {
                    TextAlign.Center
                }
            // With weight(1F) the text takes all the width the button leaves free. Long messages
            // wrap instead of pushing the button out of the row.
            Text(
                informationBar.text,
                modifier = Modifier
                    .weight(1F)
                    .padding(16.dp),
                textAlign = textAlign,
                style = MaterialTheme.typography.body1
            )

            // This button has its own click handler, apart from the Surface's onClick, so
            // dismissing does not also trigger navigation.
            IconButton(
                onClick = onDismissClick,
                modifier = Modifier.padding(8.dp)
            ) {
                Icon(Icons.Filled.Clear, null)
            }
        }
    }
}
