/*
 * Fits a chosen layout template onto the selected page. Each template slot is scaled from the
 * template canvas size into the page's layout area, or into the whole canvas, according to the
 * slot's scaling type. The scaled slots then go to canvasApplyLayoutToPage along with a mutable
 * copy of the unused images. The slots it returns replace the page's slots, and what remains in
 * the copy becomes the unused images. The new state is returned rather than set.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasLayout
import de.sellato.myposterapp.canvas.model.CanvasLayoutScalingType
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasSlot
import de.sellato.myposterapp.canvas.model.calculateBoundingBoxForScalingType
import de.sellato.myposterapp.core.common.util.RectF
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import kotlin.math.sqrt

fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>, E : Store.Event>
    CanvasConfiguratorStore<S, C, P, E>.selectLayoutState(state: S, canvasLayout: CanvasLayout): S {
    return run {

        val imageFitConfiguration = imageFitCalculator

        val configuration = state.configuration

        // indexOfFirst gives -1 when no page has the selected id, and a missing configuration
        // gives null. Both lead to the early return, which keeps the state.
        val selectedPageIndex = configuration?.pages?.indexOfFirst {
            it.id == state.coreState.selectedPageId
        }

        if (configuration == null || selectedPageIndex == null || selectedPageIndex < 0) return@run state.self

        val currentPage = configuration.pages[selectedPageIndex]

        val pageSize = configuration.getPageSizeForPage(currentPage)

        val unusedImages = configuration.unusedImages.toMutableList()
        val initialImageInstanceIds = state.coreState.selectedPageInitialImageInstanceIds

        val canvas = currentPage.canvas

        val layoutSize = SizeF(
            width = canvasLayout.canvas.width,
            height = canvasLayout.canvas.height
        )
        val originalSize = SizeF(
            width = canvas.width,
            height = canvas.height
        )
        val layoutArea = canvas.layoutArea
        // A null or empty layout area falls back to the full canvas size as the scaling target.
        val originalArea = if (layoutArea != null && !layoutArea.isEmpty) layoutArea.size else originalSize

        // These are per-axis factors from template units to canvas units. For example, a 100×100
        // template on a 300×200 area gives 3 and 2; the cases below reuse these numbers.
        val scalingFactorWidth = originalArea.width / layoutSize.width
        val scalingFactorHeight = originalArea.height / layoutSize.height

        // Slots are scaled relative to the area's origin, and this offset is added at the end.
        val offsetX = layoutArea?.x0 ?: 0.0
        val offsetY = layoutArea?.y0 ?: 0.0

        val gridBb = calculateBoundingBoxForScalingType(canvasLayout.canvas.slots, CanvasLayoutScalingType.GRID)
        val uniformBb = calculateBoundingBoxForScalingType(canvasLayout.canvas.slots, CanvasLayoutScalingType.UNIFORM)

        val slots = canvasLayout.canvas.slots.map { slot ->
            val rect = when (slot.layoutScalingType) {
                // FREE stretches each axis on its own, so a 10×20 slot at (10,10) becomes 30×40 at
                // (30,20).
                CanvasLayoutScalingType.FREE -> {
                    RectF(
                        left = slot.x * scalingFactorWidth,
                        top = slot.y * scalingFactorHeight,
                        right = (slot.x + slot.width) * scalingFactorWidth,
                        bottom = (slot.y + slot.height) * scalingFactorHeight,
                    )
                }
                CanvasLayoutScalingType.UNIFORM -> {
                    // The geometric mean keeps the aspect ratio; with factors 3 and 2 it is √6 ≈
                    // 2.449 on both axes.
                    val factor = sqrt(scalingFactorWidth * scalingFactorHeight)
                    val scaledX = slot.x * factor
                    val scaledY = slot.y * factor

                    val width = slot.width * factor
                    val height = slot.height * factor

                    // Keep the slot's offset to the bounding box center, move only the center
                    val scaledCenterX = uniformBb.centerX * factor
                    val scaledCenterY = uniformBb.centerY * factor
                    // With a group center at x = 50, the scaled center is 122.47, and 3/2.449 ×
                    // 122.47 = 150 = 3 × 50. So the group center follows the per-axis stretch,
                    // while the slots keep their uniformly scaled distances from it.
                    val x = scaledX - scaledCenterX + scalingFactorWidth / factor * scaledCenterX
                    val y = scaledY - scaledCenterY + scalingFactorHeight / factor * scaledCenterY
                    RectF(
                        left = x,
                        top = y,
                        right = (x + width),
                        bottom = (y + height),
                    )
                }
                CanvasLayoutScalingType.SPREAD -> {
                    val factor = sqrt(scalingFactorWidth * scalingFactorHeight)
                    val scaledX = slot.x * factor
                    val scaledY = slot.y * factor

                    val width = slot.width * factor
                    val height = slot.height * factor

                    // Move the slot's center, keep its uniformly scaled size
                    val x = scalingFactorWidth / factor * (scaledX + width / 2) - width / 2
                    val y = scalingFactorHeight / factor * (scaledY + height / 2) - height / 2
                    RectF(
                        left = x,
                        top = y,
                        right = (x + width),
                        bottom = (y + height),
                    )
                }
                // GRID shrinks each slot by a gap taken from a page-size-dependent constant. The
                // gap is converted by originalSize.width / pageSize.width and used on both axes.
                CanvasLayoutScalingType.GRID -> {
                    // Larger pages get a wider gap between the grid slots
                    val spacing = if (pageSize.width * pageSize.height > 200 * 200) 7.1 / pageSize.width * originalSize.width
                    else 3.5 / pageSize.width * originalSize.width
                    val padding = 0.0 / pageSize.width * originalSize.width

                    // Widening by one gap keeps the outer edge near the full size. With box width
                    // 100 and spacing 5 the widening is 1.05, so slots of width 50 at x 0 and 50
                    // span 0–141.75 and 157.5–299.25 at factor 3.
                    val mmWidth = (gridBb.width + spacing - 2 * padding) / gridBb.width
                    val mmHeight = (gridBb.height + spacing - 2 * padding) / gridBb.height

                    RectF(
                        left = padding + slot.x * scalingFactorWidth * mmWidth,
                        top = padding + slot.y * scalingFactorHeight * mmHeight,
                        right = (slot.x + slot.width - spacing) * scalingFactorWidth * mmWidth,
                        bottom = (slot.y + slot.height - spacing) * scalingFactorHeight * mmHeight,
                    )
                }
            }

            // The next map copies each result into a ConfigurationCanvasSlot, converting the style
            // and passing null as the last two arguments.
            slot.set(
                x = (rect.left + offsetX),
                y = (rect.top + offsetY),
                width = rect.width,
                height = rect.height,
            ).self
        }.map { slot ->
            ConfigurationCanvasSlot(
                id = slot.id,
                x = slot.x,
                y = slot.y,
                z = slot.z,
                xOriginal = slot.xOriginal,
                yOriginal = slot.yOriginal,
                width = slot.width,
                height = slot.height,
                widthOriginal = slot.widthOriginal,
                heightOriginal = slot.heightOriginal,
                rotation = slot.rotation,
                mask = slot.mask,
                layoutScalingType = slot.layoutScalingType,
                style = slot.style.toConfigurationCanvasSlotStyle(),
                isZLocked = slot.isZLocked,
                frame = slot.frame,
                null,
                null,
            )
        }

        // The current canvas carries the new slots. unusedImages is a mutable copy that this call
        // may change, and it is written back below.
        val canvasConfiguration = canvasApplyLayoutToPage(
            configuration = configuration,
            layoutCanvas = canvas.copy(slots = slots),
            page = currentPage,
            imagesToAdd = unusedImages,
            initialImageInstanceIds = initialImageInstanceIds,
            imageFitCalculator = imageFitConfiguration,
        )

        val newPages = configuration.pages.toMutableList().apply {
            val page = currentPage.set(
                canvas = canvas.copy(
                    slots = canvasConfiguration,
                )
            ).self

            set(selectedPageIndex, page)
        }

        // Clears the selected element and deduplicates the unused images by instanceId, keeping
        // the first of each.
        state.set(
            coreState = state.coreState.copy(
                selectedElementId = null,
            ),
            configuration = configuration.set(
                pages = newPages,
                images = unusedImages.distinctBy(Image::instanceId),
            ).self,
        ).self
    }
}
