/*
 * Builds the view hierarchy for AndroidView: a FrameLayout holding one PhotobookPageView.
 * PhotobookPageDataBinder later reads that view back as child 0, so it must stay the first child.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import android.content.Context
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView

internal class PhotobookPageViewFactory(
    private val onClick: () -> Unit,
) : (Context) -> FrameLayout {

    override operator fun invoke(
        context: Context,
    ): FrameLayout = FrameLayout(context).apply {
        addView(
            PhotobookPageView(context).apply {
                // WRAP_CONTENT lets the page view size itself inside the frame instead of filling
                // it.
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                // BOUNDS uses the view's rectangular bounds as its outline, which is the outline
                // used for shadows and outline clipping.
                outlineProvider = ViewOutlineProvider.BOUNDS
                // Clicks on the page view are routed to the stored callback through
                // InvokeOnClickListener.
                setOnClickListener(InvokeOnClickListener(onClick))
            }
        )
    }
}
