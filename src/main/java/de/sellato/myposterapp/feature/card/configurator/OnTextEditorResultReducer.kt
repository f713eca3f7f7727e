/*
 * Hands the edited texts to the shared canvas text reducer and returns its resulting card state.
 */
package de.sellato.myposterapp.feature.card.configurator

import de.sellato.myposterapp.canvas.configurator.canvasTextEditorResultReducer
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText

internal fun CardConfiguratorState.onTextEditorResult(texts: List<ConfigurationCanvasText>) = canvasTextEditorResultReducer(this, texts).self
