/*
 * Renders the cover page of a photobook or calendar configuration into a Bitmap by building a page
 * view off screen inside a supplied root view. render wraps renderSuspend in an RxJava Single and
 * switches to the main dispatcher, because the views are created, attached and drawn there.
 * renderSuspend builds a Views group made of the container to attach, the view to capture and the
 * page view to wait on. It attaches the container out of sight and, once layout is done, checks
 * the page view every 50 ms on the main-looper handler until it is ready or five seconds have
 * passed. It then resumes the coroutine with the captured bitmap, or with an exception if the root
 * view was detached, and removes the container again.
 */
package de.sellato.myposterapp.core.canvas

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimenF
import de.sellato.myposterapp.core.model.domain.calendar.CalendarConfiguration
import de.sellato.myposterapp.core.model.domain.canvas.CanvasConfiguration
import de.sellato.myposterapp.core.model.domain.canvas.CanvasPage
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.ui.view.calendar.CalendarPageView
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageView
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView
import de.sellato.myposterapp.core.util.doOnLayouted
import de.sellato.myposterapp.core.util.photobook.generatePhotobookDisplayConfig
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext

class CanvasCoverRenderer {
    /**
     * Nothing is built until the Single is subscribed; the coroutine then runs renderSuspend on
     * Dispatchers.Main and emits its bitmap or error.
     */
    fun <C : CanvasConfiguration<C, P>, P : CanvasPage<P>> render(
        configuration: CanvasConfiguration<C, P>,
        rootView: ViewGroup,
        renderSize: Int
    ): Single<Bitmap> {
        return rxSingle {
            withContext(Dispatchers.Main) {
                renderSuspend(configuration, rootView, renderSize)
            }
        }
    }

    /**
     * Suspends until the block passed to the polling loop resumes the continuation; that block
     * runs only once, so the continuation is resumed only once.
     */
    suspend fun <C : CanvasConfiguration<C, P>, P : CanvasPage<P>> renderSuspend(
        configuration: CanvasConfiguration<C, P>,
        rootView: ViewGroup,
        renderSize: Int
    ): Bitmap =
        suspendCoroutine { continuation ->
            val context = rootView.context

            val views = when (configuration) {
                is PhotobookConfiguration -> {
                    // first() throws NoSuchElementException when the configuration has no pages;
                    // the cover is always the first page, shown with index 0.
                    val coverPage = configuration.pages.first()
                    val coverPageView = PhotobookPageView(context).apply {
                        setData(
                            PhotobookPageView.Data(
                                photobookDisplayConfig = configuration.generatePhotobookDisplayConfig(),
                                page = coverPage,
                                backPage = null,
                                index = 0,
                                pageAmount = configuration.pages.size,
                                showPlaceholderText = false,
                                renderMode = PhotobookPageView.RenderMode.COVER
                            )
                        )
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                    // The page view is both the captured view and the one polled for readiness;
                    // the extra FrameLayout is only the container that takes the square layout
                    // params.
                    Views(
                        layout = FrameLayout(context).apply { addView(coverPageView) },
                        renderView = coverPageView,
                        pageView = coverPageView
                    )
                }
                is CalendarConfiguration -> {
                    val coverPage = configuration.pages.first()
                    // The section elevation is reused as the card's elevation and, rounded, as the
                    // padding of both wrapper frames, e.g. 4.6 px becomes 5 px on every side.
                    val cardElevation = context.getDimenF(R.dimen.section_elevation)

                    val coverPageView = CalendarPageView(context).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                        elevation = cardElevation
                        setData(
                            CalendarPageView.Data(
                                product = configuration.product,
                                mountingType = configuration.mounting.type,
                                page = coverPage,
                                backPage = null,
                                index = 0,
                                pageAmount = configuration.pages.size,
                                showPlaceholderText = false,
                                renderMode = CalendarPageView.RenderMode.COVER
                            )
                        )
                    }

                    // zoomLayout is the captured view. Its padding, with child and padding
                    // clipping turned off, makes it larger than the card by the elevation on each
                    // side, so the space around the card ends up in the bitmap.
                    val zoomLayout = FrameLayout(context).apply {
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.CENTER
                        }

                        val zoomPaddingPx = cardElevation.roundToInt()
                        setPadding(zoomPaddingPx, zoomPaddingPx, zoomPaddingPx, zoomPaddingPx)
                        clipChildren = false
                        clipToPadding = false

                        addView(coverPageView)
                    }

                    // Outer container that receives the square render size; its own padding leaves
                    // room between its edge and zoomLayout.
                    val coverRenderView = FrameLayout(context).apply {
                        val containerPaddingPx = cardElevation.roundToInt()
                        setPadding(
                            containerPaddingPx,
                            containerPaddingPx,
                            containerPaddingPx,
                            containerPaddingPx
                        )
                        clipChildren = false
                        clipToPadding = false

                        addView(zoomLayout)
                    }
                    Views(
                        layout = coverRenderView,
                        renderView = zoomLayout,
                        pageView = coverPageView
                    )
                }
                else -> throw IllegalArgumentException(
                    "Canvas configuration of type ${configuration.javaClass} is not supported"
                )
            }

            // The container is a square of renderSize pixels, while the captured view wraps its
            // content and may be smaller.
            views.layout.layoutParams = ViewGroup.LayoutParams(renderSize, renderSize)
            // Negative translation is used to hide the view while it's being measured & laid out.
            views.layout.translationY = -rootView.height * 2.0f
            // Attaching to rootView is what lets the views be measured, laid out and drawn; with a
            // root height of 800 px the container sits at -1600 px.
            rootView.addView(views.layout)
            views.layout.requestLayout()

            // Waiting starts only after the captured view is laid out, because drawToBitmap needs
            // a laid-out view.
            views.renderView.doOnLayouted {
                // Give the page view at most five seconds to become ready
                val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5)
                // Also stored in the shared field read by the public awaitPageViewIsReady
                // overload; the private overload used here gets the deadline as an argument.
                timeoutTimestamp = deadline
                // The block runs either as soon as isReady() is true or once the deadline has
                // passed, in which case the page is captured in whatever state it is in.
                awaitPageViewIsReady(views.pageView, deadline) {
                    // In case the root view is not attached the view can not be drawn
                    if (!rootView.isAttachedToWindow) {
                        continuation.resumeWithException(
                            IllegalStateException("Canvas cover could not be rendered because the supplied root view was detached.")
                        )
                    } else {
                        // The bitmap takes the captured view's laid-out width and height.
                        continuation.resume(views.renderView.drawToBitmap())
                    }
                    // Removed after resuming in both branches, so the temporary views are not left
                    // in the root view.
                    rootView.removeView(views.layout)
                }
            }
        }

    /**
     * Zero until a render starts; with 0 the public overload runs its block at once, since the
     * current time is already past 0.
     */
    var timeoutTimestamp: Long = 0

    /**
     * Bound to the main looper, so every retry runs on the main thread, where the views were
     * created.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Same polling as the private overload, but limited by timeoutTimestamp, so its limit comes
     * from whichever render last set that field.
     */
    fun awaitPageViewIsReady(view: CanvasPageView, block: () -> Unit) {
        if (view.isReady() || System.currentTimeMillis() >= timeoutTimestamp) {
            block()
        } else {
            handler.postDelayed(
                {
                    awaitPageViewIsReady(view, block)
                },
                50
            )
        }
    }

    /**
     * Each failed check posts the next one 50 ms later, so a five-second deadline allows about a
     * hundred checks before the block runs anyway.
     */
    private fun awaitPageViewIsReady(view: CanvasPageView, deadline: Long, block: () -> Unit) {
        if (view.isReady() || System.currentTimeMillis() >= deadline) {
            block()
        } else {
            handler.postDelayed(
                {
                    awaitPageViewIsReady(view, deadline, block)
                },
                50
            )
        }
    }

    /**
     * Groups the container attached to the root, the view drawn into the bitmap and the page view
     * whose readiness is awaited; for photobooks the last two are the same view.
     */
    class Views(
        val layout: View,
        val renderView: View,
        val pageView: CanvasPageView
    )
}
