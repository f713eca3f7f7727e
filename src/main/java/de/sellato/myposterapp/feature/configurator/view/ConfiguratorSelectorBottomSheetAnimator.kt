/*
 * Shrinks the configurator preview and fades the other controls as the selector bottom sheet
 * slides, driven by its slide offset.
 */
package de.sellato.myposterapp.feature.configurator.view

import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.core.ui.util.verticalLayoutSpace

class ConfiguratorSelectorBottomSheetAnimator(
    private val fragment: ConfiguratorFragment,
) {
    fun animate(slideOffset: Float) {
        // Nothing is touched when hasView is false, since every binding used below belongs to the
        // fragment's view.
        val hasView = fragment.hasView
        if (!hasView) {
            return
        }

        val there = slideOffset.coerceIn(0F, 1F)
        val maxScale =
            fragment.bodyBinding.run {
                val previewHeight = previewContainer.rootView.height
                // The ratio is how much of the preview fits above the sheet: 1000 px of space, a
                // 400 px sheet and an 800 px preview give 0.75, which is then clamped to 0..1.
                val availablePreviewHeightRatio =
                    (scrollView.verticalLayoutSpace - fragment.selectorBottomSheetBinding.rootView.height) / previewHeight.toFloat()
                availablePreviewHeightRatio.coerceIn(0F, 1F)
            }

        // The scale moves linearly from 1 at offset 0 to maxScale at offset 1.
        val scale = 1F - ((1F - maxScale) * there)
        fragment.bodyBinding.previewContainer.rootView.run {
            // Shifts the preview up by half the height lost to scaling: at scale 0.75 and height
            // 800, translationY is -100.
            translationY = (-height) * (1F - scale) * 0.5F
            scaleX = scale
            scaleY = scale
        }
        fragment.bodyBinding.run {
            // These controls fade out in step with the sheet's clamped offset.
            imageModeContainer.rootView.alpha = 1F - there
            frameModeContainer.rootView.alpha = 1F - there
            framePreviewTabs.alpha = 1F - there
        }
        fragment.bottomSheetBinding.rootView.alpha = 1F - there
    }
}
