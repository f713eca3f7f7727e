/*
 * Renders the cover page of a photobook, calendar or card configuration into a bitmap by building
 * a view hierarchy off screen. renderSuspend picks a page view for the configuration type and
 * wraps it in FrameLayouts. It bundles them with a data-setup lambda into Views. It then attaches
 * the outer view to the caller's root above the visible area and runs the setup. After layout, it
 * waits up to five seconds for the page view to report ready, draws the render view into a bitmap
 * and detaches the hierarchy again.
 */
package de.sellato.myposterapp.canvas

import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.CalendarConfiguration
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.util.generatePhotobookDisplayConfig
import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.ui.util.doOnLayouted
import de.sellato.myposterapp.core.ui.view.calendar.CalendarPageView
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageView
import de.sellato.myposterapp.core.ui.view.canvas.CanvasView
import de.sellato.myposterapp.core.ui.view.card.CardPageView
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

class CanvasCoverRenderer {
    /**
     * Suspends until the cover is drawn or fails. The hierarchy is added to root, so root must be
     * laid out in a window and its view tree must provide a lifecycle owner whose scope runs the
     * drawing.
     */
    suspend fun <C, P> renderSuspend(
        configuration: CanvasConfiguration<C, P>,
        root: ViewGroup,
        size: Int
    ): Bitmap where C : CanvasConfiguration<C, P>, P : CanvasPage<P> {
        // Unsupported configuration types throw here, before anything is added to root.
        val views = when (configuration) {
            is PhotobookConfiguration -> {
                val content = PhotobookPageView(root.context)
                content.layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

                val layout = FrameLayout(root.context)
                layout.addView(content)

                // The render view and the page view are the same view here, with no shadow
                // margins, so the bitmap holds just the page.
                Views(layout, content, content) {
                    // The cover is the first page, so an empty page list throws
                    // NoSuchElementException when runSetup is called.
                    val cover = configuration.pages.first()
                    val pageData = PhotobookPageView.Data(
                        displayConfig = generatePhotobookDisplayConfig(configuration),
                        page = cover,
                        selectedElementId = null,
                        pagePosition = 0,
                        pageCount = configuration.pages.size,
                        isEditable = false,
                        renderMode = PhotobookPageView.RenderMode.COVER
                    )
                    content.setData(pageData)
                }
            }
            is CalendarConfiguration -> {
                // The elevation is used both as the shadow depth and as an equal margin on every
                // side, leaving room for the shadow. For example, an elevation of 4.6 px gives 5
                // px margins.
                val elevation = root.context.getDimenF(R.dimen.section_elevation)
                val content = CalendarPageView(root.context)
                content.layoutParams = FrameLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT
                ).apply {
                    setMargins(
                        elevation.roundToInt(),
                        elevation.roundToInt(),
                        elevation.roundToInt(),
                        elevation.roundToInt()
                    )
                }
                content.elevation = elevation

                val layout = FrameLayout(root.context).apply {
                    layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER)
                    // Clipping is disabled so the shadow drawn outside the page bounds stays
                    // visible.
                    clipChildren = false
                    clipToPadding = false
                }
                layout.addView(content)

                // This outer frame receives the size × size layout params later. The centred inner
                // layout is what gets drawn, so the bitmap matches the wrapped page plus its
                // margins.
                val withShadowSpace = FrameLayout(root.context).apply {
                    clipChildren = false
                    clipToPadding = false
                }
                withShadowSpace.addView(layout)

                // The inner layout is the render view, so its margins and shadow are part of the
                // bitmap.
                Views(withShadowSpace, layout, content) {
                    val cover = configuration.pages.first()
                    val pageData = CalendarPageView.Data(
                        product = configuration.product,
                        mountingType = configuration.mounting.type,
                        page = cover,
                        selectedElementId = null,
                        isEditable = false,
                        renderMode = CalendarPageView.RenderMode.COVER
                    )
                    content.data = pageData
                }
            }
            is CardConfiguration -> {
                val elevation = root.context.getDimenF(R.dimen.section_elevation)
                val content = CardPageView(root.context)
                content.layoutParams = FrameLayout.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT
                ).apply {
                    setMargins(
                        elevation.roundToInt(),
                        elevation.roundToInt(),
                        elevation.roundToInt(),
                        elevation.roundToInt()
                    )
                }
                content.elevation = elevation

                val layout = FrameLayout(root.context).apply {
                    layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER)
                    clipChildren = false
                    clipToPadding = false
                }
                layout.addView(content)

                val withShadowSpace = FrameLayout(root.context).apply {
                    clipChildren = false
                    clipToPadding = false
                }
                withShadowSpace.addView(layout)

                Views(withShadowSpace, layout, content) {
                    val cover = configuration.pages.first()
                    val pageData = CardPageView.Data(
                        product = configuration.product,
                        page = cover,
                        selectedElementId = null,
                        logoRemovalEnabled = false,
                        renderMode = CanvasView.RenderMode.PREVIEW
                    )
                    content.data = pageData
                }
            }
            else -> throw IllegalArgumentException("Canvas configuration of type ${configuration::class.java} is not supported")
        }

        // The requested size applies to both dimensions of the outermost view, not directly to the
        // drawn view.
        val layoutParams = ViewGroup.LayoutParams(size, size)
        views.layout.layoutParams = layoutParams
        // Position the layout outside the visible bounds of the root to avoid appearing on screen
        views.layout.translationY = -2f * root.height
        root.addView(views.layout)
        // Data is set only after the hierarchy is attached to root, before waiting for layout.
        views.runSetup()

        // The continuation is resumed at most once, either with the bitmap or with an exception,
        // from inside the launched coroutine.
        return suspendCoroutine { continuation ->
            views.renderView.doOnLayouted {
                // Wait for the page view to be ready (or the timeout) before drawing it
                views.pageView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    // The timeout result is ignored. After five seconds the view is drawn whether
                    // or not it reported ready.
                    withTimeoutOrNull(PageViewReadyCheckTimeout) {
                        views.pageView.isReady
                            .filter { isReady -> isReady }
                            .first()
                    }
                    // Only root's attachment is checked. A detached root fails the call instead of
                    // drawing.
                    if (root.isAttachedToWindow) {
                        // drawToBitmap uses the render view's laid-out width and height for the
                        // bitmap size.
                        val bitmap = (views.renderView as ViewGroup).drawToBitmap()
                        continuation.resume(bitmap)
                    } else {
                        continuation.resumeWithException(IllegalStateException("Canvas cover could not be rendered because the supplied root view was detached."))
                    }
                    // Removal runs after either outcome, so the off-screen views never remain in
                    // root once the continuation resumes.
                    root.removeView(views.layout)
                }
            }
        }
    }

    /**
     * Groups the view added to root, the view drawn to the bitmap, the view whose isReady flow is
     * awaited, and the lambda that fills in page data.
     */
    class Views(
        val layout: View,
        val renderView: View,
        val pageView: CanvasPageView<*>,
        val runSetup: () -> Unit
    )

    companion object {
        /**
         * Upper bound on waiting for isReady before drawing anyway.
         */
        private val PageViewReadyCheckTimeout = 5.seconds
    }
}
