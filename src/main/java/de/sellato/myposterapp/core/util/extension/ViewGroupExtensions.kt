package de.sellato.myposterapp.core.util.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.children

 fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToParent: Boolean) = LayoutInflater.from(context).inflate(layoutId, this, attachToParent)

 /**
  * Depth-first and lazy: each ViewGroup is emitted just before its own descendants.
  */
 fun ViewGroup.descendants(): Sequence<View> = children.flatMap {
    if (it is ViewGroup) sequenceOf(it) + it.descendants()
    else sequenceOf(it)
}

// Adds or removes child views until there are targetCount of them; new views go after the last child whose class is in insertAfter.
 fun <V : View> ViewGroup.recycleChildViews(currentViews: List<V>, targetCount: Int, insertAfter: Set<String> = emptySet(), creator: () -> V) {
    // indexOfLast gives -1 when no child matches, so the offset falls back to 0.
    val offset = if (insertAfter.isEmpty()) 0
    else children.indexOfLast { it::class.java.name in insertAfter } + 1

    // Every new view is inserted at the same offset, so later ones land before earlier ones.
    // Surplus views are removed from the end of currentViews.
    if (currentViews.size < targetCount) repeat(targetCount - currentViews.size) { addView(creator(), offset) }
    else if (currentViews.size > targetCount) currentViews.takeLast(currentViews.size - targetCount).forEach { removeView(it) }
}
