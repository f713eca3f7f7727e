/*
 * Builds the intro screen for photo clusters as one vertically scrolling column: an empty header
 * box sized by aspect ratio, a translated headline, four translated bullet points with check
 * marks, and two equal-width buttons. All text comes from LocalTranslations through fixed keys.
 * The bottom padding follows LocalBottomNavigationInset. Each bullet row is drawn by
 * BulletPointListItem, and both button clicks go to callbacks supplied by the caller.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.getTextColorSecondary
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton

/**
 * The list order is the display order. Each key is resolved through the translations lookup in
 * PhotoClustersInitialState.
 */
val INFO_BULLET_POINT_KEYS = listOf(
    "geoTagPhotobook.introScreen.bulletpointOne",
    "geoTagPhotobook.introScreen.bulletpointTwo",
    "geoTagPhotobook.introScreen.bulletpointThree",
    "geoTagPhotobook.introScreen.bulletpointFour",
)

/**
 * Puts a green check icon beside the text with a 16dp gap. Both are aligned to the row's top, so
 * wrapped text grows downward while the icon stays level with its first line.
 */
@Composable
fun BulletPointListItem(text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(space = 16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_done_green_24dp),
            contentDescription = null,
            tint = SellatoColors.green,
        )

        // The 4dp top padding moves the text's first line down from the shared top edge it has
        // with the icon.
        Text(
            text = text,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.getTextColorSecondary(),
            modifier = Modifier.padding(top = 4.dp)
        )
    }
}

/**
 * Both callbacks default to no-ops, so a caller that leaves one out gets a button that does
 * nothing.
 */
@Composable
fun PhotoClustersInitialState(
    onStartButtonClick: () -> Unit = {},
    onCreateClusterManuallyButtonClick: () -> Unit = {},
) {
    // The inset is collected as state, so any change to it recomposes the column with the new
    // bottom padding.
    val bottomInset = LocalBottomNavigationInset.current.collectAsState()
    val translations = LocalTranslations.current

    // The padding is applied before verticalScroll, so the scroll viewport ends above the inset
    // instead of scrolling under it. The header box is width/1.8 tall; for example, 360dp wide
    // gives 200dp tall.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = bottomInset.value.toDp())
            .verticalScroll(state = rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header area
        BoxWithConstraints(modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ratio = 1.8f)) {
        }

        Text(
            translations.get("geoTagPhotobook.introScreen.headline"),
            style = MaterialTheme.typography.h5,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .padding(horizontal = 16.dp)
        )

        // The first bullet gets no top padding, so this spacer alone sets the 12dp gap under the
        // headline.
        Spacer(modifier = Modifier.size(12.dp))

        // With four keys, the gaps above the items are 12dp (spacer), 8dp, 8dp and 8dp.
        INFO_BULLET_POINT_KEYS.forEachIndexed { index, textID ->
            BulletPointListItem(
                modifier = Modifier
                    .padding(top = if (index == 0) 0.dp else 8.dp)
                    .padding(horizontal = 16.dp),
                text = translations.get(textID)
            )
        }

        // IntrinsicSize.Max makes this column as wide as its widest button. fillMaxWidth on each
        // button then stretches both to that width, centred as a pair.
        Column(modifier = Modifier
            .width(IntrinsicSize.Max)
            .padding(
                top = 32.dp,
                bottom = 24.dp,
            )
            .align(alignment = Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(space = 24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Starts the automatic flow, drawn in the same green as the bullet check marks.
            SellatoPrimaryButton(
                onClick = onStartButtonClick,
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = SellatoColors.green
            ) {
                Text(translations.get("geoTagPhotobook.introScreen.startAutomaticButton"))
            }

            // Uses the theme's secondary color to set it apart from the green button above.
            SellatoPrimaryButton(
                onClick = onCreateClusterManuallyButtonClick,
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = MaterialTheme.colors.secondary
            ) {
                Text(translations.get("geoTagPhotobook.introScreen.startManuellButton"))
            }

        }
    }
}
