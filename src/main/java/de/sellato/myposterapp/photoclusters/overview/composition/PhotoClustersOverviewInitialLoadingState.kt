/*
 * Shows a full-screen loading placeholder: a column of a video, a header and a subheader, placed
 * slightly above vertical centre and lifted clear of the bottom navigation. The inset comes from a
 * CompositionLocal flow collected with lifecycle awareness, so a change in that inset recomposes
 * the padding.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.asyncvideo.AsyncVideo
import de.sellato.myposterapp.core.ui.compose.components.asyncvideo.rememberExoPlayerPool
import de.sellato.myposterapp.core.ui.compose.textColorSecondary
import de.sellato.myposterapp.core.ui.compose.toDp

@Composable
internal fun PhotoClustersInitialLoadingState() {
    // Collected with lifecycle awareness, so updates only arrive while the lifecycle is at least
    // STARTED; each new value recomposes and repadds the column.
    val bottomNavigationInset by LocalBottomNavigationInset.current.collectAsStateWithLifecycle()
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Bias -0.33 puts a third of the free height above the column: with 300px spare, 300/2 ×
        // 0.67 ≈ 100px above and 200px below. The bottom padding counts toward the column's size,
        // so the content stays clear of the navigation inset.
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(bottom = bottomNavigationInset.toDp())
                .align(BiasAlignment(0f, -0.33f)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Height follows width: a 400dp width gives about 301dp. The empty content lambda adds
            // nothing over the video.
            AsyncVideo(
                modifier = Modifier.fillMaxWidth().aspectRatio(1.33f),
                uri = Uri.parse("rawresource:///2132017159"),
                exoPlayerPool = rememberExoPlayerPool(),
                content = {}
            )
            // Header text is looked up by key from the current translations; the 24dp top gap
            // separates it from the video.
            Text(
                modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                text = LocalTranslations.current.get("geoTagPhotobook.results.loadingStateHeader"),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.h5
            )
            // Subheader uses the secondary text colour and a smaller 8dp gap to read as part of
            // the header.
            Text(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                text = LocalTranslations.current.get("geoTagPhotobook.results.loadingStateSubheader"),
                textAlign = TextAlign.Center,
                color = MaterialTheme.colors.textColorSecondary,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
