/*
 * Derives photobook configuration state: it adds a batch of randomly picked double-page designs,
 * builds a display description, and runs text layout over page canvases. Adding pages turns
 * designs into pages through PhotobookPageFiller, lays out their texts, merges them into the
 * existing page list and returns the result of setPages.
 */
package de.sellato.myposterapp.core.util.photobook

import de.sellato.myposterapp.core.model.domain.canvas.CanvasFont
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookConfigurationPage
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookDesign
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookDisplayConfig
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookInfo
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPageType
import de.sellato.myposterapp.core.util.canvas.layoutCanvasTexts
import de.sellato.myposterapp.core.util.image.CanvasImageFitCalculator

fun addPageToPhotobookConfiguration(
    configuration: PhotobookConfiguration,
    designs: List<PhotobookDesign>,
    fonts: List<CanvasFont>,
    layouter: CanvasTextLayouter,
    calculator: CanvasImageFitCalculator
): PhotobookConfiguration {
    with(configuration) {
        // Refuses to pass pageCountMax. For example, with pageCount 20 and step 4, a max of 24
        // still adds pages, while a max of 22 returns the input unchanged.
        if (pageCount + photobook.pageCountStep > photobook.pageCountMax) return configuration

        // Uses half the step in designs: a step of 4 takes two shuffled DOUBLE designs, or fewer
        // if fewer exist.
        val singlesToPrepend = photobook.pageCountStep / 2
        val shuffledDesigns = designs.filter { it.pageType == PhotobookPageType.DOUBLE }
            .toMutableList()
            .apply { shuffle() }
        // With no DOUBLE design there is nothing to add, so the configuration comes back as it is.
        if (shuffledDesigns.isEmpty()) return configuration
        val pageDesigns = shuffledDesigns.take(singlesToPrepend)

        val pageFiller = PhotobookPageFiller(photobook, pageCount, fonts, calculator)

        val pages = layoutPhotobookTexts(layouter, pageFiller.convertDesignsToPages(pageDesigns, emptyList()))

        // For books with single pages, the new pages go before the last existing page; otherwise
        // they are placed in front of all existing pages.
        val newPages = if (photobook.hasSinglePages) {
            val existingPages = this.pages.toMutableList()
            val insertIndex = existingPages.size - 1
            existingPages.addAll(insertIndex, pages)
            existingPages
        } else {
            pages + this.pages
        }
        return setPages(newPages)
    }
}

fun generatePhotobookDisplayConfig(configuration: PhotobookConfiguration): PhotobookDisplayConfig {
    with(configuration.photobook) {
        with(productionData) {
            return PhotobookDisplayConfig(
                PhotobookInfo(printing, cover, binding, paper, format, orientation),
                coverSize.width,
                coverSize.height,
                width,
                height,
                getPageData(configuration.pageCount).coverSpineWidth,
                configuration.photobook.hasSinglePages,
                configuration.pageCount,
                configuration.pages.size
            )
        }
    }
}

fun layoutPhotobookTexts(textLayouter: CanvasTextLayouter, pages: List<PhotobookConfigurationPage>) =
    pages.map { page -> page.copy(canvas = layoutCanvasTexts(textLayouter, page.canvas)) }
