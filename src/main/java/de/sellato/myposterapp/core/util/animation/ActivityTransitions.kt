/*
 * Overrides an activity's pending transition with one of two slide animation pairs; the second
 * pair uses the opposite-side resources of the first.
 */
package de.sellato.myposterapp.core.util.animation

import android.app.Activity
import de.sellato.myposterapp.core.R

object ActivityTransitions {
    fun slideInAnimation(activity: Activity) {
        activity.overridePendingTransition(R.anim.nav_slide_in_right, R.anim.nav_slide_out_left)
    }

    fun slideOutAnimation(activity: Activity) {
        activity.overridePendingTransition(R.anim.nav_slide_in_left, R.anim.nav_slide_out_right)
    }
}
