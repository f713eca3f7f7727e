/*
 * Builds a value picked by classId. Id 0 creates a CanvasLineView on the canvas view's context,
 * and any other id gets its value from the photobook template detail fragment.
 */
package de.sellato.myposterapp.core.ui.view.canvas

import dagger.hilt.internal.GeneratedComponentManager

import de.sellato.myposterapp.feature.photobook.template.detail.PhotobookTemplateDetailFragment

class CanvasViewFactory(private val receiver: GeneratedComponentManager<*>, private val classId: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val canvasView = (receiver as CanvasView)
                CanvasLineView(canvasView.context)
            }
            else -> PhotobookTemplateDetailFragment.createLazyValue(receiver as PhotobookTemplateDetailFragment)
        }
    }
}
