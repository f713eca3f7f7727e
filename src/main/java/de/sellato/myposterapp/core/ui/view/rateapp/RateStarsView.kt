/*
 * A horizontal row of five star images works as a 1–5 rating input. A touch maps its x position to
 * a star count, and updateStars then recolours the stars, swaps their drawables and briefly
 * enlarges the chosen one. pulseStars schedules coroutine jobs that step through a fixed sequence
 * of counts. Any touch cancels those jobs so they stop overriding the user's choice.
 */
package de.sellato.myposterapp.core.ui.view.rateapp

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.get
import androidx.lifecycle.LifecycleCoroutineScope
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.view.util.setTint
import kotlin.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RateStarsView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    companion object {
        /**
         * Sweeps down from 5 stars to 1, then back up to 5.
         */
        val START_PULSE_ORDER = arrayOf(5, 4, 3, 2, 1, 2, 3, 4, 5)
    }

    init {
        orientation = HORIZONTAL

        // Each inflate attaches to this layout, so children 0 to 4 are the stars.
        repeat(5) {
            inflate(context, R.layout.rate_star, this)
        }
    }

    private val selectedColor by lazy { ContextCompat.getColor(context, R.color.yellow) }
    private val deselectedColor by lazy { ContextCompat.getColor(context, R.color.gray) }

    var currentNumStars = 0
        private set

    private val pulseAnimationJobs = arrayListOf<Job>()

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        pulseAnimationJobs.forEach { it.cancel() }
        // For example, with width 500 and x 230: 230 / 500 * 5 = 2.3, which truncates to 2, plus 1
        // gives 3 stars; x at the right edge yields 6, which updateStars ignores.
        updateStars((event.x / width * 5).toInt() + 1)
        return true
    }

    fun updateStars(newStarAmount: Int) {
        // A repeated or out-of-range count leaves the stars and animation untouched.
        if (currentNumStars != newStarAmount && newStarAmount in (1..5)) {
            currentNumStars = newStarAmount

            // Marks all stars filled, then resets indices from newStarAmount to 4; for 3 stars,
            // indices 3 and 4 become outlined.
            children.filterIsInstance<ImageView>().forEach {
                it.setTint(selectedColor)
                it.setImageResource(R.drawable.ic_star_black_24dp)
            }

            (newStarAmount until 5).map { this[it] as ImageView }.forEach {
                it.setTint(deselectedColor)
                it.setImageResource(R.drawable.ic_star_border_black_24dp)
            }

            val selectedStar =
                this[newStarAmount - 1] // Note: amount is 1-indexed and star index is 0-indexed
            // Scales 1 to 1.25 and back, at 100 ms each way.
            val starUpdater = ValueAnimator.ofFloat(1f, 1.25f).apply {
                repeatCount = 1
                repeatMode = ValueAnimator.REVERSE
                duration = 100L
                interpolator = context.getStandardThemeInterpolator()
            }
            starUpdater.addUpdateListener {
                val animatedFraction = starUpdater.animatedValue as Float
                selectedStar.scaleX = animatedFraction
                selectedStar.scaleY = animatedFraction
            }
            starUpdater.start()
        }
    }

    // After the initial delay, steps through START_PULSE_ORDER, one step per singleDelay
    fun pulseStars(
        initialDelay: Duration,
        singleDelay: Duration,
        lifecycleScope: LifecycleCoroutineScope
    ) {
        // The outer job is tracked too, so a touch during the initial delay cancels the whole
        // sweep.
        pulseAnimationJobs.add(lifecycleScope.launch {
            delay(initialDelay)
            START_PULSE_ORDER.forEachIndexed { index, starNumber ->
                pulseAnimationJobs.add(lifecycleScope.launch {
                    // Steps launch together with staggered delays; with 100 ms, the ninth step
                    // fires 800 ms after the initial delay.
                    delay(singleDelay * index)
                    updateStars(starNumber)
                })
            }
        })
    }
}
