/*
 * Names the detail bottom sheet modes, and each constant pairs an icon drawable with a translation
 * key through the two abstract methods.
 */
package de.sellato.myposterapp.canvas.model

import de.sellato.myposterapp.R

enum class CanvasDetailBottomSheetMode {
    Layouts {
        override fun iconRes() = R.drawable.ic_layout_black_24dp
        override fun translationKey() = "configurator.tabbar.layouts"
    },
    ImagePool {
        override fun iconRes() = R.drawable.ic_swap_image_black_24dp
        override fun translationKey() = "configurator.tabbar.images"
    },
    Cliparts {
        override fun iconRes() = R.drawable.ic_cliparts_black_24dp
        override fun translationKey() = "configurator.tabbar.cliparts"
    },
    Backgrounds {
        override fun iconRes() = R.drawable.ic_background_black_24dp
        override fun translationKey() = "configurator.tabbar.background"
    },
    Borders {
        override fun iconRes() = R.drawable.ic_borders_black_24dp
        override fun translationKey() = "configurator.tabbar.borders"
    };

    /**
     * Both methods are abstract, so any new constant must override both.
     */
    abstract fun iconRes(): Int
    abstract fun translationKey(): String
}
