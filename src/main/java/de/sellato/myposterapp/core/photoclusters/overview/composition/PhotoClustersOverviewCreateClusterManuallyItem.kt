/*
 * Renders a full-width yellow card with a centered translated headline, body text and a tertiary
 * button, and hands the button's click to the caller's callback.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.components.SellatoTertiaryButton

/**
 * The caller's modifier goes on the inner Column, not the Surface. The default click handler is
 * empty, so the button does nothing unless a handler is passed.
 */
@Composable
fun PhotoClustersOverviewCreateClusterManuallyItem(
    modifier: Modifier = Modifier,
    onCreateClusterManuallyButtonClick: () -> Unit = {},
) {

    // The white contentColor set here is read back by both Texts through LocalContentColor, so the
    // text stays white on the yellow background.
    Surface(color = SellatoColors.yellow, contentColor = SellatoColors.white) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each string is looked up by key in LocalTranslations.current while composing, and
            // the headline uses the theme's h2 style.
            Text(
                text = LocalTranslations.current["geoTagPhotobook.results.newBookHeadline"],
                color = LocalContentColor.current,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h2
            )

            // The body text keeps the default text style and sits 8dp below the headline.
            Text(
                text = LocalTranslations.current["geoTagPhotobook.results.newBookText"],
                modifier = Modifier.padding(top = 8.dp),
                color = LocalContentColor.current,
                textAlign = TextAlign.Center,
            )

            // The button sits 16dp below the body text and passes its click straight to
            // onCreateClusterManuallyButtonClick.
            SellatoTertiaryButton(
                text = LocalTranslations.current["geoTagPhotobook.results.newBookButton"],
                modifier = Modifier.padding(top = 16.dp),
                onClick = onCreateClusterManuallyButtonClick,
            )

        }
    }

}
