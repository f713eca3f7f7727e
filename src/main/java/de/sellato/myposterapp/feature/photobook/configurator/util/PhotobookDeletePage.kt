/*
 * Removes a page from a photobook configuration and returns the pages that stay, paired with the
 * pages taken out. When pageCount is 4, the last DOUBLE page and the page just before it are also
 * checked: empty ones may be taken out along with the deleted page, or an empty copy of the
 * deleted page is put back at the last DOUBLE page's index. findLastDoublePagePosition supplies
 * that index by scanning from the end. List minus drops every element equal to one in newPages.
 */
package de.sellato.myposterapp.feature.photobook.configurator.util

import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookPageType

fun deletePage(
        page: PhotobookConfigurationPage,
        pageCount: Int,
        pages: List<PhotobookConfigurationPage>,
): Pair<List<PhotobookConfigurationPage>, List<PhotobookConfigurationPage>> {
    val newPages = mutableListOf<PhotobookConfigurationPage>()
    val emptyPage: PhotobookConfigurationPage?
    if (pageCount == 4) {
        val lastDoublePagePosition = findLastDoublePagePosition(pages)
        val lastDoublePage = pages[lastDoublePagePosition]
        val lastSinglePage = pages[lastDoublePagePosition - 1]
        emptyPage = page.empty()

        val isLastDoublePage = page.id == lastDoublePage.id

        if (lastDoublePage.isEmpty()) {
            if (isLastDoublePage) {
                if (lastSinglePage.isEmpty()) {
                    newPages.add(lastSinglePage)
                    newPages.add(lastDoublePage)

                    // Return early, no empty page gets inserted
                    return (pages - newPages) to newPages
                }

                newPages.add(lastDoublePage)
            } else {
                newPages.add(page)
                newPages.add(lastDoublePage)

                // Return early, no empty page gets inserted
                return (pages - newPages) to newPages
            }
        } else {
            newPages.add(page)
            if (lastSinglePage.isEmpty() && isLastDoublePage) {
                newPages.add(lastSinglePage)

                // Return early, no empty page gets inserted
                return (pages - newPages) to newPages
            }
        }
    } else {
        newPages.add(page)
        emptyPage = null
    }

    val leftPages = (pages - newPages).toMutableList()
    emptyPage?.also {
        val lastDoublePagePosition = findLastDoublePagePosition(pages)
        // The index is taken from the original list. For example, with pages S0, D1, S2, D3,
        // deleting a non-empty D3 leaves S0, D1, S2, and inserting at 3 puts the empty page where
        // D3 was.
        leftPages.add(lastDoublePagePosition, it)
    }

    return leftPages to newPages
}

fun findLastDoublePagePosition(pages: List<PhotobookConfigurationPage>): Int =
        pages.listIterator(pages.size).run {
            while (hasPrevious()) {
                val curr = previous()
                if (curr.type == PhotobookPageType.DOUBLE) {
                    // After previous() returns the element at index i, nextIndex() equals i, so
                    // this is the last DOUBLE page's index; -1 when there is none.
                    return nextIndex()
                }
            }

            return -1
        }
