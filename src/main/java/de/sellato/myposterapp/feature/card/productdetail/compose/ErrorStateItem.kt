/*
 * Shows a full-width error placeholder with a centered, translated general error message and a
 * "try again" button. It keeps no state; the button passes clicks straight to the
 * onRetryButtonClick callback given to the constructor. Its height matches the loading
 * placeholder, so the two have the same size.
 */
package de.sellato.myposterapp.feature.card.productdetail.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.modifiers.letterboxedWidth

internal class ErrorStateItem(
    private val onRetryButtonClick: () -> Unit
) {

    @Composable
    fun Content() {
        // Height is set before padding, so the 24dp padding falls inside the fixed height: 280dp
        // minus 2 × 24dp leaves 232dp for the content.
        Column(
            modifier = Modifier
                .letterboxedWidth()
                .height(PLACEHOLDER_HEIGHT)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            MediumEmphasis {
                Text(
                    text = LocalTranslations.current["error.generalError"],
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5
                )
            }
            // The button does not reload anything itself; what happens on retry is up to the
            // caller's callback.
            OutlinedButton(
                onClick = onRetryButtonClick,
                content = { Text(text = LocalTranslations.current["common.tryAgain"]) }
            )
        }
    }
}
