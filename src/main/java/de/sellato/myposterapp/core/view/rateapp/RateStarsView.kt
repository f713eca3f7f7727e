/*
 * Shows five star images in a row that act as a 1–5 rating. A touch picks the count from the x
 * position, fills stars up to that count, outlines the rest and pulses the last filled star.
 * pulseStars schedules main-thread timers that step the count down to 1 and back up to 5. Any
 * touch disposes pulseAnimationDisposable, cancelling the timers still pending.
 */
package de.sellato.myposterapp.core.view.rateapp

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.get
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.bindColor
import de.sellato.myposterapp.core.util.extension.setTint
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class RateStarsView(
    context: Context,
    attributeSet: AttributeSet?)
    : LinearLayout(context, attributeSet) {
    private val selectedColor by bindColor(context, R.color.orange_muted)
    private val deselectedColor by bindColor(context, R.color.gray_6)
    /**
     * 0 until the first valid update. Only updateStars changes it.
     */
    var currentNumStars = 0
        private set
    internal val pulseAnimationDisposable = CompositeDisposable()

    init {
        orientation = HORIZONTAL

        (0 until 5).forEach { _ -> LinearLayout.inflate(context, R.layout.rate_star, this) }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            pulseAnimationDisposable.dispose()

            // For example, width 500 and x 230 give 2.3, which becomes 2, plus 1 gives 3 stars. x
            // at the right edge gives 6, which updateStars ignores.
            updateStars(((event.x / width) * 5).toInt() + 1, true)

            return true
        }

        return false
    }

    internal fun updateStars(newNumStars: Int, animate: Boolean) {
        // A repeat count or an out-of-range count changes nothing and starts no pulse.
        if (currentNumStars == newNumStars || newNumStars !in 1..5) return

        currentNumStars = newNumStars

        // All stars are filled first, then those past the count are set back to outlines below.
        children.filterIsInstance<ImageView>().forEach {
            it.setTint(selectedColor)
            it.setImageResource(R.drawable.ic_star_black_24dp)
        }

        (newNumStars until 5).map { get(it) as ImageView }
            .forEach { it.setTint(deselectedColor); it.setImageResource(R.drawable.ic_star_border_black_24dp) }

        if (!animate) return

        // Index newNumStars - 1 is the last filled star, the one that pulses.
        val selectedStar = get(newNumStars - 1)

        // Scales up to 1.25 and back once, about 200 ms in total.
        val animationPulse = ValueAnimator.ofFloat(1f, 1.25f).apply {
            repeatCount = 1
            repeatMode = ValueAnimator.REVERSE
            duration = 100
            interpolator = FastOutSlowInInterpolator()
            addUpdateListener {
                val scale = it.animatedValue as Float
                selectedStar.scaleX = scale
                selectedStar.scaleY = scale
            }
        }

        animationPulse.start()
    }

    /**
     * @param initialDelay delay before lighting up first star in millis
     * @param stepDuration delay between lighting up stars in millis
     */
    fun pulseStars(initialDelay: Long, stepDuration: Long) {
        val numberOfStars = 5
        // Nine steps: 5, 4, 3, 2, 1, 2, 3, 4, 5.
        val pulseStars = (numberOfStars downTo 1) + (2..numberOfStars)

        val starAnimationsDisposable = Completable
            .timer(initialDelay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe {
                // Step n fires n × stepDuration after the initial delay. With stepDuration 100,
                // the last step fires 800 ms after it.
                pulseStars.forEachIndexed { index, nextStarCount ->
                    val disposable = Completable
                        .timer(index * stepDuration, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe { updateStars(nextStarCount, true) }

                    pulseAnimationDisposable.add(disposable)
                }
            }

        // The outer timer is tracked too, so a touch during the initial delay cancels the whole
        // sequence.
        pulseAnimationDisposable.add(starAnimationsDisposable)
    }
}
