/*
 * Shows one image at full size over a parent view group. It first checks that the large-image
 * layout inflates with both required child views, then reuses or adds a container in the parent.
 * It then loads the URL with Coil, sized to fit the parent, and hides a progress indicator once
 * the load ends either way.
 */
package de.sellato.myposterapp.core.imageselection

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.viewbinding.ViewBindings

import coil.imageLoader
import coil.request.ImageRequest

import com.google.android.material.progressindicator.CircularProgressIndicator

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.ui.util.getLayoutSize
import de.sellato.myposterapp.core.ui.util.inflate
import de.sellato.myposterapp.core.ui.util.inflater
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.core.util.image.ResizeHelpers

object ImageSelectionUtil {
    fun showLargeImage(parent: ViewGroup, largeImageUrl: String, size: Size?) {
        // A null or empty size returns before any view is inflated, added or shown.
        if (size == null || size.isEmpty) return

        // Ensure expected layout from image_selection_large_image.xml is included.
        parent.inflater.inflate(R.layout.image_selection_large_image, parent, false).apply {
            // Starts by assuming the image view is missing and switches to the progress bar once
            // the image view is found, so the exception names the first absent view. This inflated
            // copy is never attached and serves only as the check.
            var missingViewId = R.id.imageView
            if (ViewBindings.findChildViewById<ImageView>(this, R.id.imageView) != null) {
                this as FrameLayout
                if (ViewBindings.findChildViewById<CircularProgressIndicator>(this, R.id.progressBar) != null) {
                    return@apply
                }
                missingViewId = R.id.progressBar
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingViewId))
        }

        val largeImageContainerId = R.id.largeImageContainer
        // Looks up an existing container first, so repeated calls reuse one container instead of
        // adding another each time; a newly added one starts hidden.
        val largeImageContainer: View = parent.findViewById<ViewGroup>(largeImageContainerId) ?: run {
            parent.inflate(R.layout.image_selection_large_image, false).apply {
                visibility = View.GONE
                parent.addView(this)
            }
        }

        // Potential crash if layout changes and callee is not up-to-date. This is
        // avoided by the above expected layout check.
        val progressBar = largeImageContainer.findViewById<ProgressBar>(R.id.progressBar)
        val imageView = largeImageContainer.findViewById<ImageView>(R.id.imageView)

        largeImageContainer.toggle(true)

        progressBar.visibility = View.VISIBLE

        // Fits the image's own size to the parent's layout size, so the request never decodes more
        // pixels than the parent needs.
        val largeImageSize = ResizeHelpers.resizeToConstraint(size, parent.getLayoutSize(), true)

        // Enqueues the load asynchronously, so this method returns before the image is shown.
        imageView.context.imageLoader.enqueue(
            ImageRequest.Builder(imageView.context).apply {
                data(largeImageUrl)
                target(imageView)
                size(largeImageSize.width, largeImageSize.height)

                // Hiding the bar on error as well keeps a failed load from leaving the spinner
                // showing.
                listener(
                    onSuccess = { _, _ -> progressBar.visibility = View.GONE },
                    onError = { _, _ -> progressBar.visibility = View.GONE }
                )
            }.build()
        )
    }
}
