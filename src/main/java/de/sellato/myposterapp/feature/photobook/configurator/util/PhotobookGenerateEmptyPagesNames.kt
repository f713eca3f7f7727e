/*
 * Builds a display name for each photobook page that has at least one empty slot, in page order.
 * Each page is paired with its index before filtering, so the original position survives.
 * Translations then names the page by its type: a single page gets a left or right name, a double
 * page fills a template with its left and right numbers, and a cover gets the right-page name.
 */
package de.sellato.myposterapp.feature.photobook.configurator.util

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookPageType
import de.sellato.myposterapp.core.util.Translations

fun generateEmptyPagesNames(configuration: PhotobookConfiguration, translations: Translations): List<String> {
    val hasSinglePages = configuration.photobook.hasSinglePages
    return configuration.pages
        .mapIndexed { i, page -> i to page }
        .filter { it.second.canvas.slots.any { it.isEmpty() } }.map {
            val (index, page) = it
            when (page.type) {
                // Index 1 takes the right-page name, while any other single page, such as index 3,
                // takes the left-page name.
                PhotobookPageType.SINGLE -> if (index == 1) {
                    translations.rightPhotobookPageName(index, page.type, hasSinglePages)
                } else {
                    translations.leftPhotobookPageName(index, page.type, hasSinglePages)
                }
                PhotobookPageType.DOUBLE -> {
                    val left = translations.leftPhotobookDoublePageNumber(index, hasSinglePages)
                    val right = translations.rightPhotobookDoublePageNumber(index, hasSinglePages)
                    // The LEFT and RIGHT keys are paired by array position with the left and right
                    // numbers.
                    Translations.format(
                        translations.get("configurator.page.doublePage"),
                        arrayOf("LEFT", "RIGHT"),
                        arrayOf(left, right)
                    )
                }
                PhotobookPageType.COVER -> translations.rightPhotobookPageName(index, page.type, hasSinglePages)
            }
        }
}
