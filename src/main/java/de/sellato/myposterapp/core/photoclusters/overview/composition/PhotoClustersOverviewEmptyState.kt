/*
 * Renders the photo clusters empty state as one scrolling column: a placeholder map image, a
 * header, explanatory text, a primary button and a text retry button. Both buttons only forward
 * clicks to the caller's lambdas, which default to no-ops. All visible text is looked up by key
 * from LocalTranslations.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.textColorSecondary
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton

@Composable
fun PhotoClustersEmptyState(
    onCreateClusterManuallyButtonClick: () -> Unit = {},
    onRetryButtonClicked: () -> Unit = {}
) {
    // Collected as Compose state, so the bottom padding recomposes whenever the inset changes.
    val bottomNavigationBarInset by LocalBottomNavigationInset.current.collectAsState()
    // Padding comes before verticalScroll, so the inset is left outside the scrolling area and the
    // last button can still scroll clear of it.
    Column(
        Modifier.fillMaxSize()
            .padding(bottom = bottomNavigationBarInset.toDp())
            .verticalScroll(rememberScrollState())
    ) {
        // The 3:2 aspect ratio sets the height from the width: 360dp wide gives 240dp tall.
        // BoxWithConstraints exposes maxWidth for the scale choice below.
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth().aspectRatio(3f / 2f)
        ) {
            // The check is strict. At 329dp wide the image uses FillWidth, while at exactly 328dp
            // or less it uses Crop to fill the box.
            Image(
                modifier = Modifier.fillMaxSize(),
                painter = painterResource(id = R.drawable.placeholder_map),
                contentScale = if (maxWidth > 328.dp) ContentScale.FillWidth else ContentScale.Crop,
                contentDescription = null
            )
        }
        // Read once here and reused for all four strings below.
        val translations = LocalTranslations.current
        Text(
            text = translations.get("geoTagPhotobook.results.emptyStateHeader"),
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp).padding(horizontal = 16.dp),
            style = MaterialTheme.typography.h5
        )

        Text(
            text = translations.get("geoTagPhotobook.results.emptyStateText"),
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp).padding(horizontal = 16.dp),
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.textColorSecondary
        )

        // Centering with align works because this sits in the Column's scope, and the 32dp top
        // padding separates it from the body text.
        SellatoPrimaryButton(
            modifier = Modifier.padding(top = 32.dp).align(Alignment.CenterHorizontally),
            content = {
                Text(text = translations.get("geoTagPhotobook.startScreen.cta"))
            },
            backgroundColor = SellatoColors.green,
            onClick = onCreateClusterManuallyButtonClick
        )

        // Sits 8dp below the primary button and only calls onRetryButtonClicked.
        TextButton(
            modifier = Modifier.padding(top = 8.dp).align(Alignment.CenterHorizontally),
            content = { Text(text = translations.get("geoTagPhotobook.results.emptyStateRetry")) },
            onClick = onRetryButtonClicked
        )
    }
}
