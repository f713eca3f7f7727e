/*
 * Renders a photobook configurator settings button: an edit icon beside two stacked lines, a
 * translated design label and the given template name. The click handler and modifier pass
 * straight through to CanvasConfiguratorSettingsButton.
 */
package de.sellato.myposterapp.feature.photobook.configurator.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorSettingsButton
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis

@Composable
fun PhotobookConfiguratorTemplateButton(templateName: String, onClick: () -> Unit, modifier: Modifier) {
    // The icon goes in positionally with a null contentDescription, so the icon has no
    // accessibility label of its own and the text lines carry the meaning.
    CanvasConfiguratorSettingsButton(
        { Icon(Icons.Default.Edit, contentDescription = null) },
        text = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(LocalTranslations.current.get("configurator.design.yourDesign"))
                MediumEmphasis {
                    // The color copies onSurface but takes its alpha from LocalContentAlpha as
                    // read inside MediumEmphasis, so the caption follows whatever alpha that
                    // wrapper provides.
                    Text(
                        templateName,
                        color = MaterialTheme.colors.onSurface.copy(alpha = LocalContentAlpha.current),
                        style = MaterialTheme.typography.caption
                    )
                }
            }
        },
        onClick = onClick,
        modifier = modifier
    )
}
