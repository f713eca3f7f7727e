/*
 * Shows or hides the bottom navigation container whenever a lifecycle-aware Boolean flow emits,
 * sliding it vertically by its own height. Each emission first cancels any running toggle
 * animation and any pending layout listener, so only the latest value takes effect. Laid-out views
 * are animated, while views not yet laid out are positioned by a one-shot layout listener. Every
 * path also keeps the destination fragment's bottom navigation height and the crash test button in
 * step with the container's offset. The animator is shared through the observer so a later
 * emission can cancel it.
 */
package de.sellato.myposterapp.feature.main

import android.os.Build
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.google.android.material.motion.MotionUtils
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.util.defaultInterpolator
import de.sellato.myposterapp.core.ui.util.getDecelerateThemeInterpolator
import de.sellato.myposterapp.core.ui.view.util.doOnEnd
import de.sellato.myposterapp.core.ui.view.util.setUpdateListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects only while the owner's lifecycle is at least STARTED, and each call builds a new
 * collector, so the pending-listener state lasts for one collection.
 */
suspend fun collectBottomNavigationVisibilityWithLifecycle(
    flow: Flow<Boolean>,
    owner: LifecycleOwner,
    observer: MainViewModelObserver
) = flow.flowWithLifecycle(owner.lifecycle).collect(BottomNavigationVisibilityCollector(observer))

class BottomNavigationVisibilityCollector(private val observer: MainViewModelObserver) : FlowCollector<Boolean> {
    // Set only while a layout listener is waiting for the container's layout, so a later emission
    // can detach it before it applies a stale value.
    private var pendingLayoutListener: View.OnLayoutChangeListener? = null

    override suspend fun emit(visible: Boolean) {
        observer.bottomNavigationToggleAnimator?.cancel()
        observer.bottomNavigationToggleAnimator = null

        val activity = observer.activity
        val view = activity.binding.bottomNavigationContainer
        // Removes a listener left by an earlier emission so it cannot overwrite this newer value
        // once layout happens.
        pendingLayoutListener?.let { view.removeOnLayoutChangeListener(it) }
        pendingLayoutListener = null
        // Hiding sets INVISIBLE rather than GONE, so the container keeps its measured height for
        // the slide offsets below.
        if ((view.isVisible) == visible) return

        if (view.isLaidOut) {
            // Sets the starting offset: with a height of 80, showing starts at translationY 80 and
            // moves to 0, and hiding starts at 0 and moves to 80.
            val animator = view.apply {
                if (visible) {
                    this.isVisible = true
                    translationY = view.height.toFloat()
                } else {
                    translationY = 0f
                }
            }.animate()
                .apply { if (visible) translationY(0f) else translationY(view.height.toFloat()) }
                .setDuration(300)
                .apply {
                    val context = view.context
                    // Uses a decelerating curve when sliding in and the theme's emphasized
                    // accelerate curve when sliding out, falling back to defaultInterpolator if
                    // the theme does not set it.
                    if (visible) {
                        interpolator = getDecelerateThemeInterpolator(context)
                    } else {
                        interpolator = MotionUtils.resolveThemeInterpolator(
                            context,
                            R.attr.motionEasingEmphasizedAccelerateInterpolator,
                            defaultInterpolator
                        )
                    }
                }

            // On each frame, places the crash test button at minus the height plus the current
            // offset; with height 80 and offset 20, it sits at -60, just above the container's
            // visible top edge.
            animator.setUpdateListener(activity) {
                activity.navDestinationFragment?.updateBottomNavigationHeight()
                activity.crashTestButton?.apply {
                    translationY = -view.height.toFloat() + view.translationY
                }
            }
            // Marks the container invisible only after a hide finishes and clears the shared
            // reference so the next emission has nothing to cancel.
            animator.doOnEnd {
                view.isInvisible = !visible
                observer.bottomNavigationToggleAnimator = null
            }

            observer.bottomNavigationToggleAnimator = animator
            animator.start()
        } else if (view.isLaidOut && view.isLayoutRequested.not()) {
            view.isInvisible = !visible
            view.translationY = if (visible) 0f else view.height.toFloat()
            activity.crashTestButton?.apply {
                translationY = -view.height.toFloat() + view.translationY
            }
            activity.navDestinationFragment?.updateBottomNavigationHeight()
        } else {
            // Position the container once its first layout has happened
            pendingLayoutListener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(changedView: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Detaches itself on the first layout change, so the positioning runs once.
                    changedView.removeOnLayoutChangeListener(this)
                    pendingLayoutListener = null
                    view.isInvisible = !visible
                    view.translationY = if (visible) 0f else view.height.toFloat()
                    observer.activity.crashTestButton?.apply {
                        translationY = -view.height.toFloat() + view.translationY
                    }
                    observer.activity.navDestinationFragment?.updateBottomNavigationHeight()
                }
            }.also { view.addOnLayoutChangeListener(it) }
        }

        // On API 29 and above, navigation bar contrast is enforced only while the container is
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.window.isNavigationBarContrastEnforced = !visible
        }
    }
}
