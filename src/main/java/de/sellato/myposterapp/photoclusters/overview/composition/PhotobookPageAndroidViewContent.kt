/*
 * Embeds a classic PhotobookPageView in Compose. The factory builds the view hierarchy, and the
 * binder pushes the current data into it whenever AndroidView runs its update.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView

internal class PhotobookPageAndroidViewContent(
    private val onClick: () -> Unit,
    private val data: PhotobookPageView.Data,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Because remember is keyed on onClick, the same factory instance is kept across
        // recompositions until the callback changes.
        AndroidView(
            factory = remember(onClick) { PhotobookPageViewFactory(onClick) },
            update = PhotobookPageDataBinder(data)
        )
    }
}
