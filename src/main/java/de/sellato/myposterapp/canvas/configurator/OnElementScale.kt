package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.CanvasText
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.canvas.util.CanvasTextLayouter
import de.sellato.myposterapp.canvas.util.updateSelectedCanvasElement

/**
 * Size, position and rotation are applied as one update to the selected element. A text is laid out
 * again with the text layouter, so its lines follow the new size.
 */
internal suspend fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> onElementScale(
    state: S,
    textLayouter: CanvasTextLayouter,
    width: Double,
    height: Double,
    x: Double,
    y: Double,
    rotation: Double,
) = state.updateSelectedCanvasElement(
    ElementById(),
    { _, _, element ->
        element.set(x = x, y = y, rotation = rotation, width = width, height = height).let { scaled ->
            if (scaled is ConfigurationCanvasText) scaled.copy(text = CanvasText.joinLines(textLayouter.layoutText(scaled).lines)) else scaled
        }
    },
).self
