/*
 * ViewGroup helpers for inflating layouts into the group, for growing or shrinking a run of
 * same-type children to a target count, and for adding or removing a progress overlay.
 */
package de.sellato.myposterapp.core.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.children
import de.sellato.myposterapp.R

val ViewGroup.inflater: LayoutInflater get() = LayoutInflater.from(context)

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun <V : View> ViewGroup.recycleChildViews(
    currentViews: List<V>,
    targetViewCount: Int,
    insertAfter: Set<String>,
    createView: () -> V
) {
    var insertIndex = 0

    // New views go right after the last child whose class is listed in insertAfter
    if (insertAfter.isNotEmpty()) {
        // For example, with children of classes [A, B, A] and A listed, the last match is index 2,
        // so views go in at 3. With no match, -1 becomes 0, the front.
        insertIndex = -1
        children.forEachIndexed { index, child ->
            if (insertAfter.contains(child.javaClass.name)) insertIndex = index
        }
        insertIndex++
    }

    if (currentViews.size < targetViewCount) {
        // Every new view goes in at the same index, so each one lands before those added just
        // before it.
        repeat(targetViewCount - currentViews.size) { addView(createView(), insertIndex) }
    } else {
        // Surplus views come off the end of currentViews: 5 views with a target of 3 removes the
        // last 2.
        currentViews.takeLast(currentViews.size - targetViewCount).forEach { childView -> removeView(childView) }
    }
}

fun ViewGroup.toggleOverlayProgressBar(visible: Boolean) {
    if (visible) {
        // The id check prevents a second overlay only if the inflated layout contains a view with
        // id overlay.
        if (findViewById<View>(R.id.overlay) == null) inflate(R.layout.overlay_progress_bar, true)
    } else {
        findViewById<View>(R.id.overlay)?.let(this::removeView)
    }
}
