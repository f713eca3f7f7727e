/*
 * Lists the text editor's feature controls; isMode returns true for every constant except
 * ALIGNMENT, BULLET_POINTS and TEXT_STYLE, which keep the default false.
 */
package de.sellato.myposterapp.texteditor

enum class TextEditorFeature {
    ALIGNMENT,
    BULLET_POINTS,
    TEXT_STYLE,
    TEXT_SIZE {
        override fun isMode() = true
    },
    TEXT_COLOR {
        override fun isMode() = true
    },
    TEXT_OPACITY {
        override fun isMode() = true
    },
    BACKGROUND_COLOR {
        override fun isMode() = true
    },
    BORDER_WIDTH {
        override fun isMode() = true
    },
    BORDER_COLOR {
        override fun isMode() = true
    },
    CHARACTER_SPACING {
        override fun isMode() = true
    },
    LINE_SPACING {
        override fun isMode() = true
    };

    /**
     * Every constant from TEXT_SIZE onward overrides this to return true.
     */
    open fun isMode() = false
}
