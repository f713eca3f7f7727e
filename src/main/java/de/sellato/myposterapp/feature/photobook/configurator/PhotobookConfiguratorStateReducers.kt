/*
 * Builds the canvas core state for a newly selected photobook page. Backgrounds are filtered by
 * page type and orientation, and template designs by page type, ordered by slot count. Both lists
 * are passed to the shared canvasPageSelectedReducer, and background categories are added
 * afterwards.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.canvas.configurator.canvasPageSelectedReducer
import de.sellato.myposterapp.photobook.model.PhotobookBackgroundInfo
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage
import de.sellato.myposterapp.photobook.model.PhotobookDesign
import de.sellato.myposterapp.photobook.model.PhotobookOrientation
import de.sellato.myposterapp.photobook.model.PhotobookPageType

/**
 * A background is kept only if both its pageType and its orientation accept the requested values.
 * The result is a new ArrayList in input order.
 */
fun filterBackgrounds(
    backgrounds: List<PhotobookBackgroundInfo>,
    pageType: PhotobookPageType,
    orientation: PhotobookOrientation
): ArrayList<PhotobookBackgroundInfo> =
    backgrounds.filterTo(ArrayList()) { background ->
        background.pageType.accepts(pageType) && background.orientation.accepts(orientation)
    }

/**
 * Matches page type by exact equality. sortedBy is stable, so designs with fewer slots come first
 * and ties keep their input order.
 */
fun filterDesigns(designs: List<PhotobookDesign>, page: PhotobookConfigurationPage): List<PhotobookDesign> =
    designs
        .filter { it.pageType == page.type }
        .sortedBy { it.slotCount }

/**
 * When data or configuration is null, the state is returned unchanged.
 */
fun pageSelectedReducer(
    state: PhotobookConfiguratorState,
    page: PhotobookConfigurationPage
): PhotobookConfiguratorState = page.id.let { pageId ->
    state.data?.let { data ->
        state.configuration?.let { configuration ->
            if (state.coreState.selectedPageId == pageId) {
                // Selecting the page that is already selected returns the same state and does no
                // recomputation.
                state
            } else {
                val pageType = page.type
                val template = configuration.template

                // "einfarbig" always comes first, followed by the other categories in first-seen
                // order without duplicates. For example, [A, einfarbig, A] becomes [einfarbig, A].
                val backgroundCategories = (listOf("einfarbig") + data.backgrounds.map { it.category }).distinct()
                val backgrounds = filterBackgrounds(data.backgrounds, pageType, configuration.photobook.orientation)
                // The template's backgrounds become the recommended set and the data's backgrounds
                // become the full set. Both use the same filter.
                val recommendedBackgrounds =
                    filterBackgrounds(template.assets.backgrounds, pageType, configuration.photobook.orientation)

                val canvasConfiguratorCoreState = canvasPageSelectedReducer(
                    state = state.coreState,
                    pageId = pageId,
                    canvas = page.canvas,
                    layouts = filterDesigns(template.assets.designs, page),
                    templateCliparts = template.assets.cliparts,
                    allCliparts = data.cliparts,
                    templateBackgrounds = recommendedBackgrounds,
                    allBackgrounds = backgrounds,
                    colors = data.colors
                ).copy(backgroundCategories = backgroundCategories)

                state.copy(coreState = canvasConfiguratorCoreState)
            }
        }
    } ?: state
}
