/*
 * Works with photobook configurations. Adding pages picks random double-page designs, fills them
 * into pages, lays out their texts and merges them into the page list. The result is the updated
 * configuration plus only the pages that were just created. Display sizes come from the production
 * data for the current page count. Text layout copies each page with its canvas passed through
 * layoutCanvasTexts.
 */
package de.sellato.myposterapp.canvas.util

import de.sellato.myposterapp.canvas.model.CanvasFont
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookDesign
import de.sellato.myposterapp.photobook.model.PhotobookDisplayConfig
import de.sellato.myposterapp.photobook.model.PhotobookPageType

fun addPageToPhotobookConfiguration(
    configuration: PhotobookConfiguration,
    designs: List<PhotobookDesign>,
    fonts: List<CanvasFont>,
    textLayouter: CanvasTextLayouter,
    imageFitCalculator: CanvasImageFitCalculator
): Pair<PhotobookConfiguration, List<PhotobookConfigurationPage>> {
    val oldConfiguration = configuration

    val photobook = oldConfiguration.photobook

    // Example: with 24 pages, a step of 4 and a maximum of 26, the new count is 28 > 26, so the
    // configuration comes back unchanged with no new pages.
    val pageCount = oldConfiguration.pageCount + photobook.pageCountStep
    if (pageCount > photobook.pageCountMax) {
        return oldConfiguration to emptyList()
    }

    // The design count is half the step, for example a step of 4 needs 2 double-page designs.
    val requiredDesignsCount = photobook.pageCountStep / 2

    // The shuffle makes each call pick designs at random.
    val doublePageDesigns = designs
        .filter { it.pageType == PhotobookPageType.DOUBLE }
        .toMutableList()
        .apply { shuffle() }

    if (doublePageDesigns.isEmpty()) {
        return oldConfiguration to emptyList()
    }

    // take returns fewer designs when not enough double-page designs exist.
    val newDesigns = doublePageDesigns.take(requiredDesignsCount)

    val newPages = PhotobookPageFiller(
        oldConfiguration.photobook,
        oldConfiguration.pageCount,
        fonts,
        imageFitCalculator
    ).convertDesignsToPages(newDesigns, emptyList())

    val newPagesWithLayoutedTexts = layoutPhotobookTexts(
        textLayouter = textLayouter,
        pages = newPages
    )

    // With single pages the new pages go in before the last page
    val newPagesList = if (photobook.hasSinglePages) {
        // Needs at least one existing page, because on an empty list lastIndex is -1 and addAll
        // throws. Example: for [a, b, last], lastIndex is 2, which gives [a, b, new…, last].
        oldConfiguration.pages
            .toMutableList()
            .apply { addAll(lastIndex, newPagesWithLayoutedTexts) }
    } else oldConfiguration.pages + newPagesWithLayoutedTexts

    // The second value is the new pages alone, already laid out.
    return oldConfiguration.setPages(newPagesList) to newPagesWithLayoutedTexts
}

fun generatePhotobookDisplayConfig(configuration: PhotobookConfiguration): PhotobookDisplayConfig {
    val oldConfiguration = configuration

    val photobookProductionData = configuration.photobook.productionData

    val coverSize = photobookProductionData.coverSize

    // Spine width depends on the current page count.
    val coverSpineWidth = photobookProductionData
        .getPageData(oldConfiguration.pageCount)
        .coverSpineWidth

    // pageCount is the configured page count, while pageItemsCount is the size of the pages list,
    // and the two are kept apart.
    return PhotobookDisplayConfig(
        info = oldConfiguration.photobook.info,
        coverPageWidth = coverSize.width,
        coverPageHeight = coverSize.height,
        pageWidth = photobookProductionData.width,
        pageHeight = photobookProductionData.height,
        coverSpineWidth = coverSpineWidth,
        hasSinglePages = oldConfiguration.photobook.hasSinglePages,
        pageCount = oldConfiguration.pageCount,
        pageItemsCount = oldConfiguration.pages.size
    )
}

fun layoutPhotobookTexts(
    textLayouter: CanvasTextLayouter,
    pages: List<PhotobookConfigurationPage>
): List<PhotobookConfigurationPage> {
    // Only canvas is replaced, and every other page field is copied unchanged.
    return pages.map { page ->
        page.copy(
            canvas = layoutCanvasTexts(textLayouter, page.canvas)
        )
    }
}
