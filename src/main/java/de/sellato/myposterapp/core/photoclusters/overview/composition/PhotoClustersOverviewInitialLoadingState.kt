/*
 * Shows the first-load screen for photo clusters: a video clip from a bundled raw resource above a
 * centered translated header and subheader. The column sits a third of the way above center and is
 * padded at the bottom by the current bottom-navigation inset. A player pool is created for this
 * screen and released when it leaves composition.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.asyncvideo.AsyncVideo
import de.sellato.myposterapp.core.ui.compose.components.asyncvideo.rememberExoPlayerPool
import de.sellato.myposterapp.core.ui.compose.textColorSecondary
import de.sellato.myposterapp.core.ui.compose.toDp

@Composable
fun PhotoClustersInitialLoadingState() {
    // Collecting the inset as state makes the screen recompose, and the bottom padding update,
    // whenever the inset value changes.
    val insets =
        LocalBottomNavigationInset.current.collectAsState()
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = insets.value.toDp())
                // Places the content slightly above the vertical center
                .align(BiasAlignment(0f, -0.33f)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The pool is remembered, so recompositions reuse the same players instead of creating
            // new ones.
            val exoPlayerPool = rememberExoPlayerPool()
            // Keyed on Unit, the effect is not restarted on recomposition, so release runs once,
            // when this column leaves composition.
            DisposableEffect(Unit) {
                onDispose {
                    exoPlayerPool.release()
                }
            }
            // The rawresource scheme with the resource id lets the player read the clip from the
            // app's raw resources. An aspect ratio of 1.33 makes a 400dp-wide video about 301dp
            // tall.
            AsyncVideo(
                path = Uri.parse("rawresource:///${R.raw.clusters_loading_state}"),
                exoPlayerPool = exoPlayerPool,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.33f)
            )
            // Both texts are looked up by key in the current translations.
            Text(
                LocalTranslations.current["geoTagPhotobook.results.loadingStateHeader"],
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 24.dp),
                style = MaterialTheme.typography.h5,
                textAlign = TextAlign.Center
            )
            Text(
                LocalTranslations.current["geoTagPhotobook.results.loadingStateSubheader"],
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 8.dp),
                color = MaterialTheme.colors.textColorSecondary,
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center
            )
        }
    }
}
