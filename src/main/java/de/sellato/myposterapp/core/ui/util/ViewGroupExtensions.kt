/*
 * Inflation shortcuts for ViewGroup, plus a routine that adds or removes children until a list of
 * views reaches a target count.
 */
package de.sellato.myposterapp.core.ui.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

val ViewGroup.inflater: LayoutInflater
    get() = LayoutInflater.from(context)

@JvmName("inflaterOfReceiver")
fun ViewGroup.getInflater(): LayoutInflater = inflater

@JvmName("inflaterOf")
fun getInflater(parent: ViewGroup): LayoutInflater = parent.inflater

/**
 * The group is passed as root so XML layout params resolve against it.
 */
inline fun ViewGroup.inflate(@LayoutRes res: Int, attachToRoot: Boolean): View =
    LayoutInflater.from(context).inflate(res, this, attachToRoot)

inline fun <V : View> ViewGroup.recycleChildViews(
    currentViews: List<V>,
    count: Int,
    index: Int,
    factory: () -> V
) {
    // Each new view is inserted at the same index, pushing earlier insertions back; currentViews
    // itself is not updated.
    if (currentViews.size < count) {
        repeat(count - currentViews.size) {
            addView(factory.invoke(), index)
        }
    } else if (currentViews.size > count) {
        // With 5 current views and count 3, the last 2 are removed.
        currentViews.takeLast(currentViews.size - count)
            .forEach {
                removeView(it)
            }
    }
}
