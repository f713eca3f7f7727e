/*
 * Splits the text editor's features into modes and non-mode features through the isMode property.
 */
package de.sellato.myposterapp.core.texteditor

/**
 * Lists all features that can be displayed in the text editor.
 */
enum class TextEditorFeature {
    ALIGNMENT,
    BULLET_POINTS,
    TEXT_STYLE,
    TEXT_SIZE {
        override val isMode = true
    },
    TEXT_COLOR {
        override val isMode = true
    },
    TEXT_OPACITY {
        override val isMode = true
    },
    BACKGROUND_COLOR {
        override val isMode = true
    },
    BORDER_WIDTH {
        override val isMode = true
    },
    BORDER_COLOR {
        override val isMode = true
    },
    CHARACTER_SPACING {
        override val isMode = true
    },
    LINE_SPACING {
        override val isMode = true
    };

    /**
     * Open so a constant's body can override it; ALIGNMENT, BULLET_POINTS and TEXT_STYLE have no
     * body and keep false, all others return true.
     */
    open val isMode = false
}
