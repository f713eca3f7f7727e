/*
 * Brings one text on a page to the front. When invoked on the page list, it gives the text at the
 * given position a z one above the highest z among the page's texts and writes the rebuilt page at
 * the page position.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfigurationPage

class TextClickedConfigurationLambda(
    private val selectedPagePosition: Int,
    private val selectedPage: PhotobookConfigurationPage,
    private val selectedTextPosition: Int
) : ((MutableList<PhotobookConfigurationPage>) -> Unit) {
    override fun invoke(pages: MutableList<PhotobookConfigurationPage>) {
        val newTexts = selectedPage.canvas.texts.toMutableList()
        val selectedText = newTexts[selectedTextPosition]
        // Bring the selected text to the front
        val highestZIndex = selectedPage.canvas.texts.maxOf { it.z }
        // Example: z values 1, 4 and 2 give the selected text z 5, and the other texts keep their
        // z; indexing the list first means it has at least one text, so maxOf has a value.
        newTexts[selectedTextPosition] = selectedText.copy(z = highestZIndex + 1)
        val newCanvas = selectedPage.canvas.copy(texts = newTexts)
        val newPage = selectedPage.copy(canvas = newCanvas)
        pages[selectedPagePosition] = newPage
    }
}
