/*
 * Turns one layout pass of a photo wall view into a rotated bitmap and hands it to a suspended
 * coroutine. On the first layout change the listener unregisters itself, sets the renderer's
 * shared deadline, and asks the renderer to poll until the photo wall view is ready or time runs
 * out. It then draws the frame layout to a bitmap, removes the layout from the root and resumes
 * the continuation, or fails it when the root was detached.
 */
package de.sellato.myposterapp.feature.photowall

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import de.sellato.myposterapp.core.common.util.functions.rotate
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PhotowallLayoutChangeListener(
    private val renderer: PhotowallThumbnailRenderer,
    private val photowallView: PhotowallView,
    private val rootView: ViewGroup,
    private val layout: FrameLayout,
    private val photowall: PhotowallConfiguration,
    private val continuation: Continuation<Bitmap>,
): View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Unregistering first makes the capture run once, since a later layout pass would
        // otherwise start another poll and resume the same continuation again.
        view.removeOnLayoutChangeListener(this)
        // awaitPhotowallViewReady compares against this shared timestamp, so it must be set before
        // polling, e.g. now 1000 ms gives a deadline of 6000 ms.
        renderer.timeoutTimestamp = System.currentTimeMillis() + PhotowallThumbnailRenderer.PhotoWallViewReadyCheckTimeout.inWholeMilliseconds

        renderer.awaitPhotowallViewReady(photowallView) {
            if (rootView.isAttachedToWindow) {
                val bitmap = layout.drawToBitmap(Bitmap.Config.ARGB_8888).rotate(photowall.rotations)

                rootView.removeView(layout)
                continuation.resume(bitmap)
            } else if (continuation.context.isActive) {
                rootView.removeView(layout)
                continuation.resumeWithException(
                    IllegalStateException(
                        "Photo wall thumbnail could not be rendered because the supplied root view was detached.",
                    ),
                )
            }
        }
    }
}
