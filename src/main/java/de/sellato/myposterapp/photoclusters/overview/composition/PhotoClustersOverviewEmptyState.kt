/*
 * Builds a scrollable empty-state screen: a full-width header image, a translated title and body
 * text, and two centred actions whose clicks go to the caller's callbacks. The bottom padding
 * follows a bottom-navigation inset read from a composition local, so the layout updates whenever
 * that inset changes. All strings come from LocalTranslations keys, and the image path is resolved
 * through LocalImagePaths.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import coil.compose.AsyncImage
import coil.request.ImageRequest

import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.MediumEmphasis
import de.sellato.myposterapp.core.ui.compose.components.SellatoPrimaryButton
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.util.image.file.getPlaceholderResId

@Composable
internal fun PhotoClustersEmptyState(
  onPrimaryButtonClick: () -> Unit = {},
  onSecondaryButtonClick: () -> Unit = {},
) {
  // The inset is collected lifecycle-aware, so it is only gathered while the lifecycle is at least
  // STARTED. Each new value recomposes the Column's padding.
  val bottomNavigationInset =
    LocalBottomNavigationInset.current.collectAsStateWithLifecycle()

  // Padding comes before verticalScroll, so the inset shrinks the scroll viewport itself and the
  // last button can scroll fully clear of the bottom navigation.
  Column(
    modifier =
      Modifier
        .fillMaxSize()
        .padding(bottom = bottomNavigationInset.value.toDp())
        .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // With full width and a 1.5 aspect ratio, height is width / 1.5. For example, 360dp wide gives
    // 240dp tall.
    Box(
      modifier =
        Modifier
          .fillMaxWidth()
          .aspectRatio(1.5f),
    ) {
      // The path is resolved by productsOverview, and the placeholder shows until loading ends,
      // after which the image crossfades in. A null contentDescription marks it as decorative for
      // accessibility services. Crop fills the box and cuts off whatever overflows the 1.5 ratio.
      AsyncImage(
        model =
          ImageRequest
            .Builder(LocalContext.current)
            .data(
              LocalImagePaths.current.productsOverview(
                "sources/products-screen/geotag-empty.jpg",
              ),
            )
            .placeholder(getPlaceholderResId())
            .crossfade(true)
            .build(),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
      )
    }

    // The two padding calls add up to 24dp on top and 16dp on each side.
    Text(
      text = LocalTranslations.current.get("geoTagPhotobook.results.emptyStateHeader"),
      modifier =
        Modifier
          .fillMaxWidth()
          .padding(top = 24.dp)
          .padding(horizontal = 16.dp),
      style = MaterialTheme.typography.h5,
    )

    MediumEmphasis {
      Text(
        text = LocalTranslations.current.get("geoTagPhotobook.results.emptyStateText"),
        modifier =
          Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .padding(horizontal = 16.dp),
      )
    }

    // align(CenterHorizontally) overrides the Column's Start alignment for this button only. The
    // title and body texts stay start-aligned.
    SellatoPrimaryButton(
      onClick = onPrimaryButtonClick,
      modifier =
        Modifier
          .padding(start = 16.dp, top = 32.dp, end = 16.dp)
          .align(Alignment.CenterHorizontally),
      color = SellatoColors.Green,
    ) {
      Text(text = LocalTranslations.current.get("geoTagPhotobook.home.getStartedButton"))
    }

    // This action is centred the same way and sits 8dp below the primary button, sending its
    // clicks to onSecondaryButtonClick.
    TextButton(
      onClick = onSecondaryButtonClick,
      modifier =
        Modifier
          .padding(top = 8.dp)
          .align(Alignment.CenterHorizontally),
    ) {
      Text(text = LocalTranslations.current.get("geoTagPhotobook.home.infoButton"))
    }
  }
}
