/*
 * Hosts a PhotobookPageView inside a FrameLayout in Compose. The factory builds the frame with the
 * page as its only child, and every update pushes the current data and click handler onto that
 * child.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import android.content.Context
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.get

import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView

@Composable
internal fun PhotoClustersItemPageContent(
    onClick: () -> Unit,
    data: PhotobookPageView.Data,
) = AndroidView(
    // The factory is only rebuilt when the click handler changes
    factory = remember(onClick) {
        { context: Context ->
            FrameLayout(context).apply {
                val pageView = PhotobookPageView(context).apply {
                    // WRAP_CONTENT lets the page view measure itself inside the frame, and BOUNDS
                    // gives it an outline matching its rectangle.
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    outlineProvider = ViewOutlineProvider.BOUNDS

                    // Initial listener; update replaces it with the current onClick.
                    setOnClickListener { onClick() }
                }

                // update reads the page back as child 0, so it must stay the frame's first child.
                addView(pageView)
            }
        }
    },
    update = { view ->
        (view[0] as PhotobookPageView).setData(data)
        view[0].setOnClickListener { onClick() }
    },
)
