/*
 * Keeps an availability entry when any of its frame types appears in the view model's frame type
 * filter.
 */
package de.sellato.myposterapp.feature.productinfo.detail.frame

internal class FrameTypeFilterMatcher(
    private val model: FrameDetailViewModel
) : (Map.Entry<String, Array<String>>) -> Boolean {
    override fun invoke(entry: Map.Entry<String, Array<String>>): Boolean =
        entry.value.any { it in model.frameTypeFilter }
}
