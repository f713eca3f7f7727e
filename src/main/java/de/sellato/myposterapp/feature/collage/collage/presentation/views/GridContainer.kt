/*
 * Lets the user pinch-zoom, pan and fling the single child at index 0 by changing that child's
 * scale and translation. onInterceptTouchEvent takes gestures from the children for multi-touch,
 * or for a drag past the touch slop while zoomed in. onTouchEvent then sends two-finger events to
 * the ScaleGestureDetector and single-finger events to onDrag. The shared scaleFactor is the user
 * zoom, kept between 1 and 3, and it bounds panning on each axis. Lifting a finger after a drag
 * starts a decaying fling that is cancelled if the view tree's lifecycle is destroyed.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.animation.doOnEnd
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import de.sellato.myposterapp.core.common.util.functions.distance
import de.sellato.myposterapp.core.common.util.functions.isActive
import de.sellato.myposterapp.core.ui.util.getDecelerateThemeInterpolator
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

class GridContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * When false, onTouchEvent consumes every event without panning or zooming, but interception
     * still runs.
     */
    var touchable = true

    var zoomingEnabled: Boolean = true
        set(value) {
            field = value
            // Turning zoom off resets the multiplier to 1 and animates the child back to its base
            // scale (current scale divided by scaleFactor) with zero translation over 300 ms.
            // Turning it on changes nothing visible.
            if (!value) {
                val grid = get(0)
                val scale = grid.scaleX / scaleFactor
                this.scaleFactor = 1f

                val animator = grid.animate()
                    .setDuration(300L)
                    .translationX(0f)
                    .translationY(0f)
                    .scaleX(scale)
                    .scaleY(scale)

                // The theme interpolator is set only when the child has a context; otherwise the
                // animator keeps its default.
                grid.context?.let { context ->
                    animator.interpolator = context.getDecelerateThemeInterpolator()
                }

                animator.start()
            }
        }

    private val flingFriction = ViewConfiguration.getScrollFriction()
    private val viewConfiguration: ViewConfiguration = ViewConfiguration.get(context)

    /**
     * Both values feed only the fling duration in onDrag. The coefficient grows with density, so
     * the same pixel speed gives a shorter fling on a denser screen.
     */
    private val physicalCoefficient = context.resources.displayMetrics.density * 160f * 386.0878f * 4
    private val decelerationRate = 2.3582f

    private val scaleGestureDetector = ScaleGestureDetector(context, ScaleGestureListener())

    /**
     * User zoom multiplier on top of the child's own scale, clamped to 1..3 in onScale. At 1 every
     * pan limit is 0, so the child cannot move.
     */
    private var scaleFactor = 1f

    /**
     * Set only on ACTION_DOWN and used to measure how far one pointer has travelled before it is
     * intercepted.
     */
    private var motionStartPosition: PointF? = null

    /**
     * Touch point minus the child's translation at drag start; null until the first onDrag call of
     * each drag.
     */
    private var dragTouchStart: PointF? = null

    private var pinch = false
    private var drag = false

    private var velocityTracker: VelocityTracker? = null

    /**
     * Wall-clock ms before which single-finger events are not taken as drags; set right after a
     * pinch ends.
     */
    private var rejectUntil: Long = 0L

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            motionStartPosition = PointF(ev.x, ev.y)
        }

        if (ev.pointerCount > 1) {
            return true
        }

        val motionDistance = motionStartPosition?.let { startPosition ->
            val nextPosition = PointF(ev.x, ev.y)
            distance(startPosition.x.toDouble(), startPosition.y.toDouble(), nextPosition.x.toDouble(), nextPosition.y.toDouble()).toFloat()
        } ?: 0f

        // A single pointer is taken only when zoomed in and moved beyond the scaled touch slop, so
        // taps and small moves still reach the children.
        return scaleFactor > 1f && motionDistance > viewConfiguration.scaledTouchSlop
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchable) {
            return true
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // onDrag on ACTION_UP also starts the fling; on ACTION_CANCEL it only moves the
                // child.
                if (drag) onDrag(event)

                pinch = false
                drag = false
                velocityTracker?.recycle()
                velocityTracker = null
            }

            else -> {
                if (zoomingEnabled) {
                    when {
                        // A second finger always switches to pinch mode and ends any drag in
                        // progress.
                        event.pointerCount == 2 -> {
                            pinch = true
                            drag = false
                            return scaleGestureDetector.onTouchEvent(event)
                        }

                        // This is the first event after a pinch ends with one finger left. It is
                        // swallowed, and drags are blocked for 100 ms so that finger does not make
                        // the child jump.
                        pinch -> {
                            pinch = false
                            rejectUntil = System.currentTimeMillis() + 100L
                            return true
                        }

                        // Events inside the reject window, or with three or more pointers, fall
                        // through to return false. A new drag gets a fresh tracker and a cleared
                        // anchor, so onDrag anchors to where the finger is now.
                        event.pointerCount == 1 && rejectUntil < System.currentTimeMillis() -> {
                            if (!drag) {
                                velocityTracker = VelocityTracker.obtain()
                                dragTouchStart = null
                            }

                            pinch = false
                            drag = true
                            onDrag(event)
                            return true
                        }

                        else -> return false
                    }
                } else {
                    // With zooming off, each non-up event ends any drag and clears state, so the
                    // child is never panned.
                    if (drag) onDrag(event)

                    pinch = false
                    drag = false
                    velocityTracker?.recycle()
                    velocityTracker = null
                }
            }
        }
        return false
    }

    fun onDrag(event: MotionEvent) {
        val grid = get(0)

        // The anchor is taken once per drag, so translation = finger minus anchor keeps the same
        // spot of the child under the finger.
        val touchStart = dragTouchStart ?: PointF(
            event.x - grid.translationX,
            event.y - grid.translationY
        ).also { dragTouchStart = it }

        // Half the width the zoom adds: width 1000 at scaleFactor 2 gives ±500. The same
        // width-based limit is used for both axes.
        val limit = grid.width * (scaleFactor - 1) / 2

        grid.translationX =
            (event.x - touchStart.x).coerceIn(-limit..limit)
        grid.translationY =
            (event.y - touchStart.y).coerceIn(-limit..limit)

        velocityTracker?.addMovement(event)
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            // Units of 1000 give pixels per second, clamped to the platform's maximum fling speed.
            velocityTracker?.computeCurrentVelocity(
                1000,
                viewConfiguration.scaledMaximumFlingVelocity.toFloat()
            )

            val velocity = PointF(
                velocityTracker?.xVelocity ?: 0f,
                velocityTracker?.yVelocity ?: 0f
            )

            // Twice the drag limit, so scrollLimit / 2 below is the same bound as during the drag.
            val scrollLimit = grid.width * scaleFactor - grid.width

            var lastFrameTime = System.currentTimeMillis()

            val velocitySquare = (velocity.x.pow(2f) + velocity.y.pow(2f)).toInt()

            // The duration below works out to 1000·rate^(1/1.3582) ms. For example, rate 0.5 gives
            // about 600 ms, and zero velocity gives ln(0) = −∞ and a 0 ms fling.
            val initialDecelerationRate =
                (sqrt(abs(velocitySquare).toFloat()) * 0.35f) / (flingFriction * physicalCoefficient)

            // Fling duration derived from the initial velocity, capped at one second
            val durationMillis =
                minOf((exp(ln(initialDecelerationRate.toDouble()) / (decelerationRate - 1)) * 1000.0).roundToInt(), 1000)

            // The value falls from 1 to 0 and scales the velocity, so each frame moves the child
            // less than the one before.
            val animator = ValueAnimator
                .ofFloat(1f, 0f)
                .setDuration(durationMillis.toLong())

            val lifecycleOwner = grid.findViewTreeLifecycleOwner()
            // Without a lifecycle owner no update listener is attached, so the animator runs
            // without moving the child.
            lifecycleOwner?.let { owner ->
                animator.addUpdateListener {
                    if (owner.isActive) {
                        val now = System.currentTimeMillis()

                        // Motion uses real frame time. For example, 16 ms at value 0.5 and 2000
                        // px/s moves 16 px before clamping.
                        val delta = (now - lastFrameTime).toFloat()
                        lastFrameTime = now

                        grid.translationX = maxOf(
                            minOf(
                                grid.translationX + ((it.animatedValue as Float) * (velocity.x * delta / 1000)),
                                scrollLimit / 2
                            ),
                            -scrollLimit / 2
                        )

                        grid.translationY = maxOf(
                            minOf(
                                grid.translationY + ((it.animatedValue as Float) * (velocity.y * delta / 1000)),
                                scrollLimit / 2
                            ),
                            -scrollLimit / 2
                        )
                    }
                }
                // Cancels the fling if the lifecycle is destroyed mid-animation. doOnEnd removes
                // the observer after any finish, so it does not outlive the animator.
                val observer = object : LifecycleEventObserver {
                    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            source.lifecycle.removeObserver(this)
                            animator.cancel()
                        }
                    }
                }
                owner.lifecycle.addObserver(observer)
                animator.doOnEnd { owner.lifecycle.removeObserver(observer) }
            }
            animator.start()
        }
    }

    inner class ScaleGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        /**
         * Multiplies scaleFactor by the detector's per-event factor and clamps it: at 2.5, a step
         * of 1.4 gives 3.5, which is stored as 3.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val grid = get(0)
            // The base scale is read before scaleFactor changes, so any scale the child had apart
            // from user zoom is kept.
            val scale = grid.scaleX / scaleFactor

            scaleFactor *= detector.scaleFactor
            scaleFactor = maxOf(minOf(scaleFactor, 3f), 1f)

            val scrollLimit = grid.width * (scaleFactor - 1) / 2

            // Focus minus translation, then focus minus that, leaves the translation unchanged, so
            // only the clamp acts. For example, width 1000 zoomed from 2 to 1.5 cuts a translation
            // of 400 to 250.
            val touchStart = PointF(
                detector.focusX - grid.translationX,
                detector.focusY - grid.translationY
            )

            grid.translationX = (detector.focusX - touchStart.x).coerceIn(-scrollLimit..scrollLimit)
            grid.translationY = (detector.focusY - touchStart.y).coerceIn(-scrollLimit..scrollLimit)

            grid.scaleX = scale * scaleFactor
            grid.scaleY = scale * scaleFactor

            return true
        }
    }
}
