/*
 * Applies text editor output to the state's configuration. The selected page gets the edited list
 * as its whole text list. On every other page, a text whose replicationId matches an edited text
 * takes over that text's wording, original, user flag and style, and keeps its other fields. With
 * no selected page or no configuration, the state comes back unchanged.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText

fun <S, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> canvasTextEditorResultReducer(state: CanvasConfiguratorState<S, C, P>, items: List<ConfigurationCanvasText>): CanvasConfiguratorState<S, C, P> {
    // indexOfFirst gives -1 rather than null, so the early return only fires when there is no
    // selected page or no page list.
    val selectedPageIndex = state.selectedPage
        ?.let { selectedPage ->
            state.configuration?.pages?.indexOfFirst { it.id == selectedPage.id }
        }
        ?: return state

    // Texts with a replication id are mirrored onto the other pages
    val ownTextsByReplicationId: Map<Long, ConfigurationCanvasText> = items
        .filter { it.replicationId != null }
        .associateBy { it.replicationId!! }

    val newConfiguration =
        state.configuration
            ?.set(
                state.configuration?.pages?.mapIndexed { index, page ->
                    when {
                        // The edited list replaces the page's texts, so texts removed in the
                        // editor are gone from this page.
                        index == selectedPageIndex -> {
                            page.set(canvas = page.canvas.copy(texts = items))
                        }
                        // An edited text with replicationId 7 updates each text with replicationId
                        // 7 on other pages; a text with a null replicationId finds no entry and
                        // stays as it is.
                        ownTextsByReplicationId.isNotEmpty() -> {
                            page.set(canvas = page.canvas.copy(texts = page.canvas.texts.map { text ->
                                val updatedText = ownTextsByReplicationId[text.replicationId]

                                if (updatedText != null) {
                                    text.copy(text = updatedText.text, textOriginal = updatedText.textOriginal, isUserText = updatedText.isUserText, style = updatedText.style)
                                } else {
                                    text
                                }
                            }))
                        }
                        else -> {
                            // Without replicated texts, the other pages are passed through
                            // untouched.
                            page
                        }
                    }
                }
            )
            ?.self

    // newConfiguration is null when the state had no configuration.
    return state.set(configuration = newConfiguration)
}
