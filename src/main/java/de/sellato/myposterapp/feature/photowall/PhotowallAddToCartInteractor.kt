/*
 * Adds a photo wall to the order, or updates it, and stores a thumbnail for it. run maps each
 * configuration element to a Product and wraps them in a PhotowallArticle keyed by the
 * configuration's instance id. It then lays out a preview PhotowallView off-screen inside the
 * fragment's root view and suspends until the renderer reports the view ready. Finally it draws
 * the view to a bitmap and persists that under the same id. Errors from persisting the thumbnail
 * are logged, not rethrown.
 */
package de.sellato.myposterapp.feature.photowall

import android.graphics.Bitmap
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.doOnLayout
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.data.drafts.ProductDraftStorage
import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.core.screen.util.requireViewRoot
import de.sellato.myposterapp.order.model.PhotowallArticle
import de.sellato.myposterapp.order.model.Product

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import timber.log.Timber

class PhotowallAddToCartInteractor(
    val orderManager: OrderManager,
    val initialDataManager: InitialDataManager,
    val imageStorage: ImageStorage,
    val productDraftStorage: ProductDraftStorage,
) {
    suspend fun run(fragment: Fragment, configuration: PhotowallConfiguration, isUpdate: Boolean) {
        val initialData = initialDataManager.initialData
        val id = configuration.instanceId.toString()
        // An existing cart article with the same id supplies the quantity, so updates keep the
        // chosen count; new articles default to 1.
        val cartArticle = orderManager.order.photowallArticles.firstOrNull { it.id == id }

        val products = configuration.elements.map { element ->
            val frame = element.frameType?.let { initialData.products.findFrameForFrameType(it.type) }
            Product(
                element.id.toString(),
                element.material,
                element.material.options.first(),
                element.photoFormat,
                element.isFlipped,
                frame,
                element.frameType,
                element.mat,
                element.matSize,
                element.photo,
                false,
            )
        }

        val article = PhotowallArticle(
            id = id,
            photowallConfiguration = configuration,
            products = products,
            type = configuration.virtualProductType,
            quantity = cartArticle?.quantity ?: 1,
        )

        if (isUpdate) {
            orderManager.updateItem(article)
        } else {
            orderManager.addItem(article)
            // Drafts are cleared only when a new item is added, not on update.
            productDraftStorage.clear()
        }

        val ctx = fragment.requireContext()
        val targetSize = ctx.getDimen(R.dimen.article_thumbnail_size)
        val renderer = PhotowallThumbnailRenderer(ctx)
        val root = fragment.requireViewRoot()

        // The wall is laid out off-screen below the root view and drawn into a bitmap once ready
        val contentPadding = ctx.getDimen(R.dimen.half) * 2
        // Walls wider than tall fix the width to the thumbnail size and let the height wrap; all
        // others fix the height. For example, a 300 by 200 wall gets targetSize by WRAP_CONTENT.
        val (width, height) = if (configuration.width > configuration.height) {
            targetSize to ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT to targetSize
        }
        val bitmap = suspendCoroutine<Bitmap> { continuation ->
            val layout = FrameLayout(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(width, height)
                setBackgroundColor(context.getThemeColor(R.attr.colorSurface))
                val padding = context.getDimen(R.dimen.half)
                setPadding(padding, padding, padding, padding)
            }
            val view = PhotowallView(ctx).apply {
                data = PhotowallView.Data(configuration, emptySet())
                setPreviewModeEnabled(true)
                val size = targetSize - contentPadding
                layoutParams = ViewGroup.LayoutParams(size, size)
            }
            layout.addView(view)
            // These params replace the fixed size set above, so the view wraps its content and is
            // centered inside the padded frame.
            view.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER,
            )
            // Shifting by twice the root height keeps the frame out of the visible area while it
            // still takes part in layout.
            layout.translationY = root.height * 2f
            root.addView(layout)
            layout.requestLayout()
            view.doOnLayout {
                // The deadline is set just before waiting, so the timeout counts from layout, not
                // from the start of run.
                renderer.timeoutTimestamp = System.currentTimeMillis() +
                    PhotowallThumbnailRenderer.PhotoWallViewReadyCheckTimeout.inWholeMilliseconds
                renderer.awaitPhotowallViewReady(view) {
                    val thumbnail = layout.drawToBitmap()
                    // The frame is removed after drawing and before resuming, so the root does not
                    // keep the off-screen layout.
                    root.removeView(layout)
                    continuation.resume(thumbnail)
                }
            }
        }

        try {
            imageStorage.persistThumbnail(bitmap, id)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Adding photo wall to cart failed.")
        }
    }
}
