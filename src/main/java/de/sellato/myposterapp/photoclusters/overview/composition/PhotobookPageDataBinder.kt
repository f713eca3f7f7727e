/*
 * Update step for AndroidView. It expects child 0 of the FrameLayout to be a PhotobookPageView, as
 * built by PhotobookPageViewFactory, and assigns the stored data to it.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import android.widget.FrameLayout
import androidx.core.view.get
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView

internal class PhotobookPageDataBinder(
    private val data: PhotobookPageView.Data,
) : (FrameLayout) -> Unit {
    override operator fun invoke(
        layout: FrameLayout,
    ) {
        (layout[0] as PhotobookPageView).data = data
    }
}
