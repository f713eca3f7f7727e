/*
 * Renders a dismissible banner from an InformationBar: its color strings become Compose colors
 * with fallbacks, a Surface paints the background and supplies the content color, and a Row places
 * the message beside a clear button. Taps on the bar go to onClick and taps on the button go to
 * onDismissClick, and both do nothing by default.
 */
package de.sellato.myposterapp.feature.productinfo.composition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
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
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.model.domain.InformationBar
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun InformationBarComposition(
    informationBar: InformationBar,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: () -> Unit = {},
    onDismissClick: () -> Unit = {},
) {
    // If hexToInt throws IllegalArgumentException for the content color string, the text and icon
    // fall back to white. Other exception types are not caught here.
    val contentColor = try {
        Color(ColorHelpers.hexToInt(informationBar.contentColorString))
    } catch (e: IllegalArgumentException) {
        Color.White
    }

    // A bad background string falls back to a fixed hex value, which goes through the same helper
    // outside the try.
    val backgroundColor = try {
        Color(ColorHelpers.hexToInt(informationBar.backgroundColorString))
    } catch (e: IllegalArgumentException) {
        Color(ColorHelpers.hexToInt("#00A4E0"))
    }

    // Only clickable when the bar links to a target screen
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = informationBar.targetScreenId != null,
        color = backgroundColor,
        contentColor = contentColor,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Compact window widths left-align the text, and all wider classes center it.
            val windowSizeClass = LocalWindowSizeClass.current
            val alignment = if (windowSizeClass.windowWidthSizeClass == WindowWidthSizeClass.COMPACT)
                TextAlign.Start
            else
                TextAlign.Center
            // weight(1f) gives the text all the width the button leaves, which keeps the button at
            // the row's end.
            Text(
                text = informationBar.text,
                modifier = Modifier
                    .weight(1f)
                    .padding(16.dp),
                textAlign = alignment,
                style = MaterialTheme.typography.body1,
            )

            // The dismiss button is shown unconditionally, even when the Surface is disabled.
            IconButton(
                onClick = onDismissClick,
                modifier = Modifier.padding(8.dp),
                content = { Icon(Icons.Default.Clear, "") },
            )
        }
    }
}
