/*
 * Renders a scrollable intro screen with a hero image, a headline, a list of checkmarked bullet
 * points and two buttons, all inside a single vertical column. Every visible text is looked up by
 * key in the translations provided through the composition, so this screen holds no literal copy.
 * The column's bottom padding follows the current bottom navigation inset. Button taps are not
 * handled here: each button forwards to one of the two callbacks the caller passes in.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.textColorSecondary
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId

/**
 * The order of this list is the on-screen order of the bullets, and each key produces one row.
 * Adding or removing a key changes the row count with no other edit.
 */
val INFO_BULLET_POINT_KEYS = listOf(
    "geoTagPhotobook.introScreen.bulletpointOne",
    "geoTagPhotobook.introScreen.bulletpointTwo",
    "geoTagPhotobook.introScreen.bulletpointThree",
    "geoTagPhotobook.introScreen.bulletpointFour"
)

/**
 * Places a green check icon to the left of the text with a 16dp gap. The icon has no content
 * description, so accessibility services skip it. Top alignment keeps the icon level with the
 * first line when the text wraps, and the text's 4dp top padding shifts that line down to meet the
 * icon.
 */
@Composable
fun BulletPointListItem(text: String, modifier: Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_done_green_24dp),
            contentDescription = null,
            tint = SellatoColors.Green
        )

        Text(
            text = text,
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colors.textColorSecondary,
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
internal fun PhotoClustersInitialState(onFirstClick: () -> Unit, onSecondClick: () -> Unit) {
    // The inset arrives as an observable stream, so a change to it recomposes this screen.
    // Collection follows the lifecycle and pauses while the screen is not started.
    val bottomInset by LocalBottomNavigationInset.current.collectAsStateWithLifecycle()
    val translations = LocalTranslations.current

    // The bottom padding comes before verticalScroll in the modifier chain, so it shrinks the
    // scrolling viewport itself rather than adding blank space at the end of the scrolled content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = bottomInset.toDp())
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The height is derived from the width at a 1.8 ratio, so a 360dp-wide screen gives a
        // 200dp-tall image area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.8f),
            contentAlignment = Alignment.TopStart
        ) {
            // The same placeholder drawable shows while loading and after a failed load. Crop
            // fills the whole box and trims whatever overflows.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(LocalImagePaths.current.productsOverview("sources/products-screen/geotag.jpg"))
                    .placeholder(getPlaceholderResId())
                    .error(getPlaceholderResId())
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        Text(
            text = translations["geoTagPhotobook.introScreen.headline"],
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .padding(horizontal = 16.dp),
            style = MaterialTheme.typography.h5
        )
        Spacer(modifier = Modifier.size(1.5.du))
        // The first bullet gets no top padding because the spacer above already separates it from
        // the headline. Every later bullet is 8dp below the previous one.
        INFO_BULLET_POINT_KEYS.forEachIndexed { index, bulletPointKey ->
            val topPadding = if (index == 0) 0.dp else 8.dp
            BulletPointListItem(
                modifier = Modifier
                    .padding(top = topPadding)
                    .padding(horizontal = 16.dp),
                text = translations[bulletPointKey]
            )
        }

        // Both buttons are centred horizontally. This first one uses the default primary style,
        // while the second one below uses the theme's secondary colour as its background.
        SellatoPrimaryButton(
            onClick = onFirstClick,
            modifier = Modifier
                .padding(start = 16.dp, top = 32.dp, end = 16.dp)
                .align(alignment = Alignment.CenterHorizontally)
        ) {
            Text(translations["geoTagPhotobook.introScreen.startAutomaticButton"])
        }
        SellatoPrimaryButton(
            onClick = onSecondClick,
            modifier = Modifier
                .padding(16.dp)
                .align(alignment = Alignment.CenterHorizontally),
            backgroundColor = MaterialTheme.colors.secondary
        ) {
            Text(translations["geoTagPhotobook.introScreen.startManuellButton"])
        }
    }
}
